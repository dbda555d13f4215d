/*
 * Configures crash reporting for the app. The case-0 instance fills an ACRA core configuration
 * builder with the build config, JSON format, a plugin loader and a fixed list of report fields,
 * then appends an HTTP sender configuration and a dialog configuration to its plugin list. Both
 * plugin configurations are created by calling their classes' Kotlin default-argument constructors
 * through reflection, passing the builder's values plus a mask of the unset ones. A second
 * instance with any other case index fills the dialog builder with a title, text and button labels
 * from app string resources. Every failure, reflective ones included, is rethrown unchecked.
 */
package unnamed;

import com.gitlab.dorleria.MjPdfReader.App;
import com.gitlab.dorleria.MjPdfReader.R;

import com.gitlab.dorleria.MjPdfReader.BuildConfig;

import java.lang.reflect.Constructor;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.acra.ReportField;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.DialogConfiguration;
import org.acra.config.DialogConfigurationBuilder;
import org.acra.config.HttpSenderConfiguration;
import org.acra.config.HttpSenderConfigurationBuilder;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

public final class CrashReportSender implements Function1<Object, Object> {
    /**
     * Selects the branch of accept: 0 builds the core configuration, and any other value fills a
     * dialog builder.
     */
    public final int caseIndex;
    /**
     * Supplies every string resource read here, from the endpoint and headers to the dialog
     * wording.
     */
    public final App app;

    public CrashReportSender(App app, int i) {
        this.caseIndex = i;
        this.app = app;
    }

    /**
     * Function1 entry point; it delegates to accept, which the dialog setup in case 0 also calls
     * directly.
     */
    @Override
    public final Object invoke(Object obj) {
        return accept(obj);
    }

    public final Object accept(Object obj) {
        try {
            switch (this.caseIndex) {
                case 0:
                    // Case 0 expects a CoreConfigurationBuilder; any other type fails the cast
                    // with ClassCastException, which the catch below rethrows.
                    CoreConfigurationBuilder flags = (CoreConfigurationBuilder) obj;

                    // Null check: getClass throws NullPointerException on a null builder before
                    // any setting is made.
                    flags.getClass();

                    flags.setBuildConfigClass(BuildConfig.class);
                    flags.setReportFormat(StringFormat.JSON);
                    flags.setPluginLoader(new ReportPolicy());
                    // Only these nine fields are requested for each report.
                    flags.setReportContent(ArraysKt.toList(new ReportField[] {ReportField.STACK_TRACE, ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.USER_CRASH_DATE, ReportField.PACKAGE_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.LOGCAT, ReportField.AVAILABLE_MEM_SIZE}));

                    // Read before adding, so plugin configurations already on the builder are
                    // kept; a null list is handled when the new list is built.
                    List extras = flags.getPluginConfigurations();

                    HttpSenderConfigurationBuilder httpBuilder = new HttpSenderConfigurationBuilder();
                    httpBuilder.setUri(this.app.getString(R.string.CRASH_REPORT_API_URI));
                    // Two request headers whose values come from string resources; they are set on
                    // the HTTP builder next.
                    Map headers = MapsKt.mapOf(new Pair("X-Parse-Application-Id", this.app.getString(R.string.CRASH_REPORT_APP_ID)), new Pair("X-Parse-REST-API-Key", this.app.getString(R.string.CRASH_REPORT_API_KEY)));

                    httpBuilder.setHttpHeaders(headers);

                    // Without a URI the builder refuses to build (it throws, as ACRA's own build()
                    // does), and neither the HTTP sender nor the dialog configuration is added.
                    if (httpBuilder.getUri() == null) {
                        throw new IllegalStateException("uri must be assigned.");
                    }
                    // The configuration is created reflectively from the builder's current values.
                    Constructor<HttpSenderConfiguration> httpConstructor = HttpSenderConfiguration.class.getConstructor(new Class[] {Boolean.TYPE, String.class, String.class, String.class, HttpSender.Method.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Class.class, String.class, Integer.class, String.class, Boolean.TYPE, Boolean.TYPE, List.class, Map.class, Integer.TYPE, DefaultConstructorMarker.class});
                    Boolean enabledValue = httpBuilder.getEnabled();
                    // Unset booleans and ints pass false or 0 for the primitive parameters;
                    // because their mask bit is set, the constructor applies its own default
                    // instead.
                    boolean enabled = false;
                    if (enabledValue != null) {
                        enabled = enabledValue.booleanValue();
                    }
                    String uri = httpBuilder.getUri();
                    String basicAuthLogin = httpBuilder.getBasicAuthLogin();
                    String basicAuthPassword = httpBuilder.getBasicAuthPassword();
                    HttpSender.Method httpMethod = httpBuilder.getHttpMethod();
                    Integer connectionTimeoutValue = httpBuilder.getConnectionTimeout();
                    int connectionTimeout = connectionTimeoutValue != null ? connectionTimeoutValue.intValue() : 0;
                    Integer socketTimeoutValue = httpBuilder.getSocketTimeout();
                    int socketTimeout = socketTimeoutValue != null ? socketTimeoutValue.intValue() : 0;
                    Boolean dropReportsOnTimeoutValue = httpBuilder.getDropReportsOnTimeout();
                    boolean dropReportsOnTimeout = false;
                    if (dropReportsOnTimeoutValue != null) {
                        dropReportsOnTimeout = dropReportsOnTimeoutValue.booleanValue();
                    }
                    Class keyStoreFactoryClass = httpBuilder.getKeyStoreFactoryClass();
                    String certificatePath = httpBuilder.getCertificatePath();
                    Integer resCertificate = httpBuilder.getResCertificate();
                    String certificateType = httpBuilder.getCertificateType();
                    Boolean compressValue = httpBuilder.getCompress();
                    boolean compress = false;
                    if (compressValue != null) {
                        compress = compressValue.booleanValue();
                    }
                    Boolean chunkedValue = httpBuilder.getChunked();
                    boolean chunked = false;
                    if (chunkedValue != null) {
                        chunked = chunkedValue.booleanValue();
                    }
                    List tlsProtocols = httpBuilder.getTlsProtocols();
                    Map httpHeaders = httpBuilder.getHttpHeaders();
                    // The builder keeps its defaults mask to itself: it has the bit of every value
                    // left unset, so the configuration's own default applies there.
                    int httpDefaultsMask = defaultsMask(enabledValue, uri, basicAuthLogin, basicAuthPassword, httpMethod, connectionTimeoutValue, socketTimeoutValue, dropReportsOnTimeoutValue, keyStoreFactoryClass, certificatePath, resCertificate, certificateType, compressValue, chunkedValue, tlsProtocols, httpHeaders);
                    // Arguments go in declared order: the sixteen values, the int mask, then null
                    // for the DefaultConstructorMarker. A signature mismatch fails earlier with
                    // NoSuchMethodException from getConstructor. For example, with only the URI
                    // and headers non-null among the sixteen values, bits 1 and 15 stay clear and
                    // the mask is 0x7FFD (32765).
                    Object httpInstance = httpConstructor.newInstance(enabled, uri, basicAuthLogin, basicAuthPassword, httpMethod, connectionTimeout, socketTimeout, dropReportsOnTimeout, keyStoreFactoryClass, certificatePath, resCertificate, certificateType, compress, chunked, tlsProtocols, httpHeaders, httpDefaultsMask, null);
                    httpInstance.getClass();
                    HttpSenderConfiguration httpSender = (HttpSenderConfiguration) httpInstance;
                    // CollectionsKt.plus returns a new list with the HTTP sender appended; a null
                    // list starts a one-element list instead.
                    List crashReportSenderArrayList = extras != null ? CollectionsKt.plus((Collection) extras, httpSender) : CollectionsKt.listOf(httpSender);
                    flags.setPluginConfigurations(crashReportSenderArrayList);
                    // Index 1 routes this helper instance to the default branch, which fills the
                    // dialog builder.
                    CrashReportSender crashReportSender = new CrashReportSender(this.app, 1);
                    // Read again after the HTTP sender was stored, so the dialog configuration is
                    // appended after it and neither is lost.
                    List extras2 = flags.getPluginConfigurations();
                    DialogConfigurationBuilder dialogBuilder = new DialogConfigurationBuilder();

                    crashReportSender.accept(dialogBuilder);

                    // The dialog needs either a custom dialog class or text; the default branch
                    // set the text just above.
                    if (dialogBuilder.getReportDialogClass() == null) {
                        if (dialogBuilder.getText() == null) {
                            throw new IllegalStateException("One of reportDialogClass, text must be assigned.");
                        }
                    }
                    // Ten values, then the mask and the null marker, with the same matching rule
                    // as the HTTP constructor.
                    Constructor<DialogConfiguration> dialogConstructor = DialogConfiguration.class.getConstructor(new Class[] {Boolean.TYPE, Class.class, String.class, String.class, String.class, String.class, Integer.class, String.class, String.class, Integer.class, Integer.TYPE, DefaultConstructorMarker.class});
                    Boolean dialogEnabledValue = dialogBuilder.getEnabled();
                    boolean dialogEnabled = false;
                    if (dialogEnabledValue != null) {
                        dialogEnabled = dialogEnabledValue.booleanValue();
                    }
                    Class reportDialogClass = dialogBuilder.getReportDialogClass();
                    String positiveButtonText = dialogBuilder.getPositiveButtonText();
                    String negativeButtonText = dialogBuilder.getNegativeButtonText();
                    String commentPrompt = dialogBuilder.getCommentPrompt();
                    String emailPrompt = dialogBuilder.getEmailPrompt();
                    Integer resIcon = dialogBuilder.getResIcon();
                    String text = dialogBuilder.getText();
                    String title = dialogBuilder.getTitle();
                    Integer resTheme = dialogBuilder.getResTheme();
                    // Example: if the title, text and both button labels are the only non-null
                    // values, bits 0, 1, 4, 5, 6 and 9 are set and the mask is 627.
                    int dialogDefaultsMask = defaultsMask(dialogEnabledValue, reportDialogClass, positiveButtonText, negativeButtonText, commentPrompt, emailPrompt, resIcon, text, title, resTheme);
                    Object dialogInstance = dialogConstructor.newInstance(dialogEnabled, reportDialogClass, positiveButtonText, negativeButtonText, commentPrompt, emailPrompt, resIcon, text, title, resTheme, dialogDefaultsMask, null);
                    dialogInstance.getClass();
                    DialogConfiguration dialogConfig = (DialogConfiguration) dialogInstance;
                    List crashReportSenderArrayList2 = extras2 != null ? CollectionsKt.plus((Collection) extras2, dialogConfig) : CollectionsKt.listOf(dialogConfig);
                    // The stored list now ends with the HTTP sender followed by the dialog
                    // configuration.
                    flags.setPluginConfigurations(crashReportSenderArrayList2);
                    // Unit.INSTANCE marks success.
                    return Unit.INSTANCE;
                default:
                    // Every case index other than 0 lands here and expects a
                    // DialogConfigurationBuilder.
                    DialogConfigurationBuilder builder = (DialogConfigurationBuilder) obj;

                    builder.getClass();

                    builder.setTitle(app.getString(R.string.send_crash_report_title));

                    // The text is the title, a blank line, then the message.
                    String dialogText = app.getString(R.string.send_crash_report_title) + "\n\n" + app.getString(R.string.send_crash_report_message);

                    builder.setText(dialogText);
                    builder.setPositiveButtonText(app.getString(R.string.send));

                    builder.setNegativeButtonText(app.getString(R.string.no));

                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Reflective failures such as NoSuchMethodException or InvocationTargetException, and
            // cast errors, leave accept unwrapped and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The mask of a Kotlin constructor with default arguments: bit n is set when the n-th value is
     * unset (null), so that parameter takes its default.
     */
    private static int defaultsMask(Object... values) {
        int mask = 0;
        // The shift only works for up to 32 values, because Java masks int shift counts to five
        // bits; the calls here pass 16 and 10.
        for (int n = 0; n < values.length; n++) {
            if (values[n] == null) {
                mask |= 1 << n;
            }
        }
        return mask;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so no cast happens at runtime and the original throwable
        // propagates; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}

package unnamed;

import com.gitlab.dorleria.MjPdfReader.App;
import com.gitlab.dorleria.MjPdfReader.R;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import org.acra.ReportField;
import org.acra.data.StringFormat;
import org.acra.sender.HttpSender;

/**
 * Configures crash reporting. A caseIndex of 0 fills the report flags and adds an HTTP sender and
 * a dialog configuration. Any other value only fills a dialog builder with text.
 */
public final class CrashReportSender implements ValueFunction {
    public final int caseIndex;
    public final App app;

    public CrashReportSender(App app, int i) {
        this.caseIndex = i;
        this.app = app;
    }

    @Override
    public final Object accept(Object obj) {
        try {
            switch (this.caseIndex) {
                case 0:
                    FlagHolder flags = (FlagHolder) obj;

                    // getClass() acts as a null check here, so a null argument throws
                    // NullPointerException before any setting is written.
                    flags.getClass();

                    flags.configClass.setValue(FlagHolder.PROPERTIES[14], CursorUtil.class);
                    flags.reportFormat.setValue(FlagHolder.PROPERTIES[24], StringFormat.JSON);
                    flags.reportPolicy.setValue(FlagHolder.PROPERTIES[26], new ReportPolicy());
                    // Each report collects only these fields, so adding or removing one changes
                    // what every report carries.
                    flags.reportContent.setValue(FlagHolder.PROPERTIES[5], ArrayUtils.toList(new ReportField[] {ReportField.STACK_TRACE, ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.USER_CRASH_DATE, ReportField.PACKAGE_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.LOGCAT, ReportField.AVAILABLE_MEM_SIZE}));

                    // Extras are read before the sender is built, so the sender is appended to any
                    // existing entries instead of replacing them.
                    List extras = flags.getExtras();

                    CrashReportConfig httpBuilder = new CrashReportConfig();
                    httpBuilder.uri = this.app.getString(R.string.CRASH_REPORT_API_URI);
                    Map headers = MapUtils.mapOf(new ButtonEntry("X-Parse-Application-Id", this.app.getString(R.string.CRASH_REPORT_APP_ID)), new ButtonEntry("X-Parse-REST-API-Key", this.app.getString(R.string.CRASH_REPORT_API_KEY)));

                    httpBuilder.httpHeaders.setValue(CrashReportConfig.PROPERTIES[14], headers);

                    // Without a URI the method logs and returns null, and neither the HTTP sender
                    // nor the dialog configuration is added.
                    if (httpBuilder.uri == null) {
                        Logger2.log("uri must be assigned.");
                        return null;
                    }
                    // The configuration is created reflectively from the builder's current values.
                    Constructor<HttpReportSender> httpConstructor = HttpReportSender.class.getConstructor(new Class[] {Boolean.TYPE, String.class, String.class, String.class, HttpSender.Method.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Class.class, String.class, Integer.class, String.class, Boolean.TYPE, Boolean.TYPE, List.class, Map.class, Integer.TYPE, ReportDefaults.class});
                    // Each PROPERTIES[n].getClass() call null-checks the property descriptor
                    // before its value is read.
                    CrashReportConfig.PROPERTIES[0].getClass();
                    Boolean enabledValue = (Boolean) httpBuilder.enabled.value;
                    // An unset Boolean defaults to false and an unset timeout defaults to 0.
                    boolean enabled = false;
                    if (enabledValue != null) {
                        enabled = enabledValue.booleanValue();
                    }
                    String uri = httpBuilder.uri;
                    CrashReportConfig.PROPERTIES[1].getClass();
                    String basicAuthLogin = (String) httpBuilder.basicAuthLogin.value;
                    CrashReportConfig.PROPERTIES[2].getClass();
                    String basicAuthPassword = (String) httpBuilder.basicAuthPassword.value;
                    CrashReportConfig.PROPERTIES[3].getClass();
                    HttpSender.Method httpMethod = (HttpSender.Method) httpBuilder.httpMethod.value;
                    CrashReportConfig.PROPERTIES[4].getClass();
                    Integer connectionTimeoutValue = (Integer) httpBuilder.connectionTimeout.value;
                    int connectionTimeout = connectionTimeoutValue != null ? connectionTimeoutValue.intValue() : 0;
                    CrashReportConfig.PROPERTIES[5].getClass();
                    Integer socketTimeoutValue = (Integer) httpBuilder.socketTimeout.value;
                    int socketTimeout = socketTimeoutValue != null ? socketTimeoutValue.intValue() : 0;
                    CrashReportConfig.PROPERTIES[6].getClass();
                    Boolean dropReportsOnTimeoutValue = (Boolean) httpBuilder.dropReportsOnTimeout.value;
                    boolean dropReportsOnTimeout = false;
                    if (dropReportsOnTimeoutValue != null) {
                        dropReportsOnTimeout = dropReportsOnTimeoutValue.booleanValue();
                    }
                    CrashReportConfig.PROPERTIES[7].getClass();
                    Class keyStoreFactoryClass = (Class) httpBuilder.keyStoreFactoryClass.value;
                    CrashReportConfig.PROPERTIES[8].getClass();
                    String certificatePath = (String) httpBuilder.certificatePath.value;
                    CrashReportConfig.PROPERTIES[9].getClass();
                    Integer resCertificate = (Integer) httpBuilder.resCertificate.value;
                    CrashReportConfig.PROPERTIES[10].getClass();
                    String certificateType = (String) httpBuilder.certificateType.value;
                    CrashReportConfig.PROPERTIES[11].getClass();
                    Boolean compressValue = (Boolean) httpBuilder.compress.value;
                    boolean compress = false;
                    if (compressValue != null) {
                        compress = compressValue.booleanValue();
                    }
                    CrashReportConfig.PROPERTIES[12].getClass();
                    Boolean chunkedValue = (Boolean) httpBuilder.chunked.value;
                    boolean chunked = false;
                    if (chunkedValue != null) {
                        chunked = chunkedValue.booleanValue();
                    }
                    CrashReportConfig.PROPERTIES[13].getClass();
                    List tlsProtocols = (List) httpBuilder.tlsProtocols.value;
                    CrashReportConfig.PROPERTIES[14].getClass();
                    // The arguments must follow the parameter type list above exactly in order.
                    // The trailing null fills the ReportDefaults slot.
                    Object httpInstance = httpConstructor.newInstance(enabled, uri, basicAuthLogin, basicAuthPassword, httpMethod, connectionTimeout, socketTimeout, dropReportsOnTimeout, keyStoreFactoryClass, certificatePath, resCertificate, certificateType, compress, chunked, tlsProtocols, (Map) httpBuilder.httpHeaders.value, httpBuilder.defaultsMask, null);
                    httpInstance.getClass();
                    HttpReportSender httpSender = (HttpReportSender) httpInstance;
                    // With no existing extras, the sender becomes a one-element list.
                    List crashReportSenderArrayList = extras != null ? CollectionUtils.plus(extras, httpSender) : ColumnList.singletonList(httpSender);
                    flags.extras.setValue(FlagHolder.PROPERTIES[27], crashReportSenderArrayList);
                    // A second instance with caseIndex 1 runs the default branch to fill the
                    // dialog builder.
                    CrashReportSender crashReportSender = new CrashReportSender(this.app, 1);
                    // Extras are read again after the HTTP sender was stored, so the dialog
                    // configuration is appended after it and does not drop it.
                    List extras2 = flags.getExtras();
                    CrashDialogBuilder dialogBuilder = new CrashDialogBuilder();

                    crashReportSender.accept(dialogBuilder);

                    CrashDialogBuilder.PROPERTIES[1].getClass();
                    // The dialog needs either a dialog class or text. The default branch always
                    // sets text, so this check passes after it has run.
                    if (dialogBuilder.reportDialogClass.value == null) {
                        CrashDialogBuilder.PROPERTIES[7].getClass();
                        if (dialogBuilder.text.value == null) {
                            Logger2.log("One of reportDialogClass, text must be assigned.");
                            return null;
                        }
                    }
                    Constructor<CrashDialogConfig> dialogConstructor = CrashDialogConfig.class.getConstructor(new Class[] {Boolean.TYPE, Class.class, String.class, String.class, String.class, String.class, Integer.class, String.class, String.class, Integer.class, Integer.TYPE, ReportDefaults.class});
                    CrashDialogBuilder.PROPERTIES[0].getClass();
                    Boolean dialogEnabledValue = (Boolean) dialogBuilder.enabled.value;
                    boolean dialogEnabled = false;
                    if (dialogEnabledValue != null) {
                        dialogEnabled = dialogEnabledValue.booleanValue();
                    }
                    CrashDialogBuilder.PROPERTIES[1].getClass();
                    Class reportDialogClass = (Class) dialogBuilder.reportDialogClass.value;
                    CrashDialogBuilder.PROPERTIES[2].getClass();
                    String positiveButtonText = (String) dialogBuilder.positiveButtonText.value;
                    CrashDialogBuilder.PROPERTIES[3].getClass();
                    String negativeButtonText = (String) dialogBuilder.negativeButtonText.value;
                    CrashDialogBuilder.PROPERTIES[4].getClass();
                    String commentPrompt = (String) dialogBuilder.commentPrompt.value;
                    CrashDialogBuilder.PROPERTIES[5].getClass();
                    String emailPrompt = (String) dialogBuilder.emailPrompt.value;
                    CrashDialogBuilder.PROPERTIES[6].getClass();
                    Integer resIcon = (Integer) dialogBuilder.resIcon.value;
                    CrashDialogBuilder.PROPERTIES[7].getClass();
                    String text = (String) dialogBuilder.text.value;
                    CrashDialogBuilder.PROPERTIES[8].getClass();
                    String title = (String) dialogBuilder.title.value;
                    CrashDialogBuilder.PROPERTIES[9].getClass();
                    // The argument order mirrors the dialog constructor's type list. resTheme may
                    // stay null because that slot is an Integer.
                    Object dialogInstance = dialogConstructor.newInstance(dialogEnabled, reportDialogClass, positiveButtonText, negativeButtonText, commentPrompt, emailPrompt, resIcon, text, title, (Integer) dialogBuilder.resTheme.value, dialogBuilder.defaultsMask, null);
                    dialogInstance.getClass();
                    CrashDialogConfig dialogConfig = (CrashDialogConfig) dialogInstance;
                    List crashReportSenderArrayList2 = extras2 != null ? CollectionUtils.plus(extras2, dialogConfig) : ColumnList.singletonList(dialogConfig);
                    flags.extras.setValue(FlagHolder.PROPERTIES[27], crashReportSenderArrayList2);
                    // Unit.INSTANCE marks success, while the validation failures above return
                    // null.
                    return Unit.INSTANCE;
                default:
                    CrashDialogBuilder builder = (CrashDialogBuilder) obj;

                    builder.getClass();

                    builder.title.setValue(CrashDialogBuilder.PROPERTIES[8], app.getString(R.string.send_crash_report_title));

                    // The body repeats the title, then a blank line, then the message, giving
                    // "Title\n\nMessage".
                    String dialogText = app.getString(R.string.send_crash_report_title) + "\n\n" + app.getString(R.string.send_crash_report_message);

                    builder.text.setValue(CrashDialogBuilder.PROPERTIES[7], dialogText);
                    builder.positiveButtonText.setValue(CrashDialogBuilder.PROPERTIES[2], app.getString(R.string.send));

                    builder.negativeButtonText.setValue(CrashDialogBuilder.PROPERTIES[3], app.getString(R.string.no));

                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Reflection errors and other checked exceptions propagate unwrapped. sneakyThrow
            // never returns, and the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package unnamed;

import com.gitlab.dorleria.MjPdfReader.App;
import com.gitlab.dorleria.MjPdfReader.R;

import com.gitlab.dorleria.MjPdfReader.BuildConfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import org.acra.ReportField;
import org.acra.config.CoreConfigurationBuilder;
import org.acra.config.DialogConfiguration;
import org.acra.config.DialogConfigurationBuilder;
import org.acra.config.HttpSenderConfiguration;
import org.acra.config.HttpSenderConfigurationBuilder;
import org.acra.data.StringFormat;

/**
 * Configures crash reporting. A caseIndex of 0 fills the report flags and adds an HTTP sender and
 * a dialog configuration. Any other value only fills a dialog builder with text.
 */
public final class CrashReportSender implements Function1<Object, Object> {
    public final int caseIndex;
    public final App app;

    public CrashReportSender(App app, int i) {
        this.caseIndex = i;
        this.app = app;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.caseIndex) {
                case 0:
                    CoreConfigurationBuilder flags = (CoreConfigurationBuilder) obj;

                    // getClass() acts as a null check here, so a null argument throws
                    // NullPointerException before any setting is written.
                    flags.getClass();

                    flags.setBuildConfigClass(BuildConfig.class);
                    flags.setReportFormat(StringFormat.JSON);
                    flags.setPluginLoader(new ReportPolicy());
                    // Each report collects only these fields, so adding or removing one changes
                    // what every report carries.
                    flags.setReportContent(ArraysKt.toList(new ReportField[] {ReportField.STACK_TRACE, ReportField.APP_VERSION_CODE, ReportField.APP_VERSION_NAME, ReportField.USER_CRASH_DATE, ReportField.PACKAGE_NAME, ReportField.ANDROID_VERSION, ReportField.PHONE_MODEL, ReportField.LOGCAT, ReportField.AVAILABLE_MEM_SIZE}));

                    // Extras are read before the sender is built, so the sender is appended to any
                    // existing entries instead of replacing them.
                    List extras = flags.getPluginConfigurations();

                    HttpSenderConfigurationBuilder httpBuilder = new HttpSenderConfigurationBuilder();
                    httpBuilder.setUri(this.app.getString(R.string.CRASH_REPORT_API_URI));
                    Map headers = MapsKt.mapOf(new Pair("X-Parse-Application-Id", this.app.getString(R.string.CRASH_REPORT_APP_ID)), new Pair("X-Parse-REST-API-Key", this.app.getString(R.string.CRASH_REPORT_API_KEY)));

                    httpBuilder.setHttpHeaders(headers);

                    // Without a URI the builder refuses to build, and neither the HTTP sender
                    // nor the dialog configuration is added.
                    HttpSenderConfiguration httpSender = httpBuilder.build();
                    // With no existing extras, the sender becomes a one-element list.
                    List crashReportSenderArrayList = extras != null ? CollectionsKt.plus((Collection) extras, httpSender) : CollectionsKt.listOf(httpSender);
                    flags.setPluginConfigurations(crashReportSenderArrayList);
                    // A second instance with caseIndex 1 runs the default branch to fill the
                    // dialog builder.
                    CrashReportSender crashReportSender = new CrashReportSender(this.app, 1);
                    // Extras are read again after the HTTP sender was stored, so the dialog
                    // configuration is appended after it and does not drop it.
                    List extras2 = flags.getPluginConfigurations();
                    DialogConfigurationBuilder dialogBuilder = new DialogConfigurationBuilder();

                    crashReportSender.invoke(dialogBuilder);

                    // The dialog needs either a dialog class or text. The default branch always
                    // sets text, so build() passes after it has run.
                    DialogConfiguration dialogConfig = dialogBuilder.build();
                    List crashReportSenderArrayList2 = extras2 != null ? CollectionsKt.plus((Collection) extras2, dialogConfig) : CollectionsKt.listOf(dialogConfig);
                    flags.setPluginConfigurations(crashReportSenderArrayList2);
                    // Unit.INSTANCE marks success.
                    return Unit.INSTANCE;
                default:
                    DialogConfigurationBuilder builder = (DialogConfigurationBuilder) obj;

                    builder.getClass();

                    builder.setTitle(app.getString(R.string.send_crash_report_title));

                    // The body repeats the title, then a blank line, then the message, giving
                    // "Title\n\nMessage".
                    String dialogText = app.getString(R.string.send_crash_report_title) + "\n\n" + app.getString(R.string.send_crash_report_message);

                    builder.setText(dialogText);
                    builder.setPositiveButtonText(app.getString(R.string.send));

                    builder.setNegativeButtonText(app.getString(R.string.no));

                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Checked exceptions propagate unwrapped. sneakyThrow
            // never returns, and the throw only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

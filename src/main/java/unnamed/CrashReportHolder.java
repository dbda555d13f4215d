/*
 * Builds a holder from the intent that started the crash report dialog. Both the report
 * configuration and the report file extras are required, and when either is missing, construction
 * logs an error and stops.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.Serializable;

import org.acra.ErrorReporter;
import org.acra.dialog.CrashReportDialog;

/**
 * Holds the crash report dialog together with the report configuration and the report file
 * that were passed to it in its intent.
 */
public final class CrashReportHolder {
    public final CrashReportDialog dialog;
    public final ReportConfig config;
    public final File reportFile;
    public final Lazy sender;

    /** Reads the report configuration and report file from the dialog's intent. */
    public CrashReportHolder(CrashReportDialog dialog, Intent intent) {
        this.dialog = dialog;
        int sdk = Build.VERSION.SDK_INT;
        ReportConfig config;
        // API 33 added the typed getSerializableExtra. Older versions read the untyped extra and
        // turn it into null unless it has the expected class.
        if (sdk >= 33) {
            config = intent.getSerializableExtra("REPORT_CONFIG", ReportConfig.class);
        } else {
            Serializable extra = intent.getSerializableExtra("REPORT_CONFIG");
            config = extra instanceof ReportConfig ? (ReportConfig) extra : null;
        }
        File file;
        if (sdk >= 33) {
            file = intent.getSerializableExtra("REPORT_FILE", File.class);
        } else {
            Serializable extra = intent.getSerializableExtra("REPORT_FILE");
            file = extra instanceof File ? (File) extra : null;
        }
        if (config != null && file != null) {
            this.config = config;
            this.reportFile = file;
            // The sender wraps a ReportSenderAction of kind 4 bound to this holder, created only
            // after both fields are set.
            sender = new Lazy(new ReportSenderAction(4, this));
        } else {
            ErrorReporter errorReporter = ErrorReporting.errorReporter;
            Log.e("a", "Illegal or incomplete call of ".concat(CrashReportHolder.class.getSimpleName()));
            // Reached when either extra is null or had the wrong type. fail is called before the
            // throw statement.
            AcraProcessGuard.fail();
            throw null;
        }
    }
}

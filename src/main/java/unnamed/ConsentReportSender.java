/*
 * Wraps another ACRA report sender and reads the consent preference from the default shared
 * preferences on every send, so a changed setting applies to the next report without rebuilding
 * the sender.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import org.acra.data.CrashReportData;
import org.acra.prefs.SharedPreferencesFactory;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

/**
 * Sends a report through the delegate only while the user allows crash reports (ACRA's
 * acra.enable / acra.disable preferences); otherwise the report is dropped unsent.
 */
public final class ConsentReportSender implements ReportSender {
    private final ReportSender delegate;

    public ConsentReportSender(ReportSender delegate) {
        this.delegate = delegate;
    }

    @Override
    public void send(Context context, CrashReportData errorContent) throws ReportSenderException {
        // Both send overloads check consent the same way; a report sent while consent is off is
        // dropped silently, with no exception thrown.
        if (SharedPreferencesFactory.Companion.shouldEnableACRA(PreferenceManager.getDefaultSharedPreferences(context))) {
            delegate.send(context, errorContent);
        }
    }

    @Override
    public void send(Context context, CrashReportData errorContent, Bundle extras) throws ReportSenderException {
        if (SharedPreferencesFactory.Companion.shouldEnableACRA(PreferenceManager.getDefaultSharedPreferences(context))) {
            delegate.send(context, errorContent, extras);
        }
    }

    @Override
    public boolean requiresForeground() {
        // Not gated by consent: the delegate's need for the foreground is passed on as is.
        return delegate.requiresForeground();
    }
}

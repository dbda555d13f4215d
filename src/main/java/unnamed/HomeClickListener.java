/*
 * Routes clicks on the home screen by the action code fixed at construction, reading the
 * activity's preferences and PDF picker at click time rather than caching them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.view.View;

import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;
import com.gitlab.dorleria.MjPdfReader.ui.settings.SettingsActivity;

/**
 * Click listener for the home screen: action 0 acknowledges the auto backup error
 * and opens the backup settings, any other action opens the PDF picker.
 */
public final class HomeClickListener implements View.OnClickListener {
    /**
     * Only 0 is singled out; every other value, negative included, falls to the PDF picker branch.
     */
    public final int action;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.action;
        HomeActivity this$0 = this.activity;
        switch (i) {
            case 0:
                AppPreferences appPreferences = this$0.pref;
                // The activity's pref field may still be unset, in which case the click ends with
                // Kotlin's uninitialized-property exception.
                if (appPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pref");
                    throw null;
                }
                long j = appPreferences.getCurrentRun();
                // Stores the current run number as the acknowledged run before leaving the screen.
                appPreferences.preferences.edit().putLong("autoBackupErrorAcknowledgedRun", j).apply();

                // The extra selects the backup page when the settings screen opens.
                this$0.startActivity(new Intent(this$0, (Class<?>) SettingsActivity.class).putExtra("settingsPageExtra", "BACKUP"));
                return;
            default:
                // The picker is given one MIME type, so it offers PDF documents only.
                String[] MIME_TYPES = {"application/pdf"};
                this$0.pdfPicker.launch(MIME_TYPES);
                return;
        }
    }
}

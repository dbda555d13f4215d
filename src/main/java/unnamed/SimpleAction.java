package unnamed;

import android.content.Intent;

import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.ui.history.ReadingHistoryActivity;

/** Row taps that open another screen. Kind 11: the reading history screen. */
public final class SimpleAction implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final Preference preference;

    public SimpleAction(int kind, Preference preference) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        // Kind 11 is the only kind the settings build.
        preference.getContext().startActivity(new Intent(preference.getContext(), ReadingHistoryActivity.class));
        return true;
    }
}

package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * The settings rows' shared look: titles and summaries wrap instead of being cut, because
 * summaries can hold two lines (a mode and its description, or a search result's page name).
 */
public final class PreferenceRowHelper {
    private PreferenceRowHelper() {
    }

    public static void bindRow(Preference preference, PreferenceViewHolder holder) {
        View title = holder.findViewById(android.R.id.title);
        if (title instanceof TextView) {
            ((TextView) title).setSingleLine(false);
            ((TextView) title).setMaxLines(3);
        }
        View summary = holder.findViewById(android.R.id.summary);
        if (summary instanceof TextView) {
            ((TextView) summary).setMaxLines(Integer.MAX_VALUE);
        }
    }
}

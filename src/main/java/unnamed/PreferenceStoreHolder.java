package unnamed;

import android.view.View;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.functions.Function0;

/** One kind of reader snackbar, on anchor (primary): the one shown now is secondary (or null). */
public final class PreferenceStoreHolder {
    public final View primary;
    public Snackbar secondary;

    public PreferenceStoreHolder(View anchor) {
        this.primary = anchor;
    }

    /** Shows text with a "Go" action that runs action, in place of the holder's previous snackbar. */
    public static void show(PreferenceStoreHolder holder, String text, Function0 action) {
        if (holder.secondary != null) {
            holder.secondary.dismiss();
        }
        Snackbar snackbar = Snackbar.make(holder.primary, text, Snackbar.LENGTH_LONG);
        snackbar.setAction(R.string.snackbar_go, view -> action.invoke());
        holder.secondary = snackbar;
        snackbar.show();
    }
}

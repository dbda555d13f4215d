/*
 * Opens a choice dialog when its preference row is tapped: kind 0 gets a colour list built on
 * ListAdapter2, and any other kind gets a checkbox list of side-panel buttons. Both dialogs write
 * the choice only when Save is pressed, then call options.host.onSettingsChanged(). The colour
 * dialog reads stored colours through HighlightColor.load and saves through HighlightColor.save.
 * The button dialog reads and writes a string set under the key it is given. Cancel drops edits
 * because the rows and checked flags are local copies.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows that open a dialog for a set of choices. Kind 0: the highlight colours (at most six);
 * kind 2: the buttons of the reader's shortcut bar ("shortcutBarActions"); kind 3: the buttons of
 * the fullscreen side panel ("fullScreenOverlayActions").
 */
public final class PreferenceClickAction implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final HideDelayOptions options;
    public final int kind;

    public PreferenceClickAction(Preference preference, HideDelayOptions options, int kind) {
        this.preference = preference;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceClick(Preference clicked) {
        if (kind == 0) {
            showHighlightColors();
        } else {
            // Any kind other than 0 and 2 uses the side-panel key, not only kind 3.
            showButtonChoice(kind == 2 ? "shortcutBarActions" : "fullScreenOverlayActions");
        }
        // Returning true marks the click as handled, so the preference does not run its default
        // action.
        return true;
    }

    private void showHighlightColors() {
        Context context = options.host.requireContext();
        SharedPreferences preferences = options.preferences.sharedPreferences;
        // Runs before the loop, which reads HighlightColor's static highlightColors and
        // enabledColors.
        HighlightColor.load(preferences);
        ArrayList<ListItem> items = new ArrayList<>();
        for (HighlightColor color : HighlightColor.highlightColors) {
            // One row per colour, keyed by its enum name and checked when that name is in
            // enabledColors.
            items.add(new ListItem(color.name(), HighlightColor.enabledColors.contains(color.name())));
        }
        // A one-slot array lets the lambdas reach the Save button, which exists only once the
        // dialog shows; until then it is null and the change callback skips the update.
        Button[] saveButton = new Button[1];
        ListAdapter2 adapter = new ListAdapter2(items, () -> {
            if (saveButton[0] != null) {
                // Runs on each row change, so CursorUtil updates Save from the current rows.
                CursorUtil.updateButton(saveButton[0], items);
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.setPadding(0, options.dp(8), 0, 0);
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.highlight_colors)
                .setView(list)
                .setPositiveButton(R.string.save, (d, which) -> {
                    // LinkedHashSet keeps chosen names in row order and drops duplicates.
                    LinkedHashSet<String> chosen = new LinkedHashSet<>();
                    for (ListItem item : items) {
                        if (item.selected) {
                            chosen.add(item.key);
                        }
                    }
                    HighlightColor.save(preferences, chosen);
                    options.host.onSettingsChanged();
                })
                .setNegativeButton(R.string.cancel, null)
                .setNeutralButton(R.string.reset, null)
                .create();
        // Buttons exist only after show, so they are fetched here; setting a listener on the
        // button itself replaces the dialog's own click handling.
        dialog.setOnShowListener(shown -> {
            saveButton[0] = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            CursorUtil.updateButton(saveButton[0], items);
            // Reset brings back the stored choice without closing the dialog.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new ActionClickListener(items, adapter, saveButton[0], 1));
        });
        dialog.show();
    }

    /** A multi-choice of the side-panel buttons, stored as a set of ToolbarButton ids under key. */
    private void showButtonChoice(String key) {
        Context context = options.host.requireContext();
        // The default set is used when the key was never written; the null check covers a null
        // result as well.
        Set<String> enabled = options.preferences.getStringSet(key, AppPreferences.defaultOverlayActions);
        if (enabled == null) {
            enabled = AppPreferences.defaultOverlayActions;
        }
        List<ToolbarButton> buttons = new ArrayList<>();
        // Rows follow overlayActionOrder(); ids that fromId does not know are dropped, so buttons,
        // labels and checked share indexes.
        for (String id : options.preferences.overlayActionOrder()) {
            ToolbarButton button = ToolbarButton.Companion.fromId(id);
            if (button != null) {
                buttons.add(button);
            }
        }
        CharSequence[] labels = new CharSequence[buttons.size()];
        boolean[] checked = new boolean[buttons.size()];
        for (int i = 0; i < buttons.size(); i++) {
            labels[i] = options.getString(buttons.get(i).labelRes);
            // A button starts checked when its id is in the stored set.
            checked[i] = enabled.contains(buttons.get(i).id);
        }
        new MaterialAlertDialogBuilder(context)
                .setTitle(preference.getTitle())
                .setMultiChoiceItems(labels, checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.save, (d, which) -> {
                    // Collects checked ids in row order; checked is read only here, so Cancel
                    // leaves the stored set untouched.
                    LinkedHashSet<String> chosen = new LinkedHashSet<>();
                    for (int i = 0; i < buttons.size(); i++) {
                        if (checked[i]) {
                            chosen.add(buttons.get(i).id);
                        }
                    }
                    // Reading and writing use the same key, so kinds 2 and 3 keep separate sets;
                    // apply() writes in the background.
                    options.preferences.sharedPreferences.edit().putStringSet(key, chosen).apply();
                    options.host.onSettingsChanged();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}

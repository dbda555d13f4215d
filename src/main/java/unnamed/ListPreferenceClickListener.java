/*
 * Handles a click on a list preference by opening a single-choice dialog. The dialog lists each
 * entry's label string in order and pre-checks the entry whose id equals the current value in
 * holder. One PdfRecordUpdateTask is shared by the choice listener and the show listener, so both
 * act on the same holder, callback, owner, preference and value key. Cancel and reset buttons are
 * added here with no listener of their own.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.gitlab.dorleria.MjPdfReader.R;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ListPreferenceClickListener implements Preference.OnPreferenceClickListener
{
    public ListPreferenceClickListener(HideDelayOptions owner, int titleRes, List<ToolbarButton> entries, Ref.ObjectRef holder, String key, Function1 callback, Preference preference, String valueKey)
    {
        this.owner = owner;
        this.titleRes = titleRes;
        this.entries = entries;
        this.holder = holder;
        this.key = key;
        this.callback = callback;
        this.preference = preference;
        this.valueKey = valueKey;
    }

    public final List<ToolbarButton> entries;

    public final Ref.ObjectRef holder;

    public final String key;

    public final String valueKey;

    public final HideDelayOptions owner;

    public final Preference preference;

    public final int titleRes;

    public final Function1 callback;

    @Override
    public final boolean onPreferenceClick(Preference clicked)
    {
        ToolbarButton mp;
        final HideDelayOptions owner = this.owner;
        String title = owner.getString(this.titleRes);
        // holder.element carries the current id and is read fresh on every click.
        String currentValueKey = (String) this.holder.element;
        // Stays -1 when no id matches, and the dialog then shows no item checked.
        int checkedItem = -1;
        List<ToolbarButton> entries = this.entries;
        PdfRecordUpdateTask task = new PdfRecordUpdateTask(this.holder, this.callback, this.owner, this.preference, this.valueKey);
        int htmlSuffixLength = 0;

        // Find the entry that matches the current value
        while(htmlSuffixLength < entries.size())
        {
            mp = (ToolbarButton)entries.get(htmlSuffixLength);

            // The first match wins; for ids a, b, c and current value b, the loop stops at index
            // 1. A null current value matches nothing.
            if(mp.id.equals(currentValueKey) != false)
            {
                checkedItem = htmlSuffixLength;
                break;
            }
            else
            {
                htmlSuffixLength += 1;
            }
        }

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(owner.host.requireContext());
        alertDialogBuilder.setTitle(title);

        // entries is a List, so the initial capacity is its size; the 10 applies only to a
        // non-collection.
        ArrayList<String> optionNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for(ToolbarButton entry : entries)

        {
            optionNames.add(owner.getString(entry.labelRes));
        }

        CharSequence[] items = optionNames.toArray(new String[0]);

        alertDialogBuilder.setSingleChoiceItems(items, checkedItem, new ApplyListener(10, task, this.entries));

        alertDialogBuilder.setNegativeButton(R.string.cancel, null);
        alertDialogBuilder.setNeutralButton(R.string.reset, null);

        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(new DialogShowListener(dialog, task, this.key));
        dialog.show();
        // Returning true marks the click as handled.
        return true;
    }
}

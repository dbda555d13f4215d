package unnamed;

import android.content.DialogInterface;

import java.util.List;

/**
 * Kind 10: a single-choice list of ToolbarButtons; the chosen button's id goes to the update task
 * (which stores it and updates the row), then the dialog closes.
 */
public final class ApplyListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PdfRecordUpdateTask task;
    public final List<ToolbarButton> entries;

    public ApplyListener(int kind, PdfRecordUpdateTask task, List<ToolbarButton> entries) {
        this.kind = kind;
        this.task = task;
        this.entries = entries;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.invoke(entries.get(which).id);
        dialog.dismiss();
    }
}

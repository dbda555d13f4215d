/*
 * Dialog click handler for a note action. Action 0 opens the given note in the host's editor. Any
 * other action value shows a confirmation dialog instead of deleting straight away; the deletion
 * is handed to NoteActionCallback(0, host, note), which runs only if the user confirms. The
 * clicked button index is not consulted.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.gitlab.dorleria.MjPdfReader.R;

public final class NoteActionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AnnotationController host;
    public final HighlightInfo note;

    public NoteActionClickListener(AnnotationController host, HighlightInfo note, int action) {
        this.action = action;
        this.host = host;
        this.note = note;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HighlightInfo note = this.note;
        switch (this.action) {
            case 0:
                this.host.editNote(note);
                return;
            default: {
                Context context = this.host.context;
                String message = context.getString(R.string.delete_note_message);
                BundleUtils.showConfirmDialog(context, R.string.delete_note_title, message, R.string.delete, new NoteActionCallback(0, this.host, note));
                return;
            }
        }
    }
}

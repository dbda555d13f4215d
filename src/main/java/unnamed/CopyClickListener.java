package unnamed;

import android.content.DialogInterface;

/** The "save a copy" button of the failed-save dialog (kind 0): asks where to save a new file. */
public final class CopyClickListener implements DialogInterface.OnClickListener {
    public final AnnotationSaver saver;
    public final int kind;

    public CopyClickListener(AnnotationSaver saver, int kind) {
        this.saver = saver;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.saver.launchCreateDocument();
    }
}

/*
 * Handles drops onto a plain view or a text view. Each handler asks the activity for drag-and-drop
 * permissions for the event, wraps the event's ClipData with source 3 in a content builder, passes
 * the built result to cl1.j and reports the drop as handled. On API 31 and above ApiContentBuilder
 * takes the clip and source in its constructor; below that they are set as fields on a
 * CompatContentBuilder. handleTextDrop also moves the cursor to the drop point first.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DragAndDropHelper {
    public static boolean handleTextDrop(DragEvent dragEvent, TextView textView, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        // Character offset nearest the drop coordinates; the cursor is placed there before the
        // content goes in.
        int offsetForPosition = textView.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
        // Groups the cursor move and the insertion into one batch edit; the finally block ends it
        // even when an exception is thrown.
        textView.beginBatchEdit();
        try {
            Selection.setSelection((Spannable) textView.getText(), offsetForPosition);
            ClipData clipData = dragEvent.getClipData();
            ContentBuilder builder;
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new ApiContentBuilder(clipData, 3);
            } else {
                CompatContentBuilder compatContentBuilder = new CompatContentBuilder();
                builder = compatContentBuilder;
                compatContentBuilder.clip = clipData;
                compatContentBuilder.source = 3;
            }
            cl1.j(textView, builder.build());
            // The drop is reported as consumed whenever no exception is thrown.
            return true;
        } finally {
            textView.endBatchEdit();
        }
    }

    public static boolean handleViewDrop(DragEvent dragEvent, View view, Activity activity) {
        activity.requestDragAndDropPermissions(dragEvent);
        ClipData clipData = dragEvent.getClipData();
        ContentBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ApiContentBuilder(clipData, 3);
        } else {
            CompatContentBuilder compatContentBuilder = new CompatContentBuilder();
            builder = compatContentBuilder;
            compatContentBuilder.clip = clipData;
            compatContentBuilder.source = 3;
        }
        // Unlike handleTextDrop, there is no cursor placement or batch edit here.
        cl1.j(view, builder.build());
        return true;
    }
}

/*
 * Stand-in for the fork's scroll handle view: the layout of the DefaultScrollHandle, which knows
 * whether it is being dragged (its hide runnable, the app's CallbackRunnable 3, leaves it shown
 * then). The PDF work behind the view is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class ScrollHandleView extends RelativeLayout {
    /** True while the handle is being dragged. */
    public boolean isDragging;

    protected ScrollHandleView(Context context) {
        super(context);
    }
}

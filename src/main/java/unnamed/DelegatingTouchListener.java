package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 1: touches on the reader's scroll handle go to the fullscreen controls' listener first
 * (so the controls stay shown while the handle is dragged); the handle then handles them itself.
 */
public final class DelegatingTouchListener implements View.OnTouchListener {
    public final int kind;
    public final PdfViewHolder holder;
    public final View.OnTouchListener delegate;

    public DelegatingTouchListener(int kind, PdfViewHolder holder, View.OnTouchListener delegate) {
        this.kind = kind;
        this.holder = holder;
        this.delegate = delegate;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        delegate.onTouch(view, event);
        return false;
    }
}

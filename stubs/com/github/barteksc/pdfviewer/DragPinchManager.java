/*
 * Stand-in for the fork's drag and pinch manager ("pdfView.g"): hands the PDFView's touches to its
 * gesture detectors (drag, tap, long press) and scale detector (pinch), while enabled, which it is
 * while the view shows a document. The PDF work behind the view is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public final class DragPinchManager {
    /** Touches are handled only while this is set. */
    public boolean enabled;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    DragPinchManager(Context context, GestureDetector.OnGestureListener gestures, ScaleGestureDetector.OnScaleGestureListener scaling) {
        this.gestureDetector = new GestureDetector(context, gestures);
        this.scaleDetector = new ScaleGestureDetector(context, scaling);
    }

    /** False when disabled or when no detector handled the touch. */
    boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || handled;
    }

    boolean isScaling() {
        return scaleDetector.isInProgress();
    }
}

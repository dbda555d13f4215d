/*
 * Stand-in for AndroidPdfViewer's OnTapListener (the app maker's fork is not served): a single tap; returning true consumes it (no link check then).
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnTapListener {
    boolean onTap(MotionEvent e);
}

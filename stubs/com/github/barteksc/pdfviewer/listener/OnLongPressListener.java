/*
 * Stand-in for AndroidPdfViewer's OnLongPressListener (the app maker's fork is not served): a long press on the view.
 * The stand-in PDFView calls it; the PDF work behind it is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.listener;

import android.view.MotionEvent;

public interface OnLongPressListener {
    void onLongPress(MotionEvent e);
}

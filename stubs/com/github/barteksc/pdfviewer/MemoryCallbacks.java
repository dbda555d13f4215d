/*
 * Stand-in for the fork's memory callbacks: when the system runs short of memory, the PDFView lets
 * go of the bitmaps of pages out of sight and of its decoded page previews, and when it is short
 * indeed, of the encoded previews too. The PDF work behind the view is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class MemoryCallbacks implements ComponentCallbacks2 {
    private final PDFView view;

    public MemoryCallbacks(PDFView view) {
        this.view = view;
    }

    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            view.trimMemory(level >= TRIM_MEMORY_RUNNING_CRITICAL);
        }
    }

    @Override
    public void onLowMemory() {
        view.trimMemory(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Bitmaps and previews do not depend on the configuration; a new size lays the view out again by itself.
    }
}

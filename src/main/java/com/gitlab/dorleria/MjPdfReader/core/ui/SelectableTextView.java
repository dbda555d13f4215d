/*
 * A text view whose long-click handling catches IllegalStateException from the standard handler
 * instead of letting it propagate.
 */
package com.gitlab.dorleria.MjPdfReader.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class SelectableTextView extends AppCompatTextView {

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performLongClick() {
        try {
            return super.performLongClick();
        } catch (IllegalStateException ignored) {
            // Returning true marks the long click as consumed, so nothing else reacts to the press
            // that failed.
            return true;
        }
    }
}

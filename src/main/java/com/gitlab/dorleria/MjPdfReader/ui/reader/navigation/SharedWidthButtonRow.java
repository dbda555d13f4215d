/*
 * A horizontal LinearLayout for a row of buttons that switches between natural widths and equal
 * shares of the row. Whenever the offered width changes, onMeasure measures every child at its
 * natural size and turns sharing on through setSharedWidth only if the children would not fit.
 * Shared mode gives each child equal weight and lets text children shrink their text to fit.
 * Turning it off restores their original text sizes.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader.navigation;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.R;

import androidx.core.widget.AutoSizeableTextView;
import androidx.core.widget.TextViewCompat;

public final class SharedWidthButtonRow extends LinearLayout {

    /**
     * Width of the last constrained measure; the initial -1 forces the first one to run the
     * natural-width check.
     */
    public int lastMeasuredWidth = -1;
    public boolean sharedWidth;

    public SharedWidthButtonRow(Context context) {
        this(context, null);
    }

    public SharedWidthButtonRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Unspecified widths are skipped, and repeated measures at the same width keep the earlier
        // decision.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED
                && width != lastMeasuredWidth) {
            lastMeasuredWidth = width;

            // First pass: measure natural widths without shared layout.
            setSharedWidth(false);

            // Children are measured unconstrained to get their natural widths; sharing was
            // switched off just before, so earlier weights and autosizing don't shrink them.
            final int unspec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int total = getPaddingStart() + getPaddingEnd();
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (child == null) {
                    throw new IndexOutOfBoundsException();
                }
                child.measure(unspec, unspec);
                final LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) child.getLayoutParams();
                total +=
                        child.getMeasuredWidth()
                                + lp.getMarginStart()
                                + lp.getMarginEnd();
            }

            // Example: padding of 16 and buttons of 120, 110 and 100 px with no margins total 346,
            // so a 300 px row shares widths and a 400 px row does not.
            setSharedWidth(total > width);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSharedWidth(boolean enabled) {
        // Skipping an unchanged state matters, because enabling twice would overwrite the saved
        // text size with an already autosized one.
        if (enabled == sharedWidth) {
            return;
        }
        sharedWidth = enabled;

        final int minAutoSize =
                getResources().getDimensionPixelSize(R.dimen.reader_snackbar_button_min_text_size);

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            final LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) child.getLayoutParams();
            // Zero width with weight 1 splits the row equally among the children; WRAP_CONTENT
            // with weight 0 restores natural width.
            lp.width = enabled ? 0 : LayoutParams.WRAP_CONTENT;
            lp.weight = enabled ? 1f : 0f;
            child.setLayoutParams(lp);

            final TextView tv = child instanceof TextView ? (TextView) child : null;
            if (tv == null) {
                continue;
            }

            if (enabled) {
                // The current text size is stored in the tag so it can be restored when sharing is
                // turned off; this replaces any other tag the view had.
                tv.setTag(tv.getTextSize());
                tv.setMaxLines(1);
                tv.setEllipsize(null);
                final int maxSize = (int) tv.getTextSize();
                // The minimum is capped at the current size, which is also the maximum, so it
                // never exceeds it; autosizing steps by one pixel.
                final int minSize = Math.min(minAutoSize, maxSize);
                // Below O_MR1, only AutoSizeableTextView children autosize; other TextViews keep a
                // fixed size.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                            tv,
                            minSize,
                            (int) tv.getTextSize(), 1, TypedValue.COMPLEX_UNIT_PX);
                } else if (tv instanceof AutoSizeableTextView) {
                    ((AutoSizeableTextView) tv)
                            .setAutoSizeTextTypeUniformWithConfiguration(
                                    minSize,
                                    (int) tv.getTextSize(),
                                    1,
                                    TypedValue.COMPLEX_UNIT_PX);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(tv, TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                } else if (tv instanceof AutoSizeableTextView) {
                    ((AutoSizeableTextView) tv).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                }
                // Only a Float tag restores a size; without one the text size is left unchanged.
                final Object tagged = tv.getTag();
                final Float restoredSize = tagged instanceof Float ? (Float) tagged : null;
                if (restoredSize != null) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, restoredSize);
                }
            }
        }
    }
}

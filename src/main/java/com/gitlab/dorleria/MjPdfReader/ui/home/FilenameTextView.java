/*
 * Shows a file name in a multi-line text view and, when it ellipsizes at the start or middle,
 * computes the shortened text itself instead of leaving it to the framework. onMeasure lets the
 * superclass measure, then tests the full name against the measured width with fitsWithinLines. If
 * the name overflows, it binary-searches over grapheme boundaries for the longest shortened form
 * that fits. The result is applied through an EllipsizeTransformationMethod, so getText keeps
 * returning the full name, which is also what accessibility reports, and a second measure accounts
 * for the changed text.
 */
package com.gitlab.dorleria.MjPdfReader.ui.home;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import unnamed.EllipsizeTransformationMethod;

public final class FilenameTextView extends AppCompatTextView {

    public FilenameTextView(Context context) {
        this(context, null);
    }

    public FilenameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FilenameTextView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only multi-line START or MIDDLE ellipsizing is handled here; single lines and other
        // modes are left to the framework.
        final boolean hasEllipsisMiddle =
                getMaxLines() > 1
                        && (getEllipsize() == TextUtils.TruncateAt.START
                                || getEllipsize() == TextUtils.TruncateAt.MIDDLE);
        // Drops a transformation left from an earlier pass so the framework measures and draws the
        // untransformed name.
        if (!hasEllipsisMiddle && getTransformationMethod() instanceof EllipsizeTransformationMethod) {
            setTransformationMethod(null);
        }

        // Compute an appropriate size automatically.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!hasEllipsisMiddle) {
            return;
        }

        // Width available to text inside the compound padding; zero or less means nothing can be
        // laid out, so the name is left as it is.
        final int allowedTextWidth =
                getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (allowedTextWidth <= 0) {
            return;
        }

        final String filename = getText().toString();
        final String newText;

        if (!fitsWithinLines(this, allowedTextWidth, filename)) {
            // Grapheme boundaries keep cuts from splitting surrogate pairs or combined characters;
            // for a 4-character ASCII name the boundaries are 0, 1, 2, 3 and 4.
            final BreakIterator graphemeBreakIterator =
                    BreakIterator.getCharacterInstance(getTextLocale());
            graphemeBreakIterator.setText(filename);
            ArrayList<Integer> characterBoundaries = new ArrayList();
            for (int i = graphemeBreakIterator.first();
                    i != BreakIterator.DONE;
                    i = graphemeBreakIterator.next()) {
                characterBoundaries.add(i);
            }
            final int[] characterResult = CollectionsKt.toIntArray(characterBoundaries);
            final boolean isMiddle = getEllipsize() == TextUtils.TruncateAt.MIDDLE;

            // Binary search for the longest ellipsized name that still fits.
            int low = 0;
            // mid is how many graphemes to keep; the upper bound is one less than the grapheme
            // count, so at least one is dropped and the ellipsis replaces something.
            int high = characterResult.length - 2;
            final int last = characterResult.length - 1;
            // Fallback when not even one kept grapheme fits: the view shows only the ellipsis.
            String bestSuitedFilename = "\u2026";
            while (high >= low) {
                final int mid = low + (high - low) / 2;
                // For MIDDLE the kept graphemes are split, with the extra one going to the front;
                // START keeps them all at the end. Example with "abcdef" and mid 3: lower 2 and
                // upper 1 give "ab…f", while START gives "…def".
                final int lower = isMiddle ? (mid + 1) / 2 : 0;
                final int upper = mid - lower;
                final String newFilename =
                        filename.substring(0, characterResult[lower])
                                + "\u2026"
                                + filename.substring(characterResult[last - upper]);
                if (fitsWithinLines(this, allowedTextWidth, newFilename)) {
                    // A fit means more graphemes might also fit, so the search moves up and
                    // remembers this candidate.
                    low = mid + 1;
                    bestSuitedFilename = newFilename;
                } else high = mid - 1;
            }
            newText = bestSuitedFilename;
        } else {
            newText = filename;
        }

        // The layout holds the displayed text; if it already matches, setting the transformation
        // and measuring again would change nothing.
        final String currentText = getLayout().getText().toString();
        if (Intrinsics.areEqual(currentText, newText)) {
            return;
        }

        // A transformation is set only when the name was shortened; otherwise any previous one is
        // cleared.
        setTransformationMethod(
                !newText.equals(filename) ? new EllipsizeTransformationMethod(filename, newText) : null);

        // View attributes may have changed, which might cause its size to change.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(
            AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reports the full name from getText rather than the shortened text on screen.
        info.setText(getText());
    }

    /**
     * Lays out the text the way the view would and checks that it fits. The layout allows one more
     * line than the view, so overflow appears as an extra line instead of being cut off.
     */
    public static boolean fitsWithinLines(
            FilenameTextView filenameTextView, int allowedTextWidth, String filenameText) {
        final StaticLayout filenameLayout =
                StaticLayout.Builder.obtain(
                                filenameText,
                                0,
                                filenameText.length(),
                                filenameTextView.getPaint(),
                                allowedTextWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setBreakStrategy(filenameTextView.getBreakStrategy())
                        .setHyphenationFrequency(filenameTextView.getHyphenationFrequency())
                        .setMaxLines(filenameTextView.getMaxLines() + 1)
                        .build();
        if (filenameLayout.getLineCount() > filenameTextView.getMaxLines()) {
            return false;
        }
        // Every line must also fit within the allowed width.
        final Iterable<Integer> lines = RangesKt.until(0, filenameLayout.getLineCount());
        if (lines instanceof Collection && ((Collection) lines).isEmpty()) {
            return true;
        }
        final Iterator iterator = lines.iterator();
        while (true) {
            final IntIterator lineIterator = (IntIterator) iterator;
            if (!lineIterator.hasNext()) {
                return true;
            }
            // Also fails when a single line is wider than the allowed width, even if the line
            // count is within the limit.
            if (filenameLayout.getLineWidth(lineIterator.nextInt()) > allowedTextWidth) {
                return false;
            }
        }
    }
}

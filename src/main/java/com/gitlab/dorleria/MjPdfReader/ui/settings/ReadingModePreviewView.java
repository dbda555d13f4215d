/*
 * Draws an animated miniature of a reading mode. onDraw fits a frame with a 0.52 width-to-height
 * ratio inside the padding and clips to a rounded content area. By the mode's ordinal, it then
 * lays out rows of one or two page tiles through drawColumns, or a sideways strip of tiles, and
 * drawPage paints each tile's mock text. A repeating linear animator sweeps progress from 0 to 4
 * and redraws on each update. updateAnimation runs it only while the view is attached, visible and
 * animations are enabled; otherwise it cancels it and sets progress to a fixed still frame for the
 * mode.
 */
package com.gitlab.dorleria.MjPdfReader.ui.settings;

import static java.lang.Math.ceil;
import static java.lang.Math.floor;
import static java.lang.Math.max;
import static java.lang.Math.min;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.color.MaterialColors;

import unnamed.ReadingModeOption;
import unnamed.Geometry;

/**
 * Animated preview of a reading mode: small pages scroll inside a rounded frame, either in one
 * or two columns or as single pages moving sideways.
 */
public final class ReadingModePreviewView extends View
{
    /** Relative width of the heading bar for each page variant. */
    public static final float[] PREVIEW_LINE_RATIOS = {0.62F, 0.48F, 0.7F, 0.4F};
    /** Body line that is drawn as a highlighted block for each page variant; -1 for none. */
    public static final int[] PREVIEW_HIGHLIGHT_LINES = {-1, 3, -1, 6};
    public final Paint highlightPaint;
    public final Paint backgroundPaint;
    public final Paint pagePaint;
    public final Paint surfacePaint;
    public final Paint primaryPaint;
    public final Paint outlinePaint;
    public final Paint framePaint;
    /**
     * Scratch geometry reused by every onDraw call; tileRect and lineRect are overwritten for each
     * tile and each line.
     */
    public final RectF frameRect = new RectF();
    public final RectF pageRect = new RectF();
    public final RectF contentRect = new RectF();
    public final RectF tileRect = new RectF();
    public final RectF lineRect = new RectF();
    public final Path clipPath = new Path();
    public final ValueAnimator animator;
    /**
     * The ordinal picks the layout in onDraw: 0 is one column, 1 is two columns, and 2 and 3 are
     * sideways tiles, with 3 also pausing before each step.
     */
    public ReadingModeOption mode = ReadingModeOption.CONTINUOUS;
    /**
     * Scroll position in page steps: the whole part is the current page or row and the fraction is
     * the offset toward the next. While the animator is not started, onDraw uses it directly as a
     * still frame.
     */
    public float progress = 0.35F;

    public ReadingModePreviewView(final Context context)
    {
        this(context, null);
    }

    public ReadingModePreviewView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        // The 0 to 4 range with linear timing gives four page steps per cycle at a steady rate, so
        // 9600 ms means 2.4 s per step.
        final ValueAnimator nextAnimator = ValueAnimator.ofFloat(0.0F, 4.0F);
        nextAnimator.setInterpolator(new LinearInterpolator());
        nextAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Every mode uses the same cycle length.
        nextAnimator.setDuration(9600L);
        nextAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator = nextAnimator;

        // Colours are resolved from theme attributes once, here in the constructor.
        backgroundPaint = createPaint(R.attr.colorSurfaceContainerHighest);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(getResources()
            .getDimension(R.dimen.reading_mode_preview_frame_stroke));
        framePaint.setColor(MaterialColors.getColor(
            this, R.attr.colorOutline));
        pagePaint = createPaint(R.attr.colorPrimaryContainer);
        surfacePaint = createPaint(R.attr.colorSurface);
        primaryPaint = createPaint(R.attr.colorPrimary);
        outlinePaint = createPaint(R.attr.colorOutline);
        highlightPaint = createPaint(R.attr.colorTertiaryContainer);
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Being attached alone does not start the animation, because updateAnimation also checks
        // visibility and the system animation setting.
        updateAnimation();
    }

    @Override
    public final void onDetachedFromWindow()
    {
        // Cancelling first stops the update listener from invalidating a view that is leaving the
        // window.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowVisibilityChanged(final int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        updateAnimation();
    }

    @Override
    public final void onVisibilityChanged(final View changedView, final int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    public final void setMode(final ReadingModeOption newMode)
    {
        mode = newMode;
        animator.setDuration(9600L);
        // Same still-frame values as updateAnimation. A running animator overwrites this on its
        // next update, while a stopped one keeps showing it. Ordinals 0 to 2 start partly
        // scrolled, and the rest start exactly on a page.
        progress = switch (mode.ordinal()) {
            case 0, 1 -> 0.35F;
            case 2 -> 0.4F;
            default -> 0.0F;
        };
        invalidate();
    }

    public final ReadingModeOption getMode()
    {
        return mode;
    }

    @Override
    public final void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);
        final float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no room left after padding, nothing is drawn.
        if (availableWidth <= 0F || availableHeight <= 0F) {
            return;
        }
        // Largest frame with a 0.52 ratio that fits. For example, 200×300 available gives height
        // min(300, 384.6) = 300 and width 156, centred with 22 on each side.
        final float height = min(availableHeight, availableWidth / 0.52F);
        final float width = height * 0.52F;
        final float left = getPaddingLeft() + (availableWidth - width) / 2.0F;
        final float top = getPaddingTop() + (availableHeight - height) / 2.0F;
        frameRect.set(left, top, left + width, top + height);
        final float cornerRadius = width * 0.16F;
        final float pageInset = width * 0.06F;
        pageRect.set(frameRect.left + pageInset, frameRect.top + pageInset * 2.0F,
            frameRect.right - pageInset, frameRect.bottom - pageInset * 2.0F);
        // Reducing the radius by the inset makes the page corner follow the frame corner.
        final float pageRadius = cornerRadius - pageInset;
        final int checkpoint = canvas.save();
        // RTL mirrors everything around the frame centre, so sideways motion runs the other way;
        // restoreToCount(checkpoint) undoes this.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            canvas.scale(-1.0F, 1.0F, frameRect.centerX(), frameRect.centerY());
        }
        canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.drawRoundRect(pageRect, pageRadius, pageRadius, pagePaint);
        final float margin = pageRect.width() * 0.1F;
        contentRect.set(pageRect.left + margin, pageRect.top + margin,
            pageRect.right - margin, pageRect.bottom - margin);
        clipPath.reset();
        // max keeps the radius from going negative when the margin exceeds the page radius.
        final float contentRadius = max(0.0F, pageRadius - margin);
        clipPath.addRoundRect(contentRect, contentRadius, contentRadius, Path.Direction.CW);
        final int clipCheckpoint = canvas.save();
        // Tiles scrolling past the content area are cut off at its rounded edge.
        canvas.clipPath(clipPath);
        final float settledPhase;
        if (animator.isStarted()) {
            final float wholePhase = (float) floor(progress);
            float fraction = progress - wholePhase;
            if (mode.ordinal() == 3) {
                // Hold still for most of each step, then ease out into the next page.
                if (fraction <= 0.78F) {
                    fraction = 0.0F;
                } else {
                    final float step = min((fraction - 0.78F) / 0.22000003F, 1.0F);
                    final float remaining = 1.0F - step;
                    fraction = 1.0F - remaining * remaining * remaining;
                }
            }
            // The eased fraction reaches 1 at the end of a step, so the phase meets the next whole
            // number without a jump.
            settledPhase = wholePhase + fraction;
        } else {
            settledPhase = progress;
        }
        switch (mode.ordinal()) {
            case 1 -> drawColumns(settledPhase, 2, canvas);
            case 2, 3 -> {
                // Tiles keep a height of 1.36 times their width, limited by the content height.
                // The pitch, a little more than the content width, is the spacing passed to
                // Geometry.tileOffset.
                final float tileHeight = min(
                    contentRect.width() * 1.36F,
                    contentRect.height());
                final float tileWidth = tileHeight
                    / 1.36F;
                final float pitch = contentRect.width()
                    * 1.08F;
                final float centerStart = contentRect.centerX() - tileWidth / 2.0F;
                final float top2 = contentRect.centerY() - tileHeight / 2.0F;
                // Draws four consecutive indices, from one before the whole phase to two after it;
                // the clip hides whatever falls outside the content area.
                final int firstIndex = (int) floor(settledPhase);
                for (int index = firstIndex - 1; index <= firstIndex + 2; index++) {
                    final float start = Geometry.tileOffset(
                        index, settledPhase, pitch, centerStart);
                    tileRect.set(start, top2, start + tileWidth, top2 + tileHeight);
                    drawPage(canvas, tileRect, index);
                }
            }
            case 0 -> drawColumns(settledPhase, 1, canvas);
            default -> { }
        }
        // The clip is dropped before the outline is stroked, so the frame border is not cut by it.
        canvas.restoreToCount(clipCheckpoint);
        canvas.drawRoundRect(frameRect, cornerRadius, cornerRadius, framePaint);
        canvas.restoreToCount(checkpoint);
    }

    /**
     * Lays out rows of columnCount tiles, each 1.36 times as tall as wide, using the gap for both
     * column and row spacing. For example, a content width of 100 with 2 columns gives gap 5,
     * column width 47.5, row height 64.6 and row pitch 69.6. Tile indices run row by row, so each
     * page keeps its variant as it scrolls.
     */
    public final void drawColumns(
        final float phaseValue,
        final int columnCount,
        final Canvas canvas)
    {
        final float gapFraction = columnCount == 1
            ? 0.08F
            : 0.05F;
        final float gap = contentRect.width() * gapFraction;
        final float contentWidth = contentRect.width() - gap * (float) (columnCount - 1);
        final float columnWidth = contentWidth / (float) columnCount;
        final float rowHeight = 1.36F
            * columnWidth;
        final float rowPitch = rowHeight + gap;
        final float startX = contentRect.left;
        final int firstRow = (int) floor(phaseValue) - 1;
        // Rows from one before the phase up to enough to fill the height, plus two. For example, a
        // height of 120 and pitch 69.6 gives ceil(1.72) = 2, so lastRow = firstRow + 4.
        final int lastRow = firstRow + (int) ceil(contentRect.height() / rowPitch) + 2;
        for (int row = firstRow; row <= lastRow; row++) {
            final float startY = Geometry.tileOffset(
                row, phaseValue, rowPitch, contentRect.top);
            for (int column = 0; column < columnCount; column++) {
                final float left = startX + ((float) column * (columnWidth + gap));
                tileRect.set(left, startY, left + columnWidth, startY + rowHeight);
                drawPage(canvas, tileRect, row * columnCount + column);
            }
        }
    }

    /**
     * Paints one mock page: a surface card, a heading bar, then body lines until the bottom inset,
     * with layout varying over four variants.
     */
    public final void drawPage(
        final Canvas canvas,
        final RectF bounds,
        final int index)
    {
        final float radius = bounds.width() * 0.04F;
        canvas.drawRoundRect(bounds, radius, radius, surfacePaint);
        // floorMod keeps negative indices in 0..3; for example, row −1 in one column gives variant
        // 3.
        final int variant = Math.floorMod(index, 4);
        final float inset = bounds.width() * 0.12F;
        final float lineHeight = bounds.width() * 0.045F;
        final float lineStep = lineHeight * 1.3F;
        final float textWidth = bounds.width() - inset * 2.0F;
        float y = bounds.top + inset;
        // The heading bar is two line heights tall, and its width is the variant's share of the
        // text width.
        lineRect.set(bounds.left + inset, y, bounds.left + inset
            + textWidth * PREVIEW_LINE_RATIOS[variant], y + lineHeight * 2.0F);
        canvas.drawRoundRect(lineRect, lineHeight, lineHeight, primaryPaint);
        y = lineRect.bottom + lineStep * 2.0F;
        // Stops before a line would cross the bottom inset. The counter advances for both plain
        // lines and the highlight block, which is what PREVIEW_HIGHLIGHT_LINES refers to.
        for (int line = 0; y + lineHeight <= bounds.bottom - inset; line++) {
            if (line == PREVIEW_HIGHLIGHT_LINES[variant]) {
                lineRect.set(bounds.left + inset, y, bounds.right - inset, y
                    + min(textWidth * 0.5F, bounds.bottom - inset - y));
                canvas.drawRoundRect(lineRect, lineHeight, lineHeight, highlightPaint);
                y = lineRect.bottom + lineStep * 2.0F;
            } else {
                final float lineWidth = (line + variant) % 4 == 3 ? textWidth * 0.55F : textWidth;
                lineRect.set(bounds.left + inset, y,
                    bounds.left + inset + lineWidth, y + lineHeight);
                canvas.drawRoundRect(lineRect, lineHeight / 2.0F, lineHeight / 2.0F,
                    outlinePaint);
                y += lineHeight + lineStep;
            }
        }
    }

    /**
     * Called from every attach and visibility callback, it decides whether the preview should be
     * moving.
     */
    public final void updateAnimation()
    {
        final boolean shouldAnimate = isAttachedToWindow()
            && getWindowVisibility() == VISIBLE
            && isShown()
            && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? ValueAnimator.areAnimatorsEnabled()
                // Older releases have no areAnimatorsEnabled(); read the global scale instead.
                : Settings.Global.getFloat(getContext().getContentResolver(),
                    "animator_duration_scale", 1.0F) != 0.0F);
        // Acts only on a change of state, so repeated callbacks neither restart the cycle from 0
        // nor cancel twice.
        if (shouldAnimate && !animator.isStarted()) {
            animator.start();
        } else if (!shouldAnimate && animator.isStarted()) {
            animator.cancel();
            // Resets to the same still frame as setMode, so a stopped preview always rests on that
            // frame.
            progress = switch (mode.ordinal()) {
                case 0, 1 -> 0.35F;
                case 2 -> 0.4F;
                default -> 0.0F;
            };
            invalidate();
        }
    }

    /**
     * Anti-aliased fill paint whose colour is the theme attribute resolved against this view.
     */
    public final Paint createPaint(final int attr)
    {
        final Paint nextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nextPaint.setColor(MaterialColors.getColor(this, attr));
        return nextPaint;
    }
}

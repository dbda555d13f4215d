/*
 * Stand-in for the fork's DefaultScrollHandle: a small label at the edge of the stand-in PDFView
 * that shows the page number (and the page count when asked), moves with the scroll position and
 * can be dragged to scroll. Its hide runnable is the one the fork built, the app's CallbackRunnable
 * 3. The PDF work behind the view is handed on to Apache PDFBox.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import unnamed.CallbackRunnable;

/**
 * A page-number label laid on the right edge of the PDFView for vertical swiping, or the bottom
 * edge otherwise, once setupLayout has attached it; setScroll and setPageNum do nothing to the
 * position or page count until then. setScroll takes a scroll fraction, shows the label, cancels a
 * pending hide and places it along a track equal to the view's length minus the handle's short
 * side, so 0.5 on an 800-pixel track puts it at 400. hideDelayed hides it a second later unless
 * rescheduled, and hide keeps it visible while it is being dragged. Dragging turns the handle's
 * position back into a fraction for setPositionOffset.
 */
public class DefaultScrollHandle extends ScrollHandleView implements DocumentScrollHandle {
    private static final int HANDLE_LONG_DP = 65;
    private static final int HANDLE_SHORT_DP = 40;
    private static final long HIDE_DELAY_MS = 1000;

    private final TextView textView;
    private final boolean showPageCount;
    private final Runnable hideRunnable = new CallbackRunnable(3, this);
    private PDFView pdfView;
    private float relativeHandlerMiddle;
    private boolean moved;
    private float downPosition;

    /** showPageCount: the label reads "3 / 10" instead of "3". */
    public DefaultScrollHandle(Context context, boolean showPageCount) {
        super(context);
        this.showPageCount = showPageCount;
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE0E0E0);
        background.setCornerRadius(dp(8));
        setBackground(background);
        setVisibility(INVISIBLE);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_IN_PARENT, TRUE);
        addView(textView, textParams);
    }

    /**
     * True when the handle has nothing to show: it is not set up on a view with a document, or
     * the whole document fits in the view. Callers then leave it hidden.
     */
    @Override
    public boolean isHidden() {
        return pdfView == null || pdfView.getPdfFile() == null || pdfView.documentFitsView();
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        int width;
        int height;
        LayoutParams params;
        if (pdfView.isSwipeVertical()) {
            width = dp(HANDLE_LONG_DP);
            height = dp(HANDLE_SHORT_DP);
            params = new LayoutParams(width, height);
            params.addRule(ALIGN_PARENT_RIGHT);
        } else {
            width = dp(HANDLE_SHORT_DP);
            height = dp(HANDLE_LONG_DP);
            params = new LayoutParams(width, height);
            params.addRule(ALIGN_PARENT_BOTTOM);
        }
        pdfView.addView(this, params);
        this.pdfView = pdfView;
    }

    @Override
    public void destroyLayout() {
        removeCallbacks(hideRunnable);
        if (pdfView != null) {
            pdfView.removeView(this);
        }
        pdfView = null;
    }

    @Override
    public void setScroll(float position) {
        if (pdfView == null) {
            return;
        }
        if (!shown()) {
            show();
        } else {
            removeCallbacks(hideRunnable);
        }
        float track = pdfView.isSwipeVertical() ? pdfView.getHeight() - dp(HANDLE_SHORT_DP) : pdfView.getWidth() - dp(HANDLE_SHORT_DP);
        setPosition(position * track);
    }

    private void setPosition(float pos) {
        if (pdfView.isSwipeVertical()) {
            setY(Math.max(0, Math.min(pos, pdfView.getHeight() - dp(HANDLE_SHORT_DP))));
        } else {
            setX(Math.max(0, Math.min(pos, pdfView.getWidth() - dp(HANDLE_SHORT_DP))));
        }
        invalidate();
    }

    @Override
    public void setPageNum(int pageNum) {
        String text = showPageCount && pdfView != null
                ? pageNum + " / " + pdfView.getPageCount()
                : String.valueOf(pageNum);
        if (!textView.getText().toString().equals(text)) {
            textView.setText(text);
        }
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        if (!isDragging) {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void hideDelayed() {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY_MS);
    }

    /** Dragging the handle scrolls the document to the matching position. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isHidden()) {
            return super.onTouchEvent(event);
        }
        boolean vertical = pdfView.isSwipeVertical();
        float track = (vertical ? pdfView.getHeight() : pdfView.getWidth()) - dp(HANDLE_SHORT_DP);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = true;
                moved = false;
                downPosition = vertical ? event.getRawY() : event.getRawX();
                removeCallbacks(hideRunnable);
                relativeHandlerMiddle = vertical ? event.getRawY() - getY() : event.getRawX() - getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float raw = vertical ? event.getRawY() : event.getRawX();
                moved |= Math.abs(raw - downPosition) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                float pos = raw - relativeHandlerMiddle;
                setPosition(pos);
                if (track > 0) {
                    pdfView.setPositionOffset((vertical ? getY() : getX()) / track, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                hideDelayed();
                // A touch that did not drag is a click.
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}

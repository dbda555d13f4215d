package com.gitlab.dorleria.MjPdfReader.ui.reader.annotation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import unnamed.SignatureData;

/**
 * The signature pad: the user draws strokes with a finger; a saved signature can be shown instead
 * (signatureData), and drawing anew replaces it. strokes holds the drawn points per stroke in view
 * coordinates; paint is the ink. onInkChanged runs after every change of the ink on the pad.
 */
public final class SignatureView extends View {
    public final ArrayList<List<PointF>> strokes = new ArrayList<>();
    public final Paint paint;
    public SignatureData signatureData;
    private Function0 onInkChanged;
    private final Path path = new Path();
    /** The ink of a saved signature: paint with the signature's scaled stroke width. */
    private final Paint signatureInk = new Paint();

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeWidth(3.0f * getResources().getDisplayMetrics().density);
        this.paint.setColor(0xFF1A1A1A);
    }

    /**
     * Appends one straight cubic segment from (x1, y1) to (x2, y2): its two control points at a
     * third and two thirds of the way, then the end point.
     */
    public static void appendCurve(List<Float> out, float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        out.add(x1 + dx / 3.0f);
        out.add(y1 + dy / 3.0f);
        out.add(x1 + dx * 2.0f / 3.0f);
        out.add(y1 + dy * 2.0f / 3.0f);
        out.add(x2);
        out.add(y2);
    }

    /** Shows a saved signature in place of any drawing, in its own ink colour. */
    public void setSignature(SignatureData data) {
        this.strokes.clear();
        this.signatureData = data;
        this.paint.setColor(data.color);
        invalidate();
        notifyInkChanged();
    }

    public void setInkColor(int color) {
        this.paint.setColor(color);
        invalidate();
        notifyInkChanged();
    }

    public void setOnInkChanged(Function0 listener) {
        this.onInkChanged = listener;
    }

    /** Removes the drawing and any shown signature. */
    public void clear() {
        this.strokes.clear();
        this.signatureData = null;
        invalidate();
        notifyInkChanged();
    }

    private void notifyInkChanged() {
        if (this.onInkChanged != null) {
            this.onInkChanged.invoke();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Drawing anew replaces a shown saved signature.
                if (this.signatureData != null) {
                    this.signatureData = null;
                }
                ArrayList<PointF> stroke = new ArrayList<>();
                stroke.add(new PointF(x, y));
                this.strokes.add(stroke);
                invalidate();
                notifyInkChanged();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!this.strokes.isEmpty()) {
                    List<PointF> current = this.strokes.get(this.strokes.size() - 1);
                    for (int h = 0; h < event.getHistorySize(); h++) {
                        current.add(new PointF(event.getHistoricalX(h), event.getHistoricalY(h)));
                    }
                    current.add(new PointF(x, y));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SignatureData data = this.signatureData;
        if (data != null) {
            drawSignature(canvas, data);
        }
        for (List<PointF> stroke : this.strokes) {
            if (stroke.isEmpty()) {
                continue;
            }
            PointF first = stroke.get(0);
            if (stroke.size() == 1) {
                canvas.drawPoint(first.x, first.y, this.paint);
                continue;
            }
            this.path.reset();
            this.path.moveTo(first.x, first.y);
            for (int i = 1; i < stroke.size(); i++) {
                PointF p = stroke.get(i);
                this.path.lineTo(p.x, p.y);
            }
            canvas.drawPath(this.path, this.paint);
        }
    }

    /**
     * A saved signature has coordinates normalised to a width of 1 (height = aspect); it is scaled
     * to fit the pad inside its padding and centred.
     */
    private void drawSignature(Canvas canvas, SignatureData data) {
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        float scale = data.aspect > 0 ? Math.min(availableWidth, availableHeight / data.aspect) : availableWidth;
        float left = getPaddingLeft() + (availableWidth - scale) / 2.0f;
        float top = getPaddingTop() + (availableHeight - scale * data.aspect) / 2.0f;
        Paint ink = this.signatureInk;
        ink.set(this.paint);
        ink.setStrokeWidth(Math.max(1.0f, data.strokeWidth * scale));
        for (float[] stroke : data.strokes) {
            if (stroke.length < 2) {
                continue;
            }
            this.path.reset();
            this.path.moveTo(left + stroke[0] * scale, top + stroke[1] * scale);
            for (int i = 2; i + 5 < stroke.length; i += 6) {
                this.path.cubicTo(left + stroke[i] * scale, top + stroke[i + 1] * scale,
                        left + stroke[i + 2] * scale, top + stroke[i + 3] * scale,
                        left + stroke[i + 4] * scale, top + stroke[i + 5] * scale);
            }
            canvas.drawPath(this.path, ink);
        }
    }
}

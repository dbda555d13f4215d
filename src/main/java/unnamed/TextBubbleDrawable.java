/*
 * Shape drawable that paints a text label inside a bubble with an arrow edge. draw scales about a
 * pivot given as fractions of the bounds, shifts sideways by getTextOffsetX and upward by an
 * amount derived from radius, draws the shape, and then centres the text. When showText is set,
 * onBoundsChange rebuilds the edge treatment from getTextTranslation, which applies the opposite
 * of that sideways shift, clamped. The intrinsic width comes from the text width plus padding and
 * the height from the text size, each raised to a minimum.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public final class TextBubbleDrawable extends ShapeDrawableBase implements ShapeTextDelegate {
        public CharSequence text;
        public final Context context;
        /**
         * Filled again on each draw call instead of being allocated every frame.
         */
        public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        public final TextMeasureHelper textHelper = new TextMeasureHelper(this);
        public final StateHelper stateHelper = new StateHelper(4, this);
        public final Rect textBounds = new Rect();
        public int padding;
        public float scaleX = 1.0f;
        public float scaleY = 1.0f;
        /**
         * The pivot is a fraction of the bounds; 0.5 on both axes scales about the centre.
         */
        public float pivotX = 0.5f;
        public float pivotY = 0.5f;
        public boolean showText;
        public float alpha = 1.0f;
        public int radius;
        public int anchorOffset;
        public int horizontalPadding;
        public int minWidth;
        public int minHeight;



        public TextBubbleDrawable(Context context, int defStyleRes) {
          super(context, null, 0, defStyleRes);

          this.context = context;

          TextPaint paint = (TextPaint) this.textHelper.textPaint;
          paint.density = context.getResources().getDisplayMetrics().density;

          // CENTER alignment lets draw pass the bounds' centerX directly as the text x position.
          paint.setTextAlign(Paint.Align.CENTER);
        }


        public final float getTextOffsetX() {
          // A negative result moves the bubble left and a positive one moves it right. For
          // example, with textBounds.right 100, bounds.right 110, anchorOffset 0 and padding 4,
          // the first test gives -14, so the bubble shifts 14 pixels left.
          if (textBounds.right - getBounds().right - anchorOffset - padding < 0) {
            return textBounds.right - getBounds().right - anchorOffset - padding;
          } else if (textBounds.left - getBounds().left - anchorOffset + padding > 0) {
            return textBounds.left - getBounds().left - anchorOffset + padding;
          }

          return 0;
        }

        public final OffsetEdge getTextTranslation() {
          final float offsetX = -getTextOffsetX();

          // This is half of the width left after the arrow base of radius times √2; with width 100
          // and radius 10 it is (100 - 14.14) / 2, about 42.9, so the edge offset is clamped to
          // between -42.9 and 42.9.
          final float maxOffsetX = (float) ((getBounds().width() - radius * Math.sqrt(2.0)) / 2.0f);

          return new OffsetEdge(new ArrowEdge(radius), Math.min(Math.max(offsetX, -maxOffsetX), maxOffsetX));
        }

        @Override
        public final void draw(Canvas canvas) {
          canvas.save();

          final float offsetX = getTextOffsetX();
          // Moves the drawing up by radius times (√2 - 1); a radius of 10 gives about -4.14.
          final float offsetY = (float) - (radius * Math.sqrt(2.0) - radius);

          final float pivotX = getBounds().left + getBounds().width() * this.pivotX;
          final float pivotY = getBounds().top + getBounds().height() * this.pivotY;

          canvas.scale(scaleX, scaleY, pivotX, pivotY);

          // The translation comes after the scale, so the canvas applies it in scaled units.
          canvas.translate(offsetX, offsetY);

          super.draw(canvas);

          if (text != null) {
            final Rect textBounds = getBounds();

            final float centerY = textBounds.centerY();

            final TextPaint textPaint = (TextPaint) this.textHelper.textPaint;
            textPaint.getFontMetrics(fontMetrics);

            // ascent is negative, so this centres the glyphs on the vertical centre: with ascent
            // -20 and descent 5, the baseline is centerY + 7.5.
            final int textBaseLineY = (int) (centerY - (fontMetrics.descent + fontMetrics.ascent) / 2.0f);
            // Drawable state and alpha are applied to the paint only when a text appearance
            // exists; otherwise the paint is used as it is.
            if ((TextStyle) textHelper.textAppearance != null) {
              textPaint.drawableState = getState();

              ((TextStyle) textHelper.textAppearance).updateDrawState(context, (TextPaint) textHelper.textPaint, (FontCallback) textHelper.fontCallback);

              // Maps the 0–1 alpha field onto the paint's 0–255 range.
              textPaint.setAlpha((int) (alpha * 255.0f));
            }

            canvas.drawText(text, 0, text.length(), textBounds.centerX(), textBaseLineY, textPaint);
          }

          // Undoes both the scale and the translate, so later drawing on this canvas is
          // unaffected.
          canvas.restore();
        }

        @Override
        public final int getIntrinsicHeight() {
          return (int) Math.max(((TextPaint) textHelper.textPaint).getTextSize(), minHeight);
        }

        @Override
        public final int getIntrinsicWidth() {
          // For example, a horizontalPadding of 8 and a text width of 30 give 46, which a minWidth
          // of 48 raises to 48; with null text only the padding counts.
          return (int) Math.max(2 * horizontalPadding + (text == null ? 0 : textHelper.getTextWidth(text.toString())), minWidth);
        }

        @Override
        public final void onBoundsChange(Rect bounds) {
          super.onBoundsChange(bounds);

          // When showText is false, the shape is left as it is on resize.
          if (showText) {
            final ShapeAppearanceBuilder builder = getShapeAppearanceModel().toBuilder();
            builder.edgeTreatment = getTextTranslation();

            setShapeAppearanceModel(builder.build());
          }
        }

  }

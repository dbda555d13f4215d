/*
 * Drives the floating action button of an ExpandableFabController from each frame of a
 * ValueAnimator. Each frame reads the animated fraction and updates alpha, X and Y scale, and the
 * image matrix. The owner's imageMatrixValue and the matrix are both refreshed on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabTransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExpandableFabController owner;
    public final float alphaStart;
    public final float alphaEnd;
    public final float scaleStartX;
    public final float scaleEndX;
    public final float scaleStartY;
    public final float translationStart;
    public final float translationEnd;
    public final Matrix imageMatrix;

    public FabTransitionUpdateListener(ExpandableFabController owner, float alphaStart, float alphaEnd, float scaleStartX, float scaleEndX, float scaleStartY, float translationStart, float translationEnd, Matrix imageMatrix) {
        this.owner = owner;
        this.alphaStart = alphaStart;
        this.alphaEnd = alphaEnd;
        this.scaleStartX = scaleStartX;
        this.scaleEndX = scaleEndX;
        this.scaleStartY = scaleStartY;
        this.translationStart = translationStart;
        this.translationEnd = translationEnd;
        this.imageMatrix = imageMatrix;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        ExpandableFabController owner = this.owner;
        FloatingActionButton btnMain = owner.fab;
        // Alpha goes through lerpInRange with bounds 0 and 0.2 applied to the fraction, unlike the
        // other properties, which use the full fraction.
        float alpha = Interpolations.lerpInRange(this.alphaStart, this.alphaEnd, 0.0f, 0.2f, f);
        btnMain.setAlpha(alpha);
        float scaleX = Interpolations.lerp(this.scaleStartX, this.scaleEndX, f);
        btnMain.setScaleX(scaleX);
        // Y starts at scaleStartY but ends at scaleEndX, so both axes finish at the same scale.
        float scaleY = Interpolations.lerp(this.scaleStartY, this.scaleEndX, f);
        btnMain.setScaleY(scaleY);
        // The owner keeps the current translation, so later code sees the value applied in the
        // latest frame.
        owner.imageMatrixValue = Interpolations.lerp(this.translationStart, this.translationEnd, f);
        float translation = Interpolations.lerp(this.translationStart, this.translationEnd, f);
        Matrix matrix = this.imageMatrix;
        // updateImageMatrix fills the shared Matrix before it is handed to the button. Because the
        // same Matrix object is reused every frame, the order matters: it must be filled before
        // setImageMatrix is called.
        owner.updateImageMatrix(translation, matrix);
        btnMain.setImageMatrix(matrix);
    }
}

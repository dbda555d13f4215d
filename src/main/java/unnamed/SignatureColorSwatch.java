/*
 * Value holder for a colour swatch, with equality, hashing and text built from all three of its
 * fields.
 */
package unnamed;

import android.widget.FrameLayout;

import com.google.android.material.card.MaterialCardView;

/**
 * A colour swatch: the touch target that holds it, the card that shows the colour, and the colour.
 */
public final class SignatureColorSwatch {

    public SignatureColorSwatch(FrameLayout hitTarget, MaterialCardView colorView, int color) {
        this.hitTarget = hitTarget;
        this.colorView = colorView;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SignatureColorSwatch) {
                SignatureColorSwatch signatureColorSwatch = (SignatureColorSwatch) obj;
                // Views are compared with their own equals, so two swatches are equal only when
                // they hold equal views and the same colour int.
                if (hitTarget.equals(signatureColorSwatch.hitTarget) && colorView.equals(signatureColorSwatch.colorView) && color == signatureColorSwatch.color) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 hash over the same fields that equals uses, so equal
        // swatches hash alike. For example, view hashes 1 and 2 with colour 3 give (1*31+2)*31+3 =
        // 1026.
        return (((hitTarget.hashCode() * 31) + colorView.hashCode()) * 31) + color;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SignatureColorSwatch(hitTarget=");
        sb.append(hitTarget);
        sb.append(", colorView=");
        sb.append(colorView);
        sb.append(", color=");
        return CommonUtils.appendIntAndString(sb, color, ")");
    }

    public final FrameLayout hitTarget;
    public final MaterialCardView colorView;
    public final int color;
}

/*
 * A tap sets the ink colour of the signature view held in binding.secondary, then hands every
 * swatch, the two colours, the density and the chosen colour to ViewState.updateSwatches.
 */
package unnamed;

import android.view.View;

import com.gitlab.dorleria.MjPdfReader.ui.reader.annotation.SignatureView;

import java.util.List;

/** A tap on a signature colour swatch: the ink takes its colour and the swatches show the choice. */
public final class SwatchClickListener implements View.OnClickListener {
    public final AppComponent binding;
    public final SignatureColorSwatch swatch;
    public final List swatches;
    /**
     * Captured when the listener is built and passed unchanged to ViewState.updateSwatches.
     */
    public final int primary;
    public final int outline;
    public final float density;

    public SwatchClickListener(AppComponent binding, SignatureColorSwatch swatch, List swatches, int primary, int outline, float density) {
        this.binding = binding;
        this.swatch = swatch;
        this.swatches = swatches;
        this.primary = primary;
        this.outline = outline;
        this.density = density;
    }

    @Override
    public void onClick(View view) {
        ((SignatureView) this.binding.secondary).setInkColor(this.swatch.color);
        // Runs after the ink change and passes the chosen colour.
        ViewState.updateSwatches(this.swatches, this.primary, this.outline, this.density, this.swatch.color);
    }
}

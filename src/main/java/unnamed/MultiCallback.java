package unnamed;

import android.view.View;

import com.gitlab.dorleria.MjPdfReader.ui.reader.annotation.SignatureView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * kind 10: when the ink on the signature pad (AppComponent type 5) changes, the button (first) is
 * enabled only while there is something to place: strokes or a loaded signature.
 */
public final class MultiCallback implements Function0<Unit> {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Unit invoke() {
        SignatureView signatureView = (SignatureView) ((AppComponent) this.second).secondary;
        ((View) this.first).setEnabled(!signatureView.strokes.isEmpty() || signatureView.signatureData != null);
        return Unit.INSTANCE;
    }
}

package unnamed;

import android.view.View;

import com.gitlab.dorleria.MjPdfReader.ui.reader.annotation.SignatureView;

/** kind 11 (target: the signature dialog binding, AppComponent type 5): "Clear" empties the pad. */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((SignatureView) ((AppComponent) this.target).secondary).clear();
    }
}

/*
 * Routes a click to one of two adapter actions chosen at construction: mode 0 invokes the scan
 * source, and any other value invokes the secondary source.
 */
package unnamed;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final HomeAdapter adapter;
    public final int mode;

    public ClickDispatcher(HomeAdapter homeAdapter, int i) {
        this.mode = i;
        this.adapter = homeAdapter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.adapter.scanSource.invoke();
                return;
            default:
                this.adapter.secondarySource.invoke();
                return;
        }
    }
}

/*
 * Click listener whose action on a SearchView depends on variant. Variant 0 calls setText("") on l
 * and k and then calls j(), variant 1 calls l(), and any other value calls f().
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int variant;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int i) {
        this.variant = i;
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                SearchView searchView = this.searchView;
                // Both are emptied before j() runs.
                searchView.l.setText("");
                searchView.k.setText("");
                searchView.j();
                return;
            case 1:
                int i = SearchView.H;
                this.searchView.l();
                return;
            default:
                int i2 = SearchView.H;
                this.searchView.f();
                return;
        }
    }
}

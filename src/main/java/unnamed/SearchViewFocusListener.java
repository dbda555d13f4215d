/*
 * When touch mode turns off, posts a TaskRunnable2 of kind 25 for the SearchView's edit text. This
 * happens only if the view has window focus, searchView.i() is true, and the text field exists but
 * lacks focus; posting runs it after the current event.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.search.SearchView;

import j$.util.Objects;

public final class SearchViewFocusListener implements ViewTreeObserver.OnTouchModeChangeListener {
  public final SearchView searchView;

  public SearchViewFocusListener(SearchView searchView) {
    this.searchView = searchView;
  }

  @Override
  public void onTouchModeChanged(boolean isInTouchMode) {
    SearchView searchView = this.searchView;
    final View editText = searchView.l;
    if (!isInTouchMode && searchView.hasWindowFocus() && searchView.i() && editText != null && !editText.isFocused()) {
      Objects.requireNonNull(editText);
      editText.post(new TaskRunnable2(25, editText));
    }
  }
}

package unnamed;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.lifecycle.LifecycleOwnerKt;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The multi-selection of home books and its action mode (menu home_action_mode): select all, set
 * the reading status, favourite, remove from the library, delete the files. selectedItems holds the
 * ids (BookItem.id) the lists mark as checked.
 */
public final class SelectionController {
    public final HomeActivity host;
    public final LinkedHashSet<String> selectedItems = new LinkedHashSet<>();
    private final LinkedHashMap<String, BookItem> books = new LinkedHashMap<>();
    public ActionMode actionMode;

    public SelectionController(HomeActivity host) {
        this.host = host;
    }

    public final boolean isActive() {
        return !this.selectedItems.isEmpty();
    }

    /** The selected books, in selection order. */
    public final List<BookItem> selectedBooks() {
        ArrayList<BookItem> list = new ArrayList<>();
        for (String id : this.selectedItems) {
            BookItem book = this.books.get(id);
            if (book != null) {
                list.add(book);
            }
        }
        return list;
    }

    /** Adds the book to the selection or removes it; the action mode follows. */
    public final void toggle(BookItem book) {
        if (this.selectedItems.remove(book.id)) {
            this.books.remove(book.id);
        } else {
            if (this.selectedItems.isEmpty()) {
                this.books.clear();
            }
            this.selectedItems.add(book.id);
            this.books.put(book.id, book);
        }
        update();
    }

    private void update() {
        if (this.selectedItems.isEmpty()) {
            if (this.actionMode != null) {
                this.actionMode.finish();
            }
        } else if (this.actionMode == null) {
            this.actionMode = this.host.startSupportActionMode(new ActionCallback(20, this));
        }
        if (this.actionMode != null) {
            this.actionMode.setTitle(this.host.getResources().getQuantityString(R.plurals.home_selected_count,
                    this.selectedItems.size(), this.selectedItems.size()));
        }
        this.host.refresh();
    }

    /** Empties the selection and ends the action mode. */
    public final void clear() {
        this.selectedItems.clear();
        this.books.clear();
        if (this.actionMode != null) {
            this.actionMode.finish();
        }
        this.host.refresh();
    }

    /** After a reload the selected books are replaced by their fresh copies. */
    public final void retain(List<BookItem> items) {
        for (BookItem book : items) {
            if (this.books.containsKey(book.id)) {
                this.books.put(book.id, book);
            }
        }
    }

    public final void onCreateMenu(Menu menu) {
        MenuItem remove = menu.findItem(R.id.home_action_remove);
        if (remove != null) {
            remove.setVisible(this.host.getCurrentTab() != HomeActivity.TAB_FOLDERS);
        }
    }

    public final boolean onMenuItemClicked(MenuItem item) {
        int id = item.getItemId();
        List<BookItem> selected = selectedBooks();
        if (id == R.id.home_action_select_all) {
            for (BookItem book : this.host.visibleBooks()) {
                if (this.selectedItems.add(book.id)) {
                    this.books.put(book.id, book);
                }
            }
            update();
            return true;
        }
        if (id == R.id.home_action_set_status) {
            new CallbackDispatcher(1, this.host, HomeActivity.class, "showSetStatusDialog", "showSetStatusDialog(Ljava/util/List;)V", 0, 0, 5).invoke(selected);
            return true;
        }
        if (id == R.id.home_action_favorite) {
            new CallbackDispatcher(1, this.host, HomeActivity.class, "toggleFavorite", "toggleFavorite(Ljava/util/List;)V", 0, 0, 6).invoke(selected);
            return true;
        }
        if (id == R.id.home_action_remove) {
            new CallbackDispatcher(1, this.host, HomeActivity.class, "removeFromLibrary", "removeFromLibrary(Ljava/util/List;)V", 0, 0, 7).invoke(selected);
            return true;
        }
        if (id == R.id.home_action_delete) {
            new CallbackDispatcher(1, this.host, HomeActivity.class, "confirmDelete", "confirmDelete(Ljava/util/List;)V", 0, 0, 8).invoke(selected);
            return true;
        }
        return false;
    }

    private void launch(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, Continuation<? super kotlin.Unit>, Object> block) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    /** Gives the books the status at statusIndex of ReadingStatus.entries (the batch status dialog's choice). */
    public final void applyStatus(List<BookItem> list, int statusIndex) {
        launch(new SelectionTask(this, list, statusIndex, 0));
    }

    /** Makes all the books favourites, or none when all already are. */
    public final void toggleFavorite(List<BookItem> list) {
        launch(new SelectionTask(this, list, 0, 1));
    }

    /** Removes the books' records from the library (their files stay). */
    public final void removeFromLibrary(List<BookItem> list) {
        launch(new SelectionTask(this, list, 0, 2));
    }

    /** Deletes the books' files, records and scan entries. */
    public final void deleteFiles(List<BookItem> list) {
        launch(new SelectionTask(this, list, 0, 3));
    }
}

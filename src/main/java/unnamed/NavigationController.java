package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.gitlab.dorleria.MjPdfReader.ui.links.LinksActivity;
import com.gitlab.dorleria.MjPdfReader.ui.tableofcontents.TableOfContentsActivity;

/**
 * Moves the reader in its document for the screens it opens (links, go to page, search, table of
 * contents, bookmarks, text mode, navigation history) and keeps the navigation history (stacks).
 */
public final class NavigationController {
    public static final int RESULT_GO_TO_PAGE = 48214;
    public static final int RESULT_TABLE_OF_CONTENTS = 48645;

    public final Context context;
    public final ActivityBinding binding;
    /** The open document; its currentPage is the page shown. */
    public final Container pageState;
    public final NavigationStacks stacks;
    /** The search hits the reader steps through. */
    public final PageCycler search;
    /** The "back to table of contents" snackbar. */
    public final PreferenceStoreHolder snackbars;
    /** The snackbar of the table of contents shown before, dismissed when a new one comes. */
    public final PreferenceStoreHolder tocSnackbar;
    /** How the table of contents was left, so it reopens so. */
    public TableOfContentsState tocState;
    /** Opens the table of contents for a result. */
    public ActivityResultLauncher<Intent> tocLauncher;
    public boolean incognito;

    public NavigationController(Context context, ActivityBinding binding, Container document, NavigationStacks stacks, PageCycler search) {
        this.context = context;
        this.binding = binding;
        this.pageState = document;
        this.stacks = stacks;
        this.search = search;
        search.searchListener = search::onSearchProgress;
        this.snackbars = new PreferenceStoreHolder(binding.root);
        this.tocSnackbar = new PreferenceStoreHolder(binding.root);
    }

    /**
     * The result of a screen that may move the reader: a link (1-based "linkResult"), a page to go
     * to ("chosenPageIndexKey"), a table-of-contents or bookmark entry ("chosenTableOfContentsEntryKey")
     * or a page of the text mode ("pageNumber") moves it there and keeps the place it leaves.
     */
    public final void handleResult(Intent data, int resultCode) {
        if (data == null) {
            return;
        }
        int page;
        EntryType type;
        if (resultCode == LinksActivity.RESULT_LINK && data.hasExtra("linkResult")) {
            page = data.getIntExtra("linkResult", 1) - 1;
            type = EntryType.LINK;
        } else if (resultCode == RESULT_GO_TO_PAGE && data.hasExtra("chosenPageIndexKey")) {
            page = data.getIntExtra("chosenPageIndexKey", 0);
            type = EntryType.GO_TO;
        } else if (resultCode == RESULT_TABLE_OF_CONTENTS && data.hasExtra("chosenTableOfContentsEntryKey")) {
            page = data.getIntExtra("chosenTableOfContentsEntryKey", 0);
            type = EntryType.TOC;
        } else if (resultCode == -1 && data.hasExtra("pageNumber")) {
            page = data.getIntExtra("pageNumber", 0);
            type = EntryType.TEXT_MODE;
        } else {
            return;
        }
        int pageCount = this.binding.pdfView.getPageCount();
        if (pageCount <= 0) {
            return;
        }
        page = Math.max(0, Math.min(page, pageCount - 1));
        this.stacks.record(type, page);
        this.binding.pdfView.jumpTo(page, false);
    }

    /** Opens the table of contents of the document as it was left. */
    public final void openTableOfContents() {
        if (this.tocLauncher == null || this.pageState.uri == null) {
            return;
        }
        Intent intent = new Intent(this.context, TableOfContentsActivity.class);
        intent.putExtra("filePathKey", this.pageState.uri.toString());
        intent.putExtra("password", this.pageState.password);
        intent.putExtra("pageNumber", this.pageState.currentPage);
        intent.putExtra("incognito", this.incognito);
        if (this.tocState != null) {
            this.tocState.writeTo(intent);
        }
        IntentExtras.putUri(intent, this.pageState.uri.toString());
        this.tocLauncher.launch(intent);
    }
}

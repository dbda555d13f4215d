/*
 * Routes the results of the reader's pickers, dialogs and child screens, plus PDF view events and
 * touches, into the PdfViewHolder it was built with. Each instance is fixed to one branch at
 * construction. Every branch works on the holder's shared state: its AnnotationState, the open
 * Container, the NavigationController with its back and forward stacks, and the search cycler.
 * Most screen-result branches first restore the screen controller, then record a navigation entry
 * of a matching EntryType before jumping the PDF view. Longer work such as rendering, backups,
 * downloads and the password dialog is launched as coroutines on the holder's or the drawer's
 * scope.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.math.MathUtils;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.material.snackbar.Snackbar;
import com.shockwave.pdfium.PdfPasswordException;

import com.gitlab.dorleria.MjPdfReader.R;
import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;
import com.gitlab.dorleria.MjPdfReader.ui.reader.MainActivity;
import com.gitlab.dorleria.MjPdfReader.ui.reader.navigation.ReaderNavigationController$handleSearchResult$searchResultType$1;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * A single handler for many callbacks; actionId picks the branch. Cases 0 and 7 take a Uri, 8 and
 * 9 a Boolean, and all others an ActivityResult. Ids 16, 17 and 18 are the PDF view's load,
 * page-change and error listeners.
 */
public final class ReaderEventHandler implements ActivityResultCallback<Object>, OnLoadCompleteListener, OnPageChangeListener, OnErrorListener {

    /**
     * Fixed per instance. Both accept and dispatchTouch switch on it, and ids without their own
     * case fall to each method's default branch.
     */
    public final int actionId;
    /**
     * Holder whose state every branch reads and updates.
     */
    public final PdfViewHolder controller;

    public ReaderEventHandler(PdfViewHolder holder, int i) {
        this.actionId = i;
        this.controller = holder;
    }

    /**
     * Passes the result on unchanged, so the value the launcher delivers must be the type that
     * this id's branch casts to.
     */
    @Override
    public void onActivityResult(Object obj) {
        accept(obj);
    }

    /**
     * Each branch casts obj to the type it expects. A mismatched type throws ClassCastException,
     * and a null Boolean in cases 8 or 9 throws NullPointerException when unboxed.
     */
    public void accept(Object obj) {
      
        switch (actionId) {
            case 0: {
                PdfViewHolder controller = this.controller;
                Uri newUri = (Uri) obj;
                AnnotationState state = controller.state;
                MainActivity activity = controller.activity;

                // finishOnCancel is read and cleared in one step, so it applies to this one pick
                // only.
                boolean wasImportCleared = state.finishOnCancel;
                state.finishOnCancel = false;
                
                // With no Uri chosen, the activity closes only if finishOnCancel was set;
                // otherwise nothing happens.
                if (newUri == null) {
                    if (wasImportCleared) {
                        activity.finish();
                    }
                } else {
                    // In incognito mode the picked Uri is not passed to rememberDocument.
                    if (!state.incognito) {
                        DbSchemaUtils.rememberDocument(activity, newUri);
                    }
                    Container container = controller.container;
                    Uri containerUri = container.uri;

                    // With no document open yet, or the same Uri picked again, the document opens
                    // in this activity. A different Uri starts a new MainActivity carrying it as
                    // its data, and the current one is left as it is.
                    if (containerUri == null || newUri.equals(containerUri)) {
                        try {
                            PageDrawer drawer = controller.pageDrawer;
                            drawer.getClass();
                            // The drawer's Uri is set before the render task is built, so the task
                            // takes the drawer's document id as it stands after setUri.
                            drawer.setUri(newUri);
                            long drawerContainerId = drawer.document.id;
                            PageRenderTask renderTask = new PageRenderTask(drawer, drawerContainerId, newUri, null, 2);
                            BuildersKt.launch(drawer.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, renderTask);
                            // Loads container.uri read at this point, not newUri, and passes true
                            // as the second argument.
                            activity.loadDocument(container.uri, true);
                        } catch (Throwable throwable) {
                            Log.e("ReaderComposition", "openSelectedDocument: ", throwable);
                            ConstraintLayout root = controller.binding.root;
                            CommonUtils.showSnackbar(root, root, R.string.file_opening_error, 0);
                        }
                    } else {
                        Intent intent = new Intent(activity, MainActivity.class);
                          intent.setData(newUri);
                        // Only in incognito mode does the new activity get the incognito extra and
                        // the extra intent flags.
                        if (state.incognito) {
                            intent.putExtra("incognito", true);
                            intent.addFlags(134742016);
                        }
                        activity.startActivity(intent);
                    }
                }
                return;
            }
            case 1: {
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                // Restores the screen controller, then leaves all interpretation of the code and
                // data to handleResult, the same as the default branch.
                controller.screenController.restore();
                NavigationController navController = controller.navigation;
                int i = resultType.getResultCode();
                Intent data = resultType.getData();
                navController.handleResult(data, i);
                return;
            }
            case 2: {
                // The entry pushed for the current position has type HISTORY in both directions.
                EntryType entryType = EntryType.HISTORY;
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                controller.screenController.restore();
                NavigationController navController = controller.navigation;
                int i = resultType.getResultCode();
                Intent data = resultType.getData();

                NavigationStacks navigationStacks = navController.stacks;
                ArrayDeque<NavEntry> backStack = navigationStacks.backStack;
                ArrayDeque<NavEntry> forwardStack = navigationStacks.forwardStack;

                // Acts only on RESULT_OK (-1) with data. A non-negative forward index takes
                // precedence, and the back index is read only when the forward index is missing or
                // negative; a forward index that selects nothing does not fall back to the back
                // index.
                if (i == -1 && data != null) {
                    int index = data.getIntExtra("selectedForwardStackIndex", -1);
                    if (index >= 0) {
                        // Indexes count from the most recent entry. Example: forward stack [A, B,
                        // C] reversed is [C, B, A], so index 1 selects B.
                        List reversedForwardStack = CollectionsKt.reversed(forwardStack);
                        // An index past the end yields null and leaves both stacks untouched.
                        NavEntry entryToGoTo = (NavEntry) CollectionsKt.getOrNull(reversedForwardStack, index);
                        if (entryToGoTo != null && !forwardStack.isEmpty()) {
                            boolean contains = false;
                            // Membership is checked by identity, not equals.
                            Iterator it = forwardStack.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    if (((NavEntry)it.next()) == entryToGoTo) {
                                        contains = true;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (!contains) {
                                return;
                            }
                            // Example: current position P, forward [A, B, C], index 1 picks B. A
                            // HISTORY entry for P goes onto the back stack, C is moved to the back
                            // stack, B is removed and restored, and A stays forward.
                            NavigationStacks.push(backStack, navigationStacks.createEntry(entryType));
                            // Pops from the end; entries passed over move to the other stack
                            // instead of being dropped.
                            while (!forwardStack.isEmpty()) {
                                NavEntry entry = (NavEntry) forwardStack.removeLast();
                                if (entry == entryToGoTo) {
                                    navigationStacks.restore(entry);
                                    return;
                                } else {
                                    NavigationStacks.push(backStack, entry);
                                }
                            }
                            return;
                        }
                    } else {
                        // Mirror image for the back stack: the current position goes onto the
                        // forward stack, skipped entries move forward, and the chosen one is
                        // restored.
                        int index2 = data.getIntExtra("selectedBackStackIndex", -1);
                        if (index2 >= 0) {
                            List reversedEntries = CollectionsKt.reversed(backStack);
                            NavEntry entryToGoTo = (NavEntry) CollectionsKt.getOrNull(reversedEntries, index2);
                            if (entryToGoTo != null && !backStack.isEmpty()) {
                                boolean contains = false;
                                Iterator it = backStack.iterator();
                                while (true) {
                                    if (it.hasNext()) {
                                        if (((NavEntry)it.next()) == entryToGoTo) {
                                            contains = true;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                if (!contains) {
                                    return;
                                }
                                NavigationStacks.push(forwardStack, navigationStacks.createEntry(entryType));
                                while (!backStack.isEmpty()) {
                                    NavEntry entry = (NavEntry) backStack.removeLast();
                                    if (entry == entryToGoTo) {
                                        navigationStacks.restore(entry);
                                        return;
                                    } else {
                                        NavigationStacks.push(forwardStack, entry);
                                    }
                                }
                                return;
                            }
                        }
                    }
                }
                return;
            }
            case 3: {
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                controller.screenController.restore();
                NavigationController navController = controller.navigation;
                int i = resultType.getResultCode();
                Intent data = resultType.getData();
                navController.getClass();
                // Only result code 48032 with data moves the view; any other code does nothing
                // beyond the restore.
                if (i == 48032) {
                    if (data != null) {
                        int linkResult = data.getIntExtra("linkResult", navController.pageState.currentPage);
                        // The extra is one higher than the index passed to jumpTo. Example:
                        // linkResult 5 records a LINK entry for 4 and jumps to 4.
                        int newPageIndex = linkResult - 1;
                        navController.stacks.record(EntryType.LINK, newPageIndex);
                        navController.binding.pdfView.jumpTo(newPageIndex, false);
                    }
                }
                return;
            }
            case 4: {
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                controller.screenController.restore();
                NavigationController navController = controller.navigation;
                int i = resultType.getResultCode();
                Intent data = resultType.getData();
                // Code 48632 brings back a chosen search result. Any other code closes the results
                // bar or panel if either is shown.
                if (i == 48632) {
                    navController.getClass();
                    if (data != null) {
                        String searchResultJson = data.getStringExtra("searchInput");
                        if (searchResultJson != null) {
                            // The result arrives as JSON in the searchInput extra and is parsed
                            // with Gson into a SearchResult.
                            Type type = new ReaderNavigationController$handleSearchResult$searchResultType$1().getType();
                            Gson gson = new Gson();
                            SearchResult searchResult = (SearchResult) gson.fromJson(searchResultJson, type);

                            PageCycler pageCycler = navController.search;
                            // A null parse result, as Gson gives for the JSON text null, throws
                            // here before any search state changes.
                            searchResult.getClass();

                            String queryText = data.getStringExtra("searchQueryResult");
                            boolean ignoreDiacritics = data.getBooleanExtra("searchIgnoreAccents", false);

                            pageCycler.getClass();

                            // The returned query is trimmed and a blank one is dropped. The
                            // document's last query, also trimmed, is used next, and an empty
                            // string if that is null as well. Example: "  cat " becomes "cat",
                            // while "   " falls back to lastQuery.
                            String resolvedQuery = queryText != null ? StringsKt.trim((CharSequence) queryText).toString() : null;
                            if (resolvedQuery == null || StringsKt.isBlank(resolvedQuery)) {
                                resolvedQuery = null;
                            }

                            if (resolvedQuery == null) {
                                resolvedQuery = pageCycler.document.lastQuery;
                                if (resolvedQuery != null) {
                                    resolvedQuery = StringsKt.trim((CharSequence) resolvedQuery).toString();
                                } else {
                                    resolvedQuery = null;
                                }
                                if (resolvedQuery == null) {
                                    resolvedQuery = "";
                                }
                            }

                            // Stored first because the cache lookup below reads the query and
                            // accent setting back from pageCycler.
                            pageCycler.query = resolvedQuery;
                            pageCycler.ignoreAccents = ignoreDiacritics;
                            pageCycler.reset();

                            String documentId = pageCycler.document.fileHash;
                            // The cache key is the file hash, the query and the accent setting, so
                            // changing any one of them misses an earlier entry.
                            CacheValue cacheValue = CacheLookup.INSTANCE.find(documentId, pageCycler.query, pageCycler.ignoreAccents);

                            pageCycler.fromCache = cacheValue != null;

                            // A cache hit gives the cached results sorted with comparator 29. A
                            // miss gives a list holding only the returned result, rebuilt from the
                            // SearchResult's fields with false as its fourth argument.
                            pageCycler.results = cacheValue != null
                                    ? CollectionsKt.sortedWith(cacheValue.results, new SortComparator(29))
                                    :CollectionsKt.listOf(
                                    new SortableItem(
                                            searchResult.getPageNumber(),
                                            searchResult.getOriginalIndex(),
                                            searchResult.getSearchResultIndexInList(),
                                            false,
                                            searchResult.getText(),
                                            searchResult.getInputStart(),
                                            searchResult.getInputEnd()

                                    )
                            );

                            // Runs only when nothing was cached; a cache hit leaves
                            // joinedRunningSearch as it was.
                            if (cacheValue == null) {
                                // Attach to a still-running search for the same query, if any
                                CoroutineUtil searchLock = CoroutineUtil.INSTANCE;
                                String documentId2 = pageCycler.document.fileHash;
                                String searchText = pageCycler.query;
                                boolean ignoreDiacritics2 = pageCycler.ignoreAccents;
                                PageCallback pageCallback = pageCycler.searchListener;
                                boolean found = false;
                                // The currentSearch check and the listener registration run
                                // together under one lock on CoroutineUtil.INSTANCE.
                                synchronized (searchLock) {
                                   searchText.getClass();
                                    Repository search = CoroutineUtil.currentSearch;
                                    if (search != null) {
                                        SearchKey location = search.key;
                                        // A search is joined only when its key matches the file
                                        // hash, the trimmed query and the accent setting, and it
                                        // has not finished.
                                        String currentKey = StringsKt.trim((CharSequence) searchText).toString();
                                        if (location.equals(new SearchKey(documentId2, currentKey, ignoreDiacritics2)) && !search.finished) {
                                            search.listeners.add(pageCallback);
                                            List matchesList = search.matches;
                                            boolean isDone = search.finished;
                                            int totalSize = search.totalSize;
                                            int totalMatches = search.totalMatches;
                                            // The new listener first gets the matches and counts
                                            // gathered so far, posted through the main handler
                                            // rather than called on this thread.
                                            SearchCallbackTask callbackTask = new SearchCallbackTask(totalMatches, pageCallback, totalSize, matchesList, isDone);
                                            CoroutineUtil.mainHandler.post(callbackTask);
                                            found = true;
                                        }
                                    }
                                }
                                pageCycler.joinedRunningSearch = found;
                            }

                            Integer searchResultIndex = null;
                            // Finds the returned result's position by indexInList. Example: items
                            // with indexInList 7, 3, 9 and a returned index 3 give currentIndex 1.
                            // No match gives 0.
                            Iterator i3  = pageCycler.results.iterator();
                            int index = 0;
                            while (true) {
                                if (i3.hasNext()) {
                                    SortableItem item = (SortableItem) i3.next();
                                    if (item.indexInList == searchResult.getSearchResultIndexInList()) {
                                        searchResultIndex = index;
                                        break;
                                    }
                                    index++;
                                } else {
                                    break;
                                }
                            }
                            if (searchResultIndex != null && searchResultIndex >= 0) {
                                pageCycler.currentIndex = searchResultIndex;
                            } else {
                                pageCycler.currentIndex = 0;
                            }

                            // Page numbers here are one higher than page indexes; page 12 records
                            // a SEARCH entry for index 11.
                            int pageIndex = searchResult.getPageNumber() - 1;
                            pageCycler.stacks.record(EntryType.SEARCH, pageIndex);
                            pageCycler.refresh();
                            pageCycler.scrollToCurrent();
                            return;
                        }
                    }
                } else {
                    // dismiss is called only when a results bar or panel exists.
                    PageCycler pageCycler = navController.search;
                    if (pageCycler.resultsBar != null || pageCycler.resultsPanel != null) {
                        pageCycler.dismiss();
                    }
                }
                return;
            }
            case 5: {
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                controller.screenController.restore();
                NavigationController navController = controller.navigation;
                int i = resultType.getResultCode();
                Intent data = resultType.getData();
                navController.getClass();
                // Code 48214 with data records a GO_TO entry and jumps to chosenPageIndexKey,
                // passed to jumpTo unchanged, with the current page as the fallback.
                if (i == 48214 && data != null) {
                    int pageIndex = data.getIntExtra("chosenPageIndexKey", navController.pageState.currentPage);
                    navController.stacks.record(EntryType.GO_TO, pageIndex);

                    navController.binding.pdfView.jumpTo(pageIndex, false);
                }
                return;
            }
            case 6: {
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                controller.screenController.restore();
                NavigationController navController = controller.navigation;
                int i = resultType.getResultCode();
                Intent data = resultType.getData();
                ActivityBinding binding = navController.binding;
                // Needs RESULT_OK (-1) with data; any other result only restores the screen
                // controller.
                if (i == -1 && data != null) {
                    int page = data.getIntExtra("pageNumber", navController.pageState.currentPage);
                    int pageCount = binding.pdfView.getPageCount();
                    // The page is clamped into the document's range. Example: page 40 in a 30-page
                    // document becomes 29, and -3 becomes 0. With no pages known, only negative
                    // values are raised to 0.
                    if (pageCount > 0) {
                        page = MathUtils.clamp(page, 0, pageCount - 1);
                    } else if (page < 0) {
                        page = 0;
                    }
                    navController.stacks.record(EntryType.TEXT_MODE, page);
                    binding.pdfView.jumpTo(page, false);
                }
                return;
            }
            case 7: {
                PdfViewHolder controller = this.controller;
                Uri uri = (Uri) obj;
                AnnotationState state = controller.state;
                MainActivity activity = controller.activity;

                // The pending save target is taken and cleared at once, so it applies to this pick
                // only, even when the pick is cancelled.
                PendingSaveInfo saveInfo = state.pendingSaveInfo;
                String targetFileName = saveInfo != null ? saveInfo.targetName : null;
                state.pendingSaveInfo = null;

                // Three outcomes: no Uri calls onPickCancelled; no pending target opens the Uri as
                // a document (remembered unless incognito); otherwise a BackupTask is launched
                // with the target name and the Uri.
                if (uri == null) {
                    controller.onPickCancelled();
                } else if (targetFileName == null) {
                    if (!state.incognito) {
                        DbSchemaUtils.rememberDocument(activity, uri);
                    }
                    activity.loadDocument(uri, true);
                } else {
                    BackupTask backupTask = new BackupTask(controller, targetFileName, uri, null);
                  
                    BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, backupTask);
                }
                return;
            }
            case 8: {
                PdfViewHolder controller = this.controller;
                boolean saveConfirmed = ((Boolean) obj).booleanValue();
                FullScreenOverlayController fullScreenController = controller.saveController;
         
                CacheStore cacheStore = (CacheStore) fullScreenController.helper;
                Container container = (Container) fullScreenController.preferences;
                // Nothing happens when the cache store already holds true.
                Boolean isAlreadySaved = (Boolean) cacheStore.get();
                if (!isAlreadySaved.booleanValue()) {
                    MainActivity context = (MainActivity) fullScreenController.host;
                    Uri uri = container.uri;
                    // findLocalFile gets the Uri as a string, or null when the container has none.
                    File file = DbSchemaUtils.findLocalFile(context, uri != null ? uri.toString() : null);
                    // The download is launched only if the dialog was confirmed and a local file
                    // was found. If either is missing, the failure snackbar is shown.
                    if (saveConfirmed && file != null) {
                        String fileName = container.fileName;
                    
              
                        CoroutineScope lifecycleScope = (CoroutineScope) fullScreenController.provider;
                        DownloadTask task = new DownloadTask(true, fullScreenController, fileName, file, null);
                        BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                    } else {
                        ActivityBinding binding = (ActivityBinding) fullScreenController.binding;
                        ConstraintLayout root = binding.root;
                        CommonUtils.showSnackbar(root, root, R.string.save_to_download_failed, -1);
                    }
                }
                return;
            }
            case 9: {
                PdfViewHolder controller = this.controller;
                boolean exitConfirmed = ((Boolean) obj).booleanValue();
                MainActivity activity = controller.activity;
                // A confirmed exit ends the whole process; the throw after System.exit runs only
                // if that call returns.
                if (exitConfirmed) {
                    System.exit(0);
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                } else {
                    ActivityBinding binding = activity.binding;
                    // binding is a late-initialized property; reading it before it is set throws.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ConstraintLayout root = binding.root;
                    CommonUtils.showSnackbar(root, root, R.string.file_opening_error, 0);
                }
                return;
            }
            case 10: {
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                AnnotationState state = controller.state;
                // pendingHideMargins is read and cleared together. Margins are reapplied only if a
                // preset was stored and the alwaysHideMargins preference now differs from it.
                // Example: preset false and preference true sets hideMargins to true.
                Boolean presetReaderMode = state.pendingHideMargins;
                state.pendingHideMargins = null;
                boolean isReaderModeEnabled = controller.preferences.getBoolean("alwaysHideMargins", false);
                if (presetReaderMode != null) {
                    if (!Boolean.valueOf(isReaderModeEnabled).equals(presetReaderMode)) {
                        state.hideMargins = isReaderModeEnabled;
                        controller.applyMarginSetting();
                    }
                }
                MainActivity activity = controller.activity;
              
                Uri uri = controller.container.uri;
                // The current document is reloaded whatever the result, with false as the second
                // argument, unlike the pick branches.
                activity.loadDocument(uri, false);
                return;
            }
            case 11: {
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                int i = resultType.getResultCode();
                AnnotationSaver saver = controller.annotationSaver;
                // RESULT_OK (-1) passes the returned data to onSaveLocationChosen; any other code
                // cancels the save.
                if (i == -1) {
                    saver.onSaveLocationChosen(resultType.getData());
                } else {
                    saver.cancel();
                }
                return;
            }
            case 12: {
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                int i = resultType.getResultCode();
                AnnotationSaver saver = controller.annotationSaver;
                // Same handling as id 11.
                if (i == -1) {
                    saver.onSaveLocationChosen(resultType.getData());
                } else {
                    saver.cancel();
                }
                return;
            }
            case 13: {
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                controller.screenController.restore();
                NavigationController navController = controller.navigation;
           
                int i = resultType.getResultCode();
                Intent data = resultType.getData();
                navController.getClass();
                // The table-of-contents state is kept from any returned data, whatever the result
                // code. A missing path list becomes empty, and missing scroll extras become 0.
                if (data != null) {
                    ArrayList expandedPaths = data.getStringArrayListExtra("tableOfContentsExpandedPathsKey");
                    if (expandedPaths == null) {
                             expandedPaths = new ArrayList();
                    }
                    int scrollPos = data.getIntExtra("tableOfContentsScrollPositionKey", 0);
                    int scrollOffset = data.getIntExtra("tableOfContentsScrollOffsetKey", 0);
                    String query = data.getStringExtra("tableOfContentsQueryKey");
                    navController.tocState = new TableOfContentsState(expandedPaths, scrollPos, scrollOffset, query);
                }
                // Only code 48645 jumps. The TOC entry is recorded, the view jumps, and search is
                // dismissed. The previous secondary snackbar is dismissed and cleared before a
                // back-to-contents snackbar is shown.
                if (i == 48645 && data != null) {
                    int page = data.getIntExtra("chosenTableOfContentsEntryKey", navController.pageState.currentPage);
                    navController.stacks.record(EntryType.TOC, page);
                    navController.binding.pdfView.jumpTo(page, false);
                    navController.search.dismiss();
                    // Cleared even when no snackbar was showing, so the field is null afterwards
                    // in every case.
                    PreferenceStoreHolder preferenceStore = navController.tocSnackbar;
                    Snackbar snackbar = preferenceStore.secondary;
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    preferenceStore.secondary = null;
                    PreferenceStoreHolder appComponent = navController.snackbars;
                    String backText = navController.context.getString(R.string.back_to_table_of_contents);
                    backText.getClass();
                    PreferenceStoreHolder.show(appComponent, backText, new IndexedBlock(13, navController));
                    return;
                }
                return;
            }
            case 14: {
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                AnnotationController highlightController = controller.annotationController;
                // Clears the active highlight and updates the annotation view before the result is
                // read, for any result code.
                highlightController.activeHighlight = null;
                highlightController.update();

                NavigationController navController = controller.navigation;
              
                int i = resultType.getResultCode();
                Intent data = resultType.getData();
                navController.getClass();
                // Uses the same code and extra key as the contents branch, but records a BOOKMARK
                // entry and neither dismisses search nor shows a snackbar.
                if (i == 48645 && data != null) {
                    int page = data.getIntExtra("chosenTableOfContentsEntryKey", navController.pageState.currentPage);
                    navController.stacks.record(EntryType.BOOKMARK, page);
                    navController.binding.pdfView.jumpTo(page, false);
                }
                return;
            }
            default: {
                // Every id without its own case, such as 15, lands here and must deliver an
                // ActivityResult.
                PdfViewHolder controller = this.controller;
                ActivityResult resultType = (ActivityResult) obj;
                resultType.getClass();
                controller.screenController.restore();
                NavigationController navController = controller.navigation;
             
                int i = resultType.getResultCode();
                Intent data = resultType.getData();
                navController.handleResult(data, i);
                return;
            }
        }
    }

    /**
     * Id 16: the PDF view shows the document, which has pageCount pages: the loading ends, an empty
     * document shows the empty view, its bookmarked pages are read, and the reader's controls
     * follow the new document.
     */
    @Override
    public void loadComplete(int pageCount) {
        PdfViewHolder controller = this.controller;
        Container document = controller.state.document;
        // The count is stored before the title, margins, bookmarks and UI are updated, so each
        // later step sees the new document state.
        document.pageCount = pageCount;
        controller.activity.stopLoading();
        controller.activity.setTitle(document.getDisplayName());
        // Zero pages shows the empty view; any other count hides it.
        controller.binding.emptyView.setVisibility(pageCount == 0 ? android.view.View.VISIBLE : android.view.View.GONE);
        controller.applyMarginSetting();
        ReaderJobs.loadBookmarks(controller);
        controller.refreshUi();
    }

    /**
     * Id 17: the page shown changed; the open document, its saved reading position and the
     * fullscreen info follow it.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        PdfViewHolder controller = this.controller;
        Container document = controller.state.document;
        document.currentPage = page;
        // A count of zero or less keeps the stored count, while the current page is always stored.
        if (pageCount > 0) {
            document.pageCount = pageCount;
        }
        // The reading position is kept with the document's record (its sourceId, set once the
        // open was recorded), the save still running for an earlier page cancelled; not while
        // the reading history is off.
        if (controller.history.isHistoryEnabled()) {
            new CallbackDispatcher(1, controller.pageSaver, RequestController.class, "savePage", "savePage(I)V", 0, 0, 12).invoke(page);
        }
        // The info update is skipped while fullscreenControls is null.
        if (controller.fullscreenControls != null) {
            controller.fullscreenControls.updateInfo();
        }
    }

    /**
     * Id 18: the document could not be opened. A password-protected one asks for its password (or
     * opens with the saved one); anything else leaves the empty view and a message.
     */
    @Override
    public void onError(Throwable error) {
        PdfViewHolder controller = this.controller;
        MainActivity activity = controller.activity;
        // Loading stops first, whatever the error.
        activity.stopLoading();
        if (error instanceof PdfPasswordException) {
            Container document = controller.state.document;
            // A password that did not open the document is not tried again.
            document.password = null;
            // The password dialog runs as a coroutine on the holder's scope; the empty view and
            // snackbar below are skipped on this path.
            BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PdfDialogCoroutine(activity, null, 0));
            return;
        }
        Log.e("ReaderComposition", "cannot open the document", error);
        controller.binding.emptyView.setVisibility(android.view.View.VISIBLE);
        ConstraintLayout root = controller.binding.root;
        CommonUtils.showSnackbar(root, root, R.string.file_opening_error, 0);
    }

    /**
     * Id 17 offers the event to the sheet handlers in list order and stops at the first that
     * returns true; an empty list returns false. Every other id passes the event to the annotation
     * controller.
     */
    public boolean dispatchTouch(MotionEvent ev) {
      
        switch (actionId) {
            case 17: {
                PdfViewHolder controller = this.controller;
                SheetHolder sheetHolder = controller.sheetHolder;
                ev.getClass();
                sheetHolder.getClass();
                // Each handler's result is unboxed to a boolean, so a handler returning null
                // throws here.
                for (Function1 handler : (List<Function1>) sheetHolder.handlers) {
                    if ((Boolean) handler.invoke(ev)) {
                        return true;
                    }
                }
                return false;
            }
            default: {
                PdfViewHolder controller = this.controller;
                AnnotationController annotationController = controller.annotationController;
                ev.getClass();
                return annotationController.handleTouch(ev);
            }
        }
    }
}

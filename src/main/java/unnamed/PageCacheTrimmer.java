/*
 * A coroutine body that runs when a page request finishes. It first clears the page from the
 * loader's pending set in every branch. If an item arrived for the current request generation, it
 * records page titles, evicts far-off cached titles once more than 24 are held, applies the item
 * and reposts a single refresh task. Results from older generations only remove a placeholder left
 * at that index and may request the page again. A null item only removes the placeholder.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.CoroutineScope;

public final class PageCacheTrimmer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentLoader loader;
    public final int pageIndex;
    public final CollectionItem item;
    public final int requestGeneration;

    /**
     * The captured loader, page index, item and generation are copied into each new instance so
     * that create can rebuild the lambda for a fresh continuation.
     */
    public PageCacheTrimmer(ContentLoader contentLoader, int i, CollectionItem collectionItem, int i2, Continuation continuation) {
        super(2, continuation);
        this.loader = contentLoader;
        this.pageIndex = i;
        this.item = collectionItem;
        this.requestGeneration = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((PageCacheTrimmer) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Swaps the argument order to reach the two-argument create helper below.
        return create(continuation, obj);
    }

    public final Continuation create(Continuation continuation, Object obj) {
        return new PageCacheTrimmer(this.loader, this.pageIndex, this.item, this.requestGeneration, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        LinkedHashMap linkedHashMap;
        LinearLayoutManager linearLayoutManager;
        Adapter adapter;
        ResultKt.throwOnFailure(obj);
        ContentLoader contentLoader = this.loader;
        Set pendingPages = contentLoader.pendingPages;
        // The index is boxed so that Set.remove matches the Integer elements stored in the set.
        pendingPages.remove(new Integer(this.pageIndex));
        Unit unit = Unit.INSTANCE;
        CollectionItem collectionItem2 = this.item;
        if (collectionItem2 != null) {
            // A generation that changed since the request started marks the result as stale, so it
            // is not applied.
            if (this.requestGeneration == contentLoader.generation) {
                if (collectionItem2 instanceof PageItem) {
                    int page = ((PageItem) collectionItem2).page;
                    CharSequence pageName = ((PageItem) collectionItem2).title;
                    linkedHashMap = contentLoader.pageTitles;
                    linkedHashMap.put(page, pageName);
                    // Eviction starts only when the title cache exceeds 24 entries.
                    if (linkedHashMap.size() > 24) {
                        linearLayoutManager = contentLoader.layoutManager;
                        if (linearLayoutManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                            throw null;
                        }
                        int first = linearLayoutManager.findFirstVisibleItemPosition();
                        LinearLayoutManager linearLayoutManager2 = contentLoader.layoutManager;
                        if (linearLayoutManager2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                            throw null;
                        }
                        int last = linearLayoutManager2.findLastVisibleItemPosition();
                        // Pages near the visible range (or the current page) are kept in the cache.
                        IntRange range;
                        if (first != -1 && last != -1) {
                            Object empty = IntRange.Companion.getEMPTY();
                            // The visible rows are padded by two on each side. For example, first
                            // 10 and last 14 keep pages 8 through 16.
                            range = new IntRange(first - 2, last + 2);
                        } else {
                            // This branch runs when nothing is visible, because either position is
                            // -1. It keeps a window around the current page instead, from two
                            // before to eight after. For example, page 5 keeps 3 through 13.
                            Object empty = IntRange.Companion.getEMPTY();
                            ValueSource currentPageIndex = contentLoader.currentPageIndex;
                            if (currentPageIndex == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("currentPageIndex");
                                throw null;
                            }
                            int from = ((Number) currentPageIndex.get()).intValue() - 2;
                            ValueSource currentPageIndex2 = contentLoader.currentPageIndex;
                            if (currentPageIndex2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("currentPageIndex");
                                throw null;
                            }
                            int to = ((Number) currentPageIndex2.get()).intValue() + 8;
                            range = new IntRange(from, to);
                        }

                        Iterator iterator = linkedHashMap.keySet().iterator();
                        // Keys are visited in the map's iteration order, and the walk stops as
                        // soon as the size is back to 24. The page just stored and all pages
                        // inside the window are skipped, so the map can stay above 24 when every
                        // key is protected.
                        while (linkedHashMap.size() > 24 && iterator.hasNext()) {
                            Object next = iterator.next();
                            int intValue = ((Number) next).intValue();
                            if (intValue != page && (intValue > range.getLast() || range.getFirst() > intValue)) {
                                iterator.remove();
                                // Each evicted title also has its page removed from the list
                                // through a RemovePageItem.
                                contentLoader.applyItem(new RemovePageItem(intValue));
                            }
                        }
                    }
                }
                contentLoader.applyItem(this.item);
                View view = contentLoader.view;
                // Removing before posting leaves at most one pending refresh run, however many
                // pages finish in a row.
                view.removeCallbacks(contentLoader.refreshTask);
                view.post(contentLoader.refreshTask);
            } else {
                adapter = contentLoader.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }

                // getOrNull returns null past the end of the list, so an out-of-range index
                // removes nothing.
                if ((CollectionItem) CollectionsKt.getOrNull(adapter.items, this.pageIndex) instanceof PlaceholderItem) {
                    contentLoader.applyItem(new RemovePageItem(this.pageIndex));
                }
                if (ContentLoader.needsReload(contentLoader, this.pageIndex)) {
                    // A page from an old generation is requested again only if needsReload says
                    // so.
                    contentLoader.requestPage(this.pageIndex, false);
                }
            }
        } else {
            adapter = contentLoader.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            if ((CollectionItem) CollectionsKt.getOrNull(adapter.items, this.pageIndex) instanceof PlaceholderItem) {
                contentLoader.applyItem(new RemovePageItem(this.pageIndex));
            }
        }
        return unit;
    }
}

package unnamed;

import com.github.barteksc.pdfviewer.PDFView;

import kotlin.collections.ArrayDeque;

/**
 * The reader's navigation history, like a browser's: places to go back to (backStack, the last one
 * on top) and places to go forward to again (forwardStack).
 */
public final class NavigationStacks {
    /** Each stack keeps at most this many places; the oldest go first. */
    public static final int MAX_ENTRIES = 100;

    public final PDFView pdfView;
    public final ArrayDeque<NavEntry> backStack = new ArrayDeque<>();
    public final ArrayDeque<NavEntry> forwardStack = new ArrayDeque<>();
    /** Told when a stack changed (the reader's back/forward buttons follow them). */
    public Runnable onChanged;

    public NavigationStacks(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    /** Puts entry on top of stack, dropping the oldest entry beyond MAX_ENTRIES. */
    public static void push(ArrayDeque<NavEntry> stack, NavEntry entry) {
        stack.addLast(entry);
        while (stack.size() > MAX_ENTRIES) {
            stack.removeFirst();
        }
    }

    /** The place the reader is at now, left by a move of the given type. */
    public final NavEntry createEntry(EntryType type) {
        return new NavEntry(type, this.pdfView.getCurrentPage(), this.pdfView.getPositionOffset());
    }

    /** Takes the reader back to entry. */
    public final void restore(NavEntry entry) {
        if (entry.page == this.pdfView.getCurrentPage()) {
            this.pdfView.setPositionOffset(entry.positionOffset, true);
        } else {
            this.pdfView.jumpTo(entry.page, false);
        }
        changed();
    }

    /**
     * Remembers the place the reader leaves for page (by a move of the given type): it goes on the
     * back stack, and the forward stack no longer applies. A move within the same page is not kept.
     */
    public final void record(EntryType type, int page) {
        if (this.pdfView.getPdfFile() == null || page == this.pdfView.getCurrentPage()) {
            return;
        }
        push(this.backStack, createEntry(type));
        this.forwardStack.clear();
        changed();
    }

    /** Goes to the place on top of the back stack; false when there is none. */
    public final boolean back() {
        if (this.backStack.isEmpty()) {
            return false;
        }
        push(this.forwardStack, createEntry(EntryType.HISTORY));
        restore(this.backStack.removeLast());
        return true;
    }

    /** Goes to the place on top of the forward stack; false when there is none. */
    public final boolean forward() {
        if (this.forwardStack.isEmpty()) {
            return false;
        }
        push(this.backStack, createEntry(EntryType.HISTORY));
        restore(this.forwardStack.removeLast());
        return true;
    }

    private void changed() {
        if (this.onChanged != null) {
            this.onChanged.run();
        }
    }
}

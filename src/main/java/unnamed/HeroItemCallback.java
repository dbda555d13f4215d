package unnamed;

/**
 * Runs when the hero list has taken a new list of books: when another book now leads the row, the
 * row scrolls back to its start so the newest book shows.
 */
public final class HeroItemCallback implements Runnable {
    public final HeroItem item;
    public final String previousKey;
    public final HeroHolder holder;
    public final int kind;

    public HeroItemCallback(HeroItem item, String previousKey, HeroHolder holder, int kind) {
        this.item = item;
        this.previousKey = previousKey;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BookItem first = this.item.books.isEmpty() ? null : this.item.books.get(0);
        String key = first != null ? first.title : null;
        if (key != null && !key.equals(this.previousKey)) {
            this.holder.recyclerView.scrollToPosition(0);
        }
    }
}

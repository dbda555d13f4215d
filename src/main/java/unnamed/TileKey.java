/*
 * Value key that identifies a rendered tile by page, width and tile index, with field-wise
 * equality and hashing so it can serve as a hash-map key.
 */
package unnamed;

public final class TileKey {
    public final int page;
    public final int width;
    public final int tile;

    public TileKey(int page, int width, int tile) {
        this.page = page;
        this.width = width;
        this.tile = tile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TileKey)) return false;
        TileKey k = (TileKey) o;
        return page == k.page && width == k.width && tile == k.tile;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier, so keys that are equal by equals share
        // a hash.
        int r = page;
        r = 31 * r + width;
        return 31 * r + tile;
    }

    @Override
    public String toString() {
        // For example, page 3, width 1080 and tile 2 give "p3-w1080-t2".
        return "p" + page + "-w" + width + "-t" + tile;
    }
}

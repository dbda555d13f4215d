package unnamed;

/** A subfolder in the folder view: how many PDFs lie below it, its path and its name. */
public final class ChildDir {
    public final int count;
    public final String path;
    public final String name;
    /** The folder's first cover key, when one is known. */
    public final String coverKey;

    public ChildDir(int count, String path, String name, String coverKey) {
        this.count = count;
        this.path = path;
        this.name = name;
        this.coverKey = coverKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChildDir)) {
            return false;
        }
        ChildDir dir = (ChildDir) other;
        return this.count == dir.count && this.path.equals(dir.path) && this.name.equals(dir.name)
                && java.util.Objects.equals(this.coverKey, dir.coverKey);
    }

    @Override
    public final int hashCode() {
        return (this.count * 31 + this.path.hashCode()) * 31 + this.name.hashCode();
    }

    @Override
    public final String toString() {
        return "ChildDir(count=" + this.count + ", path=" + this.path + ", name=" + this.name + ")";
    }
}

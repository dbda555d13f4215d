/*
 * One breadcrumb as a value: equals and hashCode cover both the label and the target path, so two
 * crumbs with the same label but different folders stay distinct, and a null path matches only
 * another null path.
 */
package unnamed;

/** One step of the folder breadcrumbs: its label and the folder it opens (null: not clickable). */
public final class Crumb {
    public final String label;
    public final String path;

    public Crumb(String label, String path) {
        this.label = label;
        this.path = path;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Crumb)) {
            return false;
        }
        Crumb crumb = (Crumb) other;
        return this.label.equals(crumb.label) && java.util.Objects.equals(this.path, crumb.path);
    }

    @Override
    public final int hashCode() {
        // A null path adds 0, so equal crumbs always hash alike; label must be non-null here and
        // in equals.
        return this.label.hashCode() * 31 + (this.path != null ? this.path.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Crumb(label=" + this.label + ", path=" + this.path + ")";
    }
}

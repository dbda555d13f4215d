/*
 * Value object pairing a link URL with a page number; two links are equal when both parts match.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PdfLink {
    public final String url;
    public final int pageNumber;

    public PdfLink(final String url, final int pageNumber) {
        Objects.requireNonNull(url);
        this.url = url;
        this.pageNumber = pageNumber;
    }

    @Override
    public String toString() {
        // The text part always prints empty, since no text is stored.
        return "Link(text=, url=" + this.url + ", pageNumber=" + this.pageNumber + ")";
    }

    @Override
    public int hashCode() {
        // Combines with a multiplier of 31 and uses the same two fields as equals, so equal links
        // hash alike.
        return url.hashCode() * 31 + pageNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PdfLink)) return false;
        PdfLink link = (PdfLink) obj;
        return Intrinsics.areEqual(this.url, link.url) && this.pageNumber == link.pageNumber;
    }
}

package unnamed;

import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;

import java.util.Objects;

/**
 * One row of the search results list: the hit and the filter text it is shown with (null when the
 * list is not filtered).
 */
public final class SearchResultItem {
    public final SearchResult result;
    public final String query;

    public SearchResultItem(SearchResult result, String query) {
        this.result = result;
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchResultItem)) return false;
        SearchResultItem item = (SearchResultItem) o;
        return result.equals(item.result) && Objects.equals(query, item.query);
    }

    @Override
    public int hashCode() {
        return result.hashCode() * 31 + Objects.hashCode(query);
    }

    @Override
    public String toString() {
        return "SearchResultItem(result=" + result + ", query=" + query + ')';
    }
}

package com.gitlab.dorleria.MjPdfReader.pdf;

/**
 * One hit of an in-document search. It travels between screens as Gson JSON, so the field names
 * are part of the format. pageNumber is 1-based; inputStart and inputEnd delimit the match in text.
 */
public final class SearchResult {
    private String text;
    private int pageNumber;
    private int originalIndex;
    private int searchResultIndexInList;
    private int inputStart;
    private int inputEnd;
    private boolean expanded;

    public SearchResult(String text, int pageNumber, int originalIndex, int searchResultIndexInList,
                        int inputStart, int inputEnd, boolean expanded) {
        this.text = text;
        this.pageNumber = pageNumber;
        this.originalIndex = originalIndex;
        this.searchResultIndexInList = searchResultIndexInList;
        this.inputStart = inputStart;
        this.inputEnd = inputEnd;
        this.expanded = expanded;
    }

    public String getText() {
        return text;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    public int getSearchResultIndexInList() {
        return searchResultIndexInList;
    }

    public int getInputStart() {
        return inputStart;
    }

    public int getInputEnd() {
        return inputEnd;
    }

    public boolean getExpanded() {
        return expanded;
    }

    /**
     * A copy with another text and match span, used when a hit's context is widened.
     */
    public SearchResult withText(String text, int inputStart, int inputEnd, boolean expanded) {
        return new SearchResult(text, pageNumber, originalIndex, searchResultIndexInList, inputStart, inputEnd, expanded);
    }

    /**
     * A copy that sits at another position of the shown list.
     */
    public SearchResult withIndexInList(int index) {
        return new SearchResult(text, pageNumber, originalIndex, index, inputStart, inputEnd, expanded);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchResult)) return false;
        SearchResult r = (SearchResult) o;
        return pageNumber == r.pageNumber && originalIndex == r.originalIndex
                && searchResultIndexInList == r.searchResultIndexInList && inputStart == r.inputStart
                && inputEnd == r.inputEnd && expanded == r.expanded && java.util.Objects.equals(text, r.text);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(text, pageNumber, originalIndex, searchResultIndexInList, inputStart, inputEnd, expanded);
    }

    @Override
    public String toString() {
        return "SearchResult(text=" + text + ", pageNumber=" + pageNumber + ", originalIndex=" + originalIndex
                + ", searchResultIndexInList=" + searchResultIndexInList + ", inputStart=" + inputStart
                + ", inputEnd=" + inputEnd + ", expanded=" + expanded + ')';
    }
}

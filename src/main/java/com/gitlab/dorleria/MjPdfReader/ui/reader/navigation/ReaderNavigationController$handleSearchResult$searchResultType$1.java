/*
 * An empty TypeToken subclass that records SearchResult as a runtime-readable generic type for
 * Gson.
 */
package com.gitlab.dorleria.MjPdfReader.ui.reader.navigation;

import com.gitlab.dorleria.MjPdfReader.pdf.SearchResult;
import com.google.gson.reflect.TypeToken;

public final class ReaderNavigationController$handleSearchResult$searchResultType$1 extends TypeToken<SearchResult> {
}

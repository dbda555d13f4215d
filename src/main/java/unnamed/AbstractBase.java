package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;

import com.gitlab.dorleria.MjPdfReader.R;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

/**
 * Static helpers of the app: accent-insensitive text matching, the search box of the search
 * results screen and resolving a file path.
 */
public final class AbstractBase {
    private AbstractBase() {
    }

    /**
     * Finds every occurrence of query in text, ignoring case and accents (a query "cafe" finds
     * "Café"). Matches do not overlap. Each range is given in the indices of the original text,
     * both ends inclusive. A blank query finds nothing.
     */
    public static List<IntRange> findAll(CharSequence text, String query) {
        ArrayList<IntRange> ranges = new ArrayList<>();
        if (text == null || query == null) {
            return ranges;
        }
        String foldedQuery = fold(query, null);
        if (foldedQuery.trim().isEmpty()) {
            return ranges;
        }
        ArrayList<Integer> origin = new ArrayList<>();
        String foldedText = fold(text, origin);
        int from = 0;
        while (from <= foldedText.length() - foldedQuery.length()) {
            int found = foldedText.indexOf(foldedQuery, from);
            if (found < 0) {
                break;
            }
            int end = found + foldedQuery.length() - 1;
            ranges.add(new IntRange(origin.get(found), origin.get(end)));
            from = found + foldedQuery.length();
        }
        return ranges;
    }

    /**
     * Every match of query in text, each range given with both ends inclusive: accent-insensitive
     * through findAll when ignoreAccents is set, else case-insensitive through
     * DrawableResolver.findStarts.
     */
    public static List<IntRange> matchRanges(String text, String query, boolean ignoreAccents) {
        if (ignoreAccents) {
            return findAll(text, query);
        }
        ArrayList<IntRange> ranges = new ArrayList<>();
        for (int start : DrawableResolver.findStarts(text, query)) {
            ranges.add(new IntRange(start, start + query.length() - 1));
        }
        return ranges;
    }

    /**
     * Lower-cases text and drops its accents (combining marks after canonical decomposition).
     * When origin is given, it receives for each folded char the index of the text char it comes
     * from.
     */
    private static String fold(CharSequence text, List<Integer> origin) {
        StringBuilder folded = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            String decomposed = Normalizer.normalize(String.valueOf(text.charAt(i)), Normalizer.Form.NFD);
            for (int j = 0; j < decomposed.length(); j++) {
                char c = decomposed.charAt(j);
                if (Character.getType(c) == Character.NON_SPACING_MARK) {
                    continue;
                }
                String lower = String.valueOf(c).toLowerCase(Locale.ROOT);
                for (int k = 0; k < lower.length(); k++) {
                    folded.append(lower.charAt(k));
                    if (origin != null) {
                        origin.add(i);
                    }
                }
            }
        }
        return folded.toString();
    }

    /**
     * Sets up the search box of the search results screen (menu item search_in_search_activity):
     * full width, every change of its text goes to onQuery, submitting hides the keyboard, and
     * closing the box runs onClose.
     */
    public static void setupMenu(Menu menu, View root, Function1 onQuery, Function0 onClose) {
        MenuItem item = menu.findItem(R.id.search_in_search_activity);
        if (item == null || !(item.getActionView() instanceof SearchView)) {
            return;
        }
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                InputMethodManager imm = (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
                }
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                onQuery.invoke(newText);
                return true;
            }
        });
        item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                onClose.invoke();
                return true;
            }
        });
    }

    /**
     * The canonical form of a file that exists and can be read, or null.
     */
    public static ResolvedFile resolve(File file) {
        if (!file.isFile() || !file.canRead()) {
            return null;
        }
        File resolved;
        try {
            resolved = file.getCanonicalFile();
        } catch (IOException | SecurityException e) {
            resolved = file.getAbsoluteFile();
        }
        return new ResolvedFile(resolved);
    }
}

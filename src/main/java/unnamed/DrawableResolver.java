package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitlab.dorleria.MjPdfReader.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Static helpers of the reading screens: the page navigation sheet and plain text match search.
 */
public final class DrawableResolver {
    private DrawableResolver() {
    }

    /**
     * Shows a bottom sheet for moving through the document: a slider over all pages (page is the
     * current 0-based index) that scrolls to the chosen page when released, and a button that
     * opens the page grid. root is the screen the sheet belongs to; pdfUri and password identify
     * the document for the page grid.
     */
    public static void showPageNavigation(Activity host, View root, int page, int pageCount, Uri pdfUri, String password,
                                          final Function1<Integer, Unit> onScrollToPage, final Function0<Unit> onShowGoToPage) {
        if (pageCount <= 0) {
            return;
        }
        final BottomSheetDialog sheet = new BottomSheetDialog(host);
        LinearLayout layout = new LinearLayout(host);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * host.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        final TextView label = new TextView(host);
        label.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium);
        int current = Math.max(0, Math.min(page, pageCount - 1));
        label.setText(host.getString(R.string.page_x_of_y, current + 1, pageCount));
        layout.addView(label);

        final Slider slider = new Slider(host);
        slider.setValueFrom(1f);
        // A one-page document still needs a range, so the slider is then shown disabled.
        slider.setValueTo(Math.max(2, pageCount));
        slider.setStepSize(1f);
        slider.setValue(current + 1);
        slider.setEnabled(pageCount > 1);
        slider.addOnChangeListener((s, value, fromUser) ->
                label.setText(host.getString(R.string.page_x_of_y, (int) value, pageCount)));
        slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(Slider s) {
                // The label is dimmed while the page is being picked.
                label.setAlpha(0.6f);
            }

            @Override
            public void onStopTrackingTouch(Slider s) {
                label.setAlpha(1f);
                onScrollToPage.invoke((int) s.getValue() - 1);
            }
        });
        layout.addView(slider);

        MaterialButton grid = new MaterialButton(host);
        grid.setText(R.string.go_to_page);
        grid.setOnClickListener(v -> {
            sheet.dismiss();
            onShowGoToPage.invoke();
        });
        layout.addView(grid);

        sheet.setContentView(layout);
        sheet.show();
    }

    /**
     * Start indices of the case-insensitive, non-overlapping occurrences of query in text, in
     * order; "abcABC" with "bc" gives [1, 4].
     */
    public static List<Integer> findStarts(String text, String query) {
        ArrayList<Integer> starts = new ArrayList<>();
        if (text == null || query == null || query.isEmpty()) {
            return starts;
        }
        String haystack = text.toLowerCase(Locale.ROOT);
        String needle = query.toLowerCase(Locale.ROOT);
        // Lower-casing can change the length of a few characters; fall back to regionMatches then.
        boolean sameLength = haystack.length() == text.length() && needle.length() == query.length();
        int from = 0;
        while (from <= text.length() - query.length()) {
            int index;
            if (sameLength) {
                index = haystack.indexOf(needle, from);
            } else {
                index = -1;
                for (int i = from; i <= text.length() - query.length(); i++) {
                    if (text.regionMatches(true, i, query, 0, query.length())) {
                        index = i;
                        break;
                    }
                }
            }
            if (index < 0) {
                break;
            }
            starts.add(index);
            from = index + query.length();
        }
        return starts;
    }
}

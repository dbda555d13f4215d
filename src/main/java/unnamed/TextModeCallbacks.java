/*
 * Handles two activity results for the text-mode screen and keeps a view's bottom margin clear of
 * the system bars. Mode 0 reads table-of-contents state and a chosen entry; any other mode reads a
 * chosen page index. Both paths move the activity with goToPage.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;

public final class TextModeCallbacks implements ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {
    /**
     * 0 selects the table-of-contents handling in onResult; any other value selects the page-index
     * handling.
     */
    public final int mode;
    public final TextModeActivity activity;

    public TextModeCallbacks(TextModeActivity textModeActivity, int i) {
        this.mode = i;
        this.activity = textModeActivity;
    }

    @Override
    public void onActivityResult(ActivityResult obj) {
        onResult(obj);
    }

    public void onResult(Object obj) {
        int mode = this.mode;
        TextModeActivity textModeActivity = this.activity;
        ActivityResult parcelableType = (ActivityResult) obj;
        switch (mode) {
            case 0:
                parcelableType.getClass();
                Intent intent = parcelableType.getData();
                // State is restored whenever data comes back, whatever the result code, so
                // expanded paths, scroll and query survive even without a selection.
                if (intent != null) {
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("tableOfContentsExpandedPathsKey");
                    // A missing path list becomes an empty list, and missing scroll values default
                    // to 0.
                    textModeActivity.tableOfContentsState = new TableOfContentsState(stringArrayListExtra == null ? new ArrayList() : stringArrayListExtra, intent.getIntExtra("tableOfContentsScrollPositionKey", 0), intent.getIntExtra("tableOfContentsScrollOffsetKey", 0), intent.getStringExtra("tableOfContentsQueryKey"));
                }
                // Navigates only for result code 48645, falling back to the current page if the
                // entry extra is absent.
                if (parcelableType.getResultCode() == 48645 && intent != null) {
                    textModeActivity.goToPage(intent.getIntExtra("chosenTableOfContentsEntryKey", textModeActivity.currentPage));
                    break;
                }
                break;
            default:
                parcelableType.getClass();
                if (parcelableType.getResultCode() == 48214) {
                    Intent intent2 = parcelableType.getData();
                    // -1 stands for no page chosen, so a missing intent or extra never triggers
                    // navigation.
                    int intExtra = intent2 != null ? intent2.getIntExtra("chosenPageIndexKey", -1) : -1;
                    if (intExtra >= 0) {
                        textModeActivity.goToPage(intExtra);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat2) {
        view.getClass();
        int bottomInset = windowInsetsCompat2.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.getClass();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // Turns 12 dp into pixels; at density 2.0 this is 24 px, so a 48 px bottom inset gives a
        // 72 px margin.
        int margin = (int) (12.0f * this.activity.getResources().getDisplayMetrics().density);
        int bottomMargin = bottomInset + margin;
        // Setting layout params again triggers a new layout, so it is done only when the margin
        // actually changes.
        if (marginLayoutParams.bottomMargin != bottomMargin) {
            marginLayoutParams.bottomMargin = bottomMargin;
            view.setLayoutParams(marginLayoutParams);
        }
        // The insets are passed on unconsumed so other views can still react to them.
        return windowInsetsCompat2;
    }
}

package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.gitlab.dorleria.MjPdfReader.ui.text_mode.TextModeActivity;

import java.util.ArrayList;

/**
 * Mode 0 handles the table of contents result. Any other mode handles the chosen page result.
 */
public final class TextModeCallbacks implements PageTree, WindowInsetsListener {
    public final int mode;
    public final TextModeActivity activity;

    public TextModeCallbacks(TextModeActivity textModeActivity, int i) {
        this.mode = i;
        this.activity = textModeActivity;
    }

    @Override // unnamed.PageTree
    public void onResult(Object obj) {
        int mode = this.mode;
        TextModeActivity textModeActivity = this.activity;
        ParcelableType parcelableType = (ParcelableType) obj;
        switch (mode) {
            case 0:
                int initMarker = TextModeActivity.initMarker;
                parcelableType.getClass();
                Intent intent = parcelableType.data;
                if (intent != null) {
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("tableOfContentsExpandedPathsKey");
                    // Table of contents state is restored whenever data comes back, whatever the
                    // result code. A missing list becomes empty, the missing scroll values become
                    // 0, and the query may be null.
                    textModeActivity.tableOfContentsState = new TableOfContentsState(stringArrayListExtra == null ? new ArrayList() : stringArrayListExtra, intent.getIntExtra("tableOfContentsScrollPositionKey", 0), intent.getIntExtra("tableOfContentsScrollOffsetKey", 0), intent.getStringExtra("tableOfContentsQueryKey"));
                }
                // Only result code 48645 navigates. A missing entry extra keeps the current page.
                if (parcelableType.resultCode == 48645 && intent != null) {
                    textModeActivity.goToPage(intent.getIntExtra("chosenTableOfContentsEntryKey", textModeActivity.currentPage));
                    break;
                }
                break;
            default:
                int initMarkerValue = TextModeActivity.initMarker;
                parcelableType.getClass();
                if (parcelableType.resultCode == 48214) {
                    Intent intent2 = parcelableType.data;
                    // A missing intent or extra gives -1, and no negative index ever navigates.
                    int intExtra = intent2 != null ? intent2.getIntExtra("chosenPageIndexKey", -1) : -1;
                    if (intExtra >= 0) {
                        textModeActivity.goToPage(intExtra);
                        break;
                    }
                }
                break;
        }
    }

    @Override // unnamed.WindowInsetsListener
    public WindowInsetsCompat2 onApplyWindowInsets(View view, WindowInsetsCompat2 windowInsetsCompat2) {
        int initMarker = TextModeActivity.initMarker;
        view.getClass();
        int bottomInset = windowInsetsCompat2.impl.getInsets(519).bottom;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.getClass();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // 12 dp in pixels. At density 2.0 this is 24, so a bottom inset of 48 gives a margin of
        // 72.
        int margin = (int) (12.0f * this.activity.getResources().getDisplayMetrics().density);
        int bottomMargin = bottomInset + margin;
        // Layout params are reassigned only when the margin changes, which avoids a new layout on
        // every insets pass.
        if (marginLayoutParams.bottomMargin != bottomMargin) {
            marginLayoutParams.bottomMargin = bottomMargin;
            view.setLayoutParams(marginLayoutParams);
        }
        return windowInsetsCompat2;
    }
}

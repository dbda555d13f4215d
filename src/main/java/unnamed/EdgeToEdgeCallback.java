package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps an edge-to-edge bottom sheet clear of the status bar: while the sheet reaches under the
 * status bar it gets top padding of the status bar height, and the status bar icons turn dark.
 */
public final class EdgeToEdgeCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final View bottomSheet;
    public final int statusBarHeight;
    private final int initialPaddingTop;
    private Window window;

    public EdgeToEdgeCallback(View bottomSheet, WindowInsetsCompat insets) {
        this.bottomSheet = bottomSheet;
        this.statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        this.initialPaddingTop = bottomSheet != null ? bottomSheet.getPaddingTop() : 0;
    }

    public final void setWindow(Window window) {
        this.window = window;
        if (this.bottomSheet != null) {
            apply(this.bottomSheet);
        }
    }

    private void apply(View sheet) {
        boolean underStatusBar = sheet.getTop() < this.statusBarHeight;
        sheet.setPadding(sheet.getPaddingLeft(), this.initialPaddingTop + (underStatusBar ? this.statusBarHeight - sheet.getTop() : 0),
                sheet.getPaddingRight(), sheet.getPaddingBottom());
        if (this.window != null) {
            new WindowInsetsControllerCompat(this.window, this.window.getDecorView()).setAppearanceLightStatusBars(underStatusBar);
        }
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        apply(bottomSheet);
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        apply(bottomSheet);
    }
}

package unnamed;

import android.os.Bundle;
import android.view.View;

/**
 * This is a plain holder. Views, state and listeners start null, flags start false and bounds
 * start at 0.
 */
public final class ViewState {
    public SheetBehavior sheetBehavior;
    public View contentView = null;
    public View anchorView = null;
    public AnimatorHolder animator = null;
    public boolean isExpanded = false;
    public boolean isHidden = false;
    public boolean isDragging = false;
    public boolean isFocused = false;
    public boolean isSettling = false;
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;
    public Bundle savedState = null;
    public StateListener listener = null;
    public MenuModel scrollState = null;
}

/*
 * Drop-down popup for a SpinnerView, built on gg0 and used through the DropdownPopup interface.
 * show sizes and positions the popup from the spinner's width, padding and background, and calls
 * a(). It then marks the spinner's selected item as checked in the list. On the first show, it
 * also adds a global-layout listener to the spinner and passes that listener to the dismiss
 * listener. q records the adapter that updateDropDownWidth measures when the drop-down width asks
 * for content size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gitlab.dorleria.MjPdfReader.R;

public final class SpinnerPopupWindow extends gg0 implements DropdownPopup {
    public DropDownAdapter adapter;
    public CharSequence hint;
    public int horizontalOffset;
    public final SpinnerView spinner;
    public final Rect tempRect = new Rect();

    public SpinnerPopupWindow(SpinnerView spinner, Context context, AttributeSet attr) {
        super(context, attr, R.attr.spinnerStyle, 0);
        this.spinner = spinner;
        p = spinner;
        z = true;
        A.setFocusable(true);
        q = new PopupLayoutListener(0, this);
    }

    @Override
    public final void setHint(CharSequence hint) {
        this.hint = hint;
    }

    @Override
    public final void setHorizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    @Override
    public final void show(int textDirection, int textAlignment) {
        // Read before anything changes, so the listener setup below runs only when the popup goes
        // from hidden to shown.
        boolean isShowing = A.isShowing();
        updateDropDownWidth();
        A.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        a();
        hw listView = this.d;
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setTextDirection(textDirection);
        listView.setTextAlignment(textAlignment);
        int selectedItemPosition = spinner.getSelectedItemPosition();
        hw dropDownList = this.d;
        // Selection is restored only when the popup is showing and has a list; in single-choice
        // mode, setItemChecked marks just the spinner's current row.
        if (A.isShowing() && dropDownList != null) {
            dropDownList.setListSelectionHidden(false);
            dropDownList.setSelection(selectedItemPosition);
            if (dropDownList.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                dropDownList.setItemChecked(selectedItemPosition, true);
            }
        }
        // Done only on the first show, because adding a listener on every show would stack extra
        // global-layout listeners on the spinner's tree. The same listener object goes to the
        // dismiss listener.
        if (!isShowing) {
            final ViewTreeObserver vto = spinner.getViewTreeObserver();
            // A null observer skips the listener setup entirely.
            if (vto != null) {
                final GlobalLayoutListener layoutListener = new GlobalLayoutListener(1, this);
                vto.addOnGlobalLayoutListener(layoutListener);
                A.setOnDismissListener(
                        new PopupDismissListener(this, layoutListener));
            }
        }
    }

    @Override
    public final CharSequence getHint() {
        return hint;
    }

    @Override
    public final void q(ListAdapter adapter) {
        super.q(adapter);
        // The superclass receives the adapter first. Then the cast requires a DropDownAdapter, and
        // any other ListAdapter throws ClassCastException.
        this.adapter = (DropDownAdapter) adapter;
    }

    public final void updateDropDownWidth() {
        int n2;
        Drawable background = A.getBackground();
        SpinnerView spinner = this.spinner;

        Rect rect = spinner.paddingRect;
        // The background's padding is read into the spinner's shared paddingRect. Without a
        // background, both sides are zeroed so the width calculation below uses no padding.
        if (background != null) {
            background.getPadding(rect);
            // In right-to-left layout (direction 1), the offset grows by the right padding;
            // otherwise it moves back by the left padding.
            n2 = spinner.getLayoutDirection() == 1 ? rect.right : -rect.left;
        } else {
            rect.right = 0;
            rect.left = 0;
            n2 = 0;
        }
        int paddingLeft = spinner.getPaddingLeft();
        int paddingRight = spinner.getPaddingRight();
        int width = spinner.getWidth();
        int width2 = spinner.dropDownWidth;
        // -2 measures the content, capped at screen width minus background padding, but never
        // narrower than the spinner's inner width. For example, content 500 on a 1080 screen with
        // padding 8+8 is capped at 1064 and stays 500, which beats an inner width of 280. -1 uses
        // the inner width, and any other value is a fixed width.
        if (width2 == -2) {
            int d = this.spinner.measureContentWidth(adapter, A.getBackground());
            Context context = spinner.getContext();
            int d2 = context.getResources().getDisplayMetrics().widthPixels - rect.left - rect.right;
            if (d > d2) {
                d = d2;
            }
            r(Math.max(d, width - paddingLeft - paddingRight));
        } else if (width2 == -1) {
            r(width - paddingLeft - paddingRight);
        } else {
            r(width2);
        }
        // In right-to-left layout the position counts back from the spinner's right inner edge; in
        // left-to-right it counts forward from the left padding. horizontalOffset and the
        // background offset apply in both directions.
        g = spinner.getLayoutDirection() == 1 ? width - paddingRight - f - this.horizontalOffset + n2 : paddingLeft + this.horizontalOffset + n2;
    }
}

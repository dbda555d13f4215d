/*
 * Animation callback for a popup bar, with behaviour chosen by kind. Kind 0 targets a
 * DeferredPopupRunnable whose owner is the PopupController, kind 1 targets a PopupController, and
 * any other kind targets a BookRepository whose value is the PopupController. Kinds 0 and 1 make
 * the bar visible on start and restore full alpha on end. The remaining kind hides the bar on end,
 * dismisses the popup or re-requests insets, and resets the bar. Every onEnd path detaches the
 * listener and clears the controller's animator.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import java.util.WeakHashMap;

public final class ViewAnimationListener extends AbstractBase {
    public final int kind;
    public final Object target;

    public ViewAnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        super(0);
    }

    @Override // unnamed.AbstractBase
    public final void onEnd() {
        switch (this.kind) {
            case 0:
                PopupController popupController = ((DeferredPopupRunnable) this.target).owner;
                popupController.barView.setAlpha(1.0f);
                // The listener is detached and the animator cleared, so the controller holds no
                // finished animator and this listener does not run for it again.
                popupController.animator.setListener(null);
                popupController.animator = null;
                return;
            case 1:
                PopupController shownController = (PopupController) this.target;
                shownController.barView.setAlpha(1.0f);
                shownController.animator.setListener(null);
                shownController.animator = null;
                return;
            default:
                // Hiding path: the bar goes GONE before the popup is dismissed or the layout
                // reacts.
                PopupController hiddenController = (PopupController) ((BookRepository) this.target).value;
                hiddenController.barView.setVisibility(8);
                PopupWindow popupWindow = hiddenController.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                } else if (hiddenController.barView.getParent() instanceof View) {
                    View parent = (View) hiddenController.barView.getParent();
                    WeakHashMap weakHashMap = cl1.a;
                    parent.requestApplyInsets();
                }
                hiddenController.barView.reset();
                hiddenController.animator.setListener(null);
                hiddenController.animator = null;
                View contentView = hiddenController.contentView;
                WeakHashMap viewMap = cl1.a;
                // The content view re-applies insets after every hide.
                contentView.requestApplyInsets();
                return;
        }
    }

    @Override // unnamed.AbstractBase
    public void onStart() {
        // For kinds other than 0 and 1, onStart does nothing.
        switch (this.kind) {
            case 0:
                ((DeferredPopupRunnable) this.target).owner.barView.setVisibility(0);
                break;
            case 1:
                PopupController popupController = (PopupController) this.target;
                popupController.barView.setVisibility(0);
                // Kind 1 also asks the bar's parent to re-apply insets once the bar is visible.
                if (popupController.barView.getParent() instanceof View) {
                    View view = (View) popupController.barView.getParent();
                    WeakHashMap weakHashMap = cl1.a;
                    view.requestApplyInsets();
                }
                break;
        }
    }
}

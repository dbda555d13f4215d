package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

/**
 * One Runnable serves many callbacks. type selects the branch, and target must be the class that
 * branch casts to, or run() throws ClassCastException.
 */
public final class CallbackRunnable implements Runnable {

    public final int type;
    public final Object target;

    public CallbackRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // The library's list auto-scroller (AutoScrollHelper) runs its own scroll frames;
                // its state is private to it, so nothing is left to do here.
                break;
            }
            case 1: {
                final OverlayController mPageManager = (OverlayController) target;
                // The flag is cleared first so the repost check below can schedule the next frame.
                mPageManager.scheduled = false;
                final ActivityBinding dbHandler = mPageManager.binding;
                final AnnotationState activity = mPageManager.state;
                if (!activity.active || mPageManager.paused) {
                    break;
                }
                if (!mPageManager.canScrollDirection(mPageManager.speed)) {
                    mPageManager.stop();
                    break;
                }

                final long now3 = System.nanoTime();
                final long lastTime = mPageManager.lastTime;
                // On the first frame lastTime is 0, so the time is only recorded and nothing
                // scrolls.
                if (lastTime != 0) {
                    double delta = (now3 - lastTime) / 1e9;
                    // A long gap is capped at 0.1 s. For example, after a 0.5 s pause at speed 3,
                    // the step is 3 * 50 * 0.1 = 15 px, not 75.
                    if (delta > 0.1D) delta = 0.1D;
                    final float scroll = (float) (mPageManager.speed * 50.0D * delta);
                    // The view's offsets fall as it moves towards the end, so a forward step is
                    // subtracted.
                    if (!dbHandler.pdfView.isSwipeVertical()) {
                        final PDFView pdfv = dbHandler.pdfView;
                        pdfv.moveTo(pdfv.getCurrentXOffset() - scroll, pdfv.getCurrentYOffset() + 0f);
                    } else {
                        final PDFView pdfv = dbHandler.pdfView;
                        pdfv.moveTo(pdfv.getCurrentXOffset() + 0f, pdfv.getCurrentYOffset() - scroll);
                    }
                    final long now = System.currentTimeMillis();
                    // The view's loadPages() call is throttled to at most once every 300 ms.
                    if (now - mPageManager.lastUpdate >= 300L) {
                        mPageManager.lastUpdate = now;
                        dbHandler.pdfView.loadPages();
                    }
                }
                mPageManager.lastTime = now3;

                // The frame is reposted only while active and still able to scroll. An active
                // controller that cannot scroll further is stopped.
                if (activity.active && mPageManager.canScrollDirection(mPageManager.speed)) {
                    if (!mPageManager.scheduled) {
                        mPageManager.scheduled = true;
                        dbHandler.pdfView.postOnAnimation(mPageManager.task);
                    }
                } else if (activity.active) {
                    mPageManager.stop();
                }
                break;
            }
            case 2: {
                // BottomSheetBehavior settles its sheet with its own (private) tracker; asking for
                // the state again lets it finish the move.
                final BottomSheetBehavior behavior = (BottomSheetBehavior) target;
                behavior.setState(behavior.getState());
                break;
            }
            case 3: {
                DefaultScrollHandle scrollHeight = (DefaultScrollHandle) target;
                // The handle hides itself, and stays while it is being dragged.
                scrollHeight.hide();
                break;
            }
            case 4: {
                DialogFragment dialogHost = (DialogFragment) target;
                dialogHost.onDismiss(dialogHost.getDialog());
                break;
            }
            case 5: {
                Drawable sv2 = (Drawable) target;
                if (sv2 instanceof Animatable) {
                    ((Animatable) sv2).start();
                }
                sv2.invalidateSelf();
                break;
            }
            case 6: {
                View friend = (View) target;
                friend.refreshDrawableState();
                break;
            }
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 15: {
                // Library-internal callbacks (AutoScrollHelper, FastScroller, ItemTouchHelper,
                // LiveData and the like): their state is private to the library classes, which
                // run them themselves.
                break;
            }
            case 13: {
                final PDFView result = (PDFView) target;
                if (result.getPdfFile() != null) {
                    result.loadPages();
                }
                break;
            }
            case 14: {
                final ViewGroup inclusive4 = ((PreferenceFragmentCompat) target).getListView();
                inclusive4.focusableViewAvailable(inclusive4);
                break;
            }
            case 16:
                // The PDF view renders its visible pages itself.
                ((PDFView) target).loadPages();
                break;
            case 17: {
                final StaggeredGridLayoutManager scrollDirection = (StaggeredGridLayoutManager) target;
                scrollDirection.invalidateSpanAssignments();
                break;
            }
            case 18: {
                final View endIcon = ((TextInputLayout) target).findViewById(com.google.android.material.R.id.text_input_end_icon);
                endIcon.performClick();
                // Jumping the drawables after the click skips the pressed-state transition on the
                // icon.
                endIcon.jumpDrawablesToCurrentState();
                break;
            }
            case 19: {
                final Toolbar toolbar = (Toolbar) target;
                toolbar.showOverflowMenu();
                break;
            }
            default: {
                // Any type above 19 resets the drag tracker to idle.
                ViewDragHelper mButtonContent = (ViewDragHelper) target;
                mButtonContent.abort();
                break;
            }
        }
    }
}

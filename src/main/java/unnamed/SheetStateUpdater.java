/*
 * Defers a sheet state change to the sheet view's next animation frame, for either a bottom sheet
 * or a side sheet. The constructor used fixes mode, which selects how the behavior is cast and
 * which field holds its view reference. requestUpdate records pendingState and posts updateTask,
 * with scheduled preventing a second post from queuing.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SheetStateUpdater {
    public final SheetBehavior behavior;
    public boolean scheduled;
    public int pendingState;
    public final Runnable updateTask;
    public final int mode;

    public SheetStateUpdater(BottomSheetBehavior behavior) {
        // Mode 0 pairs with a BottomSheetBehavior and mode 1 with a SideSheetBehavior; the casts
        // in requestUpdate rely on this pairing.
        this.mode = 0;
        this.behavior = behavior;
        this.updateTask = new CallbackRunnable(2, this);
    }

    public SheetStateUpdater(SideSheetBehavior behavior) {
        this.mode = 1;
        this.behavior = behavior;
        this.updateTask = new DispatchRunnable(27, this);
    }

    // Remembers the state and posts the update task once, while the sheet's view is still attached.
    public final void requestUpdate(final int state) {
        switch (this.mode) {
            case 0: {
                final BottomSheetBehavior bottomSheet = (BottomSheetBehavior) this.behavior;
                final Reference reference = bottomSheet.Z;
                // Z holds the bottom sheet's view; with no reference or a cleared one the call
                // returns before touching pendingState, so the request is dropped.
                if (reference == null || reference.get() == null) {
                    return;
                }
                this.pendingState = state;
                // Once scheduled is true, later calls only overwrite pendingState and post
                // nothing, so pendingState holds the most recently requested state.
                if (!this.scheduled) {
                    ((View) bottomSheet.Z.get()).postOnAnimation(this.updateTask);
                    this.scheduled = true;
                }
                break;
            }
            // Every mode other than 0 is treated as a side sheet, whose view reference sits in q.
            default: {
                final SideSheetBehavior sideSheet = (SideSheetBehavior) this.behavior;
                final Reference reference = sideSheet.q;
                if (reference == null || reference.get() == null) {
                    return;
                }
                this.pendingState = state;
                if (!this.scheduled) {
                    ((View) sideSheet.q.get()).postOnAnimation(this.updateTask);
                    this.scheduled = true;
                }
                break;
            }
        }
    }
}

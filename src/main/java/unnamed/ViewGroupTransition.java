/*
 * Base class for ViewGroup transitions. Subclasses must implement onEnter and onExit, while
 * onStart and onRemove by default only null-check the group.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupTransition {

    public boolean entering;

    public boolean exiting;

    public abstract void onEnter(ViewGroup viewGroup);

    public void onStart(BackEvent backEvent, ViewGroup viewGroup) {
        viewGroup.getClass();
    }

    public abstract void onExit(ViewGroup dialogView);

    public void onRemove(ViewGroup viewGroup) {
        viewGroup.getClass();
    }
}

/*
 * Keeps a chip group's selection bookkeeping in step with its children. Each Chip added directly
 * to the group is registered with the group's ChipSelection and given an internal checked-change
 * listener, and each removed Chip is unregistered. After that, every add or removal event, chip or
 * not, is passed on to the optional delegate.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.HashSet;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public ViewGroup.OnHierarchyChangeListener delegate;
    public final ChipGroup chipGroup;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ChipGroup chipGroup = this.chipGroup;
        if (parent == chipGroup && (child instanceof Chip)) {
            // A chip without an id (-1, View.NO_ID) gets a generated one, since the selection maps
            // chips by id.
            if (child.getId() == -1) {
                child.setId(View.generateViewId());
            }
            ChipSelection chipSelection = chipGroup.i;
            Chip chip = (Chip) child;
            ((HashMap) chipSelection.checkables).put(Integer.valueOf(chip.getId()), chip);
            // A chip that arrives already checked is put through check so the selection reflects
            // it.
            if (chip.isChecked()) {
                chipSelection.check(chip);
            }
            chip.setInternalOnCheckedChangeListener(new ActionCallback(13, chipSelection));
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        ChipGroup chipGroup = this.chipGroup;
        if (parent == chipGroup && (child instanceof Chip)) {
            ChipSelection chipSelection = chipGroup.i;
            ChipRef chip = (Chip) child;
            // The listener is cleared and the id is dropped from both collections, so a removed
            // chip no longer affects the group's checked state.
            chip.setInternalOnCheckedChangeListener(null);
            ((HashMap) chipSelection.checkables).remove(Integer.valueOf(chip.getId()));
            ((HashSet) chipSelection.checkedIds).remove(chip.getId());
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}

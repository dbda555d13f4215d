/*
 * Holds a Material ChipGroup in a final field and exposes it as a ChipGroupAccessor.
 */
package unnamed;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupHolder implements ChipGroupAccessor {

    public final ChipGroup chipGroup;

    public ChipGroupHolder(ChipGroup group) {
        this.chipGroup = group;
    }
}

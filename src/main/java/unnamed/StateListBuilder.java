/*
 * Collects state-set and value pairs into two parallel arrays that grow together. It also walks a
 * list of entries, each with an item count, to map flat positions onto entries. addState appends a
 * pair, and build wraps the builder into a StateListState once at least one pair exists; the
 * one-argument constructor seeds a wildcard pair. updateState, getOffset and findWrapper read the
 * entries list in order, so an entry's place in that list decides its flat offset.
 */
package unnamed;

import android.util.StateSet;

import java.util.ArrayList;
import java.util.IdentityHashMap;

public final class StateListBuilder {
	/**
	 * Number of filled slots in stateSets and values, and also the next write index.
	 */
	public int count;
	/**
	 * Set by the first pair added and by any pair with an empty state set, which matches every
	 * state.
	 */
	public Object primary;
	public Object stateSets;
	public Object values;
	public Object entries;
	public Object entryMap;
	public Object sharedWrapper;
	public Object extra;

	public StateListBuilder(ShapeAppearance shapeAppearance) {
		initFields();
		addState(StateSet.WILD_CARD, shapeAppearance);
	}

	public void addState(int[] stateSet, ShapeAppearance value) {
		int size = this.count;
		if (size == 0 || stateSet.length == 0) {
			this.primary = value;
		}

		int[][] oldStateSets = (int[][]) this.stateSets;
		if (size >= oldStateSets.length) {
			// Grows both arrays by ten slots at once, e.g. from 10 to 20 when the eleventh pair
			// arrives, keeping indices aligned.
			int newCapacity = size + 10;
			int[][] newStateSets = new int[newCapacity][];
			System.arraycopy(oldStateSets, 0, newStateSets, 0, size);
			this.stateSets = newStateSets;

			ShapeAppearance[] newValues = new ShapeAppearance[newCapacity];
			System.arraycopy((ShapeAppearance[]) this.values, 0, newValues, 0, size);
			this.values = newValues;
		}

		int index = this.count;
		((int[][]) this.stateSets)[index] = stateSet;
		((ShapeAppearance[]) this.values)[index] = value;
		this.count = index + 1;
	}

	public StateListState build() {
		if (this.count == 0) return null;

		return new StateListState(this);
	}

	public void updateState() {
		ArrayList list = (ArrayList) this.entries;
		int size = list.size();

		for(int i = 0; i < size; ++i) {
			StateEntry entry = (StateEntry) list.get(i);
			// Any entry whose owner is in state 3, or in state 2 with no items, makes the whole
			// list state 3; otherwise it becomes 1. The observer is notified only on an actual
			// change.
			if (entry.owner.state == 3 || entry.owner.state == 2 && entry.itemCount == 0) {
				StateListOwner stateListOwner = (StateListHost) this.primary;
				int newState = 3;
				if (newState != stateListOwner.state) {
					stateListOwner.state = newState;
					stateListOwner.observer.notifyChanged();
				}

				return;
			}
		}

		int newState = 1;
		StateListOwner stateListOwner = (StateListHost) this.primary;
		if (newState != stateListOwner.state) {
			stateListOwner.state = newState;
			stateListOwner.observer.notifyChanged();
		}
	}

	public int getOffset(StateEntry entry) {
		ArrayList list = (ArrayList) this.entries;
		int count = list.size();
		int offset = 0;

		// Sums the item counts of entries before the given one; an entry not in the list yields
		// the total of all counts.
		for(int i = 0; i < count; ++i) {
			StateEntry current = (StateEntry) list.get(i);
			if (current == entry) break;

			offset += current.itemCount;
		}

		return offset;
	}

	public StateWrapper findWrapper(int index) {
		// Reuses the single cached wrapper when it is free and marks it in use; a request while it
		// is taken gets a fresh object.
		StateWrapper cached = (StateWrapper) this.sharedWrapper;
		boolean inUse = cached.inUse;
		StateWrapper wrapper;
		if (inUse) {
			wrapper = new StateWrapper();
		} else {
			wrapper = cached;
			cached.inUse = true;
		}

		ArrayList wrappers = (ArrayList) this.entries;
		int wrapperCount = wrappers.size();
		int i = 0;
		int currentIndex = index;

		// Subtracts each entry's count until the index falls inside one; e.g. counts 3 and 5 with
		// index 4 give the second entry at local index 1.
		for(int offset = 0; i < wrapperCount; ++i) {
			StateEntry entry = (StateEntry) wrappers.get(i);
			offset = entry.itemCount;
			if (offset > currentIndex) {
				wrapper.entry = entry;
				wrapper.localIndex = currentIndex;
				break;
			}

			currentIndex -= offset;
		}

		// An index at or past the total count leaves entry unset, which is reported, and the
		// method returns null.
		if ((StateEntry) wrapper.entry == null) {
			LayoutLogger.fail(CommonUtils.appendInt(index, "Cannot find wrapper for "));
			return null;
		} else {
			return wrapper;
		}
	}

	public StateEntry getWrapper(ViewHolderBase holder) {
		// Lookup is by holder identity, not by equals.
		StateEntry wrapper = (StateEntry) ((IdentityHashMap) this.entryMap).get(holder);

		if (wrapper != null) {
			return wrapper;
		} else {
			ErrorReporter2.reportMissing(holder, this);
			return null;
		}
	}

	public void initFields() {
		this.primary = new ShapeAppearance();
		this.stateSets = new int[10][];
		this.values = new ShapeAppearance[10];
	}

	public StateListBuilder() {}
}

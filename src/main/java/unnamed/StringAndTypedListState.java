/*
 * Parcelable pair of a string list and a typed list of ListEntryState. writeToParcel writes keys
 * first and entries second, and the Parcel constructor must read them back in that same order or
 * the fields will not line up. CREATOR builds instances through ParcelCreator(3).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class StringAndTypedListState implements Parcelable {
    public final ArrayList keys;
    public final ArrayList entries;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(keys);
        dest.writeTypedList(entries);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public StringAndTypedListState(Parcel source) {
        this.keys = source.createStringArrayList();
        this.entries = source.createTypedArrayList(ListEntryState.CREATOR);
    }

    public static final Parcelable.Creator<StringAndTypedListState> CREATOR = new ParcelCreator(3);
}

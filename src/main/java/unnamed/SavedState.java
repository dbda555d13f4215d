/*
 * Parcelable snapshot of search state: recent and suggestion queries, results, a mode, the query
 * text, history and two typed lists. writeToParcel writes these in a fixed order, and any reader
 * built by CREATOR must read them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedState implements Parcelable {
    public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator(8);
    public ArrayList<String> recentQueries;
    public ArrayList<String> suggestionQueries;
    public SearchResult[] results;
    public int mode;
    public String query;
    public ArrayList<String> history;
    public ArrayList typedResults;
    public ArrayList typedItems;

    @Override
    public final int describeContents() {
        // No file descriptors are included, so the flags are 0.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.recentQueries);
        parcel.writeStringList(this.suggestionQueries);
        // The write flags are passed on to each result's own writeToParcel.
        parcel.writeTypedArray(this.results, i);
        parcel.writeInt(this.mode);
        parcel.writeString(this.query);
        parcel.writeStringList(this.history);
        parcel.writeTypedList(this.typedResults);
        parcel.writeTypedList(this.typedItems);
    }
}

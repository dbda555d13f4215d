/*
 * Holds one full-span item's gap record and writes it to a Parcel as ints in a fixed order:
 * position, gapDir, the flag, then the per-span gaps.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class FullSpanItem implements Parcelable {
    public static final Parcelable.Creator<FullSpanItem> CREATOR = new IndexedParcelCreator(20);
    public int gapDir;
    public int[] gapPerSpan;
    public boolean hasUnwantedGapAfter;
    public int position;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "FullSpanItem{mPosition=" + this.position + ", mGapDir=" + this.gapDir + ", mHasUnwantedGapAfter=" + this.hasUnwantedGapAfter + ", mGapPerSpan=" + Arrays.toString(this.gapPerSpan) + '}';
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.position);
        parcel.writeInt(this.gapDir);
        // The flag is written as 1 or 0.
        parcel.writeInt(this.hasUnwantedGapAfter ? 1 : 0);
        int[] gaps = this.gapPerSpan;
        // A null or empty array is written as a single count of 0 with no array data after it.
        if (gaps == null || gaps.length <= 0) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(gaps.length);
        // writeIntArray adds its own length prefix, so a non-empty array's length is written
        // twice; {4,7} gives 2, 2, 4, 7.
        parcel.writeIntArray(this.gapPerSpan);
    }
}

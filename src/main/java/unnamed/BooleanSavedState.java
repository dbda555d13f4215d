/*
 * Carries one boolean alongside the parent saved state: writeToParcel appends it as an int after
 * the superclass data, and the Parcel constructor reads it back in that same order, so the two
 * must stay in step.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanSavedState extends SavedStateBase {
    public static final Parcelable.Creator<BooleanSavedState> CREATOR = new ParcelCreator(5);
    public boolean flag;
 
    public BooleanSavedState(Parcel source, ClassLoader loader) {
      super(source, loader);
      if (loader == null) {
        getClass().getClassLoader();
      }
      // Any stored value other than 1 reads back as false.
      this.flag = source.readInt() == 1;
    }
 
    @Override // unnamed.SavedStateBase, android.os.Parcelable
    public final void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(this.flag ? 1 : 0);
    }
 
    public BooleanSavedState(Parcelable superState) {
      super(superState);
    }
  }

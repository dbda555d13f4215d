/*
 * Immutable row for one scan location, with value equality over all five fields, so two rows built
 * from the same data compare equal and hash alike. The constructor rejects a null path or name by
 * calling getClass on them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ScanLocationRow {
    public final String path;
    public final String name;
    public final int checkedState;
    public final boolean checkboxEnabled;
    public final boolean isUp;

    public ScanLocationRow(String path, String name, int checkedState, boolean checkboxEnabled, boolean isUp) {
        path.getClass();
        name.getClass();
        this.path = path;
        this.name = name;
        this.checkedState = checkedState;
        this.checkboxEnabled = checkboxEnabled;
        this.isUp = isUp;
    }

    @Override
    public final boolean equals(Object other) {
        // Equal when it is the same instance, or another row whose path, name, checked state and
        // both flags all match.
        if (this != other) {
            if (other instanceof ScanLocationRow) {
                if (Intrinsics.areEqual(this.path, ((ScanLocationRow) other).path) &&
                        Intrinsics.areEqual(this.name, ((ScanLocationRow) other).name) &&
                        this.checkedState == ((ScanLocationRow) other).checkedState &&
                        this.checkboxEnabled == ((ScanLocationRow) other).checkboxEnabled &&
                        this.isUp == ((ScanLocationRow) other).isUp)
                    return true;
            }

            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines fields with factor 31, with booleans as 1231 for true and 1237 for false, so
        // rows that differ only in a flag hash differently.
        return (((((this.path.hashCode() * 31 + this.name.hashCode()) * 31 + this.checkedState) * 31 + (this.checkboxEnabled ? 1231 : 1237)) * 31 + (this.isUp ? 1231 : 1237)));
    }

    @Override
    public final String toString() {
        // Lists every field, for example ScanLocationRow(path=/a, name=a, checkedState=1,
        // checkboxEnabled=true, isUp=false).
        return "ScanLocationRow(path=" + this.path + ", name=" + this.name + ", checkedState=" + this.checkedState + ", checkboxEnabled=" + this.checkboxEnabled + ", isUp=" + this.isUp + ")";
    }
}

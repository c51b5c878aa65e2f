/*
 * Parcelable snapshot of a selected position, two looping flags and a LoopDirection, written by
 * writeToParcel and rebuilt by SavedStateCreator reading the same fields in the same order. equals
 * and hashCode cover all four fields, so snapshots with the same values compare equal.
 */
package app.layout;

import android.os.Parcel;
import android.os.Parcelable;

import app.dpad.LoopDirection;

/** Contains all the stored information to restore a recycler view state */
public final class SavedState implements Parcelable {
    public final int selectedPosition;
    public final boolean loopingStart;
    public final boolean loopingAllowed;
    public final LoopDirection loopDirection;

    public SavedState(
            int selectedPosition,
            boolean loopingStart,
            boolean loopingAllowed,
            LoopDirection loopDirection) {
        this.selectedPosition = selectedPosition;
        this.loopingStart = loopingStart;
        this.loopingAllowed = loopingAllowed;
        this.loopDirection = loopDirection;
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Wire order is int, byte, byte, int; SavedStateCreator.createFromParcel reads in this
        // order, so any change must be made in both, and booleans go out as 1 or 0.
        parcel.writeInt(selectedPosition);
        parcel.writeByte((byte) (loopingStart ? 1 : 0));
        parcel.writeByte((byte) (loopingAllowed ? 1 : 0));
        // The enum travels as its ordinal, so loopDirection must be non-null here; hashCode needs
        // it non-null as well.
        parcel.writeInt(loopDirection.ordinal());
    }

    public static final SavedStateCreator CREATOR = new SavedStateCreator();

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SavedState)) {
            return false;
        }
        SavedState that = (SavedState) o;
        if (this.selectedPosition != that.selectedPosition) {
            return false;
        }
        if (this.loopingStart != that.loopingStart) {
            return false;
        }
        if (this.loopingAllowed != that.loopingAllowed) {
            return false;
        }
        return this.loopDirection == that.loopDirection;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier mix over the same four fields equals checks, so equal states hash
        // alike.
        int result = Integer.hashCode(selectedPosition);
        result = 31 * result + Boolean.hashCode(loopingStart);
        result = 31 * result + Boolean.hashCode(loopingAllowed);
        result = 31 * result + loopDirection.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "SavedState("
                + "selectedPosition="
                + selectedPosition
                + ", isLoopingStart="
                + loopingStart
                + ", isLoopingAllowed="
                + loopingAllowed
                + ", loopDirection="
                + loopDirection
                + ")";
    }
}

/*
 * Rebuilds SavedState from a Parcel, reading an int, two bytes and an int index in the order
 * writeToParcel wrote them; a byte counts as true only when it equals 1, and the index picks from
 * LoopDirection.VALUES.
 */
package app.layout;

import android.os.Parcel;
import android.os.Parcelable;

import app.dpad.LoopDirection;

public final class SavedStateCreator implements Parcelable.Creator<SavedState> {
    @Override
    public SavedState createFromParcel(Parcel source) {
        return new SavedState(
                source.readInt(),
                source.readByte() == (byte) 1,
                source.readByte() == (byte) 1,
                (LoopDirection) LoopDirection.VALUES.get(source.readInt())
        );
    }

    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}

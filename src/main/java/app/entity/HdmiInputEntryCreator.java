package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of {@link HdmiInputEntry}: reads uid, inputId, state and debounce in the order
 * writeToParcel writes them.
 */
public final class HdmiInputEntryCreator implements Parcelable.Creator<HdmiInputEntry> {

    @Override
    public HdmiInputEntry createFromParcel(Parcel parcel) {
        String uid = parcel.readString();
        String inputId = parcel.readString();
        String state = parcel.readString();
        long debounce = parcel.readLong();
        return new HdmiInputEntry(debounce, uid, inputId, state);
    }

    @Override
    public HdmiInputEntry[] newArray(int size) {
        return new HdmiInputEntry[size];
    }
}

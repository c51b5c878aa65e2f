package remap.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable.Creator of the single-choice dialog's values, kind 12 for {@link ConfigEntry} and
 * 13 for {@link ConfigItemState}; each reads the fields in the order writeToParcel writes them.
 */
public final class ConfigCreator implements Parcelable.Creator<Object> {
    public final int kind;

    public ConfigCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (this.kind == 12) {
            String requestKey = parcel.readString();
            String title = parcel.readString();
            String subtitle = parcel.readString();
            int count = parcel.readInt();
            ArrayList<ConfigItemState> options = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                options.add(readItem(parcel));
            }
            String selectedId = parcel.readString();
            boolean dismissOnSelect = parcel.readInt() != 0;
            return new ConfigEntry(requestKey, title, subtitle, options, selectedId, dismissOnSelect);
        }
        return readItem(parcel);
    }

    private static ConfigItemState readItem(Parcel parcel) {
        String id = parcel.readString();
        String title = parcel.readString();
        String description = parcel.readString();
        return new ConfigItemState(id, title, description);
    }

    @Override
    public Object[] newArray(int size) {
        return this.kind == 12 ? new ConfigEntry[size] : new ConfigItemState[size];
    }
}

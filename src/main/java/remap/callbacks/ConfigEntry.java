/*
 * Immutable, parcelable description of a single-choice dialog: a request key, a title, an optional
 * subtitle, a list of ConfigItemState options, the preselected option id and a dismiss-on-select
 * flag. equals compares all six fields and hashCode folds them with a multiply-by-31 chain.
 * writeToParcel flattens them in declaration order, with the options written inline after their
 * count.
 */
package remap.callbacks;

import android.os.Parcel;
import android.os.Parcelable;



import java.util.Iterator;
import java.util.List;

import util.arrays.Checks;
import app.data.support.DataClassSupport;

public final class ConfigEntry implements Parcelable {
    /**
     * Reading back is left to ConfigCreator(12), which must follow the exact field order that
     * writeToParcel writes.
     */
    public final static Creator<ConfigEntry> CREATOR = (Creator) new ConfigCreator(12);
    public final String requestKey;
    public final String title;
    public final String subtitle;
    /**
     * Every element must be a ConfigItemState, because writeToParcel casts each one and throws
     * ClassCastException otherwise.
     */
    public final List options;
    public final String selectedId;
    public final boolean dismissOnSelect;

    public ConfigEntry(String requestKey, String title, String subtitle, List options, String selectedId, boolean dismissOnSelect) {
        this.requestKey = requestKey;
        this.title = title;
        this.subtitle = subtitle;
        this.options = options;
        this.selectedId = selectedId;
        this.dismissOnSelect = dismissOnSelect;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConfigEntry)) return false;
        ConfigEntry entry = (ConfigEntry) other;
        if (!Checks.areEqual(this.requestKey, entry.requestKey)) return false;
        if (!Checks.areEqual(this.title, entry.title)) return false;
        if (!Checks.areEqual(this.subtitle, entry.subtitle)) return false;
        if (!Checks.areEqual(this.options, entry.options)) return false;
        if (!Checks.areEqual(this.selectedId, entry.selectedId)) return false;
        return this.dismissOnSelect == entry.dismissOnSelect;
    }

    @Override
    public final int hashCode() {
        // requestKey and options are dereferenced unchecked, so both must be non-null or this
        // throws NullPointerException. A null subtitle or selectedId contributes 0. The last step
        // adds Boolean.hashCode, which is 1231 for true and 1237 for false.
        int result = this.requestKey.hashCode();
        result = DataClassSupport.mixHash(result * 31, 31, this.title);
        int subtitleHash = (this.subtitle == null) ? 0 : this.subtitle.hashCode();
        int optionsHash = ((result + subtitleHash) * 31) + this.options.hashCode();
        int selectedHash = (optionsHash * 31) + ((this.selectedId == null) ? 0 : this.selectedId.hashCode());
        return (selectedHash * 31) + Boolean.hashCode(this.dismissOnSelect);
    }

    @Override
    public final String toString() {
        String separator = ", ";
        StringBuilder sb = new StringBuilder("Config(requestKey=");
        sb.append(this.requestKey);
        sb.append(separator);
        sb.append("title=");
        sb.append(this.title);
        sb.append(separator);
        sb.append("subtitle=");
        sb.append(this.subtitle);
        sb.append(separator);
        sb.append("options=");
        sb.append(this.options);
        sb.append(separator);
        sb.append("selectedId=");
        sb.append(this.selectedId);
        sb.append(separator);
        sb.append("dismissOnSelect=");
        sb.append(this.dismissOnSelect);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.requestKey);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        // The count goes first so the reader knows how many options follow; an empty list writes
        // just 0. Each option then writes its id, title and description inline.
        parcel.writeInt(this.options.size());
        Iterator iterator = this.options.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            ((ConfigItemState) next).writeToParcel(parcel, flags);
        }
        parcel.writeString(this.selectedId);
        // The boolean goes out as an int: 1 for true, 0 for false.
        parcel.writeInt(this.dismissOnSelect ? 1 : 0);
    }
}

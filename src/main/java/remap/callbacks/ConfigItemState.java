/*
 * One parcelable option of a ConfigEntry: an id that keys its row, a title and an optional
 * description. equals compares all three fields, and toString renders them as Option(...).
 * writeToParcel writes the three strings in field order for ConfigCreator(13) to read back.
 */
package remap.callbacks;

import android.os.Parcel;
import android.os.Parcelable;



import app.data.support.DataClassSupport;
import util.arrays.Checks;

public final class ConfigItemState implements Parcelable {
    public final static Creator<ConfigItemState> CREATOR = (Creator) new ConfigCreator(13);
    public final String id;
    public final String title;
    public final String description;

    public ConfigItemState(String id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ConfigItemState)) return false;
        ConfigItemState state = (ConfigItemState) other;
        if (!Checks.areEqual(this.id, state.id)) return false;
        if (!Checks.areEqual(this.title, state.title)) return false;
        return Checks.areEqual(this.description, state.description);
    }

    @Override
    public final int hashCode() {
        // id must be non-null or this throws; a null description adds 0 to the result.
        int result = this.id.hashCode();
        result = DataClassSupport.mixHash(result * 31, 31, this.title);
        int descHash = (this.description == null) ? 0 : this.description.hashCode();
        return result + descHash;
    }

    @Override
    public final String toString() {
        // Null fields print as "null", for example Option(id=a, title=B, description=null).
        String separator = ", ";
        StringBuilder sb = new StringBuilder("Option(id=");
        sb.append(this.id);
        sb.append(separator);
        sb.append("title=");
        sb.append(this.title);
        sb.append(separator);
        sb.append("description=");
        sb.append(this.description);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // ConfigEntry.writeToParcel calls this once per option, so these three strings follow each
        // option count it writes.
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
    }
}

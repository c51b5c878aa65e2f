/*
 * Pair of id and data strings that Gson maps from "id" and "data" and that can travel through an
 * Android Parcel. TriggerActionsEntity takes the first Extra of an alarm constraint and turns its
 * data into an AlarmConstraint.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;


import com.google.gson.annotations.SerializedName;

import util.arrays.Checks;

public final class Extra implements Parcelable {
    public static final Parcelable.Creator<Extra> CREATOR = new Parcelable.Creator<Extra>() {
        @Override
        public Extra createFromParcel(Parcel parcel) {
            // Reads id before data, the same order writeToParcel writes them. Swapping the order
            // on either side would exchange the two values.
            return new Extra(parcel.readString(), parcel.readString());
        }

        @Override
        public Extra[] newArray(int size) {
            return new Extra[size];
        }
    };

    @SerializedName("data")
    private final String data;

    @SerializedName("id")
    private final String id;

    public Extra(String str, String str2) {
        this.id = str;
        this.data = str2;
    }

    public final String getData() {
        return this.data;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Extra)) {
            return false;
        }
        Extra extra = (Extra) obj;
        if (Checks.areEqual(this.id, extra.id) && Checks.areEqual(this.data, extra.data)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // Adds the data hash to 31 times the id hash. Both strings must be non-null because
        // hashCode is called on them directly.
        return this.data.hashCode() + (this.id.hashCode() * 31);
    }

    public final String toString() {
        return "Extra(id=" + this.id + ", data=" + this.data + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.data);
    }
}

/*
 * Holds one rule that decides whether an input id and state match, together with a uid and a
 * debounce value. It travels both as Gson JSON and as an Android Parcel. matches treats an empty
 * inputId or an empty state as a wildcard. The Parcel form writes uid, inputId, state and debounce
 * in that order.
 */
package app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.data.support.DataClassSupport;
import app.text.StringUtils;
import util.arrays.Checks;

public final class HdmiInputEntry implements Parcelable {
    /**
     * Reading back through this creator has to follow the same order that writeToParcel writes in.
     */
    public static final Parcelable.Creator<HdmiInputEntry> CREATOR = new HdmiInputEntryCreator();
    @SerializedName("debounce")
    private long debounce;
    @SerializedName("inputId")
    private String inputId;
    @SerializedName("state")
    private String state;
    @SerializedName("uid")
    private String uid;

    public HdmiInputEntry() {
        // Mask 15 has bit 1 set (15 & 1 is 1), so the null uid becomes an empty string; inputId
        // and state are empty and debounce is 0.
        this(null, 15);
    }

    public HdmiInputEntry(long debounce, String uid, String inputId, String state) {
        this.uid = uid;
        this.inputId = inputId;
        this.state = state;
        this.debounce = debounce;
    }

    // Bit 1 of mask replaces the given uid with an empty one.
    public HdmiInputEntry(String uid, int mask) {
        this(0, (mask & 1) == 0 ? uid : "", "", "");
    }

    public final String getUid() {
        return this.uid;
    }

    /**
     * Both checks must pass. An empty inputId accepts any input; otherwise
     * StringUtils.contains(input, inputId, true) decides. An empty state accepts any currentState;
     * otherwise the two must be equal. Example: an empty inputId with state "on" matches any input
     * whose state is "on", but not one whose state is "off". inputId and state must be non-null,
     * since their length is read.
     */
    public final boolean matches(String input, String currentState) {
        boolean inputMatches;
        boolean stateMatches = true;
        if (this.inputId.length() == 0 || StringUtils.contains(input, this.inputId, true)) {
            inputMatches = true;
        } else {
            inputMatches = false;
        }
        if (!(this.state.length() == 0) && !Checks.areEqual(this.state, currentState)) {
            stateMatches = false;
        }
        if (inputMatches && stateMatches) {
            return true;
        }
        return false;
    }

    public final void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HdmiInputEntry)) {
            return false;
        }
        HdmiInputEntry hdmiInputEntry = (HdmiInputEntry) obj;
        return Checks.areEqual(this.uid, hdmiInputEntry.uid) && Checks.areEqual(this.inputId, hdmiInputEntry.inputId) && Checks.areEqual(this.state, hdmiInputEntry.state) && this.debounce == hdmiInputEntry.debounce;
    }

    public final int hashCode() {
        // uid is hashed without a null test, so it must be non-null; debounce is added last
        // through Long.hashCode.
        return Long.hashCode(this.debounce) + DataClassSupport.hashString(DataClassSupport.hashString(this.uid.hashCode() * 31, 31, this.inputId), 31, this.state);
    }

    public final String toString() {
        String uid = this.uid;
        String inputId = this.inputId;
        String state = this.state;
        long debounce = this.debounce;
        return "HdmiInputEntry(uid=" + uid + ", inputId=" + inputId + ", state=" + state + ", debounce=" + debounce + ")";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.uid);
        parcel.writeString(this.inputId);
        parcel.writeString(this.state);
        parcel.writeLong(this.debounce);
    }
}

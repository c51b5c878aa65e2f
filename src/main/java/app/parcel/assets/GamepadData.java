/*
 * Carries one gamepad state: eleven nullable float axis values and a nullable integer bitmask,
 * passed through an Android Parcel. A null field means the value is absent, and hashCode and
 * writeToParcel handle null explicitly. writeToParcel puts a presence flag before every field, so
 * CREATOR has to read that same layout in the same field order.
 */
package app.parcel.assets;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreators;

import util.arrays.Checks;

public final class GamepadData implements Parcelable {

    public Float dpadX;
    public Float dpadY;

    public Float axisX;
    public Float axisY;
    public Float axisRX;
    public Float axisRY;
    public Float axisZ;
    public Float axisRZ;
    public Float throttle;
    public Float brake;
    public Float gas;

    public Integer buttonsMask;

    /**
     * Unparceling is delegated to ParcelCreators with selector 11, which must mirror the
     * flag-then-value order of writeToParcel field by field.
     */
    public static final Creator<GamepadData> CREATOR = new ParcelCreators(11);

    /**
     * Leaves every field null, meaning no value is present.
     */
    public GamepadData() {
    }

    /**
     * Compares all twelve fields in declaration order through Checks.equal and returns false at
     * the first mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GamepadData)) {
            return false;
        }
        GamepadData gamepadData = (GamepadData) obj;
        if (!Checks.equal(dpadX, gamepadData.dpadX)) {
            return false;
        }
        if (!Checks.equal(dpadY, gamepadData.dpadY)) {
            return false;
        }
        if (!Checks.equal(axisX, gamepadData.axisX)) {
            return false;
        }
        if (!Checks.equal(axisY, gamepadData.axisY)) {
            return false;
        }
        if (!Checks.equal(axisRX, gamepadData.axisRX)) {
            return false;
        }
        if (!Checks.equal(axisRY, gamepadData.axisRY)) {
            return false;
        }
        if (!Checks.equal(axisZ, gamepadData.axisZ)) {
            return false;
        }
        if (!Checks.equal(axisRZ, gamepadData.axisRZ)) {
            return false;
        }
        if (!Checks.equal(throttle, gamepadData.throttle)) {
            return false;
        }
        if (!Checks.equal(brake, gamepadData.brake)) {
            return false;
        }
        if (!Checks.equal(gas, gamepadData.gas)) {
            return false;
        }
        if (!Checks.equal(buttonsMask, gamepadData.buttonsMask)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard accumulation with multiplier 31 in declaration order, using 0 for null fields.
        // Example: with only buttonsMask = 5 set the result is 5, because every earlier term is 0.
        Float f = dpadX;
        int i = 0;
        int hashCode = (f != null ? f.hashCode() : 0) * 31;
        Float f2 = dpadY;
        int hashCode2 = (hashCode + (f2 != null ? f2.hashCode() : 0)) * 31;
        Float f3 = axisX;
        int hashCode3 = (hashCode2 + (f3 != null ? f3.hashCode() : 0)) * 31;
        Float f4 = axisY;
        int hashCode4 = (hashCode3 + (f4 != null ? f4.hashCode() : 0)) * 31;
        Float f5 = axisRX;
        int hashCode5 = (hashCode4 + (f5 != null ? f5.hashCode() : 0)) * 31;
        Float f6 = axisRY;
        int hashCode6 = (hashCode5 + (f6 != null ? f6.hashCode() : 0)) * 31;
        Float f7 = axisZ;
        int hashCode7 = (hashCode6 + (f7 != null ? f7.hashCode() : 0)) * 31;
        Float f8 = axisRZ;
        int hashCode8 = (hashCode7 + (f8 != null ? f8.hashCode() : 0)) * 31;
        Float f9 = throttle;
        int hashCode9 = (hashCode8 + (f9 != null ? f9.hashCode() : 0)) * 31;
        Float f10 = brake;
        int hashCode10 = (hashCode9 + (f10 != null ? f10.hashCode() : 0)) * 31;
        Float f11 = gas;
        int hashCode11 = (hashCode10 + (f11 != null ? f11.hashCode() : 0)) * 31;
        Integer num = buttonsMask;
        if (num != null) {
            i = num.hashCode();
        }
        return hashCode11 + i;
    }

    /**
     * Null fields print as "null".
     */
    public String toString() {
        return "GamepadData(dpadX=" + dpadX + ", dpadY=" + dpadY + ", axisX=" + axisX + ", axisY=" + axisY + ", axisRX=" + axisRX + ", axisRY=" + axisRY + ", axisZ=" + axisZ + ", axisRZ=" + axisRZ + ", throttle=" + throttle + ", brake=" + brake + ", gas=" + gas + ", buttonsMask=" + buttonsMask + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (this.dpadX == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.dpadX.floatValue());
        }

        if (this.dpadY == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.dpadY.floatValue());
        }

        if (this.axisX == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.axisX.floatValue());
        }
        if (this.axisY == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.axisY.floatValue());
        }

        if (this.axisRX == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.axisRX.floatValue());
        }
        if (this.axisRY == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.axisRY.floatValue());
        }

        if (this.axisZ == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.axisZ.floatValue());
        }
        if (this.axisRZ == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.axisRZ.floatValue());
        }

        if (this.throttle == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.throttle.floatValue());
        }
        if (this.brake == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.brake.floatValue());
        }

        if (this.gas == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeFloat(this.gas.floatValue());
        }

        // buttonsMask is written with writeInt, so the reader must use readInt here rather than
        // readFloat as for the other fields.
        if (this.buttonsMask == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.buttonsMask);
        }

    }

}

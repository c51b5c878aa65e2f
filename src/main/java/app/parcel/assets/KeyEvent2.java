/*
 * Holds the fields of one key event, including a nullable source, for passing through an Android
 * Parcel. The full constructor sets every field, while the mask constructor fills in defaults and
 * fixes deviceId, scancode and flags. equals, hashCode and toString cover all ten fields, and
 * writeToParcel writes them in declaration order, with a presence flag only before a non-null
 * source.
 */
package app.parcel.assets;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.datastore.preferences.protobuf.m_2;

import creators.ParcelCreators;

import app.data.support.DataClassSupport;

import util.arrays.Checks;

public final class KeyEvent2 implements Parcelable {
    public Integer source;
    public int deviceId;
    public int action;
    public int keyCode;

    public int meta;
    public int repeat;
    public int scancode;
    public int flags;
    public int startDelay;
    public int repeatDelay;

    public KeyEvent2(Integer source, int deviceId, int action, int keyCode, int meta, int repeat, int scancode, int flags, int startDelay, int repeatDelay) {
        this.source = source;
        this.deviceId = deviceId;
        this.action = action;
        this.keyCode = keyCode;
        this.meta = meta;
        this.repeat = repeat;
        this.scancode = scancode;
        this.flags = flags;
        this.startDelay = startDelay;
        this.repeatDelay = repeatDelay;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public KeyEvent2(Integer source, int action, int keyCode, int meta, int repeat, int startDelay, int repeatDelay, int defaultsMask) {
        // deviceId is always -1 and scancode and flags are always 0 here, and mask bits 2, 64 and
        // 128 are never read. Example: mask 513 gives a null source and a repeatDelay of 50 and
        // keeps the other arguments.
        this((defaultsMask & 1) != 0 ? null : source, -1, (defaultsMask & 4) != 0 ? 2 : action, (defaultsMask & 8) != 0 ? -1 : keyCode, (defaultsMask & 16) != 0 ? 0 : meta, (defaultsMask & 32) != 0 ? 0 : repeat, 0, 0, (defaultsMask & 256) != 0 ? 0 : startDelay, (defaultsMask & 512) != 0 ? 50 : repeatDelay);
    }

    /**
     * Unparceling goes through ParcelCreators with selector 13 and must read the layout that
     * writeToParcel produces.
     */
    public static final Creator<KeyEvent2> CREATOR = new ParcelCreators(13);

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyEvent2)) {
            return false;
        }
        // source is compared through Checks.equal because it may be null; the nine int fields are
        // compared directly.
        KeyEvent2 other = (KeyEvent2) obj;
        if (!Checks.equal(source, other.source)) {
            return false;
        }
        if (deviceId != other.deviceId) {
            return false;
        }
        if (action != other.action) {
            return false;
        }
        if (keyCode != other.keyCode) {
            return false;
        }
        if (meta != other.meta) {
            return false;
        }
        if (repeat != other.repeat) {
            return false;
        }
        if (scancode != other.scancode) {
            return false;
        }
        if (flags != other.flags) {
            return false;
        }
        if (startDelay != other.startDelay) {
            return false;
        }
        return repeatDelay == other.repeatDelay;
    }

    @Override
    public int hashCode() {
        Integer source = this.source;
        // Folds the fields through DataClassSupport.combine in declaration order, seeded with 31
        // times the hash of source (0 when null), and adds the hash of repeatDelay last.
        return Integer.hashCode(this.repeatDelay) + DataClassSupport.combine(this.startDelay, DataClassSupport.combine(this.flags, DataClassSupport.combine(this.scancode, DataClassSupport.combine(this.repeat, DataClassSupport.combine(this.meta, DataClassSupport.combine(this.keyCode, DataClassSupport.combine(this.action, DataClassSupport.combine(this.deviceId, (source != null ? source.hashCode() : 0) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public String toString() {
        Integer source = this.source;
        int deviceId = this.deviceId;
        int action = this.action;
        int keyCode = this.keyCode;
        int meta = this.meta;
        int repeat = this.repeat;
        int scancode = this.scancode;
        int flags = this.flags;
        int startDelay = this.startDelay;
        int repeatDelay = this.repeatDelay;
        // The output is labeled KeyEventData, not KeyEvent2.
        StringBuilder sb = new StringBuilder("KeyEventData(source=");
        sb.append(source);
        sb.append(", deviceId=");
        sb.append(deviceId);
        sb.append(", action=");
        m_2.z(sb, action, ", keyCode=", keyCode, ", meta=");
        m_2.z(sb, meta, ", repeat=", repeat, ", scancode=");
        m_2.z(sb, scancode, ", flags=", flags, ", startDelay=");
        sb.append(startDelay);
        sb.append(", repeatDelay=");
        sb.append(repeatDelay);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Integer num = this.source;
        int value;
        if (num == null) {
            value = 0;
        } else {
            parcel.writeInt(1);
            value = num.intValue();
        }
        parcel.writeInt(value);
        parcel.writeInt(this.deviceId);
        parcel.writeInt(this.action);
        parcel.writeInt(this.keyCode);
        parcel.writeInt(this.meta);
        parcel.writeInt(this.repeat);
        parcel.writeInt(this.scancode);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.startDelay);
        parcel.writeInt(this.repeatDelay);
    }

}

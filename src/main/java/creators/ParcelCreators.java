package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.assets.GamepadData;
import app.parcel.assets.KeyEvent2;
import app.parcel.assets.OverlayConfig;

/**
 * Parcelable.Creator of the parcel assets: kind 11 for {@link GamepadData}, 13 for
 * {@link KeyEvent2}, 14 for {@link OverlayConfig}. Each reads the fields in the order and form
 * that the class's writeToParcel writes them.
 */
public final class ParcelCreators implements Parcelable.Creator {
    public final int kind;

    public ParcelCreators(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (this.kind == 11) {
            GamepadData data = new GamepadData();
            data.dpadX = readFloat(parcel);
            data.dpadY = readFloat(parcel);
            data.axisX = readFloat(parcel);
            data.axisY = readFloat(parcel);
            data.axisRX = readFloat(parcel);
            data.axisRY = readFloat(parcel);
            data.axisZ = readFloat(parcel);
            data.axisRZ = readFloat(parcel);
            data.throttle = readFloat(parcel);
            data.brake = readFloat(parcel);
            data.gas = readFloat(parcel);
            data.buttonsMask = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            return data;
        }
        if (this.kind == 13) {
            // A null source is one 0; a present one is a 1 followed by its value.
            Integer source = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            return new KeyEvent2(source, parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }
        return new OverlayConfig(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readLong(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(),
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0,
                parcel.readString(), parcel.readString(), parcel.readString());
    }

    private static Float readFloat(Parcel parcel) {
        return parcel.readInt() == 0 ? null : Float.valueOf(parcel.readFloat());
    }

    @Override
    public Object[] newArray(int size) {
        if (this.kind == 11) {
            return new GamepadData[size];
        }
        return this.kind == 13 ? new KeyEvent2[size] : new OverlayConfig[size];
    }
}

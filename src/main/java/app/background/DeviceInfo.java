package app.background;

import java.util.Objects;

/** An input device (remote or gamepad) as the app remembers it: its descriptor, name and source flags. */
public final class DeviceInfo {
    public final int source;
    public final String descriptor;
    public final String name;

    public DeviceInfo(int source, String descriptor, String name) {
        this.source = source;
        this.descriptor = descriptor;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo info = (DeviceInfo) other;
        return this.source == info.source && Objects.equals(this.descriptor, info.descriptor)
                && Objects.equals(this.name, info.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.source, this.descriptor, this.name);
    }

    @Override
    public String toString() {
        return "DeviceInfo(source=" + this.source + ", descriptor=" + this.descriptor + ", name=" + this.name + ")";
    }
}

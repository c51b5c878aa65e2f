/*
 * Holds one Gson-serialized record that pairs a device, given by name and address, with a
 * ConnectionType value, plus a title, icon and uid. The no-argument constructor starts with
 * ConnectionType.CONNECT, empty strings, a null device name and a random uid. copy swaps the
 * editable fields while keeping id and uid. equals, hashCode and toString cover all seven fields.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import app.resources.DimenUtils;
import app.model.ConnectionType;
import app.data.support.DataClassSupport;
import util.arrays.Checks;

public final class DorroVelEntity {
    @SerializedName("action")
    private ConnectionType action;
    /**
     * The device JSON keys use snake case (device_address, device_name), unlike the Java field
     * names.
     */
    @SerializedName("device_address")
    private String deviceAddress;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private Long id;
    @SerializedName("title")
    private String title;
    @SerializedName("uid")
    private String uid;

    public DorroVelEntity(Long id, String icon, String deviceName, String deviceAddress, ConnectionType action, String title, String uid) {
        this.id = id;
        this.icon = icon;
        this.deviceName = deviceName;
        this.deviceAddress = deviceAddress;
        this.action = action;
        this.title = title;
        this.uid = uid;
    }

    public DorroVelEntity() {
        // deviceName starts null while the other strings start empty; hashCode tests only
        // deviceName for null, which this default needs.
        this(null, "", null, "", ConnectionType.CONNECT, "", UUID.randomUUID().toString());
    }

    /**
     * Keeps the source's id and uid and takes every other field from the arguments, so the result
     * keeps the same identity with new content.
     */
    public static DorroVelEntity copy(DorroVelEntity dorroVelEntity, String icon, String deviceName, String deviceAddress, ConnectionType connectionType, String title) {
        return new DorroVelEntity(dorroVelEntity.id, icon, deviceName, deviceAddress, connectionType, title, dorroVelEntity.uid);
    }

    public final ConnectionType getAction() {
        return this.action;
    }

    public final String getDeviceAddress() {
        return this.deviceAddress;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DorroVelEntity)) {
            return false;
        }
        DorroVelEntity dorroVelEntity = (DorroVelEntity) obj;
        // action is compared by reference with ==; every other reference field goes through
        // Checks.areEqual.
        return Checks.areEqual(this.id, dorroVelEntity.id) && Checks.areEqual(this.icon, dorroVelEntity.icon) && Checks.areEqual(this.deviceName, dorroVelEntity.deviceName) && Checks.areEqual(this.deviceAddress, dorroVelEntity.deviceAddress) && this.action == dorroVelEntity.action && Checks.areEqual(this.title, dorroVelEntity.title) && Checks.areEqual(this.uid, dorroVelEntity.uid);
    }

    public final Long getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUid() {
        return this.uid;
    }

    /**
     * Folds the fields in equals order, scaling by 31 between them. action and uid are
     * dereferenced without a null test, so both must be non-null, while a null deviceName adds 0.
     */
    public final int hashCode() {
        Long id = this.id;
        int nameHash = 0;
        int result = DataClassSupport.hashString((id == null ? 0 : id.hashCode()) * 31, 31, this.icon);
        String deviceName = this.deviceName;
        if (deviceName != null) {
            nameHash = deviceName.hashCode();
        }
        result = DataClassSupport.hashString((result + nameHash) * 31, 31, this.deviceAddress);
        result = DataClassSupport.hashString((this.action.hashCode() + result) * 31, 31, this.title);
        return this.uid.hashCode() + result;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints all seven fields as name=value in constructor order.
     */
    public final String toString() {
        Long id = this.id;
        String icon = this.icon;
        String deviceName = this.deviceName;
        String deviceAddress = this.deviceAddress;
        ConnectionType connectionType = this.action;
        String title = this.title;
        String uid = this.uid;
        StringBuilder sb = new StringBuilder("DorroVelEntity(id=");
        sb.append(id);
        sb.append(", icon=");
        sb.append(icon);
        sb.append(", deviceName=");
        DimenUtils.appendAll(sb, deviceName, ", deviceAddress=", deviceAddress, ", action=");
        sb.append(connectionType);
        sb.append(", title=");
        sb.append(title);
        sb.append(", uid=");
        return DataClassSupport.appendAndClose(sb, uid, ")");
    }
}

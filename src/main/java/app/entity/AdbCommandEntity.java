/*
 * Holds one Gson-serialized command record: the command text, a label and icon, an enabled flag, a
 * uid, and whether it is sent to a remote address and to which one. The convenience constructors
 * fill defaults such as an empty command and enabled true. copy rebuilds a record around new
 * editable values while keeping the identity fields, and the placeholder setters overwrite single
 * fields with fixed strings. equals, hashCode and toString cover all eight fields.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import app.resources.DimenUtils;
import app.data.support.DataClassSupport;
import util.arrays.Checks;

public final class AdbCommandEntity {
    @SerializedName("uid")
    private String uid;
    @SerializedName("command")
    private String command;
    @SerializedName("label")
    private String label;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private Long id;
    @SerializedName("isEnabled")
    private boolean isEnabled;
    @SerializedName("sendToRemote")
    private boolean sendToRemote;
    @SerializedName("remoteAddress")
    private String remoteAddress;

    public AdbCommandEntity(Long id, String command, String label, String icon, boolean isEnabled, String uid, boolean sendToRemote, String remoteAddress) {
        this.id = id;
        this.command = command;
        this.label = label;
        this.icon = icon;
        this.isEnabled = isEnabled;
        this.uid = uid;
        this.sendToRemote = sendToRemote;
        this.remoteAddress = remoteAddress;
    }

    // Bit 0x20 of mask replaces the given uid with a fresh random one.
    public AdbCommandEntity(int mask, String label, String icon, String uid) {
        // Fixed defaults: id null, empty command, isEnabled true, sendToRemote false and an empty
        // remoteAddress; bit 0x20 is the only bit of mask that is tested.
        this(null, "", label, icon, true, (mask & 32) != 0 ? UUID.randomUUID().toString() : uid, false, "");
    }

    public AdbCommandEntity() {
        // Mask 192 is 0x80 | 0x40, so 192 & 32 is 0 and the random uid generated here is kept
        // rather than replaced.
        this(192, "", "", UUID.randomUUID().toString());
    }

    /**
     * Keeps the source's id, isEnabled and uid and takes every other field from the arguments, so
     * the copy keeps the source's identity while its content changes.
     */
    public static AdbCommandEntity copy(AdbCommandEntity adbCommandEntity, String command, String label, String icon, boolean sendToRemote, String remoteAddress) {
        return new AdbCommandEntity(adbCommandEntity.id, command, label, icon, adbCommandEntity.isEnabled, adbCommandEntity.uid, sendToRemote, remoteAddress);
    }

    public final String getCommand() {
        return this.command;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdbCommandEntity)) {
            return false;
        }
        AdbCommandEntity adbCommandEntity = (AdbCommandEntity) obj;
        return Checks.areEqual(this.id, adbCommandEntity.id) && Checks.areEqual(this.command, adbCommandEntity.command) && Checks.areEqual(this.label, adbCommandEntity.label) && Checks.areEqual(this.icon, adbCommandEntity.icon) && this.isEnabled == adbCommandEntity.isEnabled && Checks.areEqual(this.uid, adbCommandEntity.uid) && this.sendToRemote == adbCommandEntity.sendToRemote && Checks.areEqual(this.remoteAddress, adbCommandEntity.remoteAddress);
    }

    public final String getRemoteAddress() {
        return this.remoteAddress;
    }

    public final boolean isSendToRemote() {
        return this.sendToRemote;
    }

    public final String getUid() {
        return this.uid;
    }

    public final int hashCode() {
        Long id = this.id;
        // Folds the fields in equals order, scaling by 31 at each step. remoteAddress comes last
        // and is added without a null test, so it must be non-null; the mask constructors ensure
        // this with an empty string.
        return this.remoteAddress.hashCode() + DimenUtils.hashBoolean(DataClassSupport.hashString(DimenUtils.hashBoolean(DataClassSupport.hashString(DataClassSupport.hashString(DataClassSupport.hashString((id == null ? 0 : id.hashCode()) * 31, 31, this.command), 31, this.label), 31, this.icon), this.isEnabled, 31), 31, this.uid), this.sendToRemote, 31);
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * Each placeholder setter writes one fixed string into a single field and leaves all others
     * unchanged.
     */
    public final void setCommandPlaceholder() {
        this.command = "command";
    }

    public final void setIconPlaceholder() {
        this.icon = "drawable";
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setLabelPlaceholder() {
        this.label = "title";
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Lists every field as name=value in constructor order and closes with a parenthesis.
     */
    public final String toString() {
        Long id = this.id;
        String command = this.command;
        String label = this.label;
        String icon = this.icon;
        boolean isEnabled = this.isEnabled;
        String uid = this.uid;
        boolean sendToRemote = this.sendToRemote;
        String remoteAddress = this.remoteAddress;
        StringBuilder sb = new StringBuilder("AdbCommandEntity(id=");
        sb.append(id);
        sb.append(", command=");
        sb.append(command);
        sb.append(", label=");
        DimenUtils.appendAll(sb, label, ", icon=", icon, ", isEnabled=");
        sb.append(isEnabled);
        sb.append(", uid=");
        sb.append(uid);
        sb.append(", sendToRemote=");
        sb.append(sendToRemote);
        sb.append(", remoteAddress=");
        sb.append(remoteAddress);
        sb.append(")");
        return sb.toString();
    }
}

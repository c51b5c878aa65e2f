/*
 * Holds one Gson-serialized input event description: a key action code, a keycode, a repeat value
 * and a meta state, plus a title, icon and uid, and whether the event is sent to a remote address
 * and to which one. The three-argument constructor fills fixed defaults, and the no-argument one
 * adds empty text and a random uid. copy rebuilds the event with new content but the same id and
 * uid. equals, hashCode and toString cover all ten fields.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import androidx.datastore.preferences.protobuf.m_2;

import app.resources.DimenUtils;
import app.data.support.DataClassSupport;
import util.arrays.Checks;

public final class InputEventEntity {
    @SerializedName("keyAction")
    private int keyAction;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private Long id;
    @SerializedName("keycode")
    private int keycode;
    @SerializedName("metaState")
    private int metaState;
    @SerializedName("remoteAddress")
    private String remoteAddress;
    @SerializedName("repeat")
    private int repeat;
    @SerializedName("sendToRemote")
    private boolean sendToRemote;
    @SerializedName("title")
    private String title;
    @SerializedName("uid")
    private String uid;

    public InputEventEntity(Long id, String title, String icon, int keyAction, int keycode, int repeat, int metaState, String uid, boolean sendToRemote, String remoteAddress) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.keyAction = keyAction;
        this.keycode = keycode;
        this.repeat = repeat;
        this.metaState = metaState;
        this.uid = uid;
        this.sendToRemote = sendToRemote;
        this.remoteAddress = remoteAddress;
    }

    public InputEventEntity(String title, String icon, String uid) {
        // Fixed defaults: id null, keyAction 2, keycode 0, repeat 1, metaState 0, sendToRemote
        // false and an empty remoteAddress; the caller supplies the title, icon and uid.
        this(null, title, icon, 2, 0, 1, 0, uid, false, "");
    }

    public InputEventEntity() {
        // Empty title and icon, and a fresh random uid for each instance.
        this("", "", UUID.randomUUID().toString());
    }

    /**
     * Keeps the source's id and uid and takes the other eight fields from the arguments.
     */
    public static InputEventEntity copy(InputEventEntity inputEventEntity, String title, String icon, int keyAction, int keycode, int repeat, int metaState, boolean sendToRemote, String remoteAddress) {
        return new InputEventEntity(inputEventEntity.id, title, icon, keyAction, keycode, repeat, metaState, inputEventEntity.uid, sendToRemote, remoteAddress);
    }

    public final int getKeyAction() {
        return this.keyAction;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final Long getId() {
        return this.id;
    }

    public final int getKeycode() {
        return this.keycode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputEventEntity)) {
            return false;
        }
        InputEventEntity inputEventEntity = (InputEventEntity) obj;
        // Value equality over all ten fields: the strings and id go through Checks.areEqual, and
        // the numbers and the flag through ==.
        return Checks.areEqual(this.id, inputEventEntity.id) && Checks.areEqual(this.title, inputEventEntity.title) && Checks.areEqual(this.icon, inputEventEntity.icon) && this.keyAction == inputEventEntity.keyAction && this.keycode == inputEventEntity.keycode && this.repeat == inputEventEntity.repeat && this.metaState == inputEventEntity.metaState && Checks.areEqual(this.uid, inputEventEntity.uid) && this.sendToRemote == inputEventEntity.sendToRemote && Checks.areEqual(this.remoteAddress, inputEventEntity.remoteAddress);
    }

    public final int getMetaState() {
        return this.metaState;
    }

    public final String getRemoteAddress() {
        return this.remoteAddress;
    }

    public final int getRepeat() {
        return this.repeat;
    }

    /**
     * Folds the fields in equals order with a factor of 31 between steps. remoteAddress is added
     * last with no null test, so it must be non-null; the shorter constructors ensure this with an
     * empty string.
     */
    public final int hashCode() {
        Long id = this.id;
        int result = DataClassSupport.hashString(DataClassSupport.hashString((id == null ? 0 : id.hashCode()) * 31, 31, this.title), 31, this.icon);
        result = DataClassSupport.hashInt(this.keyAction, result, 31);
        result = DataClassSupport.hashInt(this.keycode, result, 31);
        result = DataClassSupport.hashInt(this.repeat, result, 31);
        result = DimenUtils.hashBoolean(DataClassSupport.hashString(DataClassSupport.hashInt(this.metaState, result, 31), 31, this.uid), this.sendToRemote, 31);
        return this.remoteAddress.hashCode() + result;
    }

    public final boolean isSendToRemote() {
        return this.sendToRemote;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUid() {
        return this.uid;
    }

    /**
     * setId and setUid are the only mutators, so the event content changes only by building a new
     * instance, for example through copy.
     */
    public final void setId(Long id) {
        this.id = id;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints all ten fields as name=value in constructor order, with keyAction shown under the
     * name action rather than its JSON key.
     */
    public final String toString() {
        Long id = this.id;
        String title = this.title;
        String icon = this.icon;
        int keyAction = this.keyAction;
        int keycode = this.keycode;
        int repeat = this.repeat;
        int metaState = this.metaState;
        String uid = this.uid;
        boolean sendToRemote = this.sendToRemote;
        String remoteAddress = this.remoteAddress;
        StringBuilder sb = new StringBuilder("InputEventEntity(id=");
        sb.append(id);
        sb.append(", title=");
        sb.append(title);
        sb.append(", icon=");
        sb.append(icon);
        sb.append(", action=");
        sb.append(keyAction);
        sb.append(", keycode=");
        m_2.z(sb, keycode, ", repeat=", repeat, ", metaState=");
        sb.append(metaState);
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

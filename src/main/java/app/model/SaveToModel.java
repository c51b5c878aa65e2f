/*
 * Describes where a key mapping is to be saved: the key and main key codes, a type, a press type,
 * the ActionType target, an id and a uid, plus an attached Action and extra text. equals and
 * hashCode cover the first seven fields and leave action and extra out.
 */
package app.model;

import dev.talbera.meldalin.models.ActionType;

import app.data.support.DataClassSupport;

import util.arrays.Checks;

public final class SaveToModel {

    public int keyCode;
    public final int mainKeyCode;
    public final int type;
    public final int pressType;
    public ActionType saveTo;
    public Action action;
    public String id;
    public final String uid;
    public String extra;

    public SaveToModel(int keyCode, int mainKeyCode, int type, int pressType, ActionType saveTo, String uid) {
        this.keyCode = keyCode;
        this.mainKeyCode = mainKeyCode;
        this.type = type;
        this.pressType = pressType;
        this.saveTo = saveTo;
        this.id = "";
        this.uid = uid;
        this.extra = "";
    }

    @Override
    public final int hashCode() {
        // Chains keyCode, mainKeyCode, type and pressType through mixInt with multiplier 31, adds
        // saveTo's hash, folds in id with mixString and adds uid's hash, so saveTo and uid must be
        // non-null. keyCode, saveTo and id can change, which changes the hash of an item already
        // in a hash set.
        return this.uid.hashCode()
                + DataClassSupport.mixString((this.saveTo.hashCode() + DataClassSupport.mixInt(this.pressType, DataClassSupport.mixInt(this.type, DataClassSupport.mixInt(this.mainKeyCode, Integer.hashCode(this.keyCode) * 31, 31), 31), 31)) * 31, 31, this.id);
    }

    @Override
    public final String toString() {
        return "SaveToModel(keyCode=" + this.keyCode + ", main_keycode=" + this.mainKeyCode + ", type=" + this.type + ", pressType=" + this.pressType + ", saveTo=" + this.saveTo + ", id=" + this.id + ", uid=" + this.uid + ")";
    }

    // Bit 16 of defaultsMask selects ActionType.UNKNOWN instead of the given type.
    public SaveToModel(ActionType actionType, int defaultsMask) {
        // Key codes and type are 0 and pressType is -1. For example, mask 16 saves to UNKNOWN
        // whatever actionType is, while mask 0 keeps the given type.
        this(0, 0, 0, -1, (defaultsMask & 16) != 0 ? ActionType.UNKNOWN : actionType, "");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SaveToModel)) {
            return false;
        }
        SaveToModel other = (SaveToModel) obj;
        if (this.keyCode != other.keyCode) {
            return false;
        }
        if (this.mainKeyCode != other.mainKeyCode) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (this.pressType != other.pressType) {
            return false;
        }
        if (this.saveTo != other.saveTo) {
            return false;
        }
        if (!Checks.areEqual(this.id, other.id)) {
            return false;
        }
        if (!Checks.areEqual(this.uid, other.uid)) {
            return false;
        }
        return true;
    }
}

/*
 * Holds one Gson-serialized binding record: a keycode and scancode, a map of Integer-keyed
 * actions, separate single, double-press and long-press actions, constraints with a mode, trigger
 * keys with a mode, and a display label and icon. Every field carries @SerializedName, so its JSON
 * key stays fixed if the Java field is renamed. The mask constructor fills defaults and a fresh
 * random uid, the setters change fields in place, and toActionConfig copies the action-related
 * subset into a new ActionConfig. equals, hashCode and toString all walk the same seventeen fields
 * in the order of the full constructor's parameters.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import app.resources.DimenUtils;
import app.data.ConstraintEntity;
import app.model.Action;
import app.model.ActionConfig;
import app.data.support.DataClassSupport;
import util.arrays.Checks;

public final class ActionEntity {
    @SerializedName("action")
    private Action action;
    /**
     * Map from an Integer key to an Action; the mask constructors can leave it null, so code
     * reading it has to handle a missing map.
     */
    @SerializedName("actionList")
    private HashMap<Integer, Action> actionList;
    @SerializedName("constraintList")
    private ArrayList<ConstraintEntity> constraintList;
    @SerializedName("constraintMode")
    private int constraintMode;
    @SerializedName("doublePressAction")
    private Action doublePressAction;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private Long id;
    @SerializedName("isEnabled")
    private boolean isEnabled;
    @SerializedName("keycode")
    private int keycode;
    @SerializedName("label")
    private String label;
    @SerializedName("longPressAction")
    private Action longPressAction;
    @SerializedName("triggerKeys")
    private ArrayList<Integer> triggerKeys;
    @SerializedName("triggerMode")
    private int triggerMode;
    @SerializedName("type")
    private int type;
    @SerializedName("uid")
    private String uid;
    @SerializedName("uniqueItem")
    private boolean uniqueItem;
    @SerializedName("scancode")
    private int scancode;

    /**
     * Passes mask 131071, which sets bits 0 through 16 and so every bit the mask constructor
     * tests. The result has keycode -1, type 1, the action map and all three actions null,
     * isEnabled true and label null, and, because bit 2048 is set, uniqueItem false.
     */
    public ActionEntity() {
        this(0, 0, null, null, null, null, false, null, 131071);
    }

    public ActionEntity(Long id, int keycode, int type,
            HashMap<Integer, Action> actionList, Action action, Action doublePressAction,
            Action longPressAction, boolean isEnabled, String label, ArrayList<ConstraintEntity> constraintList, int constraintMode, boolean uniqueItem,
            String uid, int scanCode, String icon, int triggerMode,
            ArrayList<Integer> triggerKeys) {
        this.id = id;
        this.keycode = keycode;
        this.type = type;
        this.actionList = actionList;
        this.action = action;
        this.doublePressAction = doublePressAction;
        this.longPressAction = longPressAction;
        this.isEnabled = isEnabled;
        this.label = label;
        this.constraintList = constraintList;
        this.constraintMode = constraintMode;
        this.uniqueItem = uniqueItem;
        this.uid = uid;
        this.scancode = scanCode;
        this.icon = icon;
        this.triggerMode = triggerMode;
        this.triggerKeys = triggerKeys;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public ActionEntity(int keycode, int type, HashMap actionList, Action action, Action doublePressAction, Action longPressAction, boolean isEnabled, String label, int mask) {
        // Fields the mask does not reach are fixed: id null, a new empty constraint list,
        // constraintMode 1, a new random uid, scancode -1, an empty icon, triggerMode 0 and
        // triggerKeys null. Bit 2048 works the other way round: uniqueItem is true only when that
        // bit is clear. Example: mask 6 sets bits 2 and 4, so keycode becomes -1 and type 1, while
        // the map, actions, isEnabled and label come from the arguments and uniqueItem is true.
        this(null, (mask & 2) != 0 ? -1 : keycode, (mask & 4) != 0 ? 1 : type, (mask & 8) != 0 ? null : actionList, (mask & 16) != 0 ? null : action, (mask & 32) != 0 ? null : doublePressAction, (mask & 64) != 0 ? null : longPressAction, (mask & 128) != 0 ? true : isEnabled, (mask & 256) != 0 ? null : label, new ArrayList(), 1, (mask & 2048) == 0, UUID.randomUUID().toString(), -1, "", 0, null);
    }

    public final void setLongPressAction(Action longPressAction) {
        this.longPressAction = longPressAction;
    }

    public final void setScancode(int scancode) {
        this.scancode = scancode;
    }

    public final void setTriggerKeys(ArrayList triggerKeys) {
        this.triggerKeys = triggerKeys;
    }

    public final void setTriggerMode(int triggerMode) {
        this.triggerMode = triggerMode;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Only ever sets uniqueItem to true; no method in this class clears it, so false comes only
     * from a constructor or from deserialization.
     */
    public final void markUniqueItem() {
        this.uniqueItem = true;
    }

    public final Action getAction() {
        return this.action;
    }

    /**
     * Returns the stored map itself, so changes the caller makes alter this entity and its hash
     * code.
     */
    public final HashMap getActionList() {
        return this.actionList;
    }

    /**
     * Builds a fresh ActionConfig from the action-related fields only: type goes to state and
     * label to title. id, uid, icon, uniqueItem, the constraints and the trigger keys and mode are
     * not carried over.
     */
    public final ActionConfig toActionConfig() {
        int keycode = this.keycode;
        int type = this.type;
        HashMap<Integer, Action> actionList = this.actionList;
        Action action = this.action;
        Action doublePressAction = this.doublePressAction;
        Action longPressAction = this.longPressAction;
        ActionConfig config = new ActionConfig();
        config.keyCode = keycode;
        config.state = type;
        // The config receives the same map object, not a copy, so later edits through either one
        // show in both.
        config.actions = actionList;
        config.clickAction = action;
        config.doubleClickAction = doublePressAction;
        config.longClickAction = longPressAction;
        config.enabled = this.isEnabled;
        config.title = this.label;
        config.scanCode = this.scancode;
        return config;
    }

    public final ArrayList<ConstraintEntity> getConstraintList() {
        return this.constraintList;
    }

    public final int getConstraintMode() {
        return this.constraintMode;
    }

    /**
     * Value equality over all seventeen fields: reference fields go through Checks.areEqual and
     * primitives through ==. Two entities that differ only in uid are therefore unequal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionEntity)) {
            return false;
        }
        ActionEntity actionEntity = (ActionEntity) obj;
        return Checks.areEqual(this.id, actionEntity.id) && this.keycode == actionEntity.keycode && this.type == actionEntity.type && Checks.areEqual(this.actionList, actionEntity.actionList) && Checks.areEqual(this.action, actionEntity.action) && Checks.areEqual(this.doublePressAction, actionEntity.doublePressAction) && Checks.areEqual(this.longPressAction, actionEntity.longPressAction) && this.isEnabled == actionEntity.isEnabled && Checks.areEqual(this.label, actionEntity.label) && Checks.areEqual(this.constraintList, actionEntity.constraintList) && this.constraintMode == actionEntity.constraintMode && this.uniqueItem == actionEntity.uniqueItem && Checks.areEqual(this.uid, actionEntity.uid) && this.scancode == actionEntity.scancode && Checks.areEqual(this.icon, actionEntity.icon) && this.triggerMode == actionEntity.triggerMode && Checks.areEqual(this.triggerKeys, actionEntity.triggerKeys);
    }

    public final Action getDoublePressAction() {
        return this.doublePressAction;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final Long getId() {
        return this.id;
    }

    /**
     * Folds the fields in the same order as equals and scales the running value by 31 between
     * fields; fields hashed inline add 0 when null. Because equality and hashing use the same
     * fields, equal entities hash alike.
     */
    public final int hashCode() {
        Long id = this.id;
        int result = (id == null ? 0 : id.hashCode()) * 31;
        result = DataClassSupport.hashInt(this.keycode, result, 31);
        result = DataClassSupport.hashInt(this.type, result, 31);
        result = (result + (this.actionList == null ? 0 : this.actionList.hashCode())) * 31;
        result = (result + (this.action == null ? 0 : this.action.hashCode())) * 31;
        result = (result + (this.doublePressAction == null ? 0 : this.doublePressAction.hashCode())) * 31;
        result = DimenUtils.hashBoolean((result + (this.longPressAction == null ? 0 : this.longPressAction.hashCode())) * 31, this.isEnabled, 31);
        result = (result + (this.label == null ? 0 : this.label.hashCode())) * 31;
        // constraintList is hashed without a null test, so hashCode needs it non-null; the mask
        // constructors always supply an empty list.
        result = (this.constraintList.hashCode() + result) * 31;
        result = DataClassSupport.hashString(DimenUtils.hashBoolean(DataClassSupport.hashInt(this.constraintMode, result, 31), this.uniqueItem, 31), 31, this.uid);
        result = DataClassSupport.hashString(DataClassSupport.hashInt(this.scancode, result, 31), 31, this.icon);
        result = DataClassSupport.hashInt(this.triggerMode, result, 31);
        int keysHash = 0;
        ArrayList<Integer> triggerKeys = this.triggerKeys;
        if (triggerKeys != null) {
            keysHash = triggerKeys.hashCode();
        }
        // triggerKeys is the last field, so its hash is added without a further multiply by 31; a
        // null list adds 0.
        return result + keysHash;
    }

    public final int getKeycode() {
        return this.keycode;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Action getLongPressAction() {
        return this.longPressAction;
    }

    public final int getScancode() {
        return this.scancode;
    }

    public final ArrayList getTriggerKeys() {
        return this.triggerKeys;
    }

    public final int getTriggerMode() {
        return this.triggerMode;
    }

    public final int getType() {
        return this.type;
    }

    public final String getUid() {
        return this.uid;
    }

    public final boolean isUniqueItem() {
        return this.uniqueItem;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final void setAction(Action action) {
        this.action = action;
    }

    public final void setActionList(HashMap actionList) {
        this.actionList = actionList;
    }

    /**
     * Prints every field as name=value in constructor order; the scancode field appears under the
     * name scanCode.
     */
    public final String toString() {
        Long id = this.id;
        int keycode = this.keycode;
        int type = this.type;
        HashMap actionList = this.actionList;
        Action action = this.action;
        Action doublePressAction = this.doublePressAction;
        Action longPressAction = this.longPressAction;
        boolean isEnabled = this.isEnabled;
        String label = this.label;
        ArrayList<ConstraintEntity> constraintList = this.constraintList;
        int constraintMode = this.constraintMode;
        boolean uniqueItem = this.uniqueItem;
        String uid = this.uid;
        int scancode = this.scancode;
        String icon = this.icon;
        int triggerMode = this.triggerMode;
        ArrayList<Integer> triggerKeys = this.triggerKeys;
        StringBuilder sb = new StringBuilder("ActionEntity(id=");
        sb.append(id);
        sb.append(", keycode=");
        sb.append(keycode);
        sb.append(", type=");
        sb.append(type);
        sb.append(", actionList=");
        sb.append(actionList);
        sb.append(", action=");
        sb.append(action);
        sb.append(", doublePressAction=");
        sb.append(doublePressAction);
        sb.append(", longPressAction=");
        sb.append(longPressAction);
        sb.append(", isEnabled=");
        sb.append(isEnabled);
        sb.append(", label=");
        sb.append(label);
        sb.append(", constraintList=");
        sb.append(constraintList);
        sb.append(", constraintMode=");
        sb.append(constraintMode);
        sb.append(", uniqueItem=");
        sb.append(uniqueItem);
        sb.append(", uid=");
        sb.append(uid);
        sb.append(", scanCode=");
        sb.append(scancode);
        sb.append(", icon=");
        sb.append(icon);
        sb.append(", triggerMode=");
        sb.append(triggerMode);
        sb.append(", triggerKeys=");
        sb.append(triggerKeys);
        sb.append(")");
        return sb.toString();
    }

    public final void setDoublePressAction(Action doublePressAction) {
        this.doublePressAction = doublePressAction;
    }

    public final void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setKeycode(int keycode) {
        this.keycode = keycode;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}

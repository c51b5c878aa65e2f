/*
 * Gson-mapped description of one user-assigned action: its kind key, a target id kept in
 * packageName, an optional component and extra, the user's title, icon and logic settings, and
 * timing, retry and version fields. matches decides whether an ActionItem from a list is the thing
 * this action points at. The accessor pairs expose the same few fields under the names other code
 * reads. equals and hashCode use the same six fields, and clone copies all six, so a clone equals
 * its source.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Action {
    /**
     * Each SerializedName letter is the JSON key for its field. Renaming one leaves JSON written
     * under the old letter unread, so the field keeps its default.
     */
    @SerializedName("a")
    public String actionKey;
    @SerializedName("b")
    public String packageName;
    @SerializedName("c")
    public String component = null;
    @SerializedName("d")
    public String extra;
    @SerializedName("e")
    public long timestamp = 0;
    @SerializedName("f")
    public String customTitle = "";
    @SerializedName("g")
    public String customIcon = "";
    /**
     * Set by the constructors (clone passes 0) or by Gson.
     */
    @SerializedName("h")
    int uid;
    @SerializedName("i")
    public int sortIndex = -1;
    @SerializedName("j")
    public int repeatCount = 0;
    @SerializedName("k")
    public long pressDelay = 300;
    @SerializedName("l")
    public long releaseDelay = 300;
    @SerializedName("m")
    public int flags = 0;
    @SerializedName("n")
    public int retryCount = 3;
    @SerializedName("o")
    public boolean enabled = false;
    @SerializedName("p")
    public int minVersion = 1;
    @SerializedName("q")
    public int maxVersion = 1;
    @SerializedName("r")
    public String label = "";
    @SerializedName("s")
    public int category = 0;
    @SerializedName("t")
    public String shortcut = "";
    @SerializedName("u")
    public String iconPath = "";
    @SerializedName("v")
    public String packageLabel = "";
    @SerializedName("w")
    public String logicConfig = null;
    /** The TV preview program published for this action on its panel's channel (QuickActionUtils.publishChannel); 0 when none. */
    @SerializedName("x")
    public long programId = 0;

    public Action() {
    }

    @Override
    public final Action clone() {
        // The constructor copies kind, id, component and extra, and the next lines add timestamp,
        // title, icon and logicConfig. Every other field takes its declared default, for example
        // sortIndex -1, retryCount 3, enabled false and programId 0.
        Action action = new Action(0, this.actionKey, this.packageName, this.component, this.extra);
        action.timestamp = this.timestamp;
        action.customTitle = this.customTitle;
        action.customIcon = this.customIcon;
        action.logicConfig = this.logicConfig;
        return action;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Action)) {
            return false;
        }
        Action actionModel = (Action) obj;
        // Compares kind, id, component, timestamp, title and icon, the same fields hashCode uses.
        // Extra, logicConfig, delays, flags and the other settings do not count.
        return Objects.equals(this.actionKey, actionModel.actionKey) && Objects.equals(this.packageName, actionModel.packageName) && Objects.equals(this.component, actionModel.component) && this.timestamp == actionModel.timestamp && Objects.equals(this.customTitle, actionModel.customTitle) && Objects.equals(this.customIcon, actionModel.customIcon);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.actionKey, this.packageName, this.component, Long.valueOf(this.timestamp), this.customTitle, this.customIcon);
    }

    public Action(int uid, String actionKey, String packageName) {
        this.uid = uid;
        this.actionKey = actionKey;
        this.packageName = packageName;
    }

    public Action(int uid, String actionKey, String packageName, String component) {
        this.uid = uid;
        this.actionKey = actionKey;
        this.packageName = packageName;
        this.component = component;
    }

    public Action(int uid, String actionKey, String packageName, String component, String extra) {
        this.uid = uid;
        this.actionKey = actionKey;
        this.packageName = packageName;
        this.component = component;
        this.extra = extra;
    }

    /**
     * An item matches when its type equals this kind (an "app" or "system_app" action also accepts
     * an "activity" item) and the ids agree. The ids agree when this packageName equals the item's
     * key, or the item's packageName equals this one. Example: kind "app" with packageName "p"
     * against an "activity" item with key "p" gives true. Toggle items also need component to
     * equal their summary, and a null item always gives false.
     */
    public final boolean matches(ActionItem actionItem) {
        boolean typeMatches = actionItem != null && (Objects.equals(this.actionKey, actionItem.type) || ((Objects.equals(this.actionKey, "app") || Objects.equals(this.actionKey, "system_app")) && Objects.equals(actionItem.type, "activity")));
        boolean packageMatches = actionItem != null && ((this.packageName != null && Objects.equals(this.packageName, actionItem.key)) || (actionItem.packageName != null && Objects.equals(actionItem.packageName, this.packageName)));
        boolean isToggle = actionItem != null && (Objects.equals(actionItem.type, "tvqa_macros_toggle") || Objects.equals(actionItem.type, "tvqa_mapping_toggle"));
        boolean toggleMatches = isToggle && Objects.equals(this.component, actionItem.summary);
        // Two cases skip the type and id checks. A macros toggle against a "macros" item compares
        // component with the item's key, and a mapping toggle against a mapping-toggle item
        // compares component with its summary.
        if (actionItem != null && Objects.equals(this.actionKey, "tvqa_macros_toggle") && Objects.equals(actionItem.type, "macros")) {
            return Objects.equals(this.component, actionItem.key);
        }
        if (actionItem != null && Objects.equals(this.actionKey, "tvqa_mapping_toggle") && Objects.equals(actionItem.type, "tvqa_mapping_toggle")) {
            return Objects.equals(this.component, actionItem.summary);
        }
        if (actionItem == null || !typeMatches || !packageMatches) {
            return false;
        }
        return !isToggle || toggleMatches;
    }

    /*
     * The names the menu and channel code reads these fields by (action.type / action.kind, action.id,
     * action.title, action.icon): the action's kind key ("activity", "shortcut", "menu", "empty",
     * "do_nothing"...), the id of the thing it runs (a package, or the row id of a macro, menu or
     * command, as MacroRunner reads packageName), and the user's own title and icon.
     */
    public final String getType() {
        return this.actionKey;
    }

    public final void setType(String type) {
        this.actionKey = type;
    }

    /**
     * Same field as getType, so setType changes what both return.
     */
    public final String getKind() {
        return this.actionKey;
    }

    public final String getId() {
        return this.packageName;
    }

    public final String getTitle() {
        return this.customTitle;
    }

    public final void setTitle(String title) {
        this.customTitle = title;
    }

    public final String getIcon() {
        return this.customIcon;
    }

    /**
     * getIcon, getIconRef and getSubtitle all read customIcon, so setSubtitle changes what all
     * three return.
     */
    public final String getIconRef() {
        return this.customIcon;
    }

    /* The menu dialog's row (MenuActionDialogFragment) marks an action whose icon the user chose and
     * clears it with the title: the custom icon under that name. */
    public final String getSubtitle() {
        return this.customIcon;
    }

    public final void setSubtitle(String icon) {
        this.customIcon = icon;
    }

    @Override
    public final String toString() {
        // Shows only title, icon and logicConfig, so actions that differ in kind or id can print
        // alike.
        return "ActionModel{, customTitle='" + this.customTitle + "', customIcon='" + this.customIcon + "', logicConfig='" + this.logicConfig + "'}";
    }
}

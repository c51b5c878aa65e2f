/*
 * Gson-mapped settings record for one menu, with nineteen fields: identity, display flags, a
 * channel id, colors, position and a map of actions keyed by integer. The no-argument constructor
 * fills in defaults, including a fresh random uid. Setters then change fields one at a time, and
 * equals, hashCode and toString visit all nineteen fields in the constructor's order.
 * MenuConfigClickHandler and UpdateActionsSummaryContinuation use the instance held by
 * MenuConfigFragment: the uid goes to dialogs and navigation, the icon is set from the picker, and
 * the actions and type decide the actions summary.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import util.arrays.Checks;
import app.resources.DimenUtils;
import app.model.Action;
import app.data.support.DataClassSupport;

public final class MenuEntity {

    /**
     * Defaults to an empty HashMap and must stay non-null, since hashCode calls its hashCode
     * directly.
     */
    @SerializedName("actions")
    private Map<Integer, Action> actions;

    /**
     * The JSON key is background_color rather than the field name. Changing the annotation would
     * stop JSON written under the old key from being read into this field.
     */
    @SerializedName("background_color")
    private String backgroundColor;

    @SerializedName("channelAspectRatio")
    private int channelAspectRatio;

    /**
     * Defaults to 0. MenuConfigClickHandler pushes a new icon through TvActionUtils only when this
     * value is positive.
     */
    @SerializedName("channelId")
    private long channelId;

    @SerializedName("closeAfterAction")
    private boolean closeAfterAction;

    /**
     * Starts empty. While it is empty, MenuConfigClickHandler refuses the action dialog and shows
     * a message instead.
     */
    @SerializedName("icon")
    private String icon;

    /**
     * Read from the JSON key icon_color, not the field name.
     */
    @SerializedName("icon_color")
    private String iconColor;

    /**
     * Null until set; a null id is hashed as 0.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("isEnabled")
    private boolean isEnabled;

    @SerializedName("localFocus")
    private boolean localFocus;

    /**
     * Read from the JSON key override_global, not the field name.
     */
    @SerializedName("override_global")
    private boolean overrideGlobal;

    @SerializedName("panelLocalFocus")
    private boolean panelLocalFocus;

    /**
     * Added to the hash last, with no further factor of 31.
     */
    @SerializedName("position")
    private int position;

    @SerializedName("showClock")
    private boolean showClock;

    @SerializedName("showTitle")
    private boolean showTitle;

    @SerializedName("title")
    private String title;

    /**
     * Defaults to 0, and for 0 UpdateActionsSummaryContinuation leaves the actions summary
     * untouched.
     */
    @SerializedName("type")
    private int type;

    /**
     * A random UUID string for each new instance. It is passed as the "uid" argument to the action
     * dialog and to navigation.
     */
    @SerializedName("uid")
    private String uid;

    @SerializedName("useAsChannel")
    private boolean useAsChannel;

    public MenuEntity() {
        // MenuEntity(int) does not read the int it is given, so every call here applies the same
        // defaults.
        this(0);
    }

    public final void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public final void setId(Long l) {
        this.id = l;
    }

    public final void setLocalFocus(boolean z) {
        this.localFocus = z;
    }

    public final void setOverrideGlobal(boolean z) {
        this.overrideGlobal = z;
    }

    public final void setPanelLocalFocus(boolean z) {
        this.panelLocalFocus = z;
    }

    public final void setPosition(int i) {
        this.position = i;
    }

    public final void setShowClock(boolean z) {
        this.showClock = z;
    }

    public final void setShowTitle(boolean z) {
        this.showTitle = z;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setType(int i) {
        this.type = i;
    }

    public final void setUid(String str) {
        this.uid = str;
    }

    public final void setUseAsChannel(boolean z) {
        this.useAsChannel = z;
    }

    public final Map<Integer, Action> getActions() {
        return this.actions;
    }

    public final String getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getChannelAspectRatio() {
        return this.channelAspectRatio;
    }

    public final long getChannelId() {
        return this.channelId;
    }

    public final boolean getCloseAfterAction() {
        return this.closeAfterAction;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getIconColor() {
        return this.iconColor;
    }

    public final Long getId() {
        return this.id;
    }

    public final int hashCode() {
        Long l = this.id;
        // The running value is threaded through the helper calls together with each field and the
        // factor 31, in the same field order as equals. A null id counts as 0. actions has
        // hashCode called directly, so it must be non-null.
        int i = DataClassSupport.hashString(DataClassSupport.hashString(DimenUtils.hashBoolean((l == null ? 0 : l.hashCode()) * 31, this.isEnabled, 31), 31, this.title), 31, this.icon);
        int i2 = DataClassSupport.hashInt(this.type, i, 31);
        int i3 = DimenUtils.hashBoolean(DimenUtils.hashBoolean(DataClassSupport.hashString(DimenUtils.hashBoolean(DataClassSupport.hashLong(DimenUtils.hashBoolean(DimenUtils.hashBoolean(DimenUtils.hashBoolean((this.actions.hashCode() + i2) * 31, this.showTitle, 31), this.showClock,
                31), this.useAsChannel, 31), 31, this.channelId), this.closeAfterAction, 31), 31, this.uid), this.panelLocalFocus, 31), this.localFocus, 31);
        int i4 = DataClassSupport.hashString(DataClassSupport.hashString(DimenUtils.hashBoolean(DataClassSupport.hashInt(this.channelAspectRatio, i3, 31), this.overrideGlobal, 31), 31, this.backgroundColor), 31, this.iconColor);
        // Integer.hashCode(position) is position itself, and it is added after all other fields.
        // Two entities that differ only in position therefore have hashes that differ by exactly
        // that amount, e.g. positions 1 and 2 give hashes one apart.
        return Integer.hashCode(this.position) + i4;
    }

    public final boolean getLocalFocus() {
        return this.localFocus;
    }

    public final boolean getOverrideGlobal() {
        return this.overrideGlobal;
    }

    public final boolean getPanelLocalFocus() {
        return this.panelLocalFocus;
    }

    public final int getPosition() {
        return this.position;
    }

    public final boolean getShowClock() {
        return this.showClock;
    }

    public final boolean getShowTitle() {
        return this.showTitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public final String getUid() {
        return this.uid;
    }

    public final boolean getUseAsChannel() {
        return this.useAsChannel;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    /**
     * A HashMap argument picks this overload over setActions(Map). Both overloads store the given
     * map reference itself.
     */
    public final void setActions(HashMap map) {
        this.actions = map;
    }

    /** The same for any map, so that Kotlin callers can assign menu.actions. */
    public final void setActions(Map map) {
        this.actions = map;
    }

    public final void setBackgroundColor(String str) {
        this.backgroundColor = str;
    }

    public final void setChannelAspectRatio(int i) {
        this.channelAspectRatio = i;
    }

    public final void setChannelId(long j) {
        this.channelId = j;
    }

    public final void setCloseAfterAction(boolean z) {
        this.closeAfterAction = z;
    }

    public final void setIcon(String str) {
        this.icon = str;
    }

    public final void setIconColor(String str) {
        this.iconColor = str;
    }

    public final String toString() {
        Long l = this.id;
        boolean z = this.isEnabled;
        String str = this.title;
        String str2 = this.icon;
        int i = this.type;
        Map<Integer, Action> map = this.actions;
        boolean z2 = this.showTitle;
        boolean z3 = this.showClock;
        boolean z4 = this.useAsChannel;
        long j = this.channelId;
        boolean z5 = this.closeAfterAction;
        String str3 = this.uid;
        boolean z6 = this.panelLocalFocus;
        boolean z7 = this.localFocus;
        int i2 = this.channelAspectRatio;
        boolean z8 = this.overrideGlobal;
        String str4 = this.backgroundColor;
        String str5 = this.iconColor;
        int i3 = this.position;
        // Labels follow the constructor's field order, one name and value per field.
        StringBuilder sb = new StringBuilder("MenuEntity(id=");
        sb.append(l);
        sb.append(", isEnabled=");
        sb.append(z);
        sb.append(", title=");
        DimenUtils.appendAll(sb, str, ", icon=", str2, ", type=");
        sb.append(i);
        sb.append(", actions=");
        sb.append(map);
        sb.append(", showTitle=");
        sb.append(z2);
        sb.append(", showClock=");
        sb.append(z3);
        sb.append(", useAsChannel=");
        sb.append(z4);
        sb.append(", channelId=");
        sb.append(j);
        sb.append(", closeAfterAction=");
        sb.append(z5);
        sb.append(", uid=");
        sb.append(str3);
        sb.append(", panelLocalFocus=");
        sb.append(z6);
        sb.append(", localFocus=");
        sb.append(z7);
        sb.append(", channelAspectRatio=");
        sb.append(i2);
        sb.append(", overrideGlobal=");
        sb.append(z8);
        DimenUtils.appendAll(sb, ", backgroundColor=", str4, ", iconColor=", str5);
        sb.append(", position=");
        sb.append(i3);
        sb.append(")");
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuEntity)) {
            return false;
        }
        MenuEntity menuEntity = (MenuEntity) obj;
        // All nineteen fields take part. Changing any single value, e.g. flipping showClock, makes
        // a copy compare unequal.
        if (Checks.areEqual(this.id, menuEntity.id) && this.isEnabled == menuEntity.isEnabled && Checks.areEqual(this.title, menuEntity.title) && Checks.areEqual(this.icon, menuEntity.icon) && this.type == menuEntity.type && Checks.areEqual(this.actions, menuEntity.actions) && this.showTitle == menuEntity.showTitle && this.showClock == menuEntity.showClock && this.useAsChannel == menuEntity.useAsChannel && this.channelId == menuEntity.channelId && this.closeAfterAction == menuEntity.closeAfterAction && Checks.areEqual(this.uid, menuEntity.uid) && this.panelLocalFocus == menuEntity.panelLocalFocus && this.localFocus == menuEntity.localFocus && this.channelAspectRatio == menuEntity.channelAspectRatio && this.overrideGlobal == menuEntity.overrideGlobal && Checks.areEqual(this.backgroundColor, menuEntity.backgroundColor) && Checks.areEqual(this.iconColor, menuEntity.iconColor) && this.position == menuEntity.position) {
            return true;
        }
        return false;
    }

    /**
     * Stores each argument as given, including the actions map reference, in the same field order
     * that equals and hashCode use.
     */
    public MenuEntity(Long l, boolean z, String str, String str2, int i, Map map, boolean z2, boolean z3, boolean z4, long j, boolean z5, String str3, boolean z6, boolean z7, int i2, boolean z8, String str4, String str5, int i3) {
        this.id = l;
        this.isEnabled = z;
        this.title = str;
        this.icon = str2;
        this.type = i;
        this.actions = map;
        this.showTitle = z2;
        this.showClock = z3;
        this.useAsChannel = z4;
        this.channelId = j;
        this.closeAfterAction = z5;
        this.uid = str3;
        this.panelLocalFocus = z6;
        this.localFocus = z7;
        this.channelAspectRatio = i2;
        this.overrideGlobal = z8;
        this.backgroundColor = str4;
        this.iconColor = str5;
        this.position = i3;
    }

    public MenuEntity(int i) {
        // Defaults: enabled, empty title and icon, type 0, empty actions, closeAfterAction and
        // panelLocalFocus on, channelAspectRatio 3 and channel id 0. Each call also draws a new
        // random uid, so two default entities almost surely compare unequal because of the uid.
        this(null, true, "", "", 0, new HashMap(), false, false, false, 0L, true, UUID.randomUUID().toString(), true, false, 3, false, "#F22B2B3D", "#FFFFFFFF", 8388627);
    }
}

/*
 * Gson-mapped trigger that binds a map of actions to a list of constraints, identified by an id
 * and a uid string. scheduleAlarms and cancelAlarms walk the constraints and turn the first extra
 * of each "alarm" constraint into an AlarmConstraint. Each such constraint is then handed the
 * context and this uid to schedule or cancel its enabled days. The bit-flag constructor fills
 * defaults, and equals, hashCode and toString cover all seven fields.
 */
package app.data;

import android.content.Context;

import androidx.datastore.preferences.protobuf.m_2;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import util.arrays.Checks;
import app.entity.AlarmConstraint;
import app.resources.DimenUtils;
import app.model.Action;
import app.data.support.DataClassSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class TriggerActionsEntity {

    @SerializedName("actions")
    private Map<Integer, Action> actions;

    /**
     * Starts as a new empty ArrayList. It must be non-null for the alarm loops and for hashCode.
     */
    @SerializedName("constraintList")
    private ArrayList<ConstraintEntity> constraintList;

    @SerializedName("icon")
    private String icon;

    @SerializedName("id")
    private Long id;

    @SerializedName("isEnabled")
    private boolean isEnabled;

    @SerializedName("title")
    private String title;

    @SerializedName("uid")
    private String uid;

    public TriggerActionsEntity() {
        this(null, null, 127);
    }

    /**
     * Constraints of any other type are skipped, and an empty list does nothing. Each alarm
     * constraint needs at least one Extra, since get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    public final void scheduleAlarms(Context context) {
        Iterator<ConstraintEntity> it = this.constraintList.iterator();
        while (it.hasNext()) {
            ConstraintEntity constraint = it.next();
            if (Checks.areEqual(constraint.getType(), "alarm")) {
                // Only the first Extra is read. Its data string and a new Gson are passed to
                // m_2.k, and the result is cast to AlarmConstraint.
                AlarmConstraint alarmConstraint = (AlarmConstraint) m_2.k(AlarmConstraint.class, new Gson(), ((Extra) constraint.getExtras().get(0)).getData());
                alarmConstraint.scheduleEnabledDays(context, this.uid);
            }
        }
    }

    /**
     * Mirrors scheduleAlarms but calls cancelEnabledDays. Both methods pass this.uid, so the uid
     * given on cancel matches the one given on schedule only if setUid was not called in between.
     */
    public final void cancelAlarms(Context context) {
        Iterator<ConstraintEntity> it = this.constraintList.iterator();
        while (it.hasNext()) {
            ConstraintEntity constraint = it.next();
            if (Checks.areEqual(constraint.getType(), "alarm")) {
                AlarmConstraint alarmConstraint = (AlarmConstraint) m_2.k(AlarmConstraint.class, new Gson(), ((Extra) constraint.getExtras().get(0)).getData());
                alarmConstraint.cancelEnabledDays(context, this.uid);
            }
        }
    }

    public final String getUid() {
        return this.uid;
    }

    public final Map<Integer, Action> getActions() {
        return this.actions;
    }

    public final ArrayList<ConstraintEntity> getConstraintList() {
        return this.constraintList;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final Long getId() {
        return this.id;
    }

    public final int hashCode() {
        Long l = this.id;
        // A null id counts as 0. actions, constraintList and uid have hashCode called directly, so
        // each must be non-null.
        int i = DimenUtils.hashBoolean((l == null ? 0 : l.hashCode()) * 31, this.isEnabled, 31);
        int i2 = DataClassSupport.hashString(DataClassSupport.hashString((this.actions.hashCode() + i) * 31, 31, this.title), 31, this.icon);
        int i3 = (this.constraintList.hashCode() + i2) * 31;
        return this.uid.hashCode() + i3;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setActions(Map map) {
        this.actions = map;
    }

    public final void setEnabled(boolean z) {
        this.isEnabled = z;
    }

    public final void setIcon(String str) {
        this.icon = str;
    }

    public final void setId(Long l) {
        this.id = l;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final String toString() {
        Long l = this.id;
        boolean z = this.isEnabled;
        Map<Integer, Action> map = this.actions;
        String str = this.title;
        String str2 = this.icon;
        ArrayList<ConstraintEntity> arrayList = this.constraintList;
        String str3 = this.uid;
        StringBuilder sb = new StringBuilder("TriggerActionsEntity(id=");
        sb.append(l);
        sb.append(", enabled=");
        sb.append(z);
        sb.append(", actions=");
        sb.append(map);
        sb.append(", title=");
        DimenUtils.appendAll(sb, str, ", icon=", str2, ", constraintList=");
        sb.append(arrayList);
        sb.append(", uid=");
        sb.append(str3);
        sb.append(")");
        return sb.toString();
    }

    public TriggerActionsEntity(Long l, boolean z, Map map, String str, String str2, ArrayList arrayList, String str3) {
        this.id = l;
        this.isEnabled = z;
        this.actions = map;
        this.title = str;
        this.icon = str2;
        this.constraintList = arrayList;
        this.uid = str3;
    }

    public final void setUid(String str) {
        this.uid = str;
    }

    /**
     * Bit 4 of i replaces the given map with a new HashMap, and bit 64 replaces the given uid with
     * a random UUID; other bits have no effect. For example, i = 0 keeps both arguments. The
     * no-argument constructor passes 127, which has both bits set (127 & 4 = 4, 127 & 64 = 64), so
     * its null arguments are never used.
     */
    public TriggerActionsEntity(LinkedHashMap linkedHashMap, String str, int i) {
        // Whatever the flags, id starts null, isEnabled true, title and icon empty, and
        // constraintList a new empty ArrayList.
        this(null, true, (i & 4) != 0 ? new HashMap() : linkedHashMap, "", "", new ArrayList(), (i & 64) != 0 ? UUID.randomUUID().toString() : str);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TriggerActionsEntity)) {
            return false;
        }
        TriggerActionsEntity triggerActionsEntity = (TriggerActionsEntity) obj;
        // Compares all seven fields, in the same order as the full constructor.
        if (Checks.areEqual(this.id, triggerActionsEntity.id) && this.isEnabled == triggerActionsEntity.isEnabled && Checks.areEqual(this.actions, triggerActionsEntity.actions) && Checks.areEqual(this.title, triggerActionsEntity.title) && Checks.areEqual(this.icon, triggerActionsEntity.icon) && Checks.areEqual(this.constraintList, triggerActionsEntity.constraintList) && Checks.areEqual(this.uid, triggerActionsEntity.uid)) {
            return true;
        }
        return false;
    }
}

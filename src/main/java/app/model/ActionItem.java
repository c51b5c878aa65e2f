/*
 * An entry in an action picker. It can be an app launch with icon, banner, package, intent and
 * label; a "features" group with a child list; or a typed entry with key, summary and an optional
 * sort order. Action.matches compares an Action against the type, key, packageName and summary set
 * here. Identity rests on key, packageName, launchIntent and type only.
 */
package app.model;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Objects;

public final class ActionItem {
    public Drawable icon = null;
    public String label;
    public Intent launchIntent;
    /**
     * An empty list by default. The features constructors store the caller's list itself, so later
     * changes to it show here, and a null argument leaves this null.
     */
    public ArrayList children;
    public String type;
    public String key;
    public Drawable banner;
    public String packageName;
    public String summary;
    public int sortOrder;

    public ActionItem() {
        // Every constructor first resets all fields (null, sortOrder 0, a new empty children list)
        // and then assigns its arguments, so fields a constructor does not take keep those values.
        this.sortOrder = 0;
        this.banner = null;
        this.packageName = null;
        this.label = null;
        this.launchIntent = null;
        this.type = null;
        this.key = null;
        this.summary = null;
        this.children = new ArrayList();
    }

    @Override
    public final boolean equals(Object obj) {
        // Label, icons, summary, children and sortOrder are ignored. Two items differing only in
        // label are therefore equal, and a HashSet keeps just one of them.
        if (obj instanceof ActionItem) {
            ActionItem action = (ActionItem) obj;
            if (Objects.equals(action.key, this.key) && Objects.equals(action.packageName, this.packageName) && Objects.equals(action.launchIntent, this.launchIntent) && Objects.equals(action.type, this.type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.key, this.packageName, this.launchIntent, this.type);
    }

    /**
     * App-launch form: type, key and summary stay null, so Action.matches pairs it only with an
     * action whose kind is null.
     */
    public ActionItem(Drawable icon, Drawable banner, String packageName, Intent launchIntent, String label) {
        this.sortOrder = 0;
        this.banner = null;
        this.packageName = null;
        this.label = null;
        this.launchIntent = null;
        this.type = null;
        this.key = null;
        this.summary = null;
        this.children = new ArrayList();
        this.icon = icon;
        this.banner = banner;
        this.label = label;
        this.packageName = packageName;
        this.launchIntent = launchIntent;
    }

    /**
     * Group form: type is fixed to "features" and key names the group.
     */
    public ActionItem(Drawable icon, String label, String key, ArrayList children) {
        this.sortOrder = 0;
        this.banner = null;
        this.packageName = null;
        this.label = null;
        this.launchIntent = null;
        this.type = null;
        this.key = null;
        this.summary = null;
        this.children = new ArrayList();
        this.icon = icon;
        this.label = label;
        this.type = "features";
        this.key = key;
        this.children = children;
    }

    public ActionItem(Drawable icon, String label, String type, String key, String summary) {
        this.sortOrder = 0;
        this.banner = null;
        this.packageName = null;
        this.label = null;
        this.launchIntent = null;
        this.type = null;
        this.key = null;
        this.summary = null;
        this.children = new ArrayList();
        this.icon = icon;
        this.label = label;
        this.type = type;
        this.key = key;
        this.summary = summary;
    }

    /**
     * Same as the typed form with summary, plus a sortOrder in place of the default 0.
     */
    public ActionItem(Drawable icon, String label, String type, String key, String summary, int order) {
        this.sortOrder = 0;
        this.banner = null;
        this.packageName = null;
        this.label = null;
        this.launchIntent = null;
        this.type = null;
        this.key = null;
        this.summary = null;
        this.children = new ArrayList();
        this.icon = icon;
        this.label = label;
        this.type = type;
        this.key = key;
        this.summary = summary;
        this.sortOrder = order;
    }

    /**
     * Group form with a summary; type is again fixed to "features".
     */
    public ActionItem(Drawable icon, String label, String key, String summary, ArrayList children) {
        this.sortOrder = 0;
        this.banner = null;
        this.packageName = null;
        this.label = null;
        this.launchIntent = null;
        this.type = null;
        this.key = null;
        this.summary = null;
        this.children = new ArrayList();
        this.icon = icon;
        this.label = label;
        this.type = "features";
        this.key = key;
        this.summary = summary;
        this.children = children;
    }

    public ActionItem(Drawable icon, String label, String type, String key) {
        this.sortOrder = 0;
        this.banner = null;
        this.packageName = null;
        this.label = null;
        this.launchIntent = null;
        this.type = null;
        this.key = null;
        this.summary = null;
        this.children = new ArrayList();
        this.icon = icon;
        this.label = label;
        this.type = type;
        this.key = key;
    }

    public ActionItem(Drawable icon, String label, String type, String key, int order) {
        this.sortOrder = 0;
        this.banner = null;
        this.packageName = null;
        this.label = null;
        this.launchIntent = null;
        this.type = null;
        this.key = null;
        this.summary = null;
        this.children = new ArrayList();
        this.icon = icon;
        this.label = label;
        this.type = type;
        this.key = key;
        this.sortOrder = order;
    }
}

package base.app.core.model;

/**
 * The action mapped to one key, stored as JSON in the "actions_settings" preferences under the key
 * code (ActionsFragment.getActionLabel reads it): a is the action group ("app", "system",
 * "accessibility", "assistant", "media", "features", "input"), b the action within the group (a
 * package name, an action name, a feature key or a TV input id), c a value the action takes (for
 * the "url" feature, the address).
 */
public final class ActionSetting {
    public String a;
    public String b;
    public String c;
}

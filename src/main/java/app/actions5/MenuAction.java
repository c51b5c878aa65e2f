/*
 * Value class that pairs a menu label with the function it runs; equality, hashing and the text
 * form are all built from both fields.
 */
package app.actions5;

/**
 * A menu entry: its label and the action it runs.
 */
public final class MenuAction {

    public final String label;
    public final kotlin.jvm.functions.Function0 action;

    public MenuAction(String label, kotlin.jvm.functions.Function0 action) {
        this.label = label;
        this.action = action;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MenuAction)) return false;
        MenuAction that = (MenuAction) other;
        return t4.k_2.a(this.label, that.label) && t4.k_2.a(this.action, that.action);
    }

    @Override
    public int hashCode() {
        // The hash is label times 31 plus action; for example, a label hash of 2 and an action
        // hash of 5 give 67. A null label or null action throws NullPointerException here.
        int result = this.label.hashCode();
        return this.action.hashCode() + (result * 31);
    }

    @Override
    public String toString() {
        return "MenuAction(label=" + this.label + ", action=" + this.action + ")";
    }
}

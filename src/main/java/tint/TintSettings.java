package tint;

/**
 * One row of the action list's popup menu (ActionModelAdapter.showPopupMenu, where the Kotlin names
 * it PopupMenuItem): its icon and label resources and the option id that the row's click
 * (ViewActionClickListener kind 5) acts on. selected marks the row nearest the anchor; enabled
 * turns the focus tint of the row's icon (FocusTintListener) on.
 */
public final class TintSettings {
    public final int icon;
    public final int label;
    public final int optionId;
    public boolean selected;
    public boolean enabled = true;

    public TintSettings(int icon, int label, int optionId) {
        this.icon = icon;
        this.label = label;
        this.optionId = optionId;
    }
}

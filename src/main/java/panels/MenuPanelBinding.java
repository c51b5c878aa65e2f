package panels;

import android.view.View;

/**
 * Holds the views of the main screen's side menu: the header title and the container whose rows are
 * the menu entries, in the order of the menu's items.
 */
public final class MenuPanelBinding {
    public final View root;
    public final Object titleView;
    public final Object menuContainer;

    public MenuPanelBinding(View root, View titleView, View menuContainer) {
        this.root = root;
        this.titleView = titleView;
        this.menuContainer = menuContainer;
    }
}

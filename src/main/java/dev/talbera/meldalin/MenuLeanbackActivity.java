package dev.talbera.meldalin;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The menu screen shown over the current app. menuStack holds the opened menus, the root first; menuItems holds
 * the entries of the menu on top. Only the members that the menu's callers use.
 */
public class MenuLeanbackActivity extends AppCompatActivity {

    public static final ArrayList menuStack = new ArrayList();
    public static final ArrayList menuItems = new ArrayList();

    /** Reloads menuItems from the menu on top of menuStack. */
    public static void refreshMenu() {
        menuItems.clear();
        if (!menuStack.isEmpty()) {
            Object top = menuStack.get(menuStack.size() - 1);
            if (top instanceof Collection) {
                menuItems.addAll((Collection) top);
            } else {
                menuItems.add(top);
            }
        }
    }

    /** Shows the menu on top of menuStack. */
    public void showMenu() {
        refreshMenu();
        getWindow().getDecorView().setVisibility(android.view.View.VISIBLE);
    }

    /** Closes the whole menu. */
    public void closeMenu() {
        menuStack.clear();
        menuItems.clear();
        finish();
    }
}

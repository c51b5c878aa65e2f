package pager;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.viewpager2.widget.ViewPager2;

import actiondb.MenuActionController;

/**
 * The page-forward (kind 0) and page-backward (kind 1) accessibility actions that
 * MenuActionController's ViewPager2 kind puts on the pager: each moves one page, smoothly, and only
 * while the pager takes user input.
 */
public final class PageActionCommand implements AccessibilityViewCommand {
    public final MenuActionController controller;
    public final int kind;

    public PageActionCommand(MenuActionController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public boolean perform(View view, CommandArguments arguments) {
        ViewPager2 viewPager = (ViewPager2) view;
        int item = kind == 0 ? viewPager.getCurrentItem() + 1 : viewPager.getCurrentItem() - 1;
        if (viewPager.isUserInputEnabled()) {
            viewPager.setCurrentItem(item, true);
        }
        return true;
    }
}

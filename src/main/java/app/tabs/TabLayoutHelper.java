/*
 * Adds non-touch focus navigation and scroll arrows to a TabLayout. attach makes each tab
 * focusable and hooks focus, selection and scroll events. Each of these ends in scrollToTab, which
 * centres a tab, or in updateArrowVisibility, which shows or hides the arrows based on the scroll
 * offset.
 */
package app.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public abstract class TabLayoutHelper
{
    public static final void attach(TabLayout tabLayout, View view, View view2)
    {

        ViewGroup viewGroup = null;
        View inspect_childAt = tabLayout.getChildAt(0);
        boolean inspect_isGroup = inspect_childAt instanceof ViewGroup;
        ViewGroup inspect_tabStrip = inspect_isGroup ? ((ViewGroup) inspect_childAt) : viewGroup;
        // The first child is taken as the tab strip; if it is not a ViewGroup, nothing is wired.
        if (inspect_tabStrip == null) return;
        // Only tabs present at this point get focus listeners.
        for (int inspect_i = 0, inspect_size = inspect_tabStrip.getChildCount(); inspect_i < inspect_size; inspect_i++)
        {
            View inspect_tabView = inspect_tabStrip.getChildAt(inspect_i);
            inspect_tabView.setFocusable(true);
            // Focusable only outside touch mode, so touching a tab does not give it focus.
            inspect_tabView.setFocusableInTouchMode(false);
            inspect_tabView.setOnFocusChangeListener(new TabFocusListener(inspect_i, view, view2, inspect_tabStrip, tabLayout));
        }
        tabLayout.getViewTreeObserver().addOnScrollChangedListener(() -> updateArrowVisibility(inspect_tabStrip, tabLayout, view, view2));
        TabSelectionListener inspect_listener = new TabSelectionListener(inspect_tabStrip, tabLayout, view, view2);
        tabLayout.addOnTabSelectedListener(inspect_listener);
        tabLayout.post(new ArrowUpdateRunnable(0, view, view2, inspect_tabStrip, tabLayout));
    }

    public static final void scrollToTab(int indexFor_scr, View view_scr,
                                         View view2_scr, ViewGroup viewGroup_scr,
                                         TabLayout tabLayout_scr)
    {
        // An index with no child gives null, and the call does nothing.
        View tab_view = viewGroup_scr.getChildAt(indexFor_scr); if (tab_view == null) return;
        tabLayout_scr.post(new CenterTabRunnable(tab_view, tabLayout_scr, viewGroup_scr, view_scr, view2_scr));
    }

    public static final void updateArrowVisibility(ViewGroup viewGroup_uav, TabLayout tabLayout_uav,
                                                   View view, View view2)
    {
        // Largest scroll offset, clamped at 0. Example: a strip 1000 wide in a 400-wide layout
        // gives 600. At scrollX 0 the left arrow is gone (8) and the right arrow is visible (0);
        // at 600 the reverse holds.
        int tab_strip_total_width = viewGroup_uav.getWidth() - tabLayout_uav.getWidth(); if (tab_strip_total_width < 0) tab_strip_total_width = 0;
        View leftArrow = view;
        View rightArrow = view2;
        leftArrow.setVisibility(tabLayout_uav.getScrollX() > 0 ? 0 : 8);
        rightArrow.setVisibility(tabLayout_uav.getScrollX() >= tab_strip_total_width ? 8 : 0);
    }
}

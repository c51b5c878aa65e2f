/*
 * Tab selection listener that scrolls the TabLayout so the selected tab is centred.
 */
package app.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener
{

    public final ViewGroup tabStrip;
    public final TabLayout tabLayout;
    public final View firstView;
    public final View secondView;

    /**
     * Holds the strip and both arrow views so scrollToTab can refresh the arrows after centring.
     */
    public TabSelectionListener(ViewGroup viewGroup, TabLayout tabLayout, View view, View view2)
    {
        this.tabStrip = viewGroup;
        this.tabLayout = tabLayout;
        this.firstView = view;
        this.secondView = view2;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab)
    {
        // The tab's position is used as the child index in the strip passed to scrollToTab.
        int selectedIndex = tab.getPosition();
        ViewGroup strip = this.tabStrip;
        TabLayout layout = this.tabLayout;
        View left = this.firstView;
        View right = this.secondView;
        TabLayoutHelper.scrollToTab(selectedIndex, left, right, strip, layout);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab)
    {
        // Reselecting the current tab centres it again, for example after it has been scrolled out
        // of the middle.
        int selectedIndex = tab.getPosition();
        ViewGroup strip = this.tabStrip;
        TabLayout layout = this.tabLayout;
        View left = this.firstView;
        View right = this.secondView;
        TabLayoutHelper.scrollToTab(selectedIndex, left, right, strip, layout);
    }

    /**
     * Nothing to do here, because onTabSelected for the newly selected tab does the scrolling.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab)
    {
    }
}

/*
 * Focus listener for one tab view in the strip. When the tab gains focus it centres that tab, and
 * on any focus change it posts an arrow visibility update.
 */
package app.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public final class TabFocusListener implements View.OnFocusChangeListener
{

    /**
     * Position of this tab's view within tabStrip, used by scrollToTab as the child index.
     */
    public final int index;
    public final TabLayout tabLayout;
    public final ViewGroup tabStrip;
    public final View firstView;
    public final View secondView;

    public TabFocusListener(int index, View view, View secondView, ViewGroup viewGroup, TabLayout tabLayout)
    {
        this.index = index;
        this.tabLayout = tabLayout;
        this.tabStrip = viewGroup;
        this.firstView = view;
        this.secondView = secondView;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        ViewGroup strip = this.tabStrip;
        TabLayout layout = this.tabLayout;
        View left = this.firstView;
        View right = this.secondView;
        if (hasFocus)
        {
            TabLayoutHelper.scrollToTab(this.index, left, right, strip, layout);
        }
        // Posted rather than run directly, so it runs after the focus change has been handled.
        layout.post(new ArrowUpdateRunnable(1, left, right, strip, layout));
    }
}

/*
 * Runnable that refreshes the visibility of the two tab arrow views when it is posted to the
 * TabLayout.
 */
package app.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public final class ArrowUpdateRunnable implements Runnable
{

    /**
     * Tags the caller: 0 from TabLayoutHelper.attach, 1 from TabFocusListener, 2 from
     * CenterTabRunnable.
     */
    public final int mode;
    public final ViewGroup tabStrip;
    public final TabLayout tabLayout;
    /**
     * Passed through as the left arrow, with secondView as the right arrow.
     */
    public final View firstView;
    public final View secondView;

    public ArrowUpdateRunnable(int mode, View view, View secondView, ViewGroup viewGroup, TabLayout tabLayout)
    {
        this.mode = mode;
        this.tabStrip = viewGroup;
        this.tabLayout = tabLayout;
        this.firstView = view;
        this.secondView = secondView;
    }

    @Override
    public final void run()
    {
        // Every branch makes the same call, so mode does not change the result.
        switch (this.mode) {
            case 0:
                TabLayoutHelper.updateArrowVisibility(this.tabStrip, this.tabLayout, this.firstView, this.secondView);
                return;
            case 1:
                TabLayoutHelper.updateArrowVisibility(this.tabStrip, this.tabLayout, this.firstView, this.secondView);
                return;
            default:
                TabLayoutHelper.updateArrowVisibility(this.tabStrip, this.tabLayout, this.firstView, this.secondView);
                return;
        }
    }
}

/*
 * Scrolls the TabLayout so a given tab sits in the middle, then schedules an arrow visibility
 * update.
 */
package app.tabs;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public final class CenterTabRunnable implements Runnable {
    public final View tab;
    public final TabLayout tabLayout;
    public final ViewGroup tabStrip;
    public final View firstView;
    public final View secondView;

    public CenterTabRunnable(View view, TabLayout tabLayout, ViewGroup viewGroup, View view2, View view3) {
        this.tab = view;
        this.tabLayout = tabLayout;
        this.tabStrip = viewGroup;
        this.firstView = view2;
        this.secondView = view3;
    }

    @Override
    public final void run() {
        // Offset that centres the tab. Example: tab left 500, tab width 100 and layout width 400
        // give 500 - 150 = 350. A tab near the start with left 50 gives -100, which is clamped to
        // 0.
        int left = this.tab.getLeft() - ((this.tabLayout.getWidth() - this.tab.getWidth()) / 2);
        TabLayout tabLayout = this.tabLayout;
        if (left < 0) {
            left = 0;
        }
        tabLayout.smoothScrollTo(left, 0);

        ViewGroup viewGroup = this.tabStrip;
        View view = this.firstView;
        View view2 = this.secondView;
        // The 200 ms delay lets the smooth scroll move before arrow visibility is read from
        // scrollX.
        tabLayout.postDelayed(new ArrowUpdateRunnable(2, view, view2, viewGroup, tabLayout), 200);
    }
}

/*
 * Resolves which view in a ConditionEditorDialog should take focus, then scrolls the host's tab
 * strip. Host fields are read when run() executes, not when the task is constructed.
 */
package app.appcache;

import android.view.View;
import android.widget.HorizontalScrollView;

import util.arrays.Checks;

// Focuses the tagged tab view and scrolls the tab strip either to its end or to the given offset.
public final class TabScrollTask implements Runnable {

    public final ConditionEditorDialog tabHost;

    /**
     * When scrollToEnd is true, scrollX is ignored.
     */
    public final boolean scrollToEnd;
    public final int scrollX;

    public TabScrollTask(ConditionEditorDialog tabHost, boolean scrollToEnd, int scrollX) {
        this.tabHost = tabHost;
        this.scrollToEnd = scrollToEnd;
        this.scrollX = scrollX;
    }

    @Override
    public final void run() {
        ConditionEditorDialog host = this.tabHost;
        View tabsContainer = host.tabsContainer;
        if (tabsContainer == null) {
            Checks.throwUninitialized("tabsContainer");
            throw null;
        }
        // The tab container's minimum width is reset to 0 before the scroll is applied.
        tabsContainer.setMinimumWidth(0);

        View container = host.container;
        if (container == null) {
            Checks.throwUninitialized("container");
            throw null;
        }
        // The lookup falls back in three steps: focusTag in the container, focusTag in the tab
        // strip, then "tab_" plus selectedTab (for example "tab_2") in the tab strip.
        View foundView = container.findViewWithTag(host.focusTag);

        if (foundView == null) {
            View tabsContainer2 = host.tabsContainer;
            if (tabsContainer2 == null) {
                Checks.throwUninitialized("tabsContainer");
                throw null;
            }
            foundView = tabsContainer2.findViewWithTag(host.focusTag);

            if (foundView == null) {
                View tabsContainer3 = host.tabsContainer;
                if (tabsContainer3 == null) {
                    Checks.throwUninitialized("tabsContainer");
                    throw null;
                }
                StringBuilder sb = new StringBuilder("tab_");
                sb.append(host.selectedTab);
                foundView = tabsContainer3.findViewWithTag(sb.toString());
            }
        }

        if (this.scrollToEnd) {
            HorizontalScrollView horizontalScrollView = host.tabScrollView;
            if (horizontalScrollView != null) {
                // 66 is View.FOCUS_RIGHT, so fullScroll moves the strip to its right end. When
                // tabScrollView is null, this step and the scrollTo branch are skipped.
                horizontalScrollView.fullScroll(66);
            }
        } else {
            HorizontalScrollView horizontalScrollView2 = host.tabScrollView;
            if (horizontalScrollView2 != null) {
                horizontalScrollView2.scrollTo(this.scrollX, 0);
            }
        }
        foundView.requestFocus();
    }
}

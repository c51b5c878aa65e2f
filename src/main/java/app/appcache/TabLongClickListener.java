/*
 * Long-pressing a tab locks it as the one to move. Its index goes into the dialog's lockedIndex,
 * where TabItemClickListener and TabKeyListener2 read it, and the tabs are redrawn.
 */
package app.appcache;

import android.view.View;
import android.view.ViewGroup;

public final class TabLongClickListener implements android.view.View.OnLongClickListener {

    public final ConditionEditorDialog tabBar;
    public final int index;

    public TabLongClickListener(ConditionEditorDialog tabBar, int index) {
        this.tabBar = tabBar;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View v) {
        ConditionEditorDialog dialog = tabBar;
        // During a swap animation the long press is ignored, but it still returns true, so no
        // regular click follows it.
        if (dialog.pendingRefresh) return true;

        // Stop all animations before locking
        ViewGroup container = dialog.tabsContainer;
        if (container == null) {
            t4.k_2.m("tabsContainer");
            throw null;
        }

        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup container2 = dialog.tabsContainer;
            if (container2 == null) {
                t4.k_2.m("tabsContainer");
                throw null;
            }
            View childAt = container2.getChildAt(i);
            childAt.clearAnimation();
        }

        dialog.lockedIndex = index;
        dialog.rebuildTabs();

        return true;
    }
}

/*
 * Steers D-pad focus around the condition tabs of a ConditionEditorDialog, with one listener per
 * tab at index. Only key-down events (action 0) are handled; keys 19 to 22 are up, down, left and
 * right. While a tab is locked for moving, up and down are swallowed and left and right wrap
 * around the tab row, so focus stays on the tabs during a reorder. When nothing is locked, left
 * from the first tab jumps to the add button.
 */
package app.appcache;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class TabKeyListener2 implements android.view.View.OnKeyListener {

    public final ConditionEditorDialog tabBar;
    public final int index;

    public TabKeyListener2(ConditionEditorDialog tabBar, int index) {
        this.tabBar = tabBar;
        this.index = index;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == 0) {
            ConditionEditorDialog tabBar = this.tabBar;
            int size = tabBar.conditionRows.size();
            int currentIndex = index;
            View target;

            switch (keyCode) {
                case 19:
                case 20:
                    // Returning true while locked keeps focus from leaving the tab row; when
                    // unlocked, the system moves focus normally.
                    if (tabBar.lockedIndex != -1) return true;
                    return false;

                case 21:
                    if (currentIndex == 0) {
                        if (tabBar.lockedIndex == -1) {
                            ViewParent parent = view.getParent();
                            ViewGroup group;
                            if (parent instanceof ViewGroup) {
                                group = (ViewGroup)parent;
                            } else {
                                group = null;
                            }

                            // Only a tab that is the first child of its parent jumps to add_btn;
                            // in any other layout the key is not consumed.
                            if (group != null && group.indexOfChild(view) == 0) {
                                // Focus moves only on the first press, while repeats are still
                                // consumed so a held key does not walk past the target.
                                if (event.getRepeatCount() == 0) {
                                    target = tabBar.tabsContainer;
                                    if (target == null) {
                                        t4.k_2.m("tabsContainer");
                                        throw null;
                                    }

                                    target = target.findViewWithTag("add_btn");
                                    if (target != null) {
                                        target.requestFocus();
                                    }
                                }
                                return true;
                            }
                        } else {
                            if (event.getRepeatCount() == 0) {
                                target = tabBar.tabsContainer;
                                if (target == null) {
                                    t4.k_2.m("tabsContainer");
                                    throw null;
                                }

                                // Wraps to the last tab: with three rows, left on tab_0 moves
                                // focus to tab_2.
                                target = target.findViewWithTag("tab_" + (size - 1));
                                if (target != null) {
                                    target.requestFocus();
                                }
                            }
                            return true;
                        }
                    }

                    return false;

                case 22:
                    // Right is handled only on the last tab while locked, wrapping to tab_0, the
                    // mirror of the left case.
                    if (tabBar.lockedIndex == -1 || currentIndex != size - 1) return false;

                    if (event.getRepeatCount() == 0) {
                        target = tabBar.tabsContainer;
                        if (target == null) {
                            t4.k_2.m("tabsContainer");
                            throw null;
                        }
                        target = target.findViewWithTag("tab_0");
                        if (target != null) {
                            target.requestFocus();
                        }
                    }
                    return true;

                default:
                    return false;
            }
        }
        return false;
    }
}

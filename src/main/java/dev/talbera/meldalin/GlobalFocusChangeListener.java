/*
 * Global focus listener whose target is cast according to kind. Kind 0 treats the target as a
 * SettingsActivity: it records whether focus left a view outside the menu container and refreshes
 * the menu when focus moves out of that container. Any other kind treats the target as a
 * RecyclerView: when focus lands inside that list, it finds the list's direct child that holds the
 * focus and posts a DispatchTask with the list and that child.
 */
package dev.talbera.meldalin;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MainBinding;
import util.arrays.Checks;
import panels.MenuPanelBinding;
import app.tasks.DispatchTask;

public final class GlobalFocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public GlobalFocusChangeListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalFocusChanged(View view, View view2) {
        KeyEvent.Callback target = this.target;
        switch (this.kind) {
            case 0: {
                int i = SettingsActivity.requestCode;
                // A null old view, or one with no parent, leaves focusOutsideList unchanged and
                // skips the refresh.
                if (view != null && view.getParent() != null) {
                    ViewParent parent = view.getParent();
                    SettingsActivity settingsActivity = (SettingsActivity) target;
                    MainBinding binding = settingsActivity.binding;
                    Checks.requireNonNull(binding);
                    // Only the direct parent is compared, so a view nested deeper inside the menu
                    // container also counts as outside.
                    settingsActivity.focusOutsideList = parent != (LinearLayoutCompat) ((MenuPanelBinding) binding.pagerView).menuContainer;
                    if (view2 != null && view2.getParent() != null) {
                        ViewParent parent2 = view2.getParent();
                        MainBinding binding2 = settingsActivity.binding;
                        Checks.requireNonNull(binding2);
                        // Because the flag was just set to false only when the old view's parent
                        // is the menu container, this refreshes the menu exactly when focus moves
                        // from a menu child to a view whose parent is something else.
                        if (parent2 != (LinearLayoutCompat) ((MenuPanelBinding) binding2.pagerView).menuContainer && !settingsActivity.focusOutsideList) {
                            settingsActivity.refreshMenu();
                        }
                    }
                }
                return;
            }
            default:
                // A null new view, as when focus is cleared, does nothing.
                if (view2 != null) {
                    View recyclerView = (RecyclerView) target;
                    View view3 = view2;
                    // walk up from the newly focused view until the RecyclerView is reached
                    while (view3 != null && view3 != recyclerView) {
                        if (!(view3.getParent() instanceof View)) {
                            return;
                        }
                        view3 = (View) view3.getParent();
                    }
                    if (view3 == recyclerView) {
                        // find the direct child of the RecyclerView that holds the focused view
                        while (true) {
                            // Example: a TextView inside a row climbs to the row and stops when
                            // the row's parent is the list. The loop ends with null only when the
                            // focused view is the list itself, because the list's own parents
                            // never equal the list.
                            if (view2 == null || !(view2.getParent() instanceof View)) {
                                view2 = null;
                                break;
                            }
                            View parent3 = (View) view2.getParent();
                            if (parent3 == recyclerView) {
                                break;
                            }
                            view2 = parent3;
                        }
                        if (view2 == null) {
                            return;
                        }
                        // The task is posted to the list's message queue rather than run inside
                        // the focus callback.
                        recyclerView.post(new DispatchTask(18, recyclerView, view2));
                    }
                }
                return;
        }
    }
}

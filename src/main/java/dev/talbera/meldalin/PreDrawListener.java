/*
 * Pre-draw hook that starts a scene transition on a view group once that group is about to draw.
 * The constructor fixes kind: the BluetoothActivity form sets 0 and the MenuLeanbackActivity form
 * sets 1. Each branch unregisters itself, builds a ViewScene around the group with an enter
 * action, and runs it with a DefaultTransition through SceneTransitions.
 */
package dev.talbera.meldalin;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import transitions.DefaultTransition;
import transitions.SceneTransitions;
import transitions.ViewScene;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final ViewGroup viewGroup;
    public final FragmentActivity activity;

    // runs the entry transition once, before the first frame is drawn
    @Override
    public final boolean onPreDraw() {
        switch (this.kind) {
            case 0: {
                ViewGroup viewGroup = this.viewGroup;
                // Removing the listener before anything else stops the transition from starting
                // again on later frames.
                viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewScene scene = new ViewScene(viewGroup);
                scene.enterAction = new com.google.android.datatransport.runtime.scheduling.jobscheduling.d_2(2, this);
                SceneTransitions.go(scene, new DefaultTransition());
                // Returning false cancels this frame's draw, so the group is not shown in its
                // final state before the transition begins.
                return false;
            }
            default: {
                ViewGroup viewGroup2 = this.viewGroup;
                viewGroup2.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewScene scene2 = new ViewScene(viewGroup2);
                scene2.enterAction = new com.google.android.datatransport.runtime.scheduling.jobscheduling.d_2(4,
                        (MenuLeanbackActivity) this.activity);
                SceneTransitions.go(scene2, new DefaultTransition());
                return false;
            }
        }
    }

    public PreDrawListener(BluetoothActivity bluetoothActivity, ViewGroup viewGroup) {
        this.kind = 0;
        this.activity = bluetoothActivity;
        this.viewGroup = viewGroup;
    }

    public PreDrawListener(ViewGroup viewGroup, MenuLeanbackActivity menuLeanbackActivity) {
        this.kind = 1;
        this.viewGroup = viewGroup;
        this.activity = menuLeanbackActivity;
    }
}

/*
 * Attach-state listener whose kind picks both the target type and the reaction. Kind 0 drives a
 * DiskCacheEditor's busy flag: set on attach, with a PostRunnable posted for the next animation
 * frame, and cleared on detach. Kind 1 and every other kind unhook a global layout listener from a
 * holder or process monitor when the view detaches, then unregister themselves.
 */
package app.anim;

import app.ui.viewtree.ViewCompatHelper2;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.WeakHashMap;

import popup.LayoutListenerHolder;
import popup.ProcessMonitor;
import tasks.PostRunnable;
import util.arrays.Checks;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;

    private final void attachHandler(View view) {
    }

    private final void detachHandler(View view) {
    }

    public ViewAttachListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // Only kind 0 reacts to attach; other kinds wait for detach.
        switch (this.kind) {
            case 0:
                Checks.checkParameter(view, "v");
                DiskCacheEditor diskCacheEditor = (DiskCacheEditor) this.target;
                diskCacheEditor.busy = true;
                PostRunnable postRunnable = new PostRunnable(5, diskCacheEditor, view);
                WeakHashMap weakHashMap = ViewCompatHelper2.TAGS;
                // postOnAnimation runs the runnable on the next animation frame, not inside this
                // callback.
                view.postOnAnimation(postRunnable);
                return;
            default:
                return;
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                Checks.checkParameter(view, "v");
                ((DiskCacheEditor) this.target).busy = false;
                return;
            case 1:
                LayoutListenerHolder layoutListenerHolder = (LayoutListenerHolder) this.target;
                ViewTreeObserver viewTreeObserver = layoutListenerHolder.treeObserver;
                if (viewTreeObserver != null) {
                    // A ViewTreeObserver that is no longer alive throws on listener changes, so a
                    // fresh one is fetched from the view before the layout listener is removed.
                    if (!viewTreeObserver.isAlive()) {
                        layoutListenerHolder.treeObserver = view.getViewTreeObserver();
                    }
                    layoutListenerHolder.treeObserver.removeGlobalOnLayoutListener(layoutListenerHolder.layoutListener);
                }
                // Removing itself makes this a one-shot cleanup; a later reattach will not repeat
                // it.
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                // Same steps as kind 1, for a ProcessMonitor target.
                ProcessMonitor processMonitor = (ProcessMonitor) this.target;
                ViewTreeObserver viewTreeObserver2 = processMonitor.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        processMonitor.treeObserver = view.getViewTreeObserver();
                    }
                    processMonitor.treeObserver.removeGlobalOnLayoutListener(processMonitor.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}

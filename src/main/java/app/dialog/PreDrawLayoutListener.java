/*
 * Waits for the chooser's header view to be measured, then positions the list view using the
 * header's height. It then removes itself so the work runs once.
 */
package app.dialog;

import app.actions.DispatchTask;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class PreDrawLayoutListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewGroup.MarginLayoutParams layoutParams;
    public final FileChooserDialog picker;
    public final ViewTreeObserver observer;

    public PreDrawLayoutListener(FileChooserDialog fileChooserDialog, ViewTreeObserver viewTreeObserver, ViewGroup.MarginLayoutParams marginLayoutParams) {
        this.picker = fileChooserDialog;
        this.observer = viewTreeObserver;
        this.layoutParams = marginLayoutParams;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        FileChooserDialog fileChooserDialog = this.picker;
        // Returning false cancels this draw pass and keeps the listener registered, so the check
        // repeats until the header has a height.
        if (fileChooserDialog.headerView.getHeight() <= 0) {
            return false;
        }
        this.observer.removeOnPreDrawListener(this);
        // The margin is changed only when the header sits in a FrameLayout; for example, a 48 px
        // header gives the list a 48 px top margin.
        if (fileChooserDialog.headerView.getParent() instanceof FrameLayout) {
            this.layoutParams.topMargin = fileChooserDialog.headerView.getHeight();
        }
        fileChooserDialog.listView.setLayoutParams(this.layoutParams);
        fileChooserDialog.listView.post(new DispatchTask(13, this));
        return true;
    }
}

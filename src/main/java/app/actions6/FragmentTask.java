/*
 * A Runnable posted for MenuActionDialogFragment; kind picks the task. Kind 0 moves focus to the
 * first row of the fragment's RecyclerView. Any other kind closes the fragment's loading dialog if
 * it is showing. A field that has not been set raises the uninitialized-property error.
 */
package app.actions6;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.surface.CompatHelper;

import util.arrays.Checks;

public final class FragmentTask implements Runnable {
    public final int kind;
    public final MenuActionDialogFragment fragment;

    public FragmentTask(MenuActionDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int kind = this.kind;

        switch (kind) {
            case 0:
                CompatHelper binding = this.fragment.binding;
                if (binding != null) {
                    RecyclerView recycler = (RecyclerView) binding.closer;
                    // Returns null when row 0 is not laid out yet; in that case focus is left
                    // where it is.
                    RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(0);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                        }
                    }
                } else {
                    Checks.throwUninitialized("binding");
                    throw null;
                }
                break;
            default:
                MenuActionDialogFragment f = this.fragment;
                Dialog dialog = f.alertDialog;
                if (dialog == null) {
                    Checks.throwUninitialized("dialogLoading");
                    throw null;
                }

                // The dialog is dismissed only while it is showing; otherwise nothing happens.
                if (dialog.isShowing()) {
                    Dialog current = f.alertDialog;
                    if (current == null) {
                        Checks.throwUninitialized("dialogLoading");
                        throw null;
                    }

                    current.dismiss();
                }
        }

    }
}

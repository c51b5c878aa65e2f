/*
 * Runs when a loading dialog appears. Every case sizes the dialog window to wrap its content,
 * then, on the target's dialog binding, hides the result image (database) and shows the progress
 * indicator (handler). The cases differ only in the target class whose getDialogBinding supplies
 * the binding; the default case takes a LocalImageReader binding directly. LoadIconsTask.handle
 * later reverses the swap for IconsFragment, hiding the indicator and showing the image.
 */
package app.ui.icons;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import actiondb.LocalImageReader;
import app.actions5.BaseLoadingFragment;
import app.actions6.MenuActionDialogFragment;

import dev.talbera.meldalin.fragments.preferences.BackupFragment;
import dev.talbera.meldalin.icons.IconsFragment;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Selects the target cast in onShow: 0 IconsFragment, 1 BaseLoadingFragment, 2
     * MenuActionDialogFragment, 3 BackupFragment, anything else a LocalImageReader binding.
     */
    public final int type;
    public final AlertDialog dialog;
    public final Object target;

    /**
     * Argument order differs from DialogDismissListener, which takes the type first.
     */
    public DialogShowListener(AlertDialog dialog, Object target, int type) {
        this.type = type;
        this.dialog = dialog;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0: {
                // getWindow can be null, so the layout is set only when a window exists; -2 is
                // WRAP_CONTENT for both width and height.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-2, -2);
                }

                IconsFragment fragment = (IconsFragment) this.target;
                ImageView imageView = (ImageView) fragment.getDialogBinding().database;
                // 8 is View.GONE and 0 is View.VISIBLE, so the image leaves the layout while the
                // spinner shows.
                imageView.setVisibility(8);
                CircularProgressIndicator indicator = (CircularProgressIndicator) fragment.getDialogBinding().handler;
                indicator.setVisibility(0);
                return;


            }
            case 1: {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-2, -2);
                }

                BaseLoadingFragment fragment = (BaseLoadingFragment) this.target;
                ImageView imageView = (ImageView) fragment.getDialogBinding().database;
                imageView.setVisibility(8);
                CircularProgressIndicator indicator = (CircularProgressIndicator) fragment.getDialogBinding().handler;
                indicator.setVisibility(0);
                return;


            }
            case 2: {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-2, -2);
                }

                MenuActionDialogFragment fragment = (MenuActionDialogFragment) this.target;
                ImageView imageView = (ImageView) fragment.getDialogBinding().database;
                imageView.setVisibility(8);
                CircularProgressIndicator indicator = (CircularProgressIndicator) fragment.getDialogBinding().handler;
                indicator.setVisibility(0);
                return;


            }
            case 3: {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-2, -2);
                }

                BackupFragment fragment = (BackupFragment) this.target;
                ImageView imageView = (ImageView) fragment.getDialogBinding().database;
                imageView.setVisibility(8);
                CircularProgressIndicator indicator = (CircularProgressIndicator) fragment.getDialogBinding().handler;
                indicator.setVisibility(0);
                return;


            }
            default: {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(-2, -2);
                }

                // Here the target is the binding itself rather than a fragment that owns one.
                LocalImageReader binding = (LocalImageReader) this.target;
                ImageView imageView = (ImageView) binding.database;
                imageView.setVisibility(8);
                CircularProgressIndicator indicator = (CircularProgressIndicator) binding.handler;
                indicator.setVisibility(0);
                return;


            }
        }
    }
}

/*
 * Tells the user that the backup folder could not be used when a BackupFragment dialog is
 * cancelled. It shows the backup_folder_failed text as a long toast in the fragment's context.
 * Both branches of the mode switch show the same toast.
 */
package app.settings;

import android.content.DialogInterface;
import android.widget.Toast;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.BackupFragment;

public final class BackupCancelListener implements DialogInterface.OnCancelListener {

    public final int mode;
    public final BackupFragment fragment;

    public BackupCancelListener(BackupFragment backupFragment, int i) {
        this.mode = i;
        this.fragment = backupFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (mode) {
            case 0:
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the dialog is cancelled.
                Toast.makeText(fragment.requireContext(), R.string.backup_folder_failed, Toast.LENGTH_LONG).show();
                return;
            default:
                Toast.makeText(fragment.requireContext(), R.string.backup_folder_failed, Toast.LENGTH_LONG).show();
                return;
        }
    }
}

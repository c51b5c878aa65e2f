package dev.talbera.meldalin.fragments.preferences;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import actiondb.LocalImageReader;
import app.settings.BackupFolderCallback;
import app.ui.icons.DialogDismissListener;
import app.ui.icons.DialogShowListener;
import dev.talbera.meldalin.R;

/**
 * Backs the app's data up into a zip (the groups ticked in the options dialog, backupFlags) and
 * restores a picked backup, either merged with what is there or replacing it (fullBackup). A
 * loading dialog shows while BackupTask runs, then its result for two seconds.
 */
public class BackupFragment extends PreferenceFragmentCompat {
    /** The data groups ticked when the options dialog opens: all of them. */
    public int optionMask = -1;
    /** The data groups the next backup writes, one bit each (see BackupTask). */
    public int backupFlags;
    /** Whether the restore replaces the app's data instead of adding to it. */
    public boolean fullBackup;
    /** Picks the backup file to restore; the file comes back to BackupFolderCallback. */
    public final ActivityResultLauncher<String> fileLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new BackupFolderCallback(this, 0));
    public AlertDialog dialog;
    private LocalImageReader dialogBinding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable handlerRunnable = () -> {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    };

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.prefscreens_backup, rootKey);
        Preference backup = findPreference("backup_create");
        if (backup != null) backup.setOnPreferenceClickListener(new BackupFolderCallback(this, 2));
        Preference restore = findPreference("backup_restore");
        if (restore != null) restore.setOnPreferenceClickListener(new BackupFolderCallback(this, 3));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same loading dialog as the list screens (BaseLoadingFragment).
        View view = LayoutInflater.from(requireContext()).inflate(2131624026, null);
        dialogBinding = LocalImageReader.bind(view);
        dialog = new AlertDialog.Builder(requireContext(), R.style.SettingsDialogStyle).setView(view).create();
        dialog.setOnShowListener(new DialogShowListener(dialog, this, 3));
        dialog.setOnDismissListener(new DialogDismissListener(6, this));
    }

    public final LocalImageReader getDialogBinding() {
        return dialogBinding;
    }

    /** Whether the import replaces the app's data (the restore choice). */
    public boolean getReplaceData() {
        return fullBackup;
    }

    /** Shows the finished task's result in the loading dialog and closes it two seconds later. */
    public void showResult(boolean success) {
        ((CircularProgressIndicator) dialogBinding.handler).setVisibility(View.GONE);
        ImageView icon = (ImageView) dialogBinding.source;
        icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), success ? R.drawable.ic_ok : R.drawable.ic_error));
        icon.setVisibility(View.VISIBLE);
        handler.postDelayed(handlerRunnable, 2000L);
    }
}

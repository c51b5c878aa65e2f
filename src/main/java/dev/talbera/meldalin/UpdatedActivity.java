package dev.talbera.meldalin;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import listeners.ViewActionClickListener;

/**
 * The changelog screen: a dialog with what changed in this version over an empty activity, which
 * finishes when the dialog goes away. Callers open it with the boolean extra "changelog" set. Its
 * "don't show again" button takes the changelog row off the home screen.
 */
public class UpdatedActivity extends AppCompatActivity {
    /** Read by callers (DialogClickListener2, DialogDismissListener) but never changed. */
    public static int status;
    public static int stateFlag;
    public static int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.about_changelog)
                .setMessage(R.string.changelog_text)
                .setPositiveButton(R.string.ok, null)
                .setNeutralButton(R.string.changelog_hide, null)
                .create();
        // However the dialog closes, the screen closes with it.
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
        // "Don't show again" takes the changelog off the home screen (show_update_info) and closes.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(
                new ViewActionClickListener(14, PreferenceManager.getDefaultSharedPreferences(this), dialog));
    }
}

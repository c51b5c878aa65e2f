package dev.talbera.meldalin;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Tells what to turn on and, on OK, opens the system settings screen for it; where the device has
 * no such screen, the general app settings open, and failing that a toast says so.
 */
public class SettingsPromptDialog extends DialogFragment {
    public static final String TAG = "settings_prompt";
    static final String ARG_ACTION = "action";
    static final String ARG_MESSAGE = "message";
    static final String ARG_WITH_PACKAGE = "with_package";

    /** Shows the prompt for the settings screen of intent action {@code action}. */
    public static void show(FragmentManager manager, String action, int messageRes, boolean withPackage) {
        SettingsPromptDialog dialog = new SettingsPromptDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ACTION, action);
        args.putInt(ARG_MESSAGE, messageRes);
        args.putBoolean(ARG_WITH_PACKAGE, withPackage);
        dialog.setArguments(args);
        dialog.show(manager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setMessage(args.getInt(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, (d, which) -> openSettings(requireContext(),
                        args.getString(ARG_ACTION), args.getBoolean(ARG_WITH_PACKAGE)))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** Opens the screen, or the app list, or says that neither exists. */
    public static void openSettings(Context context, String action, boolean withPackage) {
        Intent intent = new Intent(action);
        if (withPackage) {
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.settings_activity_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }
}

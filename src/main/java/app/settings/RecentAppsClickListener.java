/*
 * Serves the recent-apps settings screen as both a preference click listener and an activity
 * result callback, with the variant chosen at construction deciding the behavior. A click with
 * variant 0 picks a wallpaper image, through an in-app file chooser on older platforms or
 * otherwise through the system image picker launcher. Clicks with other variants navigate to other
 * screens. Results arrive either as an ActivityResult carrying a URI, which is saved directly, or,
 * for variant 3, as a Uri whose image is copied into app storage and saved as a file path. After a
 * save, the wallpaper chooser's summary shows the stored value when the use-wallpaper option is
 * on.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.preference.Preference;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.preferences.RecentAppsFragment;
import dev.talbera.meldalin.util.CancelDialogListener;
import dev.talbera.meldalin.util.PreferenceChangeListener;
import dev.talbera.meldalin.util.TvActionUtils;

import app.logging.AppLogger;
import app.dialog.BackPressHandler;
import app.dialog.FileChooserDialog;
import app.dialog.TypeSwitchFactory;
import app.meldalin.constraints.CallbackHandler;
import app.ui.icons.DialogDismissListener;

import util.arrays.Checks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public final class RecentAppsClickListener implements androidx.preference.Preference.OnPreferenceClickListener, androidx.activity.result.ActivityResultCallback {
    /**
     * Selects the branch in both callbacks. In onPreferenceClick, 0 picks an image while 1 and any
     * other value navigate; in onActivityResult, 3 handles a picked Uri and any other value
     * handles an ActivityResult.
     */
    public final int variant;
    public final RecentAppsFragment fragment;

    public RecentAppsClickListener(RecentAppsFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.variant) {
            default:
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
                // -1 is Activity.RESULT_OK; a cancelled or failed result changes nothing.
                if (activityResult.getResultCode() == -1) {
                    Intent data = activityResult.getData();
                    Checks.checkNotNull(data);
                    Uri data2 = data.getData();
                    if (data2 == null) {
                        break;
                    }
                    RecentAppsFragment recentAppsFragment = this.fragment;
                    SharedPreferences sharedPreferences = recentAppsFragment.preferences;
                    Checks.checkNotNull(sharedPreferences);
                    // Stores the URI's string form, not a copy of the image, unlike the variant 3
                    // path, which stores a local file path.
                    SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                    // A result that carries no data URI saves nothing.
                    editorEdit.putString("wallpaper", String.valueOf(data2));
                    editorEdit.apply();
                    SharedPreferences sharedPreferences2 = recentAppsFragment.preferences;
                    Checks.checkNotNull(sharedPreferences2);
                    // The summary is updated only when the use-wallpaper switch is on and a
                    // wallpaper is stored; otherwise the chooser keeps its current summary.
                    if (sharedPreferences2.getBoolean("recent_apps_use_wallpaper", false)) {
                        SharedPreferences sharedPreferences3 = recentAppsFragment.preferences;
                        Checks.checkNotNull(sharedPreferences3);
                        if (sharedPreferences3.getString("wallpaper", null) != null) {
                            // Re-reads the value just applied, which works because apply updates
                            // the in-memory preferences at once.
                            Preference wallpaperChooser = recentAppsFragment.findPreference("recent_apps_wallpaper_chooser");
                            Checks.checkNotNull(wallpaperChooser);
                            SharedPreferences sharedPreferences4 = recentAppsFragment.preferences;
                            Checks.checkNotNull(sharedPreferences4);
                            wallpaperChooser.setSummary(sharedPreferences4.getString("wallpaper", null));
                            break;
                        }
                    }
                }
                break;
            case 3:
                Uri uri = (Uri) obj;
                Objects.toString(uri);
                AppLogger.logVerbose(new Object[0]);
                RecentAppsFragment recentAppsFragment2 = this.fragment;
                // A null or empty uri only shows a toast and saves nothing.
                if (uri == null || uri.toString().length() == 0) {
                    Toast.makeText(recentAppsFragment2.getContext(), R.string.error_loading_image, 1).show();
                    break;
                }
                Context context = recentAppsFragment2.getContext();
                // Stays empty when the fragment has no context, and that empty path is then saved
                // as the wallpaper.
                String absolutePath = "";
                if (context != null) {
                    // Copy the picked image into app storage
                    File file = new File(context.getFilesDir(), "wallpaper.jpg");
                    if (uri != null) {
                        try {
                            try (InputStream inputStreamOpenInputStream = context.getContentResolver().openInputStream(uri);
                                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                while (true) {
                                    // Reads in 1024-byte chunks until read returns -1 at the end
                                    // of the stream; a return of 0 also ends the copy.
                                    byte[] bArr = new byte[1024];
                                    int i = inputStreamOpenInputStream.read(bArr);
                                    if (i <= 0) {
                                        break;
                                    } else {
                                        fileOutputStream.write(bArr, 0, i);
                                    }
                                }
                                fileOutputStream.close();
                                inputStreamOpenInputStream.close();
                            } catch (IOException e) {
                                // Any failure while opening or copying is logged and leaves the
                                // switch without saving, so the stored wallpaper keeps its
                                // previous value, though the file may be partly written.
                                AppLogger.logException();
                                break;
                            }
                        } catch (Exception e) {
                            AppLogger.logException();
                            break;
                        }
                    }
                    // Only reached after a full copy or when no stream was opened, so a saved path
                    // never follows a failed copy.
                    absolutePath = file.getAbsolutePath();
                }
                SharedPreferences sharedPreferences5 = recentAppsFragment2.preferences;
                Checks.checkNotNull(sharedPreferences5);
                sharedPreferences5.edit().putString("wallpaper", absolutePath).apply();
                SharedPreferences sharedPreferences6 = recentAppsFragment2.preferences;
                Checks.checkNotNull(sharedPreferences6);
                if (sharedPreferences6.getBoolean("recent_apps_use_wallpaper", false)) {
                    SharedPreferences sharedPreferences7 = recentAppsFragment2.preferences;
                    Checks.checkNotNull(sharedPreferences7);
                    if (sharedPreferences7.getString("wallpaper", null) != null) {
                        Preference wallpaperChooser2 = recentAppsFragment2.findPreference("recent_apps_wallpaper_chooser");
                        Checks.checkNotNull(wallpaperChooser2);
                        SharedPreferences sharedPreferences8 = recentAppsFragment2.preferences;
                        Checks.checkNotNull(sharedPreferences8);
                        wallpaperChooser2.setSummary(sharedPreferences8.getString("wallpaper", null));
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean handled = true;
        switch (this.variant) {
            case 0:
                RecentAppsFragment recentAppsFragment = this.fragment;
                // The system picker is used only when both the device's API level and the app's
                // targetSdkVersion are 30 or higher; if either is below 30, the in-app file
                // chooser is shown.
                int targetSdkVersion = recentAppsFragment.requireContext().getApplicationInfo().targetSdkVersion;
                if (Build.VERSION.SDK_INT < 30 || targetSdkVersion < 30) {
                    DialogDismissListener dialogDismissListener = new DialogDismissListener(8, recentAppsFragment);
                    Context context = recentAppsFragment.getContext();
                    SharedPreferences sharedPreferences = recentAppsFragment.preferences;
                    // The chooser starts in the public Downloads directory and is filtered by
                    // TvActionUtils.imageExtensions.
                    String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                    FileChooserDialog fileChooserDialog = new FileChooserDialog(context);
                    fileChooserDialog.setStartPath(absolutePath);
                    fileChooserDialog.setFilter(false, TvActionUtils.imageExtensions);
                    // A chosen file goes to PreferenceChangeListener with the same
                    // SharedPreferences. Dismissal goes to DialogDismissListener variant 8, and
                    // cancel goes to CancelDialogListener.
                    fileChooserDialog.chosenListener = new PreferenceChangeListener(sharedPreferences, 0);
                    fileChooserDialog.dismissListener = dialogDismissListener;
                    fileChooserDialog.cancelListener = new CancelDialogListener();
                    CallbackHandler callbackHandler = new CallbackHandler(18, fileChooserDialog);
                    // The chooser's Back handling (its DismissHandler) is this first-commit handler.
                    BackPressHandler backPressHandler = new BackPressHandler();
                    // The chooser is held through a WeakReference, so the handler does not keep it
                    // reachable on its own.
                    backPressHandler.pickerRef = new java.lang.ref.WeakReference(fileChooserDialog);
                    fileChooserDialog.dismissHandler = backPressHandler::handleBack;
                    if (backPressHandler != null) {
                        // Before build and show run, the handler also receives the CallbackHandler
                        // wrapping the chooser and a TypeSwitchFactory listener.
                        backPressHandler.pickerHolder = callbackHandler;
                    }
                    TypeSwitchFactory typeSwitchFactory = new TypeSwitchFactory(4);
                    if (backPressHandler != null) {
                        backPressHandler.listener = typeSwitchFactory;
                    }
                    fileChooserDialog.build();
                    fileChooserDialog.show();
                } else {
                    recentAppsFragment.pickImageLauncher.launch("image/*");
                }
                break;
            case 1:
                RecentAppsFragment recentAppsFragment2 = this.fragment;
                // Marks the fragment as navigating away before the navigate call.
                recentAppsFragment2.navigating = true;
                android.support.v4.media.session.a_2.v(recentAppsFragment2).navigate(2131427457, null, null);
                // Returning false reports the click as unhandled, so the preference framework's
                // own click handling, such as a set intent, still runs after the navigation.
                handled = false;
                break;
            default:
                RecentAppsFragment recentAppsFragment3 = this.fragment;
                recentAppsFragment3.navigating = true;
                android.support.v4.media.session.a_2.v(recentAppsFragment3).navigate(2131427455, null, null);
                handled = false;
                break;
        }
        return handled;
    }
}

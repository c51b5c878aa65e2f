/*
 * Grants a permission by sending shell commands to AdbLibService, with mode choosing the form.
 * Mode 0 sends a pm grant for this app's package and, for the usage-stats and overlay permissions,
 * also a matching appops command. Any other mode joins one command per fragment entry into a
 * single line. The loading dialog shown in onPreExecute is dismissed in onPostExecute.
 * doInBackground starts the service commands and waits one second before returning.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.actions5.BaseLoadingFragment;
import actiondb.UidLookupFunction;
import dev.talbera.meldalin.fragments.preferences.GrantPermissionsFragment;
import dev.talbera.meldalin.services.AdbLibService;
import kotlin.coroutines.Continuation;
import app.resources.DimenUtils;
import app.collections.CollectionExtensions;
import app.tasks.BaseTask;
import app.tasks2.ScreenBinding;
import util.arrays.Checks;

public final class PermissionGrantTask extends BaseTask {
    public final GrantPermissionsFragment fragment;
    public final int mode;
    public final String permission;

    public PermissionGrantTask(GrantPermissionsFragment grantPermissionsFragment, String permission, LifecycleCoroutineScope lifecycleCoroutineScopeImpl, int mode) {
        super(lifecycleCoroutineScopeImpl);
        this.mode = mode;
        this.fragment = grantPermissionsFragment;
        this.permission = permission;
    }

    /**
     * Always returns Boolean.TRUE when it finishes; the result does not report whether the
     * commands succeeded, because startService only hands the intent to the service.
     */
    @Override
    public final Object doInBackground(Object[] voidArr, Continuation argsCopyingSuspend) {
        try {
            int currentMode = this.mode;
            GrantPermissionsFragment grantPermissionsFragment = this.fragment;
            switch (currentMode) {
                case 0:
                    // For example, with package p and permission android.permission.CAMERA the
                    // command is "pm grant p android.permission.CAMERA".
                    final StringBuilder string = new StringBuilder("pm grant ");
                    string.append(grantPermissionsFragment.requireContext().getPackageName());
                    string.append(" ");
                    String permission = this.permission;
                    string.append(permission);
                    final String replace = string.toString();
                    // Every command goes to AdbLibService through an explicit intent, with the
                    // RUN_COMMAND action and the text in the command extra.
                    final Intent service = new Intent(grantPermissionsFragment.getContext(), AdbLibService.class);
                    service.setAction("dev.example.meldalin.RUN_COMMAND");
                    service.putExtra("command", replace);
                    final Context context = grantPermissionsFragment.getContext();
                    // getContext returns null once the fragment is detached, and the command is
                    // then not sent.
                    if (context != null) {
                        context.startService(service);
                    }
                    // Usage-stats and overlay access are app-op permissions, so besides pm grant
                    // their appops mode is also set to allow; any other permission gets only the
                    // pm grant.
                    if (permission.equals("android.permission.PACKAGE_USAGE_STATS")) {
                        final String replace2 = DimenUtils.concat("appops set ", grantPermissionsFragment.requireContext().getPackageName(), " android:get_usage_stats allow");
                        final Intent service2 = new Intent(grantPermissionsFragment.getContext(), AdbLibService.class);
                        service2.setAction("dev.example.meldalin.RUN_COMMAND");
                        service2.putExtra("command", replace2);
                        final Context context2 = grantPermissionsFragment.getContext();
                        if (context2 != null) {
                            context2.startService(service2);
                        }
                    } else if (permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                        final String replace3 = DimenUtils.concat("appops set ", grantPermissionsFragment.requireContext().getPackageName(), " android:system_alert_window allow");
                        final Intent service3 = new Intent(grantPermissionsFragment.getContext(), AdbLibService.class);
                        service3.setAction("dev.example.meldalin.RUN_COMMAND");
                        service3.putExtra("command", replace3);
                        final Context context3 = grantPermissionsFragment.getContext();
                        if (context3 != null) {
                            context3.startService(service3);
                        }
                    }
                    // The one-second pause comes after the commands are sent and before the task
                    // returns to onPostExecute.
                    Thread.sleep(1000L);
                    return Boolean.TRUE;
                default:
                    // Each entry of the fragment's entries is mapped through UidLookupFunction
                    // with this permission, and the results are joined with "; ", so several
                    // commands reach the service as one line.
                    final String joinedCommands = CollectionExtensions.joinToString(grantPermissionsFragment.entries, "; ", null, null, new UidLookupFunction(this.permission, 9), 30);
                    final Intent service4 = new Intent(grantPermissionsFragment.getContext(), AdbLibService.class);
                    service4.setAction("dev.example.meldalin.RUN_COMMAND");
                    service4.putExtra("command", joinedCommands);
                    final Context context4 = grantPermissionsFragment.getContext();
                    if (context4 != null) {
                        context4.startService(service4);
                    }
                    Thread.sleep(1000L);
                    return Boolean.TRUE;
            }
        } catch (Throwable thrown) {
            // Any failure, including InterruptedException from the sleep, is rethrown unchanged
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both branches do the same steps: show the progress bar, clear the view model's items,
     * observe state again, and close the loading dialog; the cast throws ClassCastException if the
     * result is not a Boolean.
     */
    @Override
    public final void onPostExecute(Object bool) {
        switch (this.mode) {
            case 0:
                bool = (Boolean) bool;
                final BaseLoadingFragment loadingFragment = this.fragment;
                final ScreenBinding binding = loadingFragment.binding;
                // The view binding must still exist at this point, because the progress bar is
                // reached through it.
                Checks.requireNonNull(binding);
                ((LinearProgressIndicator) binding.progressBar).setVisibility(0);
                loadingFragment.getViewModel().clearItems();
                loadingFragment.observeState();
                loadingFragment.getLoadingDialog().dismiss();
                break;
            default:
                bool = (Boolean) bool;
                final BaseLoadingFragment loadingFragment2 = this.fragment;
                final ScreenBinding binding2 = loadingFragment2.binding;
                Checks.requireNonNull(binding2);
                ((LinearProgressIndicator) binding2.progressBar).setVisibility(0);
                loadingFragment2.getViewModel().clearItems();
                loadingFragment2.observeState();
                loadingFragment2.getLoadingDialog().dismiss();
                break;
        }
    }

    /**
     * Shows the loading dialog in either mode; onPostExecute dismisses it.
     */
    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                this.fragment.getLoadingDialog().show();
                break;
            default:
                this.fragment.getLoadingDialog().show();
                break;
        }
    }

    // Rethrows checked exceptions such as InterruptedException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

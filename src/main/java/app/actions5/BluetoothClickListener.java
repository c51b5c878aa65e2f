/*
 * Click listener for a BackgroundWorkerFragment that has two modes. Mode 0 starts a fresh
 * Bluetooth device scan. It stops any scan already running, empties the fragment's devices list,
 * starts discovery and registers discoveryReceiver for device-found broadcasts. Any other mode
 * launches BluetoothToggleTask with the adapter on the IO dispatcher. Both modes do nothing useful
 * when the fragment has no Bluetooth adapter.
 */
package app.actions5;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.bundles.BundleFactory;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import app.logging.AppLogger;
import util.arrays.Checks;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import app.debug.TaggedHolder;

public final class BluetoothClickListener implements View.OnClickListener {
    public final int mode;
    public final BackgroundWorkerFragment fragment;

    public BluetoothClickListener(BackgroundWorkerFragment backgroundWorkerFragment, int mode) {
        this.mode = mode;
        this.fragment = backgroundWorkerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BackgroundWorkerFragment backgroundWorkerFragment = this.fragment;
        switch (this.mode) {
            case 0:
                {
                    timber.log.Timber.Forest taggedHolder = AppLogger.tree;
                    Object[] objArr = {"btnDiscover: Looking for unpaired devices."};
                    taggedHolder.getClass();
                    TaggedHolder.logVerbose(objArr);
                    // A null adapter means the device has no Bluetooth, so the click only logs and
                    // stops.
                    if (backgroundWorkerFragment.bluetoothAdapter == null) {
                        TaggedHolder.logVerbose("enableDisableBT: Does not have BT capabilities.");
                        return;
                    }
                    // The missing-permission branch applies only on API 31 and above. On older
                    // releases the result of the permission check is ignored and discovery
                    // proceeds.
                    if (BundleFactory.checkPermission(backgroundWorkerFragment.requireContext(), "android.permission.BLUETOOTH_CONNECT") != 0
                            && Build.VERSION.SDK_INT >= 31) {
                        // A long toast is shown, then the hosting activity is closed rather than
                        // just this fragment.
                        Toast.makeText(backgroundWorkerFragment.requireContext(), "No bluetooth connect permission", 1).show();
                        backgroundWorkerFragment.requireActivity().finish();
                    }
                    else {
                        BluetoothAdapter adapter = backgroundWorkerFragment.bluetoothAdapter;
                        // A missing adapter returns early above, so the adapter is present here.
                        Checks.checkNotNull(adapter);
                        // A scan already in progress is cancelled first so the new scan starts
                        // from scratch.
                        if (adapter.isDiscovering()) {
                            BluetoothAdapter runningAdapter = backgroundWorkerFragment.bluetoothAdapter;
                            Checks.checkNotNull(runningAdapter);
                            runningAdapter.cancelDiscovery();
                            TaggedHolder.logVerbose("btnDiscover: Canceling discovery.");
                        }
                        // Results from any earlier scan are dropped before the new discovery
                        // begins.
                        backgroundWorkerFragment.devices.clear();
                        BluetoothAdapter discoveryAdapter = backgroundWorkerFragment.bluetoothAdapter;
                        Checks.checkNotNull(discoveryAdapter);
                        discoveryAdapter.startDiscovery();
                        // The receiver is registered on the activity for the standard device-found
                        // action, so the activity's context delivers the results.
                        backgroundWorkerFragment.requireActivity()
                                .registerReceiver(backgroundWorkerFragment.discoveryReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
                    }
                    return;
                }
            default:
                {
                    BluetoothAdapter bluetoothAdapter = backgroundWorkerFragment.bluetoothAdapter;
                    // Without an adapter, nothing is launched.
                    if (bluetoothAdapter != null) {
                        LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(backgroundWorkerFragment);
                        CoroutineDispatcher scheduler = Dispatchers.getDefault();
                        // The task gets both the adapter and the fragment, and it runs on the IO
                        // dispatcher with the fragment's lifecycle scope.
                        CoroutineLauncher.launch(scope, Dispatchers.getIO(), new BluetoothToggleTask(bluetoothAdapter, backgroundWorkerFragment, null), 2);
                    }
                    return;
                }
        }
    }
}

/*
 * Handles Bluetooth broadcasts for a BackgroundWorkerFragment, with kind choosing which group of
 * actions an instance reacts to. The groups are adapter state, found devices, bond changes,
 * discovery start and finish, and ACL connect and disconnect for any kind outside 0 to 3. Each
 * branch reads the Intent, updates the owner's toggle, status, scan button and progress views, and
 * calls updatePairedDevices or updateFoundDevices to refresh the owner's lists. The owner's
 * devices list is shared state that discovery adds to. Every view access is null-checked, so
 * missing views are skipped.
 */
package app.actions5;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import dev.talbera.meldalin.App;
import dev.talbera.meldalin.util.BluetoothDeviceClassifier;

import androidx.core.content.IntentCompat;
import app.logging.AppLogger;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public final class BluetoothStateReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive: 0 for adapter state, 1 for found devices, 2 for bond state,
     * 3 for discovery start and finish, and any other value for ACL events.
     */
    public final int kind;
    /**
     * Fragment whose views, device list and refresh methods this receiver uses.
     */
    public final BackgroundWorkerFragment owner;

    public BluetoothStateReceiver(BackgroundWorkerFragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        BluetoothStateReceiver receiver = this;
        BackgroundWorkerFragment owner = receiver.owner;
        switch (receiver.kind) {
            case 0: {
                String action = intent.getAction();
                if (action != null && action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    // Integer.MIN_VALUE is the fallback for a missing extra; it matches none of
                    // the branches, so nothing happens.
                    int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    // State 10 resets the UI: the toggle is unchecked and the status, scan button
                    // and progress views are set to GONE (8).
                    if (state == 10) {
                        timber.log.Timber.Forest logTree = AppLogger.logger;
                        Object[] logArgs = new Object[0];
                        logTree.getClass();
                        logTree.v(null, logArgs);
                        CompoundButton toggle = owner.toggle;
                        if (toggle != null) {
                            toggle.setChecked(false);
                        }
                        View statusView = owner.statusView;
                        if (statusView != null) {
                            statusView.setVisibility(8);
                        }
                        View scanButton = owner.scanButton;
                        if (scanButton != null) {
                            scanButton.setVisibility(8);
                        }
                        View progressView = owner.progressView;
                        if (progressView != null) {
                            progressView.setVisibility(8);
                        }
                    } else if (state == 11) {
                        timber.log.Timber.Forest logTree = AppLogger.logger;
                        Object[] logArgs = new Object[0];
                        logTree.getClass();
                        logTree.v(null, logArgs);
                    } else if (state == 12) {
                        timber.log.Timber.Forest logTree = AppLogger.logger;
                        Object[] logArgs = new Object[0];
                        logTree.getClass();
                        logTree.v(null, logArgs);
                        CompoundButton toggle = owner.toggle;
                        if (toggle != null) {
                            toggle.setChecked(true);
                        }
                        View statusView = owner.statusView;
                        if (statusView != null) {
                            statusView.setVisibility(0);
                        }
                        View scanButton = owner.scanButton;
                        if (scanButton != null) {
                            scanButton.setVisibility(0);
                        }
                        View enabledButton = owner.scanButton;
                        if (enabledButton != null) {
                            enabledButton.setEnabled(true);
                        }
                        View opaqueButton = owner.scanButton;
                        if (opaqueButton != null) {
                            opaqueButton.setAlpha(1.0f);
                        }
                        owner.updatePairedDevices();
                    } else if (state != 13) {
                        return;
                    } else {
                        timber.log.Timber.Forest logTree = AppLogger.logger;
                        Object[] logArgs = new Object[0];
                        logTree.getClass();
                        logTree.v(null, logArgs);
                    }
                    return;
                }
                return;
            }
            case 1: {
                String action = intent.getAction();
                if (action != null) {
                    timber.log.Timber.Forest logTree = AppLogger.logger;
                    Object[] logArgs = {action};
                    logTree.getClass();
                    logTree.v(null, logArgs);
                    // Any other action is logged above and then ignored.
                    if (action.equals("android.bluetooth.device.action.FOUND")) {
                        BluetoothDevice device = (BluetoothDevice) IntentCompat.getParcelableExtra(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
                        // A null device, or one already in owner.devices, is dropped, so repeated
                        // FOUND broadcasts for the same device add it only once.
                        if (device == null || owner.devices.contains(device)) {
                            return;
                        }
                        // Without BLUETOOTH_CONNECT the device class is not checked and the device is listed as is
                        classFilter:
                        if (!owner.filterDisabled) {
                            int deviceMask = BluetoothDeviceClassifier.deviceMaskA;
                            // A missing BLUETOOTH_CONNECT skips the filter only from API 31; below
                            // that level the filter runs whenever it is enabled.
                            if (Build.VERSION.SDK_INT >= 31) {
                                App app = App.instance;
                                Objects.requireNonNull(app);
                                if (ContextCompat.checkSelfPermission(app, "android.permission.BLUETOOTH_CONNECT") != 0) {
                                    break classFilter;
                                }
                            }
                            BluetoothClass bluetoothClass = device.getBluetoothClass();
                            // A device that reports no class cannot be checked and is dropped.
                            if (bluetoothClass == null) {
                                return;
                            }
                            int deviceClass = bluetoothClass.getDeviceClass();
                            // A device is kept when its class equals one of five listed values or
                            // shares any bit with one of the four classifier masks; otherwise it
                            // is dropped.
                            if (deviceClass != 1028 && deviceClass != 1048 && deviceClass != 1044 && deviceClass != 1052 && deviceClass != 1064 && (BluetoothDeviceClassifier.deviceMaskD & deviceClass) == 0 && (BluetoothDeviceClassifier.deviceMaskB & deviceClass) == 0 && (BluetoothDeviceClassifier.deviceMaskA & deviceClass) == 0 && (deviceClass & BluetoothDeviceClassifier.deviceMaskC) == 0) {
                                return;
                            }
                        }
                        // Reached when the filter is disabled, when it was skipped for lack of
                        // permission, or when it passed.
                        owner.devices.add(device);
                        owner.updateFoundDevices();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                String action = intent.getAction();
                if (action != null && action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                    BluetoothDevice device = (BluetoothDevice) IntentCompat.getParcelableExtra(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
                    // The permission result acts only from API 31; then a toast is shown and the
                    // owner's activity is finished without reading any bond state, and
                    // requireContext throws if the owner is detached.
                    if (ContextCompat.checkSelfPermission(owner.requireContext(), "android.permission.BLUETOOTH_CONNECT") != 0 && Build.VERSION.SDK_INT >= 31) {
                        // Duration 1 is LENGTH_LONG; the bond toasts below use 0, which is
                        // LENGTH_SHORT.
                        Toast.makeText(owner.requireContext(), "no bluetooth_connect permission", 1).show();
                        owner.requireActivity().finish();
                    } else if (device != null) {
                        // The bond state is re-read for each test: 12 shows a success toast and
                        // refreshes the paired list, 11 only shows a toast, and 10 shows a failure
                        // toast and refreshes.
                        if (device.getBondState() == 12) {
                            timber.log.Timber.Forest logTree = AppLogger.logger;
                            Object[] logArgs = new Object[0];
                            logTree.getClass();
                            logTree.v(null, logArgs);
                            Toast.makeText(context, "Paired successfully with " + device.getName(), 0).show();
                            owner.updatePairedDevices();
                        }
                        if (device.getBondState() == 11) {
                            timber.log.Timber.Forest logTree = AppLogger.logger;
                            Object[] logArgs = new Object[0];
                            logTree.getClass();
                            logTree.v(null, logArgs);
                            Toast.makeText(context, "Pairing: " + device.getName(), 0).show();
                        }
                        if (device.getBondState() == 10) {
                            timber.log.Timber.Forest logTree = AppLogger.logger;
                            Object[] logArgs = new Object[0];
                            logTree.getClass();
                            logTree.v(null, logArgs);
                            Toast.makeText(context, "Pairing unsuccessful: " + device.getName(), 0).show();
                            owner.updatePairedDevices();
                        }
                    }
                    return;
                }
                return;
            }
            case 3: {
                String action = intent.getAction();
                if (action != null) {
                    // When discovery starts, the scan button is disabled and dimmed to half alpha
                    // and progress is shown, so the button takes no clicks while a scan runs.
                    if (action.equals("android.bluetooth.adapter.action.DISCOVERY_STARTED")) {
                        View scanButton = owner.scanButton;
                        if (scanButton != null) {
                            scanButton.setEnabled(false);
                        }
                        View dimmedButton = owner.scanButton;
                        if (dimmedButton != null) {
                            dimmedButton.setAlpha(0.5f);
                        }
                        View progressView = owner.progressView;
                        if (progressView != null) {
                            progressView.setVisibility(0);
                        }
                    }
                    // When discovery finishes, those three changes are undone; both checks run for
                    // every action, but at most one string can match.
                    if (action.equals("android.bluetooth.adapter.action.DISCOVERY_FINISHED")) {
                        View progressView = owner.progressView;
                        if (progressView != null) {
                            progressView.setVisibility(8);
                        }
                        View scanButton = owner.scanButton;
                        if (scanButton != null) {
                            scanButton.setAlpha(1.0f);
                        }
                        View enabledButton = owner.scanButton;
                        if (enabledButton != null) {
                            enabledButton.setEnabled(true);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                String action = intent.getAction();
                if (action != null) {
                    // Both a device and an action are required, and any action other than the two
                    // ACL ones below reaches no branch.
                    BluetoothDevice device = (BluetoothDevice) IntentCompat.getParcelableExtra(intent, "android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
                    if (device != null) {
                        String name = device.getName();
                        // getName can return null, so a string resource supplies the name shown in
                        // the toast.
                        if (name == null) {
                            name = context.getString(2132084625);
                        }
                        if (action.equals("android.bluetooth.device.action.ACL_DISCONNECTED")) {
                            timber.log.Timber.Forest logTree = AppLogger.logger;
                            Object[] logArgs = new Object[0];
                            logTree.getClass();
                            logTree.v(null, logArgs);
                            Toast.makeText(context, "Disconnected: " + name, 0).show();
                            owner.updatePairedDevices();
                        }
                        // On connect the paired list is refreshed before the toast, the reverse of
                        // the order used for a disconnect.
                        if (action.equals("android.bluetooth.device.action.ACL_CONNECTED")) {
                            timber.log.Timber.Forest logTree = AppLogger.logger;
                            Object[] logArgs = new Object[0];
                            logTree.getClass();
                            logTree.v(null, logArgs);
                            owner.updatePairedDevices();
                            Toast.makeText(context, name + " connected", 0).show();
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}

package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;

import app.actions5.BackgroundWorkerFragment;
import app.adapters.BluetoothDeviceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Job 4, Bluetooth manager: with the Bluetooth permissions held and the adapter on, the scan
 * button starts discovery; a headset that discovery reports is listed under the found devices,
 * and clicking its row bonds it.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothActivityTest {
    @Test
    public void scanListsFoundDeviceAndClickPairsIt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);

        BluetoothActivity activity = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BackgroundWorkerFragment fragment = (BackgroundWorkerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.bluetooth_container);

        activity.findViewById(R.id.bluetooth_scan).performClick();
        assertTrue(adapter.isDiscovering());

        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(headset).setName("Living room headset");
        // The shadow's device accepts a bond request (the pairing itself is the device's).
        shadowOf(headset).setCreatedBond(true);
        shadowOf(headset).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET)));
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        ShadowLooper.idleMainLooper();

        // A header for the found devices, then the headset.
        assertEquals(2, fragment.listAdapter.getItemCount());
        BluetoothDeviceHolder row = (BluetoothDeviceHolder) fragment.listAdapter.getItems().get(1);
        assertEquals(headset, row.device);

        RecyclerView list = activity.findViewById(R.id.bluetooth_devices);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
        assertEquals("Living room headset", ((TextView) holder.itemView.findViewById(R.id.device_name)).getText().toString());
        assertEquals(BluetoothDevice.BOND_NONE, headset.getBondState());
        holder.itemView.performClick();
        assertEquals(BluetoothDevice.BOND_BONDED, headset.getBondState());
    }

    /** On a device without Bluetooth the scan button does nothing, and the screen stays open. */
    @Test
    public void scanOnADeviceWithoutBluetoothDoesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);

        BluetoothActivity activity = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BackgroundWorkerFragment fragment = (BackgroundWorkerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.bluetooth_container);
        assertNull(fragment.bluetoothAdapter);

        activity.findViewById(R.id.bluetooth_scan).performClick();
        assertFalse(activity.isFinishing());
    }

    /**
     * Forgetting a paired device: a paired device is listed under the paired devices, its row
     * opens the device menu, "forget" removes its bond, and the bond change the system then
     * broadcasts takes it off the list.
     */
    @Test
    public void pairedDeviceIsForgottenFromItsMenu() {
        BluetoothDevice remote = pairedDevice("66:77:88:99:AA:BB", "Remote");
        shadowOf(remote).setCreatedBond(true);
        BluetoothAdapter adapter = adapterPairedWith(remote);

        BluetoothActivity activity = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BackgroundWorkerFragment fragment = (BackgroundWorkerFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.bluetooth_container);
        assertEquals(2, fragment.listAdapter.getItemCount());
        assertTrue(((BluetoothDeviceHolder) fragment.listAdapter.getItems().get(1)).paired);

        PopupMenu menu = openFirstDeviceMenu(activity);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.unbond));
        assertEquals(BluetoothDevice.BOND_NONE, remote.getBondState());

        shadowOf(adapter).setBondedDevices(new HashSet<>());
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, remote));
        ShadowLooper.idleMainLooper();
        assertEquals(0, fragment.listAdapter.getItemCount());
    }

    /**
     * Connecting a paired device from its menu: "connect" hands the request to the device's profile
     * (A2DP for a device without a class), whose proxy the connector asks for, acts on and then closes.
     */
    @Test
    public void pairedDeviceIsConnectedFromItsMenu() {
        BluetoothAdapter adapter = adapterPairedWith(pairedDevice("66:77:88:99:AA:CC", "Speaker"));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, Shadow.newInstanceOf(BluetoothA2dp.class));

        BluetoothActivity activity = Robolectric.buildActivity(BluetoothActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        PopupMenu menu = openFirstDeviceMenu(activity);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.connect));
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(adapter).hasActiveProfileProxy(BluetoothProfile.A2DP));
        assertFalse(activity.isFinishing());
    }

    /** A device that reports itself bonded. */
    private static BluetoothDevice pairedDevice(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        return device;
    }

    /** The adapter, on and with the Bluetooth permissions held, with this one device paired. */
    private static BluetoothAdapter adapterPairedWith(BluetoothDevice device) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        return adapter;
    }

    /** Lays the device list out and clicks the row under its header; returns the device menu it opens. */
    private static PopupMenu openFirstDeviceMenu(BluetoothActivity activity) {
        RecyclerView list = activity.findViewById(R.id.bluetooth_devices);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }
}

package app.actions5;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BluetoothDeviceHolder;
import app.adapters.HeaderItem;
import app.adapters.ItemAdapter;
import app.rules.StateValues;

import dev.talbera.meldalin.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * The Bluetooth manager screen (hosted by BluetoothActivity): a switch turns the adapter on and
 * off (BluetoothClickListener mode 1), the scan button starts discovery (mode 0), and one list
 * (ItemAdapter mode 0) shows the paired devices and then the devices found by the scan. A click
 * on a found device pairs it; a paired device opens its menu (connect, disconnect, forget).
 * BluetoothStateReceiver keeps the views and the list in step with the adapter's broadcasts.
 */
public final class BackgroundWorkerFragment extends Fragment {
    public BluetoothAdapter bluetoothAdapter;
    /** Devices reported by the running discovery, in the order they were found. */
    public final ArrayList<BluetoothDevice> devices = new ArrayList<>();
    /** Registered on the activity by the scan button, on every click. */
    public final BroadcastReceiver discoveryReceiver = new BluetoothStateReceiver(this, 1);
    public final BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this, 0);
    public final BroadcastReceiver bondReceiver = new BluetoothStateReceiver(this, 2);
    public final BroadcastReceiver scanStateReceiver = new BluetoothStateReceiver(this, 3);
    public final BroadcastReceiver connectionReceiver = new BluetoothStateReceiver(this, 4);
    /** When true, found devices are listed whatever their device class. */
    public boolean filterDisabled;
    public CompoundButton toggle;
    public View statusView;
    public View scanButton;
    public View progressView;
    public ItemAdapter listAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bluetooth_devices, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BluetoothManager manager = ContextCompat.getSystemService(requireContext(), BluetoothManager.class);
        this.bluetoothAdapter = manager != null ? manager.getAdapter() : null;
        this.toggle = view.findViewById(R.id.bluetooth_toggle);
        this.statusView = view.findViewById(R.id.bluetooth_devices);
        this.scanButton = view.findViewById(R.id.bluetooth_scan);
        this.progressView = view.findViewById(R.id.bluetooth_progress);

        RecyclerView list = view.findViewById(R.id.bluetooth_devices);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.listAdapter = new ItemAdapter(this);
        list.setAdapter(this.listAdapter);

        this.toggle.setOnClickListener(new BluetoothClickListener(this, 1));
        this.scanButton.setOnClickListener(new BluetoothClickListener(this, 0));

        // The views start as the adapter is now; the state receiver follows later changes.
        boolean enabled = this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled();
        this.toggle.setChecked(enabled);
        this.statusView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        this.scanButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        this.progressView.setVisibility(View.GONE);

        requireActivity().registerReceiver(this.stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        requireActivity().registerReceiver(this.bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        IntentFilter scanFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        scanFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        requireActivity().registerReceiver(this.scanStateReceiver, scanFilter);
        IntentFilter connectionFilter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        connectionFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        requireActivity().registerReceiver(this.connectionReceiver, connectionFilter);

        if (enabled) {
            updatePairedDevices();
        }
    }

    @Override
    public void onDestroyView() {
        requireActivity().unregisterReceiver(this.stateReceiver);
        requireActivity().unregisterReceiver(this.bondReceiver);
        requireActivity().unregisterReceiver(this.scanStateReceiver);
        requireActivity().unregisterReceiver(this.connectionReceiver);
        // The discovery receiver is registered only once the scan button was clicked.
        try {
            requireActivity().unregisterReceiver(this.discoveryReceiver);
        } catch (IllegalArgumentException notRegistered) {
        }
        this.toggle = null;
        this.statusView = null;
        this.scanButton = null;
        this.progressView = null;
        super.onDestroyView();
    }

    /** Rebuilds the list after the paired devices or their connections changed. */
    public final void updatePairedDevices() {
        rebuildList();
    }

    /** Rebuilds the list after discovery added a device to devices. */
    public final void updateFoundDevices() {
        rebuildList();
    }

    /**
     * The list holds a header and the paired devices, then a header and the found devices that
     * are not paired; a section with no devices is left out.
     */
    private void rebuildList() {
        ItemAdapter adapter = this.listAdapter;
        BluetoothAdapter bluetooth = this.bluetoothAdapter;
        if (adapter == null || bluetooth == null || getContext() == null) {
            return;
        }
        // From API 31 the paired devices and the names can only be read with BLUETOOTH_CONNECT.
        if (Build.VERSION.SDK_INT >= 31
                && ContextCompat.checkSelfPermission(requireContext(), "android.permission.BLUETOOTH_CONNECT") != 0) {
            return;
        }
        ArrayList<Object> items = adapter.getItems();
        items.clear();
        Set<BluetoothDevice> bonded = bluetooth.getBondedDevices();
        if (bonded != null && !bonded.isEmpty()) {
            items.add(new HeaderItem(getString(R.string.bt_paired_devices)));
            for (BluetoothDevice device : bonded) {
                items.add(new BluetoothDeviceHolder(nameOf(device), device.getAddress(), device, true, StateValues.isDeviceConnected(device)));
            }
        }
        ArrayList<BluetoothDeviceHolder> found = new ArrayList<>();
        for (BluetoothDevice device : this.devices) {
            if (bonded == null || !bonded.contains(device)) {
                found.add(new BluetoothDeviceHolder(nameOf(device), device.getAddress(), device, false, false));
            }
        }
        if (!found.isEmpty()) {
            items.add(new HeaderItem(getString(R.string.bt_available_devices)));
            items.addAll(found);
        }
        adapter.notifyDataSetChanged();
    }

    private String nameOf(BluetoothDevice device) {
        String name = device.getName();
        return name != null ? name : getString(R.string.bt_unknown_device);
    }
}

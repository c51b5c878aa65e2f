package dev.talbera.meldalin.features.dorrovel;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import app.entity.DorroVelEntity;
import btdevice.BtDeviceActionState;
import app.model.ConnectionType;
import dev.talbera.meldalin.R;

/**
 * The Bluetooth-device action's form (start destination of R.navigation.nav_graph_dorro_vel): a
 * name, one of the paired devices and whether the action connects or disconnects it. Save stores
 * it in the bt_device_actions table and posts the fragment result (requestKey) with its uid, the
 * device address and the action. Without the Bluetooth permission (Android 12+) or paired devices
 * the form says so and cannot be saved. Arguments: requestKey, uid (null for a new action).
 */
public class ConfigDorroVelFragment extends Fragment {
    public String requestKey = CreateDorroVelActivity.REQUEST_KEY;
    private DorroVelEntity stored;
    /** The paired devices in the order of their buttons in deviceList. */
    public final ArrayList<BluetoothDevice> devices = new ArrayList<>();

    public TextInputLayout nameLayout;
    public TextInputEditText nameInput;
    public TextView messageText;
    public RadioGroup deviceList;
    public RadioGroup actionGroup;
    public Button saveButton;
    /** The form's title, which app.focus.FocusChangeHandler (kind 11) colours while focus is in the form. */
    public Binding binding;

    /** The views of R.layout.fragment_config_dorro_vel that are read through binding. */
    public static final class Binding {
        public final View root;
        public final TextView titleView;

        public Binding(View root) {
            this.root = root;
            this.titleView = root.findViewById(R.id.bt_device_title_text);
        }
    }
    /** The device picked in the device dialog; created with its form hook by getState(). */
    private BtDeviceActionState state;

    /**
     * The device dialog's picks (DialogClickListener kind 5). When the address is set, the last of
     * the three, the form chooses that device and takes the picked name.
     */
    public BtDeviceActionState getState() {
        if (this.state == null) {
            BtDeviceActionState picked = new BtDeviceActionState();
            picked.address.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    choose(picked.address.get(), picked.nameHolder.getValue());
                }
            });
            this.state = picked;
        }
        return this.state;
    }

    /** Chooses the listed device with this address and puts name into the name field. */
    private void choose(String address, String name) {
        if (this.deviceList == null) {
            return;
        }
        for (int i = 0; i < this.devices.size() && i < this.deviceList.getChildCount(); i++) {
            if (this.devices.get(i).getAddress().equals(address)) {
                this.deviceList.check(this.deviceList.getChildAt(i).getId());
            }
        }
        if (name != null) {
            this.nameInput.setText(name);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_config_dorro_vel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding = new Binding(view);
        this.nameLayout = view.findViewById(R.id.bt_device_name_layout);
        this.nameInput = view.findViewById(R.id.bt_device_name);
        this.messageText = view.findViewById(R.id.bt_device_message);
        this.deviceList = view.findViewById(R.id.bt_device_list);
        this.actionGroup = view.findViewById(R.id.bt_device_action);
        this.saveButton = view.findViewById(R.id.bt_device_save);

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.getString("requestKey") != null) {
            this.requestKey = args.getString("requestKey");
        }
        String uid = args.getString("uid");
        this.stored = uid != null ? BtDeviceActionStore.findByUid(requireContext(), uid) : null;
        if (savedInstanceState == null) {
            this.nameInput.setText(this.stored != null ? this.stored.getTitle() : "");
            this.actionGroup.check(this.stored != null && this.stored.getAction() == ConnectionType.DISCONNECT
                    ? R.id.bt_device_disconnect : R.id.bt_device_connect);
        }
        loadBondedDevices();
        this.saveButton.setOnClickListener(v -> save());
    }

    private boolean hasConnectPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || requireContext().checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }

    /** Lists the paired devices, the stored one (if still paired) chosen. */
    public void loadBondedDevices() {
        this.devices.clear();
        this.deviceList.removeAllViews();
        if (!hasConnectPermission()) {
            showMessage(R.string.bt_device_no_permission);
            return;
        }
        BluetoothManager manager = (BluetoothManager) requireContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        Set<BluetoothDevice> bonded = adapter != null ? adapter.getBondedDevices() : null;
        if (bonded == null || bonded.isEmpty()) {
            showMessage(R.string.bt_device_none);
            return;
        }
        this.messageText.setVisibility(View.GONE);
        for (BluetoothDevice device : bonded) {
            RadioButton button = new RadioButton(requireContext());
            button.setId(View.generateViewId());
            String name = device.getName();
            button.setText(name != null ? name + " (" + device.getAddress() + ")" : device.getAddress());
            this.deviceList.addView(button);
            this.devices.add(device);
            if (this.stored != null && device.getAddress().equals(this.stored.getDeviceAddress())) {
                this.deviceList.check(button.getId());
            }
        }
    }

    private void showMessage(int text) {
        this.messageText.setText(text);
        this.messageText.setVisibility(View.VISIBLE);
    }

    /** The paired device whose button is chosen, or null. */
    public BluetoothDevice selectedDevice() {
        int checked = this.deviceList.getCheckedRadioButtonId();
        for (int i = 0; i < this.deviceList.getChildCount(); i++) {
            if (this.deviceList.getChildAt(i).getId() == checked) {
                return this.devices.get(i);
            }
        }
        return null;
    }

    /** Checks the form, stores the action and hands it back through the fragment result. */
    public void save() {
        this.nameLayout.setError(null);
        BluetoothDevice device = selectedDevice();
        if (device == null) {
            showMessage(this.devices.isEmpty() ? R.string.bt_device_none : R.string.bt_device_choose);
            return;
        }
        String title = this.nameInput.getText() != null ? this.nameInput.getText().toString().trim() : "";
        String deviceName = hasConnectPermission() ? device.getName() : null;
        if (title.isEmpty()) {
            title = deviceName != null ? deviceName : device.getAddress();
        }
        ConnectionType action = this.actionGroup.getCheckedRadioButtonId() == R.id.bt_device_disconnect
                ? ConnectionType.DISCONNECT : ConnectionType.CONNECT;
        DorroVelEntity old = this.stored;
        DorroVelEntity entity = new DorroVelEntity(old != null ? old.getId() : null, old != null ? old.getIcon() : "",
                deviceName, device.getAddress(), action, title, old != null ? old.getUid() : UUID.randomUUID().toString());
        BtDeviceActionStore.save(requireContext(), entity);
        this.stored = BtDeviceActionStore.findByUid(requireContext(), entity.getUid());
        Bundle result = new Bundle();
        result.putString("uid", entity.getUid());
        result.putString("title", title);
        result.putString("address", device.getAddress());
        result.putString("action", action.name());
        requireActivity().getSupportFragmentManager().setFragmentResult(this.requestKey, result);
    }

    /** A field of the form may not stay blank: its layout shows the error while it is. */
    public final void validateText(CharSequence text, TextInputLayout layout) {
        boolean blank = text == null || text.toString().trim().isEmpty();
        layout.setError(blank ? getString(R.string.fragment_config_error_required_field) : null);
        layout.setErrorEnabled(blank);
    }
}

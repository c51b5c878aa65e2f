/*
 * One click listener class serves several views of the config fragment, and the action code given
 * at construction picks the behaviour. Code 0 closes the hosting activity and code 1 opens the
 * icon picker dialog. Any other code opens a single-choice list of the fragment's devices, with
 * the entry whose address matches the view model's selected address pre-checked. A
 * DialogClickListener bound to the fragment receives the choice.
 */
package dorrovel;

import alert.DialogParams;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import util.arrays.Checks;

import collections.CollectionUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment;
import dev.talbera.meldalin.util.BluetoothDeviceClassifier;

import dialogs.DefaultLocale;

import java.util.ArrayList;
import java.util.Iterator;

import app.actions.DialogClickListener;

import strings.DataClassSupport;

public final class ConfigClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Every value other than 0 and 1 opens the device chooser.
     */
    public final int action;
    public final ConfigDorroVelFragment fragment;

    public ConfigClickHandler(ConfigDorroVelFragment configDorroVelFragment, int i) {
        this.action = i;
        this.fragment = configDorroVelFragment;
    }

    @Override
    public final void onClick(View view) {
        String concat;
        switch (this.action) {
            case 0:
                this.fragment.requireActivity().finish();
                return;
            case 1:
                DialogFragment iconsDialog = DefaultLocale.createIconsDialog();
                ConfigDorroVelFragment configDorroVelFragment = this.fragment;
                FragmentManager parentFragmentManager = configDorroVelFragment.getParentFragmentManager();
                parentFragmentManager.getClass();
                // Shows the picker through a new transaction on the parent fragment manager, under
                // the tag "IconsFragment".
                iconsDialog.show(new BackStackRecord(parentFragmentManager), "IconsFragment");
                return;
            default:
                ConfigDorroVelFragment configDorroVelFragment2 = this.fragment;
                ArrayList arrayList = configDorroVelFragment2.devices;
                // Builds one label per device in the same order as fragment.devices, so the index
                // of the chosen item maps straight back to a device.
                ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) it.next();
                    String name = bluetoothDevice.getName();
                    if (name == null) {
                        // A device with no name is listed by its address.
                        name = bluetoothDevice.getAddress();
                    }
                    // devices of another type are marked with "* "
                    if (BluetoothDeviceClassifier.getBluetoothDeviceType(bluetoothDevice) == 2) {
                        concat = name;
                    } else {
                        concat = DataClassSupport.concat("* ", name);
                    }
                    arrayList2.add(concat);
                }
                String[] strArr = (String[]) arrayList2.toArray(new String[0]);
                Iterator it2 = configDorroVelFragment2.devices.iterator();
                // Walks the devices to find the index of the selected address, or sets -1 when
                // none matches, which leaves no item checked. For example, devices [A, B, C] with
                // B selected give 1.
                int i = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i = -1;
                        break;
                    }
                    if (Checks.areEqual(((BluetoothDevice) it2.next()).getAddress(), configDorroVelFragment2.getViewModel().selectedAddress.getValue())) {
                        break;
                    }
                    i++;
                }
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(configDorroVelFragment2.requireContext(), 0);
                // Labels, the pre-checked index and the click handler are set together here. The
                // handler receives the chosen index against the same device order.
                materialAlertDialogBuilder.setSingleChoiceItems((CharSequence[]) strArr, i, new DialogClickListener(5, configDorroVelFragment2));
                TextView textView = new TextView(configDorroVelFragment2.requireContext());
                textView.setText(configDorroVelFragment2.getString(R.string.some_devices_can_not_be_connected_to_the_app));
                textView.setAlpha(0.7f);
                // Converts 24 dp to pixels. At density 2.0 that is 48 px, applied on the left, top
                // and right with none at the bottom.
                int i2 = (int) (24 * configDorroVelFragment2.requireContext().getResources().getDisplayMetrics().density);
                textView.setPadding(i2, i2, i2, 0);
                textView.setTextSize(12.0f);
                ((DialogParams) materialAlertDialogBuilder.P).customTitleView = textView;
                materialAlertDialogBuilder.show();
                return;
        }
    }
}

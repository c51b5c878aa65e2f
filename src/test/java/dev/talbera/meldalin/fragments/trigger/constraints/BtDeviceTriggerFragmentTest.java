package dev.talbera.meldalin.fragments.trigger.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import dev.talbera.meldalin.SettingsActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Bluetooth device trigger's picker: its title follows the toolbar; it lists the paired devices
 * and shows only its options (no blank extra choice); with "disconnected" chosen, a click on a
 * device hands back its address, status 1 and name under the picker's result key.
 */
@RunWith(RobolectricTestRunner.class)
public class BtDeviceTriggerFragmentTest {
    @Test
    public void choosingAPairedDeviceForDisconnectHandsBackItsAddressAndStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice speaker = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(speaker).setName("Speaker");
        shadowOf(adapter).setBondedDevices(Collections.singleton(speaker));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Bundle[] result = new Bundle[1];
        activity.getSupportFragmentManager().setFragmentResultListener(BtDeviceTriggerFragment.RESULT_KEY, activity,
                (key, bundle) -> result[0] = bundle);
        BtDeviceTriggerFragment fragment = new BtDeviceTriggerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Navigation.setViewNavController(fragment.requireView(), new NavController(activity));
        // Its title follows the app's toolbar in the breadcrumb row, not beside the picker at the screen's edge.
        assertEquals(activity.mainBinding.toolbarLayout.getParent(), fragment.headerView.getParent());

        // The paired devices load off the main thread.
        RecyclerView list = fragment.binding.recyclerView;
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getChildCount() == 0); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1280, 720);
        }
        assertEquals(1, list.getAdapter().getItemCount());

        // Only the picker's options show: radio2 is none of getRadioButtons' buttons and stays hidden.
        assertEquals(View.GONE, fragment.binding.optionThree.getVisibility());
        fragment.binding.optionFour.performClick();
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(result[0]);
        assertEquals("00:11:22:33:44:55", result[0].getString("extra_device_address"));
        assertEquals(1, result[0].getInt("extra_status"));
        assertEquals("Speaker", result[0].getString("extra_device_name"));
    }
}

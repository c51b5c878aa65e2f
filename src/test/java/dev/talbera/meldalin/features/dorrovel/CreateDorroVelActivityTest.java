package dev.talbera.meldalin.features.dorrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import app.model.Action;
import dev.talbera.meldalin.util.TvActionUtils;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import app.entity.DorroVelEntity;
import app.model.ConnectionType;

import dev.talbera.meldalin.R;

import dorrovel.ConnectBtDeviceCoroutine;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothHeadset;
import org.robolectric.shadows.ShadowLooper;

/**
 * Bluetooth-device action: CreateDorroVelActivity's form lists the paired devices of the
 * (shadowed) adapter; the user picks one, chooses Disconnect and saves with a blank name. The row
 * of bt_device_actions holds the device's address, its name as title and DISCONNECT. Run
 * (ConnectBtDeviceCoroutine), the action opens the profile proxies and drops the device where it
 * is connected: the headset profile no longer has it.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateDorroVelActivityTest {
    @Test
    public void savedDeviceActionDropsTheConnectedDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice remote = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        shadowOf(remote).setName("Remote");
        BluetoothDevice speaker = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(speaker).setName("Soundbar");
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        bonded.add(remote);
        bonded.add(speaker);
        shadowOf(adapter).setBondedDevices(bonded);

        CreateDorroVelActivity activity = Robolectric.buildActivity(CreateDorroVelActivity.class,
                new Intent(app, CreateDorroVelActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigDorroVelFragment form = (ConfigDorroVelFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(form);
        assertEquals(2, form.deviceList.getChildCount());
        int soundbar = form.devices.indexOf(speaker);
        form.deviceList.getChildAt(soundbar).performClick();
        form.actionGroup.check(R.id.bt_device_disconnect);
        form.saveButton.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DorroVelEntity saved = BtDeviceActionStore.findByUid(app, shadowOf(activity).getResultIntent().getStringExtra("uid"));
        assertNotNull(saved);
        assertEquals("00:11:22:33:44:02", saved.getDeviceAddress());
        assertEquals("Soundbar", saved.getTitle());
        assertEquals(ConnectionType.DISCONNECT, saved.getAction());

        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        ((ShadowBluetoothHeadset) Shadow.extract(headset)).addConnectedDevice(speaker);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        assertEquals(BluetoothProfile.STATE_CONNECTED, headset.getConnectionState(speaker));
        new ConnectBtDeviceCoroutine(app, saved, new Handler(Looper.getMainLooper()), null).invokeSuspend(Unit.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, headset.getConnectionState(speaker));
    }

    /**
     * A stored action whose device is no longer paired: its form shows the name but chooses no
     * device, and Save asks for one instead of saving; run, the action leaves the connected
     * devices alone.
     */
    @Test
    public void deviceNoLongerPairedIsNeitherChosenNorDropped() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice remote = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        Set<BluetoothDevice> bonded = new LinkedHashSet<>();
        bonded.add(remote);
        shadowOf(adapter).setBondedDevices(bonded);
        DorroVelEntity gone = new DorroVelEntity(null, "", "Old speaker", "00:11:22:33:44:09", ConnectionType.DISCONNECT, "Old speaker", "bt-old");
        BtDeviceActionStore.save(app, gone);

        CreateDorroVelActivity activity = Robolectric.buildActivity(CreateDorroVelActivity.class,
                new Intent(app, CreateDorroVelActivity.class).putExtra("id", "bt-old")).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigDorroVelFragment form = (ConfigDorroVelFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("Old speaker", String.valueOf(form.nameInput.getText()));
        assertEquals(1, form.deviceList.getChildCount());
        assertEquals(null, form.selectedDevice());
        form.saveButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.bt_device_choose), String.valueOf(form.messageText.getText()));

        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        ((ShadowBluetoothHeadset) Shadow.extract(headset)).addConnectedDevice(remote);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        new ConnectBtDeviceCoroutine(app, BtDeviceActionStore.findByUid(app, "bt-old"), new Handler(Looper.getMainLooper()), null).invokeSuspend(Unit.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertEquals(BluetoothProfile.STATE_CONNECTED, headset.getConnectionState(remote));
    }

    /** Test stand-in for the A2DP profile's connect, which ShadowBluetoothA2dp lacks: the device becomes connected. */
    @Implements(BluetoothA2dp.class)
    public static class ConnectingA2dp extends ShadowBluetoothA2dp {
        @Implementation
        protected boolean connect(BluetoothDevice device) {
            addDevice(device, BluetoothProfile.STATE_CONNECTED);
            return true;
        }
    }

    /**
     * A saved Connect action run as a mapped action (TvActionUtils.runAction, ConnectDeviceCoroutine,
     * BluetoothRequest, ProfileConnector): the profile proxy of the paired device (A2DP for a
     * device of no class) is asked to connect it, and the device is connected there.
     */
    @Test
    @Config(shadows = ConnectingA2dp.class)
    public void mappedConnectActionConnectsThePairedDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice speaker = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Collections.singletonList(speaker)));
        BtDeviceActionStore.save(app, new DorroVelEntity(null, "", "Soundbar", "00:11:22:33:44:02", ConnectionType.CONNECT, "Soundbar", "bt-connect"));
        BluetoothA2dp a2dp = Shadow.newInstanceOf(BluetoothA2dp.class);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, a2dp.getConnectionState(speaker));

        Action mapped = new Action(0, "bt_device_action", "");
        mapped.label = "bt-connect";
        TvActionUtils.runAction(app, mapped, null);
        for (int i = 0; i < 100 && a2dp.getConnectionState(speaker) != BluetoothProfile.STATE_CONNECTED; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertEquals(BluetoothProfile.STATE_CONNECTED, a2dp.getConnectionState(speaker));
    }
}

package dev.talbera.meldalin.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

/**
 * The info overlay's audio route value: the device's output devices decide it (Bluetooth before
 * HDMI before the built-in speaker), and a change report carries it only when it changed.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoProviderTest {
    @Test
    public void audioRouteIsReportedOnceUntilItChanges() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).setOutputDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_HDMI).build()));
        DeviceInfoProvider route = new DeviceInfoProvider(context, 0);

        JSONArray first = new JSONArray();
        route.onDevicesSaved(first);
        assertEquals(1, first.length());
        JSONObject entry = first.getJSONObject(0);
        assertEquals("sys_audio_route", entry.getString("id"));
        assertEquals("HDMI", entry.getString("default"));

        JSONArray unchanged = new JSONArray();
        route.onDevicesSaved(unchanged);
        assertEquals(0, unchanged.length());

        shadowOf(audio).addOutputDevice(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build(), false);
        JSONArray changed = new JSONArray();
        route.onDevicesSaved(changed);
        assertEquals("Bluetooth", changed.getJSONObject(0).getString("default"));
    }
}

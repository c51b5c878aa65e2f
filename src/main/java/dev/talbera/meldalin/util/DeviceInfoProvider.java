/*
 * Supplies one system value as a JSON entry for the JsonArrayCallback2 it extends. Kind 0 reports
 * the current audio output route as a string, and any other kind reports the Wi-Fi RSSI as an int.
 * onDevicesParsed appends the current value under a fixed id. onDevicesSaved appends only when the
 * value differs from lastValue, which it then updates. Both readers query Android system services
 * and fall back to a sentinel, "Unknown" or -200, instead of throwing.
 */
package dev.talbera.meldalin.util;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.logging.AppLogger;
import app.logging.AppLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceInfoProvider extends JsonArrayCallback2 {
    /**
     * Last value reported by onDevicesSaved: a String route for kind 0, an Integer RSSI otherwise.
     * It is null until the first save.
     */
    public Object lastValue;
    public final int kind;

    public DeviceInfoProvider(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    public final void onDevicesParsed(JSONArray array) {
        switch (this.kind) {
            case 0:
                try {
                    // The entry is complete before array.put, so a JSONException from put is
                    // swallowed and the array stays unchanged.
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_audio_route");
                    entry.put("default", getAudioRoute());
                    array.put(entry);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_wifi_signal");
                    entry.put("default", getWifiSignal());
                    array.put(entry);
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }

    @Override
    public final void onDevicesSaved(JSONArray array) {
        switch (this.kind) {
            case 0:
                String audioRoute = getAudioRoute();
                // On the first call lastValue is null, so equals is false and the route is
                // reported. Later calls report only a changed route, for example Internal followed
                // by Bluetooth.
                if (audioRoute.equals((String) this.lastValue)) {
                    return;
                }
                // lastValue is updated before the entry is built, so a failing put still
                // suppresses the same route on the next save.
                this.lastValue = audioRoute;
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_audio_route");
                    entry.put("default", audioRoute);
                    array.put(entry);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                int wifiSignal = getWifiSignal();
                Integer previous = (Integer) this.lastValue;
                // A null previous means no earlier save. Otherwise only a changed RSSI, such as
                // -55 after -60, is appended. The -200 sentinel counts as a value, so a lost
                // signal is reported once.
                if (previous == null || wifiSignal != previous.intValue()) {
                    this.lastValue = Integer.valueOf(wifiSignal);
                    try {
                        JSONObject entry = new JSONObject();
                        entry.put("id", "sys_wifi_signal");
                        entry.put("default", wifiSignal);
                        array.put(entry);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
        }
    }

    /**
     * Scans output devices and reports the highest-priority kind present, in the order Bluetooth,
     * HDMI, USB, Internal. For example, a built-in speaker plus a Bluetooth headset yields
     * Bluetooth.
     */
    public String getAudioRoute() {
        boolean hasBluetooth = false;
        boolean hasHdmi = false;
        boolean hasUsb = false;
        boolean hasInternal = false;
        try {
            // A missing or differently typed audio service leaves devices null and returns
            // Unknown.
            Object systemService = this.context.getSystemService("audio");
            AudioDeviceInfo[] devices = null;
            AudioManager audioManager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
            if (audioManager != null) {
                devices = audioManager.getDevices(2);
            }
            if (devices == null) {
                return "Unknown";
            }
            int length = devices.length;
            for (int index = 0; index < length; index++) {
                // Output device types: built-in, Bluetooth, HDMI (incl. ARC/eARC) and USB
                switch (devices[index].getType()) {
                    case 1:
                    case 2:
                        hasInternal = true;
                        break;
                    case 7:
                    case 8:
                        hasBluetooth = true;
                        break;
                    case 9:
                    case 10:
                    case 29:
                        hasHdmi = true;
                        break;
                    case 11:
                    case 12:
                    case 22:
                        hasUsb = true;
                        break;
                }
            }
        } catch (Exception ignored) {
            // After a failure, the flags gathered so far still decide the result, so a partial
            // scan can return a known route.
            timber.log.Timber.Forest taggedHolder = AppLogger.instance;
            Object[] args = new Object[0];
            taggedHolder.getClass();
            AppLogger.logFatal(args);
        }
        return hasBluetooth ? "Bluetooth" : hasHdmi ? "HDMI" : hasUsb ? "USB" : hasInternal ? "Internal" : "Unknown";
    }

    // Returns the Wi-Fi RSSI, or -200 when there is no usable Wi-Fi signal.
    public int getWifiSignal() {
        Context context = this.context;
        try {
            Object systemService = context.getSystemService("connectivity");
            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
            NetworkCapabilities networkCapabilities = null;
            // Without a connectivity service, the capabilities stay null and the -200 result
            // follows below.
            if (connectivityManager != null) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null) {
                    return -200;
                }
                networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            }
            // Transport 1 is Wi-Fi in NetworkCapabilities, so an active cellular or Ethernet
            // network also gives -200.
            if (networkCapabilities == null || !networkCapabilities.hasTransport(1)) {
                return -200;
            }
            Object wifiService = context.getSystemService("wifi");
            WifiManager wifiManager = wifiService instanceof WifiManager ? (WifiManager) wifiService : null;
            WifiInfo connectionInfo = wifiManager != null ? wifiManager.getConnectionInfo() : null;
            int rssi = connectionInfo != null ? connectionInfo.getRssi() : -200;
            // A reading of 0, or at or below -200, is folded into the sentinel, so callers see
            // either -200 or a real dBm value. For example, -67 passes through and 0 becomes -200.
            return (rssi == 0 || rssi <= -200) ? -200 : rssi;
        } catch (Exception ignored) {
            return -200;
        }
    }
}

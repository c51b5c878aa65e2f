package layout;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.LinkedHashMap;

import dev.talbera.meldalin.util.AdbDiscoveryListener;
import dev.talbera.meldalin.util.AdbServiceInfo;
import dev.talbera.meldalin.util.AdbServiceInfoCallback;

/**
 * mDNS discovery of one wireless-debugging service type (_adb-tls-connect._tcp or
 * _adb-tls-pairing._tcp). Each resolved service is kept in services by name and posted to liveData
 * as an AdbServiceInfo; isLocal tells whether its address is one of this device's own.
 */
public final class ViewPositionResolver {
    public final Context context;
    public final String serviceType;
    public final MutableLiveData liveData;
    public final NsdManager nsdManager;
    public final AdbDiscoveryListener listener;
    public final LinkedHashMap<String, AdbServiceInfo> services = new LinkedHashMap<>();
    public AdbServiceInfoCallback serviceInfoCallback;
    public boolean discovering;
    /** True when the device has no NSD service, so discovery is never started. */
    public boolean disabled;

    public ViewPositionResolver(Context context, String serviceType, MutableLiveData liveData) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.serviceType = serviceType;
        this.liveData = liveData;
        this.nsdManager = (NsdManager) this.context.getSystemService(Context.NSD_SERVICE);
        this.disabled = this.nsdManager == null;
        this.listener = new AdbDiscoveryListener(this);
    }

    /** Stops the discovery and the newest service-info callback. */
    public void stop() {
        if (disabled) {
            discovering = false;
            return;
        }
        if (discovering) {
            try {
                nsdManager.stopServiceDiscovery(listener);
            } catch (IllegalArgumentException e) {
                // The listener was not registered.
            }
        }
        if (Build.VERSION.SDK_INT >= 34 && serviceInfoCallback != null) {
            try {
                nsdManager.unregisterServiceInfoCallback(serviceInfoCallback);
            } catch (IllegalArgumentException e) {
                // Already unregistered.
            }
            serviceInfoCallback = null;
        }
        discovering = false;
    }

    /** Records a resolved service and posts it. */
    @SuppressWarnings("unchecked")
    public static void handleResolved(ViewPositionResolver owner, NsdServiceInfo info) {
        InetAddress host = null;
        if (Build.VERSION.SDK_INT >= 34 && !info.getHostAddresses().isEmpty()) {
            host = info.getHostAddresses().get(0);
        } else {
            host = info.getHost();
        }
        String ip = host == null ? "" : host.getHostAddress();
        AdbServiceInfo value = new AdbServiceInfo(info.getPort(), info.getServiceName(), isLocalAddress(host), ip);
        owner.services.put(info.getServiceName(), value);
        owner.liveData.postValue(value);
    }

    /** Whether the address is the loopback or belongs to one of this device's interfaces. */
    public static boolean isLocalAddress(InetAddress address) {
        if (address == null) {
            return false;
        }
        if (address.isLoopbackAddress()) {
            return true;
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress own : Collections.list(nif.getInetAddresses())) {
                    if (own.equals(address)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}

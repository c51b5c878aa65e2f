/*
 * Receives NsdManager discovery events and keeps the owning ViewPositionResolver in step with
 * them. Discovery start and stop flip its discovering flag, found services are sent off to be
 * resolved, and lost services are dropped from its services map. Every callback first tags the log
 * with AdbMdns. Resolution goes through AdbServiceInfoCallback on API 34 and newer and through
 * AdbResolveListener below that; both hand the result to ViewPositionResolver.handleResolved.
 */
package dev.talbera.meldalin.util;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Build;

import java.util.LinkedHashMap;

import layout.ViewPositionResolver;

public final class AdbDiscoveryListener implements NsdManager.DiscoveryListener {
    public final ViewPositionResolver owner;

    public AdbDiscoveryListener(final ViewPositionResolver owner) {
        this.owner = owner;
    }

    @Override
    public final void onStartDiscoveryFailed(final String p1, final int p2) {
        timber.log.Timber.Forest.tag("AdbMdns");
        P.k_2.O();
    }

    @Override
    public final void onStopDiscoveryFailed(final String p1, final int p2) {
        timber.log.Timber.Forest.tag("AdbMdns");
        P.k_2.O();
    }

    @Override
    public final void onDiscoveryStarted(final String p1) {
        timber.log.Timber.Forest.tag("AdbMdns");
        P.k_2.O();
        this.owner.discovering = true;
    }

    @Override
    public final void onDiscoveryStopped(final String p1) {
        timber.log.Timber.Forest.tag("AdbMdns");
        P.k_2.O();
        this.owner.discovering = false;
    }

    @Override
    public final void onServiceFound(final NsdServiceInfo info) {
        timber.log.Timber.Forest.tag("AdbMdns");
        info.getServiceName();
        P.k_2.O();
        // owner.nsdManager is cast, so it must hold an NsdManager.
        final NsdManager nsdManager = (NsdManager) this.owner.nsdManager;
        // Android 14+ replaces resolveService with service info callbacks
        if (Build.VERSION.SDK_INT >= 34) {
            final AdbServiceInfoCallback cb = new AdbServiceInfoCallback(this.owner);
            // Runnable::run as the executor runs each callback on whatever thread hands it over,
            // with no thread switch.
            nsdManager.registerServiceInfoCallback(info, Runnable::run, cb);
            // Each found service overwrites this field, so the owner keeps only the latest
            // callback.
            this.owner.serviceInfoCallback = cb;
        }
        else {
            nsdManager.resolveService(info, new AdbResolveListener(this.owner));
        }
    }

    @Override
    public final void onServiceLost(final NsdServiceInfo info) {
        timber.log.Timber.Forest.tag("AdbMdns");
        info.getServiceName();
        P.k_2.O();
        final ViewPositionResolver owner = this.owner;
        final String serviceName = info.getServiceName();
        // Lookup is by service name, so a service stored under another key is not found and
        // nothing is posted.
        final AdbServiceInfo value = (AdbServiceInfo) ((LinkedHashMap) owner.services).get(serviceName);
        if (value != null) {
            // Port -1 and an empty ip mark the loss; the entry is removed from the map before the
            // copy is posted to liveData for observers.
            final AdbServiceInfo updated = new AdbServiceInfo(-1, value.serviceName, value.isLocal, "");
            ((LinkedHashMap) owner.services).remove(serviceName);
            ((androidx.lifecycle.MutableLiveData) owner.liveData).postValue(updated);
        }
    }
}

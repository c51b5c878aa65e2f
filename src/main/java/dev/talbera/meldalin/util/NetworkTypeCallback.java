package dev.talbera.meldalin.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * SystemInfoProvider's default-network callback: keeps its networkType and vpnActive current as
 * the default network changes, and sets them to "None" when it is lost.
 */
public final class NetworkTypeCallback extends ConnectivityManager.NetworkCallback {
    public final SystemInfoProvider provider;

    public NetworkTypeCallback(SystemInfoProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        provider.updateNetworkType(capabilities);
    }

    @Override
    public void onLost(Network network) {
        provider.updateNetworkType(null);
    }
}

package dev.talbera.meldalin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.RouteInfo;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import app.collections.CollectionExtensions;
import app.logging.AppLogger;
import util.arrays.Checks;
import app.text.StringUtils2;

/**
 * Reports network variables as JSON entries of id and default; the last-seen fields back
 * putChanged's diffing.
 */
public final class NetworkInfoCollector extends JsonArrayCallback2 {
    public Boolean lastVpnActive;

    public String lastPublicIp = "";

    public String lastVpnIp = "";

    public String lastDnsServers = "";

    public String lastLocalIp = "";

    public String lastGatewayIp = "";

    public String lastIpv6 = "";

    public String lastVpnType = "";

    public String lastVpnIface = "";

    /**
     * Volatile because the scheduler thread writes it while putAll and putChanged read it from
     * another thread.
     */
    public volatile String publicIp = "";

    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /** The same scheduler, under the name SystemInfoProvider shuts it down by. */
    public final ScheduledExecutorService executor = scheduler;

    /**
     * The first refresh runs immediately (zero initial delay), then 30 minutes after each one
     * finishes, so runs never overlap.
     */
    public NetworkInfoCollector(Context context) {
        super(context);
        // Background task repeated every 30 minutes
        scheduler.scheduleWithFixedDelay(new PublicIpRefresher(this), 0L, 30L, TimeUnit.MINUTES);
    }

    /**
     * Empty strings are skipped so blank values never produce an entry; put failures are silently
     * dropped.
     */
    public static final void addJsonEntry(JSONArray jSONArray, String str, Object obj) {
        if ((obj instanceof String) && ((String) obj).length() == 0) {
            return;
        }
        try {
            JSONObject entry = new JSONObject();
            entry.put("id", str);
            entry.put("default", obj);
            jSONArray.put(entry);
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onDevicesParsed(JSONArray jSONArray) {
        String vpnIp = "";
        String localIp = null;
        String ipv6 = null;
        String pendingVpnType = null;
        String pendingVpnIface = null;
        CharSequence pendingGateway = null;
        String pendingDnsServers = null;
        String vpnType;
        String vpnIface;
        CharSequence gateway;
        String dnsServers;
        // The pending copies hold whatever was gathered so far, so an exception partway still
        // reports the values read before it.
        try {
            localIp = "";
            ipv6 = "";
            pendingVpnType = "";
            pendingVpnIface = "";
            pendingGateway = "";
            pendingDnsServers = "";
            Object systemService = this.context.getSystemService("connectivity");
            ConnectivityManager manager;
            if (systemService instanceof ConnectivityManager) {
                manager = (ConnectivityManager) systemService;
            } else {
                manager = null;
            }
            Network activeNetwork;
            LinkProperties linkProperties;
            if (manager != null && (activeNetwork = manager.getActiveNetwork()) != null
                    && (linkProperties = manager.getLinkProperties(activeNetwork)) != null) {
                dnsServers = CollectionExtensions.joinToString(linkProperties.getDnsServers(), ",", null, null, new DbQueryDispatcher(1), 30);
                pendingDnsServers = dnsServers;
                RouteInfo defaultRoute = null;
                // Only the first default route with an IPv4 gateway is used; an IPv6-only default
                // route gives an empty gateway.
                for (RouteInfo route : linkProperties.getRoutes()) {
                    if (route.isDefaultRoute() && route.getGateway() instanceof Inet4Address) {
                        defaultRoute = route;
                        break;
                    }
                }
                InetAddress gatewayAddress;
                if (defaultRoute == null || (gatewayAddress = defaultRoute.getGateway()) == null
                        || (gateway = gatewayAddress.getHostAddress()) == null) {
                    gateway = "";
                }
            } else {
                gateway = "";
                dnsServers = "";
            }
            pendingGateway = gateway;
            pendingDnsServers = dnsServers;

            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // With no interface list the method returns without adding any entry, even the public
            // IP and sys_vpn.
            if (networkInterfaces == null) {
                return;
            }
            Iterator<NetworkInterface> iterator = Collections.list(networkInterfaces).iterator();
            vpnIp = "";
            localIp = "";
            ipv6 = "";
            vpnType = "";
            vpnIface = "";
            while (true) {
                // Snapshots the VPN fields at each step so the catch block can recover the last
                // completed interface's values.
                pendingVpnType = vpnType;
                pendingVpnIface = vpnIface;
                if (!iterator.hasNext()) {
                    break;
                }
                NetworkInterface ni = iterator.next();
                String name = ni.getName();
                if (name == null) {
                    continue;
                }
                boolean isTun = StringUtils2.startsWith(name, "tun", false);
                String type = "ppp";
                // Names starting with tun, wg or ppp count as VPN; a later matching interface
                // overwrites earlier VPN values.
                if (isTun || StringUtils2.startsWith(name, "wg", false) || StringUtils2.startsWith(name, "ppp", false)) {
                    pendingVpnIface = name;
                    if (StringUtils2.startsWith(name, "tun", false)) {
                        type = "tun";
                    } else if (StringUtils2.startsWith(name, "wg", false)) {
                        type = "wg";
                    }
                    pendingVpnType = type;
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                            // Keeps the last non-loopback IPv4 address of the interface, not the
                            // first.
                            vpnIp = address.getHostAddress();
                            if (vpnIp == null) {
                                vpnIp = "";
                            }
                        }
                        if (address instanceof Inet6Address && !address.isLoopbackAddress()) {
                            String host6 = address.getHostAddress();
                            // Link-local fe80 addresses are dropped; the rest from VPN and
                            // wlan/eth interfaces are joined with commas, e.g.
                            // "2001:db8::1,2001:db8::2".
                            if (host6 != null && !StringUtils2.startsWith(host6, "fe80", false)) {
                                if (ipv6.length() > 0) {
                                    ipv6 = ipv6 + ",";
                                }
                                ipv6 = ipv6 + address.getHostAddress();
                            }
                        }
                    }
                    vpnType = type;
                    vpnIface = name;
                }
                // A wlan or eth interface supplies the local IP; if several exist, the last one
                // enumerated wins.
                if (StringUtils2.startsWith(name, "wlan", false) || StringUtils2.startsWith(name, "eth", false)) {
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                            localIp = address.getHostAddress();
                            if (localIp == null) {
                                localIp = "";
                            }
                        }
                        if (address instanceof Inet6Address && !address.isLoopbackAddress()) {
                            String host6 = address.getHostAddress();
                            if (host6 != null && !StringUtils2.startsWith(host6, "fe80", false)) {
                                if (ipv6.length() > 0) {
                                    ipv6 = ipv6 + ",";
                                }
                                ipv6 = ipv6 + address.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            vpnType = pendingVpnType;
            vpnIface = pendingVpnIface;
            AppLogger.warn(new Object[0]);
            gateway = pendingGateway;
            dnsServers = pendingDnsServers;
        }
        if (publicIp.length() > 0) {
            addJsonEntry(jSONArray, "sys_ip_public", publicIp);
        }
        if (vpnIp.length() > 0) {
            addJsonEntry(jSONArray, "sys_ip_vpn", vpnIp);
        }
        if (dnsServers.length() > 0) {
            addJsonEntry(jSONArray, "sys_ip_dns", dnsServers);
        }
        if (localIp.length() > 0) {
            addJsonEntry(jSONArray, "sys_ip_local", localIp);
        }
        if (gateway.length() > 0) {
            addJsonEntry(jSONArray, "sys_ip_gateway", gateway);
        }
        if (ipv6.length() > 0) {
            addJsonEntry(jSONArray, "sys_ip_ipv6", ipv6);
        }
        if (vpnType.length() > 0) {
            addJsonEntry(jSONArray, "sys_ip_vpn_type", vpnType);
        }
        if (vpnIface.length() > 0) {
            addJsonEntry(jSONArray, "sys_ip_vpn_iface", vpnIface);
        }
        // VPN is reported active whenever any tun, wg or ppp interface exists, even with no
        // address on it.
        boolean vpnOn = vpnIface.length() > 0;
        // Added every time, since a boolean is never skipped by addJsonEntry.
        addJsonEntry(jSONArray, "sys_vpn", vpnOn);
    }

    // Adds only the values that changed since the previous call.
    @Override
    public final void onDevicesSaved(JSONArray jSONArray) {
        String vpnIp = "";
        String localIp = null;
        String ipv6 = null;
        String pendingVpnType = null;
        String pendingVpnIface = null;
        String pendingGateway = null;
        String pendingDnsServers = null;
        String vpnType;
        String vpnIface;
        String gateway;
        String dnsServers;
        try {
            localIp = "";
            ipv6 = "";
            pendingVpnType = "";
            pendingVpnIface = "";
            pendingGateway = "";
            pendingDnsServers = "";
            Object systemService = this.context.getSystemService("connectivity");
            ConnectivityManager manager;
            if (systemService instanceof ConnectivityManager) {
                manager = (ConnectivityManager) systemService;
            } else {
                manager = null;
            }
            Network activeNetwork;
            LinkProperties lp;
            if (manager != null && (activeNetwork = manager.getActiveNetwork()) != null
                    && (lp = manager.getLinkProperties(activeNetwork)) != null) {
                dnsServers = CollectionExtensions.joinToString(lp.getDnsServers(), ",", null, null, new DbQueryDispatcher(2), 30);
                pendingDnsServers = dnsServers;
                RouteInfo foundRoute = null;
                for (RouteInfo route : lp.getRoutes()) {
                    if (route.isDefaultRoute() && route.getGateway() instanceof Inet4Address) {
                        foundRoute = route;
                        break;
                    }
                }
                InetAddress gwIp;
                if (foundRoute == null || (gwIp = foundRoute.getGateway()) == null
                        || (gateway = gwIp.getHostAddress()) == null) {
                    gateway = "";
                }
            } else {
                gateway = "";
                dnsServers = "";
            }
            pendingGateway = gateway;
            pendingDnsServers = dnsServers;

            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
            if (nis == null) {
                return;
            }
            Iterator<NetworkInterface> it2 = Collections.list(nis).iterator();
            vpnIp = "";
            localIp = "";
            ipv6 = "";
            vpnType = "";
            vpnIface = "";
            while (true) {
                pendingVpnType = vpnType;
                pendingVpnIface = vpnIface;
                if (!it2.hasNext()) {
                    break;
                }
                NetworkInterface ni = it2.next();
                String name = ni.getName();
                if (name == null) {
                    continue;
                }
                boolean isTun = StringUtils2.startsWith(name, "tun", false);
                String iface = "ppp";
                if (isTun || StringUtils2.startsWith(name, "wg", false) || StringUtils2.startsWith(name, "ppp", false)) {
                    pendingVpnIface = name;
                    if (StringUtils2.startsWith(name, "tun", false)) {
                        iface = "tun";
                    } else if (StringUtils2.startsWith(name, "wg", false)) {
                        iface = "wg";
                    }
                    pendingVpnType = iface;
                    for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                        if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                            vpnIp = addr.getHostAddress();
                            if (vpnIp == null) {
                                vpnIp = "";
                            }
                        }
                        if (addr instanceof Inet6Address && !addr.isLoopbackAddress()) {
                            String a = addr.getHostAddress();
                            if (a != null && !StringUtils2.startsWith(a, "fe80", false)) {
                                if (ipv6.length() > 0) {
                                    ipv6 = ipv6 + ",";
                                }
                                ipv6 = ipv6 + addr.getHostAddress();
                            }
                        }
                    }
                    vpnType = iface;
                    vpnIface = name;
                }
                if (StringUtils2.startsWith(name, "wlan", false) || StringUtils2.startsWith(name, "eth", false)) {
                    for (InetAddress addr2 : Collections.list(ni.getInetAddresses())) {
                        if (addr2 instanceof Inet4Address && !addr2.isLoopbackAddress()) {
                            localIp = addr2.getHostAddress();
                            if (localIp == null) {
                                localIp = "";
                            }
                        }
                        if (addr2 instanceof Inet6Address && !addr2.isLoopbackAddress()) {
                            String a = addr2.getHostAddress();
                            if (a != null && !StringUtils2.startsWith(a, "fe80", false)) {
                                if (ipv6.length() > 0) {
                                    ipv6 = ipv6 + ",";
                                }
                                ipv6 = ipv6 + addr2.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            vpnType = pendingVpnType;
            vpnIface = pendingVpnIface;
            AppLogger.warn(new Object[0]);
            gateway = pendingGateway;
            dnsServers = pendingDnsServers;
        }

        // Read once so the comparison and the emitted value use the same snapshot of the volatile
        // field.
        String ip = publicIp;
        if (!Checks.areEqual(ip, this.lastPublicIp)) {
            this.lastPublicIp = ip;
            // A value that changed to empty updates the last-seen state but emits nothing, so
            // consumers keep the old value.
            if (ip == null || ip.length() != 0) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_ip_public");
                    entry.put("default", ip);
                    jSONArray.put(entry);
                } catch (Exception e) {
                }
            }
        }

        if (!Checks.areEqual(vpnIp, this.lastVpnIp)) {
            this.lastVpnIp = vpnIp;
            if (vpnIp == null || vpnIp.length() != 0) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_ip_vpn");
                    entry.put("default", vpnIp);
                    jSONArray.put(entry);
                } catch (Exception e) {
                }
            }
        }

        if (!Checks.areEqual(dnsServers, lastDnsServers)) {
            lastDnsServers = dnsServers;
            if (dnsServers == null || dnsServers.length() != 0) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_ip_dns");
                    entry.put("default", dnsServers);
                    jSONArray.put(entry);
                } catch (Exception e) {
                }
            }
        }

        if (!Checks.areEqual(localIp, this.lastLocalIp)) {
            this.lastLocalIp = localIp;
            if (localIp == null || localIp.length() != 0) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_ip_local");
                    entry.put("default", localIp);
                    jSONArray.put(entry);
                } catch (Exception e) {
                }
            }
        }

        if (!gateway.equals(lastGatewayIp)) {
            lastGatewayIp = gateway;
            if (gateway.length() != 0) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_ip_gateway");
                    entry.put("default", gateway);
                    jSONArray.put(entry);
                } catch (Exception e) {
                }
            }
        }

        if (!Checks.areEqual(ipv6, lastIpv6)) {
            lastIpv6 = ipv6;
            if (ipv6 == null || ipv6.length() != 0) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_ip_ipv6");
                    entry.put("default", ipv6);
                    jSONArray.put(entry);
                } catch (Exception e) {
                }
            }
        }

        if (!vpnType.equals(lastVpnType)) {
            lastVpnType = vpnType;
            if (vpnType.length() != 0) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_ip_vpn_type");
                    entry.put("default", vpnType);
                    jSONArray.put(entry);
                } catch (Exception e) {
                }
            }
        }

        if (!Checks.areEqual(vpnIface, lastVpnIface)) {
            lastVpnIface = vpnIface;
            if (vpnIface == null || vpnIface.length() != 0) {
                try {
                    JSONObject entry = new JSONObject();
                    entry.put("id", "sys_ip_vpn_iface");
                    entry.put("default", vpnIface);
                    jSONArray.put(entry);
                } catch (Exception e) {
                }
            }
        }

        Boolean hasVpn = vpnIface.length() > 0;
        // lastVpnActive starts null, so the first call always emits sys_vpn.
        if (!hasVpn.equals(lastVpnActive)) {
            lastVpnActive = hasVpn;
            try {
                JSONObject entry = new JSONObject();
                entry.put("id", "sys_vpn");
                entry.put("default", hasVpn);
                jSONArray.put(entry);
            } catch (Exception e) {
            }
        }
    }
}

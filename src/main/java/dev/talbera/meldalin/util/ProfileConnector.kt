/*
 * Opens a Bluetooth profile proxy for one device and, when the proxy arrives, connects or
 * disconnects the device named in the request. connectProfiles works out a profile id from the
 * device, keeps the adapter, and asks for the proxy with this object as its listener.
 * onServiceConnected then branches on that stored id. For A2DP it calls connect or disconnect
 * through reflection and closes the proxy. Any other id is handled as HID: it registers an app,
 * then connects through reflection or disconnects with the public call. connectProfiles must run
 * first, because the callback reads the two fields it sets.
 */
package dev.talbera.meldalin.util

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHidDevice
import android.bluetooth.BluetoothProfile
import android.os.Build
import app.model.ConnectionType as ConnectionKind
import common.ConnectionRequest
import compat.HidCompat
import dev.talbera.meldalin.App
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import timber.log.Timber

internal class ProfileConnector(
    private val connection: ConnectionRequest?
) :
    BluetoothProfile.ServiceListener {

    /**
     * Starts at 0 and is set by connectProfiles. This value, not the profile argument of the
     * callback, chooses the branch in onServiceConnected.
     */
    private var profileId = 0

    /**
     * Kept so that the callback can close the proxy it was given.
     */
    private var proxyAdapter: BluetoothAdapter? = null

    fun connectProfiles(app: App, adapter: BluetoothAdapter, device: BluetoothDevice) {
        // The classifier's result is used both as the profile requested from the adapter and as
        // the branch key later.
        profileId = BluetoothDeviceClassifier.getBluetoothDeviceType(device)
        proxyAdapter = adapter
        Timber.d(null as String?)
        // The proxy is delivered asynchronously through onServiceConnected on this listener.
        adapter.getProfileProxy(app, this, profileId)
    }

    @Suppress("MissingPermission")
    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
        Timber.d(null as String?)
        if (profileId == BluetoothProfile.A2DP) {
            Timber.d(null as String?)
            // With no request there is nothing to do, so the proxy is released at once.
            if (connection == null) {
                proxy?.let { proxyAdapter?.closeProfileProxy(BluetoothProfile.A2DP, it) }
                return
            }
            val a2dp = proxy as BluetoothA2dp
            // CONNECT maps to 1 and DISCONNECT to 2. Any other kind becomes -1, which only logs,
            // and the proxy is still closed.
            val action = when (connection.kind) {
                ConnectionKind.CONNECT -> 1
                ConnectionKind.DISCONNECT -> 2
                else -> -1
            }
            val device = connection.device

            when (action) {
                1 -> {
                    // Connect device
                    var connectMethod: Method? = null
                    try {
                        // getDeclaredMethod finds only methods declared on BluetoothA2dp itself.
                        // If the lookup fails, the method stays null and the else branch logs.
                        connectMethod = BluetoothA2dp::class.java.getDeclaredMethod(
                            "connect",
                            BluetoothDevice::class.java
                        )
                    } catch (ignored: NoSuchMethodException) {
                    }

                    if (connectMethod != null && device != null) {
                        try {
                            // Set so that a method that is not public can still be invoked.
                            connectMethod.isAccessible = true
                            // An exception thrown inside connect arrives wrapped in
                            // InvocationTargetException. It is logged and not rethrown.
                            connectMethod.invoke(a2dp, device)
                        } catch (e: IllegalAccessException) {
                            Timber.d(null as String?, e.toString())
                        } catch (e: InvocationTargetException) {
                            Timber.d(null as String?, e.toString())
                        }
                    } else {
                        Timber.d(null as String?)
                    }
                }

                2 -> {
                    // Disconnect device
                    var disconnectMethod: Method? = null
                    try {
                        // Same lookup-and-invoke pattern as connect, but for disconnect.
                        disconnectMethod = BluetoothA2dp::class.java.getDeclaredMethod(
                            "disconnect",
                            BluetoothDevice::class.java
                        )
                    } catch (ignored: NoSuchMethodException) {
                    }

                    if (disconnectMethod != null && device != null) {
                        try {
                            disconnectMethod.isAccessible = true
                            disconnectMethod.invoke(a2dp, device)
                        } catch (e: IllegalAccessException) {
                            Timber.d(null as String?, e.toString())
                        } catch (e: InvocationTargetException) {
                            Timber.d(null as String?, e.toString())
                        }
                    } else {
                        Timber.d(null as String?)
                    }
                }

                else -> Timber.d(null as String?)
            }
            // Reached after connect, disconnect or an unknown kind, so the proxy is released once
            // per callback on this branch.
            proxyAdapter?.closeProfileProxy(BluetoothProfile.A2DP, a2dp)

        } else {
            // Any other profile is handled as HID
            Timber.d(null as String?)
            // BluetoothHidDevice exists only from API 28 (P). Below that, or with no request, the
            // method returns early.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || connection == null) return
            val hid: BluetoothHidDevice? = proxy as BluetoothHidDevice
            Timber.d(null as String?)
            if (hid == null) return
            // Same kind-to-action mapping as the A2DP branch.
            val action = when (connection.kind) {
                ConnectionKind.CONNECT -> 1
                ConnectionKind.DISCONNECT -> 2
                else -> -1
            }

            val device = connection.device

            // Register app on the HID device
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    // Registration runs before any action, including the unknown kind. A failure
                    // is only logged, so connect or disconnect is still attempted afterwards.
                    HidCompat.registerApp(
                        hid,
                        connection.executor,
                        HidCompat.wrapCallback(connection.callback)
                    )
                } catch (e: Exception) {
                    Timber.d(null as String?, e.message)
                }
            }

            Timber.d(null as String?)

            when (action) {
                1 -> {
                    // Connect
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        var connectMethod: Method? = null
                        try {
                            // Same reflective connect as the A2DP branch, looked up on
                            // BluetoothHidDevice.
                            connectMethod = BluetoothHidDevice::class.java.getDeclaredMethod(
                                "connect",
                                BluetoothDevice::class.java
                            )
                        } catch (ignored: NoSuchMethodException) {
                        }

                        if (connectMethod != null && device != null) {
                            try {
                                connectMethod.isAccessible = true
                                connectMethod.invoke(hid, device)
                            } catch (e: IllegalAccessException) {
                                Timber.d(null as String?, e.toString())
                            } catch (e: InvocationTargetException) {
                                Timber.d(null as String?, e.toString())
                            }
                        } else {
                            Timber.d(null as String?)
                        }
                    }
                }

                2 -> {
                    // Disconnect
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        Timber.d(null as String?, false, device == null)
                        // Disconnect uses the public API directly and passes the request's device
                        // through as it is. The boolean result is only logged.
                        val ok = hid.disconnect(device)
                        Timber.d(null as String?, ok)
                    }
                }

                else -> {
                    Timber.d(null as String?)
                }
            }
        }
    }

    /**
     * Proxy loss is not tracked, and both fields keep their values.
     */
    override fun onServiceDisconnected(profile: Int) {}
}

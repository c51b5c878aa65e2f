package dev.talbera.meldalin.util

import adb.adbWifiServiceActive
import android.content.Context
import android.content.pm.PackageManager
import android.net.nsd.NsdManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.MutableLiveData
import dev.talbera.meldalin.AppSettings
import dev.talbera.meldalin.KeyAccessibilityService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import layout.ViewPositionResolver
import dev.talbera.meldalin.util.AdbEventObserver as DeviceStateCallback
import dev.talbera.meldalin.util.FeatureSupportCheck as DeviceStateInitializer

class DeviceController(context: Context) {

    @JvmField val appContext: Context = context
    @JvmField val context: Context = context
    private val nativeLibraryDir: String = context.applicationInfo.nativeLibraryDir
    private val nativeLibraryPath: String = context.applicationInfo.nativeLibraryDir
    private val firmwareFlags =
        LinkedHashSet<String>()
    private val runcaptureflags =
        LinkedHashSet<String>()

    private val flashflags =
        LinkedHashSet<String>()
    var connectDiscovery: ViewPositionResolver? = null
    var pairingDiscovery: ViewPositionResolver? = null
    val connectionState: MutableLiveData<String> = MutableLiveData<String>()
    val statusLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private var stateText = ""
    private var detailText = ""
    private val appSettings: AppSettings = AppSettings.getInstance(context)
    private val wifiState by lazy(DeviceStateInitializer(this, 0))
    @JvmField val adbState = lazy(DeviceStateInitializer(this, 1))
    private val wifiApStateReceiver = DeviceStateCallback(this, 0)
    private val wifiStateReceiver = DeviceStateCallback(this, 1)
    var restoreAdbWifi: Boolean = false
    var restoreOverlaySetting: Boolean = false
    var pollJob: Job? = null
    var wifiRestorePending: Boolean = false
    var watchJob: Job? = null
    @JvmField val settings: AppSettings = appSettings
    /** Port of this device's wireless-debugging connect service, as found by discovery. */
    @JvmField var pendingKey: String = ""
    /** Pairing code kept until pairing succeeds. */
    @JvmField var savedKey: String = ""
    @JvmField var restoreNeeded: Boolean = false
    @JvmField var tcpEnabled: Boolean = false
    @JvmField var pendingStart: Boolean = false
    @JvmField var adbWasEnabled: Boolean = false
    @JvmField var overlayResult: Boolean = false
    // Discovery results (pairing, connect) and their observers.
    @JvmField val usbStore: MutableLiveData<String> = statusLiveData
    @JvmField val usbListener: DeviceStateCallback = wifiApStateReceiver
    @JvmField val tcpStore: MutableLiveData<String> = connectionState
    @JvmField val tcpListener: DeviceStateCallback = wifiStateReceiver

    // Returns 2 when the namespace is unknown or the value cannot be read.
    fun getSettingInt(
        ns: String,
        key: String
    ): Int =
        try {
            when (ns) {
                "global"  -> Settings.Global.getInt(
                    appContext.contentResolver, key)
                "secure" -> Settings.Secure.getInt(
                    appContext.contentResolver, key)
                "system" -> Settings.System.getInt(
                    appContext.contentResolver, key)

                else -> 2
            }
        } catch (e: Exception) {
            // 2 matches neither 0 nor 1, so both restore checks in restoreSettings skip a setting
            // that cannot be read.
            2
        }

    fun putSettingInt(
        v: Int,
        ns: String,
        key: String
    ): Boolean =
        try {
            when (ns) {
                "global" -> Settings.Global.putInt(
                    appContext.contentResolver, key, v)

                "secure" -> Settings.Secure.putInt(
                    appContext.contentResolver, key, v)

                "system" -> Settings.System.putInt(
                    appContext.contentResolver, key, v)

                else -> throw IllegalArgumentException(ns)
            }
            // This reports success whenever no exception was thrown; the Boolean from putInt
            // itself is not checked.
            true
        } catch (e: Exception) {
            false
        }

    /** When requested and enabled in the settings, polls up to 15 times,
     *  two seconds apart, until the ADB WiFi service reports as active.
     */
    suspend fun pollUntilReady(fixStarted: Boolean): Boolean {
        if (fixStarted && appSettings.autoRestoreAdbPortOnBoot) {
            repeat(15) {
                if (adbWifiServiceActive()) return true
                // 15 waits of 2 s give about 30 s before the last check below.
                delay(2_000L)
            }
            return adbWifiServiceActive()
        }
        return adbWifiServiceActive()

    }

    /** Returns the first installed settings package,
     *  defaulting to com.android.tv.settings.
     */
    fun findSettingsPackage(): String {
        // The TV settings package is checked first, so it wins when both are installed.
        val candidates = listOf("com.android.tv.settings", "com.android.settings")
        return candidates.firstOrNull { pkg ->
            try {
                appContext.packageManager.getPackageInfo(pkg, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        } ?: "com.android.tv.settings"
    }

    fun launchPairing(pkg: String) {
        if (pollJob?.isActive == true) return  // already running
        // Only a job that has finished or been cancelled is replaced here.
        pollJob =
            CoroutineScope(
                Dispatchers.IO
            ).launch {
                AdbWifiRecoveryCoroutine(this@DeviceController, pkg)
            }
    }

    fun startAdbDiscovery() {
        // Discovery of wireless debugging connect services, Android 11+ only.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // The resolver and its ClearInputCoroutine are created only once; later calls reuse
            // the same resolver.
            if (connectDiscovery == null) {
                connectDiscovery =
                    ViewPositionResolver(
                        appContext,
                        "_adb-tls-connect._tcp",
                        connectionState,
                    )
                CoroutineScope(
                    Dispatchers.Main
                ).launch {
                    ResetStateCoroutine(this@DeviceController, null).invoke(this, null)
                }
            }
            connectDiscovery
                ?.let { disc ->
                    if (!disc.discovering) {
                        // The flag is set before discoverServices and even when disabled, so
                        // repeated calls never register the listener twice.
                        disc.discovering =
                            true
                        if (!disc.disabled) {
                            disc.nsdManager
                                .discoverServices(
                                    disc.serviceType,
                                    NsdManager.PROTOCOL_DNS_SD,
                                    disc.listener,
                                )
                        }
                    }
                }
        }
    }

    fun isWifiEnabled(): Boolean {
        val wm =
            appContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                ?: return false
        return wm.isWifiEnabled
    }

    fun restoreSettings() {
        // This flag is cleared on every API level, before the version check.
        KeyAccessibilityService.wirelessAdbActive = false
        if (Build.VERSION.SDK_INT >= 30) {
            // Both jobs are cancelled before teardown, so neither touches the discoveries or
            // settings reset below.
            watchJob?.cancel()
            pollJob?.cancel()

            CoroutineScope(
                Dispatchers.Main
            ).launch {
                ClearInputCoroutine(this@DeviceController, null).invoke(this, null)
            }

            // Discoveries are nulled so the next startAdbDiscovery builds new resolvers.
            pairingDiscovery?.stop()
            pairingDiscovery =
                null
            connectDiscovery?.stop()
            connectDiscovery =
                null
            // Only reset when we granted WRITE_SECURE_SETTINGS.
            if (AppOpsUtils.hasWriteSecureSettings(this.appContext.applicationContext)) {
                // Restore ADB WiFi setting back to
                // its default only if we enabled it and it's still on.
                if (restoreAdbWifi &&
                    getSettingInt("global", "adb_wifi_enabled") == 1
                ) {
                    putSettingInt(
                        0,
                        "global",
                        "adb_wifi_enabled",
                    )
                    // The flag is cleared whatever putSettingInt returned.
                    restoreAdbWifi = false
                }
                // Restore Secure Overlay flag if we cleared it and it's still off.
                if (restoreOverlaySetting &&
                    getSettingInt("secure", "secure_overlay_settings") == 0
                ) {
                    putSettingInt(
                        1,
                        "secure",
                        "secure_overlay_settings",
                    )
                    restoreOverlaySetting = false
                }
            }
        }
    }

    fun startWatching() {
        // The old watcher is cancelled even when the permission is missing, so then no watcher
        // remains.
        watchJob?.cancel()
        if (!AppOpsUtils.hasWriteSecureSettings(appContext)) return
        watchJob =
            CoroutineScope(
                Dispatchers.IO
            ).launch {
                AdbOverlayCheckCoroutine(this@DeviceController)
            }
    }

    /** The TCP port last restored from a discovered connect port. */
    var mPreviousTcpPort: String = ""
    val prefs: AppSettings get() = appSettings

    /** Turns the discovered connect port into the fixed ADB TCP port (adb tcpip). */
    suspend fun restoreTcpPort(port: String): Boolean = coroutineScope {
        (RestoreTcpPortCoroutine(this@DeviceController, null, port) as suspend CoroutineScope.() -> Boolean).invoke(this)
    }

    /** Whether wireless debugging is switched on. */
    fun checkStatus(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, "adb_wifi_enabled", 0) == 1

    /**
     * Pairs with this device's wireless debugging from the typed code: the code is kept
     * (savedKey), both observers are registered and, once the pairing service is discovered
     * (pairingDiscovery, posting to usbStore), its observer starts pairing on its port.
     */
    fun startPairing(code: String) {
        savedKey = code
        startAdbDiscovery()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && pairingDiscovery == null) {
            val disc = ViewPositionResolver(appContext, "_adb-tls-pairing._tcp", statusLiveData)
            pairingDiscovery = disc
            disc.discovering = true
            if (!disc.disabled) {
                disc.nsdManager.discoverServices(disc.serviceType, NsdManager.PROTOCOL_DNS_SD, disc.listener)
            }
        }
    }

    /**
     * At boot: waits for wireless debugging (pollUntilReady, up to 30 s with
     * auto_restore_adb_port_on_boot), then discovers its connect port, which the connect observer
     * turns into the fixed ADB TCP port.
     */
    fun restorePortAtBoot(): Job =
        CoroutineScope(Dispatchers.IO).launch {
            if (pollUntilReady(true)) startAdbDiscovery()
        }

    companion object {
        /** Pairing is done: the pairing discovery is no longer needed. */
        @JvmStatic
        fun resetAdbPort(controller: DeviceController) {
            controller.pairingDiscovery?.stop()
            controller.pairingDiscovery = null
        }

        /** The connect port has been turned into the fixed TCP port: it is used up. */
        @JvmStatic
        fun resetTcp(controller: DeviceController) {
            controller.pendingKey = ""
        }

        /** Whether the app may change secure settings (WRITE_SECURE_SETTINGS granted). */
        @JvmStatic
        fun checkOverlay(controller: DeviceController): Boolean =
            AppOpsUtils.hasWriteSecureSettings(controller.appContext)

        /**
         * Volatile makes a write to instance visible to other threads at once.
         */
        @Volatile
        var instance: DeviceController? = null

        /** The app's one controller, made on first use (the ADB screen's pairing, boot). */
        @JvmStatic
        fun getInstance(context: Context): DeviceController =
            instance ?: synchronized(this) {
                instance ?: DeviceController(context.applicationContext).also { instance = it }
            }
    }
}

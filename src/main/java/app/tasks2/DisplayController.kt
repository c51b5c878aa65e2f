package app.tasks2

import android.os.Build
import android.os.IBinder
import android.util.Log
import app.hid.InputDeviceRegistry
import app.shell.Logger2
import dev.talbera.meldalin.server.wrappers.DisplayIdsWrapper
import dev.talbera.meldalin.server.wrappers.WrapperLogger
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Process-wide singleton. The init block starts the command loop once and builds the binder stub
 * once.
 */
object DisplayController {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    @JvmField
    val commandChannel: Channel<suspend () -> Unit> = Channel<suspend () -> Unit>(Int.MAX_VALUE)
    @JvmField
    var powerState: DeviceState = DeviceState.STATE_ON
    @JvmField
    val serverBinder: ServerStub
    @JvmField
    var displayControl: Job? = null

    init {
        // If a command throws, this loop ends. SupervisorJob keeps the scope's other coroutines
        // running.
        scope.launch {
            processCommands(commandChannel)
        }
        val stub = ServerStub()
        // Attaching the stub under this descriptor lets queryLocalInterface return the stub itself
        // to in-process callers.
        stub.attachInterface(stub, "dev.talbera.meldalin.IServer")
        serverBinder = stub
    }

    // Runs the queued commands one after another
    suspend fun processCommands(channel: Channel<suspend () -> Unit>) {
        for (command in channel) {
            command()
        }
    }

    /**
     * Only the ON→SPECIAL and SPECIAL→ON transitions touch the display. In STATE_OFF, and on
     * repeated calls, this does nothing.
     */
    fun setPowerSaving(shouldSave: Boolean) {
        if (shouldSave) {
            if (powerState == DeviceState.STATE_ON) {
                setDisplayPowerMode(0)
                powerState = DeviceState.STATE_SPECIAL
            }
        } else {
            if (powerState == DeviceState.STATE_SPECIAL) {
                setDisplayPowerMode(2)
                powerState = DeviceState.STATE_ON
            }
        }
    }

    /**
     * Below API 29, and on Honor API 34+ where the built-in display method exists, one built-in
     * token is used. Otherwise every physical display id is set.
     */
    fun setDisplayPowerMode(mode: Int) {
        val sdkInt: Int = Build.VERSION.SDK_INT
        var usePhysicalDisplays: Boolean = sdkInt >= 29

        // On Honor devices with API 34+ the built-in display token is used when it is available
        if (usePhysicalDisplays && sdkInt >= 34 && Build.BRAND.equals("honor", ignoreCase = true)) {
            try {
                // The lookup is only a probe. NoSuchMethodException keeps the physical-display
                // path.
                DisplayIdsWrapper.getBuiltInDisplayMethod()
                usePhysicalDisplays = false
            } catch (e: NoSuchMethodException) {
            }
        }

        if (usePhysicalDisplays) {
            var useDisplayControl: Boolean = true
            // On API 34+, WrapperLogger is used only when SurfaceControl lacks
            // getPhysicalDisplayIds. Below 34, SurfaceControl is always used. Found methods are
            // cached in static fields, so lookup runs once.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    if (DisplayIdsWrapper.getPhysicalDisplayIdsMethod == null) {
                        DisplayIdsWrapper.getPhysicalDisplayIdsMethod =
                            DisplayIdsWrapper.surfaceControlClass.getMethod("getPhysicalDisplayIds")
                    }
                    useDisplayControl = false
                } catch (e: NoSuchMethodException) {
                }
            } else {
                useDisplayControl = false
            }

            val physicalDisplayIds: LongArray? = if (useDisplayControl) {
                WrapperLogger.getPhysicalDisplayIds()
            } else {
                DisplayIdsWrapper.getPhysicalDisplayIds()
            }

            // Null ids abort with no display changed. An empty array also changes nothing.
            if (physicalDisplayIds == null) {
                Logger2.error("Could not get physical display ids", null as Throwable?)
                return
            }

            for (id in physicalDisplayIds) {
                // A failed token lookup is logged and null is still passed to setPowerMode for
                // that id. The remaining ids are still processed.
                val tokenValue: IBinder? = if (useDisplayControl) {
                    try {
                        if (WrapperLogger.getPhysicalDisplayTokenMethod == null) {
                            WrapperLogger.getPhysicalDisplayTokenMethod =
                                WrapperLogger.displayManagerClass.getMethod(
                                    "getPhysicalDisplayToken",
                                    java.lang.Long.TYPE,
                                )
                        }
                        WrapperLogger.getPhysicalDisplayTokenMethod!!.invoke(null, id) as IBinder?
                    } catch (ex: ReflectiveOperationException) {
                        Log.e("DisplayControl", "Could not invoke method", ex)
                        null
                    }
                } else {
                    try {
                        if (DisplayIdsWrapper.getPhysicalDisplayTokenMethod == null) {
                            DisplayIdsWrapper.getPhysicalDisplayTokenMethod =
                                DisplayIdsWrapper.surfaceControlClass.getMethod(
                                    "getPhysicalDisplayToken",
                                    java.lang.Long.TYPE,
                                )
                        }
                        DisplayIdsWrapper.getPhysicalDisplayTokenMethod!!.invoke(null, id) as IBinder?
                    } catch (ex: ReflectiveOperationException) {
                        Log.e("SurfaceControl", "Could not invoke method", ex)
                        null
                    }
                }

                DisplayIdsWrapper.setPowerMode(tokenValue, mode)
            }
        } else {
            val token: IBinder? = try {
                val method: Method = DisplayIdsWrapper.getBuiltInDisplayMethod()
                // Below API 29 the method is invoked with argument 0. From 29 on it takes no
                // argument.
                if (Build.VERSION.SDK_INT < 29) {
                    method.invoke(null, 0) as IBinder?
                } else {
                    method.invoke(null) as IBinder?
                }
            } catch (ex: ReflectiveOperationException) {
                Log.e("SurfaceControl", "Could not invoke method", ex)
                null
            }

            // A null token, including one from a failed reflective call, ends in the error log
            // only.
            if (token != null) {
                DisplayIdsWrapper.setPowerMode(token, mode)
                return
            }

            Logger2.error("Could not get built-in display", null as Throwable?)
        }
    }

    /**
     * Enabling only sets STATE_ON. Disabling sets STATE_OFF, which makes setPowerSaving a no-op,
     * and closes and clears the five registry resources.
     */
    fun setEnabled(enabled: Boolean) {
        powerState = if (enabled) DeviceState.STATE_ON else DeviceState.STATE_OFF
        if (enabled) {
            return
        }
        InputDeviceRegistry.primaryFont?.close()
        InputDeviceRegistry.primaryFont = null
        InputDeviceRegistry.bodyFont?.close()
        InputDeviceRegistry.bodyFont = null
        InputDeviceRegistry.captionFont?.close()
        InputDeviceRegistry.captionFont = null
        InputDeviceRegistry.secondaryFont?.close()
        InputDeviceRegistry.secondaryFont = null
        InputDeviceRegistry.titleFont?.close()
        InputDeviceRegistry.titleFont = null
    }
}

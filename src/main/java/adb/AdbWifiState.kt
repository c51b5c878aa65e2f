package adb

import dev.talbera.meldalin.util.DeviceController

/** Whether the device's wireless-debugging (ADB over Wi-Fi) service is switched on. */
fun DeviceController.adbWifiServiceActive(): Boolean =
    getSettingInt("global", "adb_wifi_enabled") == 1

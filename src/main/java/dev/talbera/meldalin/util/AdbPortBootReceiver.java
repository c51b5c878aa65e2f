package dev.talbera.meldalin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dev.talbera.meldalin.AppSettings;

/**
 * The ADB port restored at boot: on BOOT_COMPLETED (a manifest receiver), with the
 * "auto_restore_adb_port_on_boot" setting on, the app's DeviceController waits for wireless
 * debugging and turns its discovered connect port into the fixed ADB TCP port (restorePortAtBoot).
 */
public final class AdbPortBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Context app = context.getApplicationContext();
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && AppSettings.getInstance(app).autoRestoreAdbPortOnBoot) {
            DeviceController.getInstance(app).restorePortAtBoot();
        }
    }
}

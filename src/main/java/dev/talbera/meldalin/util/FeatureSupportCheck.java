/*
 * Zero-argument Kotlin callback that answers a yes/no capability question for a DeviceController.
 * The question is chosen by kind.
 */
package dev.talbera.meldalin.util;

import android.app.UiModeManager;
import android.os.Build;

import kotlin.jvm.functions.Function0;

public final class FeatureSupportCheck implements Function0 {
    public final int kind;
    public final DeviceController holder;

    public FeatureSupportCheck(DeviceController deviceController, int kind) {
        this.kind = kind;
        this.holder = deviceController;
    }

    @Override // functions.ActionCallback
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                DeviceController deviceController = this.holder;
                // Kind 0 needs API 34 or newer while adbState is true, and API 30 or newer while
                // it is false. For example, API 32 passes only when adbState is false.
                return ((Boolean) deviceController.adbState.getValue()).booleanValue() && Build.VERSION.SDK_INT >= 34
                        || !((Boolean) deviceController.adbState.getValue()).booleanValue() && Build.VERSION.SDK_INT >= 30;
            }
            default: {
                DeviceController deviceController = this.holder;
                UiModeManager uiModeManager = deviceController.appContext.getSystemService(UiModeManager.class);
                // Mode type 4 is a television
                return uiModeManager != null && uiModeManager.getCurrentModeType() == 4
                        || !deviceController.findSettingsPackage().equals("com.android.settings");
            }
        }
    }
}

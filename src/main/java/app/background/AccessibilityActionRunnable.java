/*
 * Runs one accessibility-service action picked by the variant fixed at construction. Variants 0
 * and 1 send a package-limited broadcast, and 10 reapplies the service's event flags from its
 * settings. 11 takes a screenshot with a callback, 12 and 13 perform their own global actions, and
 * 2 through 9 and every other value perform global action 1. run() reads the settings and the
 * static isSuspended flag when it executes, not when it is constructed.
 */
package app.background;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;

import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.ServiceCallback;
import dev.talbera.meldalin.util.ToastUtil;

public final class AccessibilityActionRunnable implements Runnable {
    /**
     * Selects the branch in run(); values outside 0 to 13 fall to the default branch.
     */
    public final int variant;
    public final KeyAccessibilityService service;

    public AccessibilityActionRunnable(KeyAccessibilityService keyAccessibilityService, int i) {
        this.variant = i;
        this.service = keyAccessibilityService;
    }

    @Override
    public final void run() {
        KeyAccessibilityService keyAccessibilityService = this.service;
        switch (this.variant) {
            case 0: {
                // setPackage limits the intent to the named package, so only receivers in that
                // package get the SAVE_AFR_APP action.
                Intent intent = new Intent();
                intent.setPackage("dev.exampledev.meldalin");
                intent.setAction("dev.exampledev.meldalin.SAVE_AFR_APP");
                keyAccessibilityService.sendBroadcast(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent();
                intent.setPackage("dev.exampledev.meldalin");
                intent.setAction("dev.exampledev.meldalin.SAVE_AFR_APP");
                keyAccessibilityService.sendBroadcast(intent);
                return;
            }
            case 2:
                // Global action 1 is AccessibilityService.GLOBAL_ACTION_BACK, the same action the
                // default branch uses.
                keyAccessibilityService.performGlobalAction(1);
                return;
            case 3:
                keyAccessibilityService.performGlobalAction(1);
                return;
            case 4:
                keyAccessibilityService.performGlobalAction(1);
                return;
            case 5:
                keyAccessibilityService.performGlobalAction(1);
                return;
            case 6:
                keyAccessibilityService.performGlobalAction(1);
                return;
            case 7:
                keyAccessibilityService.performGlobalAction(1);
                return;
            case 8:
                keyAccessibilityService.performGlobalAction(1);
                return;
            case 9:
                keyAccessibilityService.performGlobalAction(1);
                return;
            case 10:
                boolean suspended = KeyAccessibilityService.isSuspended;
                // Key event filtering (flags 112) only while enabled and not suspended.
                if (!keyAccessibilityService.settings.enabled || KeyAccessibilityService.isSuspended) {
                    AccessibilityServiceInfo serviceInfo = keyAccessibilityService.serviceInfo;
                    // 80 is 112 without bit 32 (FLAG_REQUEST_FILTER_KEY_EVENTS), so key events
                    // stop reaching the service while it is disabled in settings or suspended.
                    serviceInfo.flags = 80;
                } else {
                    AccessibilityServiceInfo serviceInfo = keyAccessibilityService.serviceInfo;
                    serviceInfo.flags = 112;
                    // The mouse hint toast appears only when filtering is being switched on and
                    // showMouseHint is set.
                    if (keyAccessibilityService.settings.showMouseHint) {
                        Handler handler = ToastUtil.handler;
                        ToastUtil.show(keyAccessibilityService.uiContext, R.string.gesture_to_enable_mouse, 0, 49);
                    }
                }
                // Changing flags on the cached serviceInfo has no effect until it is passed back
                // through setServiceInfo, and both branches reach this call.
                keyAccessibilityService.setServiceInfo(keyAccessibilityService.serviceInfo);
                return;
            case 11:
                // Captures the default display; the result is delivered to a ServiceCallback built
                // on this service, run on the application's main executor.
                keyAccessibilityService.takeScreenshot(Display.DEFAULT_DISPLAY, keyAccessibilityService.getApplicationContext().getMainExecutor(), new ServiceCallback(keyAccessibilityService));
                return;
            case 12:
                // Global action 9 is GLOBAL_ACTION_TAKE_SCREENSHOT, a system screenshot with no
                // callback, unlike variant 11.
                keyAccessibilityService.performGlobalAction(9);
                return;
            case 13:
                // Global action 3 is GLOBAL_ACTION_RECENTS.
                keyAccessibilityService.performGlobalAction(3);
                return;
            default:
                keyAccessibilityService.performGlobalAction(1);
                return;
        }
    }
}

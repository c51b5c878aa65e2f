package dev.talbera.meldalin.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.coroutines.CoroutineLauncher;
import dev.talbera.meldalin.KeyAccessibilityService;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Receives the app's own tap requests ("dev.talbera.meldalin.ACTION_TAP", sent by SendTapCoroutine
 * for a tap-screen action) and taps the screen point x, y through the accessibility service
 * (DispatchGestureCoroutine). Extra "action" 2 is a tap; other values are not taps and are
 * ignored. Without a running accessibility service nothing is dispatched.
 */
public final class TapReceiver extends BroadcastReceiver {
    public static final String ACTION_TAP = "dev.talbera.meldalin.ACTION_TAP";
    private static final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_TAP.equals(intent.getAction()) || intent.getIntExtra("action", -1) != 2) {
            return;
        }
        if (!intent.hasExtra("x") || !intent.hasExtra("y")) {
            return;
        }
        float x = intent.getFloatExtra("x", 0.0f);
        float y = intent.getFloatExtra("y", 0.0f);
        KeyAccessibilityService service = KeyAccessibilityService.instance;
        if (service == null) {
            return;
        }
        CoroutineLauncher.launch(scope, null, new DispatchGestureCoroutine(service, x, y, null), 3);
    }
}

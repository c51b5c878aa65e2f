/*
 * Builds and runs a two-argument block: h creates a fresh instance through m, storing the scope
 * argument in L$0, then runs the body o. The body acts only while AdbSetup reports a connection.
 * It then loads an OverlayConfig from the service's shared preferences and applies it and an image
 * loader to the given CursorController. Finally it registers the service's infoListener with
 * SystemInfoProvider.
 */
package app.background;

import android.content.SharedPreferences;
import android.os.Parcelable;

import adbsetup.AdbSetup;
import app.parcel.assets.OverlayConfig;
import dev.talbera.meldalin.CursorController;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.util.SystemInfoProvider;
import settings.ConfigLoader;

/** Applies the stored overlay settings to a cursor controller. */
public final class SettingsSyncContinuation extends k4.i_2 implements s4.p_2 {
    public Object L$0;
    public final AdbLibService this$0;
    public final CursorController $this_applySettings;

    public SettingsSyncContinuation(AdbLibService adbLibService, CursorController cursorController, i4.c_2 continuation) {
        super(2, continuation);
        this.this$0 = adbLibService;
        this.$this_applySettings = cursorController;
    }

    @Override
    public final Object h(Object coroutineScope, Object continuation) {
        ((SettingsSyncContinuation) m((i4.c_2) continuation, coroutineScope)).o(e4.n_2.a);
        return e4.n_2.a;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object value) {
        // Each invocation gets its own instance carrying the same service and controller, so L$0
        // is not shared between runs.
        SettingsSyncContinuation settingsSyncContinuation = new SettingsSyncContinuation(this.this$0, this.$this_applySettings, continuation);
        settingsSyncContinuation.L$0 = value;
        return settingsSyncContinuation;
    }

    @Override
    public final Object o(Object obj) {
        CursorController cursorController = this.$this_applySettings;
        android.support.v4.media.session.a_2.Q(obj);
        AdbSetup adbSetup = AdbSetup.INSTANCE;
        // Without a connection nothing is applied and no listener is added; the body still returns
        // e4.n_2.a.
        if (AdbSetup.isConnected()) {
            Parcelable.Creator<OverlayConfig> creator = OverlayConfig.CREATOR;
            AdbLibService adbLibService = this.this$0;
            SharedPreferences sharedPreferences = adbLibService.sharedPreferences;
            OverlayConfig config = ConfigLoader.fromPreferences(sharedPreferences, adbLibService.getApplicationContext());
            try {
                // Each step has its own try, so a failure applying the config still lets the image
                // loader be set and the listener be added.
                cursorController.applyConfig(config);
            } catch (Throwable th) {
                android.support.v4.media.session.a_2.p(th);
            }
            try {
                cursorController.setImageLoader(com.bumptech.glide.c_2.g(adbLibService.getApplicationContext()));
            } catch (Throwable th) {
                android.support.v4.media.session.a_2.p(th);
            }
            // This registration happens again on every connected run.
            SystemInfoProvider.INSTANCE.from(adbLibService.getApplicationContext()).addListener(adbLibService.infoListener);
        }
        return e4.n_2.a;
    }
}

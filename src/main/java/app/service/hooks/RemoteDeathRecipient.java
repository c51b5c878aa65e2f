/*
 * Binder death callback that reacts in one of three ways chosen by kind, each casting target to a
 * different owner. Kind 0 clears a ConfigWidgetCoroutine's remote and drops it from the shared
 * instances collection. Kind 1 marks an AdbLibService disconnected and may schedule a reconnect.
 * Any other kind cleans up a GamepadService whose binder no longer answers and may post a
 * GamepadTask.
 */
package app.service.hooks;

import app.background.GamepadTask;
import app.debug.TaggedHolder;

import util.arrays.Checks;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.services.GamepadService;

import android.os.IBinder;
import android.util.Log;

import logging.AppLogger;

public final class RemoteDeathRecipient implements IBinder.DeathRecipient {
    public final int kind;
    public final Object target;

    public RemoteDeathRecipient(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ConfigWidgetCoroutine configWidgetCoroutine = (ConfigWidgetCoroutine) obj;
                configWidgetCoroutine.remote = null;
                Log.v("ShizukuRemoteProcess", "remote process is dead");
                ConfigWidgetCoroutine.instances.remove(configWidgetCoroutine);
                return;
            case 1:
                AdbLibService adbLibService = (AdbLibService) obj;
                AdbLibService adbLibService2 = AdbLibService.instance;
                adbLibService.setConnected(false);
                // Reconnect only while the state is active, the service has not been stopped and
                // the state level exceeds 1; for example, level 1 leaves it disconnected.
                if (adbLibService.getState().isActive() && !adbLibService.stopped && adbLibService.getState().level > 1) {
                    AdbLibService.scheduleReconnect(adbLibService, 2);
                    return;
                }
                return;
            default:
                GamepadService gamepadService = (GamepadService) obj;
                IBinder iBinder = gamepadService.serviceBinder;
                // A binder that is null or fails pingBinder is treated as dead; one that still
                // answers leaves everything untouched.
                if (iBinder == null || !iBinder.pingBinder()) {
                    AppLogger.instance.tag("GamepadService");
                    TaggedHolder.logVerbose();
                    gamepadService.stopInput();
                    gamepadService.resetState();
                    // A destroyed service stops after cleanup.
                    if (gamepadService.destroyed) {
                        return;
                    }
                    AppSettings appSettings = gamepadService.mPrefs;
                    if (appSettings == null) {
                        Checks.throwUninitialized("mPrefs");
                        throw null;
                    } else if (appSettings.isAdbEnabled()) {
                        return;
                    } else {
                        gamepadService.handler.post(new GamepadTask(gamepadService, 7));
                        return;
                    }
                }
                return;
        }
    }
}

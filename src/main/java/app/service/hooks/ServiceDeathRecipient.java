/*
 * Binder death callback whose kind picks the reaction: kind 0 clears ActionRunner's binder, while
 * any other kind checks the shared TouchServiceState binder and launches a ScreenOffWatchdog
 * coroutine when it is gone.
 */
package app.service.hooks;

import coroutines.CoroutineLauncher;

import app.server.InputServer;
import app.tasks2.ScreenOffWatchdog;
import app.tasks2.TouchServiceState;

import android.os.IBinder;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient {
    public final int kind;

    public ServiceDeathRecipient(int i) {
        this.kind = i;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        switch (this.kind) {
            case 0:
                ActionRunner.updateBinder(null, null);
                break;
            default:
                IBinder iBinder = TouchServiceState.binder;
                // A null binder or one failing pingBinder counts as dead; if it still answers,
                // nothing is launched.
                if (iBinder == null || !iBinder.pingBinder()) {
                    InputServer inputServer = TouchServiceState.lock;
                    CoroutineLauncher.launch(TouchServiceState.scope, null, new ScreenOffWatchdog(2, null), 3);
                    break;
                }
                break;
        }
    }
}

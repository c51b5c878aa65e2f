/*
 * Signals the given AdbLibService to stop: stop logs under the "AdbLibService" tag, sets
 * runningState to false, then emits Unit on stopEvents without suspending.
 */
package app.background;

import kotlin.Unit;
import app.debug.TaggedHolder;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.logging.AppLogger;

import dev.talbera.meldalin.services.AdbLibService;

public final class AdbServiceStopper {
    public final AdbLibService service;

    public AdbServiceStopper(AdbLibService service) {
        this.service = service;
    }

    public final void stop() {
        AdbLibService current = AdbLibService.instance;
        AppLogger.INSTANCE.tag("AdbLibService");
        TaggedHolder.logVerbose();
        AdbLibService service = this.service;
        Boolean bool = Boolean.FALSE;
        MutableStateFlow state = service.runningState;
        // Set before the emit, so code reacting to the stop event already reads false.
        state.setValue(bool);
        service.stopEvents.tryEmit(Unit.INSTANCE);
    }
}

/*
 * Wakes the ADB library service by logging a verbose message under the "AdbLibService" tag, then
 * emitting a Unit onto the service's commandFlow with the non-suspending tryEmit.
 */
package app.background;

import kotlin.Unit;
import app.debug.TaggedHolder;
import dev.talbera.meldalin.services.AdbLibService;
import app.logging.AppLogger;

public final class AdbLibStarter {
    public final AdbLibService service;

    public AdbLibStarter(AdbLibService adbLibService) {
        this.service = adbLibService;
    }

    public final void start() {
        AppLogger.logger.tag("AdbLibService");
        TaggedHolder.logVerbose(new Object[0]);
        this.service.commandFlow.tryEmit(Unit.INSTANCE);
    }
}

package app.background;

import core.Unit;
import app.debug.TaggedHolder;
import dev.talbera.meldalin.services.AdbLibService;
import logging.AppLogger;

public final class AdbLibStarter {
    public final AdbLibService service;

    public AdbLibStarter(AdbLibService adbLibService) {
        this.service = adbLibService;
    }

    public final void start() {
        AppLogger.logger.log("AdbLibService");
        TaggedHolder.logVerbose(new Object[0]);
        this.service.commandFlow.emit(Unit.INSTANCE);
    }
}

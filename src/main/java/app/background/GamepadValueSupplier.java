/*
 * Returns, on each invoke, an object obtained for the GamepadService given at construction: mode 0
 * asks KeyHandler.lock, and any other mode asks OverlayController.helper.
 */
package app.background;

import kotlin.jvm.functions.Function0;
import app.dispatch2.KeyHandler;
import app.dispatch2.OverlayController;

import dev.talbera.meldalin.services.GamepadService;

public final class GamepadValueSupplier implements Function0 {
    public final int mode;
    public final GamepadService service;

    public GamepadValueSupplier(GamepadService service, int mode) {
        this.mode = mode;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        GamepadService current;
        switch (mode) {
            case 0:
                current = GamepadService.instance;
                // The captured service is passed, not the static GamepadService.instance read just
                // above.
                return KeyHandler.lock.obtain(this.service);
            default:
                current = GamepadService.instance;
                return OverlayController.helper.obtain(this.service);
        }
    }
}

/*
 * Supplies one of three singletons for the owning OverlayController's context when invoked: kind 0
 * gives a ConfigStore, kind 1 a NightModeManager, and any other kind a ResultCallback.
 */
package app.dispatch2;

public final class LazyValueSupplier implements kotlin.jvm.functions.Function0 {
    public final OverlayController owner;

    public LazyValueSupplier(OverlayController owner ,int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    public final int kind;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:

                return ConfigStore.sessionProvider.getTaskQueue(owner.context);
            case 1:
                return NightModeManager.overlayProvider.getSessionStore(owner.context);

            default:

                return ResultCallback.dispatcher.getEventRouter(owner.context);


        }

    }
}

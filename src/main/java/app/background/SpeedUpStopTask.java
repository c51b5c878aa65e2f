package app.background;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import dev.talbera.meldalin.services.AdbLibService;

/**
 * The stop work for turning ADB speed-up off (PreferenceChangeListener launches it on the IO pool):
 * stops the helper server through ServerStopper, in the coroutine it is launched in.
 */
public final class SpeedUpStopTask implements Function2<Object, Object, Object> {
    private final ServerStopper stopper;

    public SpeedUpStopTask(AdbLibService service, Continuation completion) {
        this.stopper = new ServerStopper(service);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return stopper.run((CoroutineScope) scope, (Continuation) continuation);
    }
}

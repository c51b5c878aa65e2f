/*
 * Holds the suspended state of AdbLibService.awaitHandshake between resumptions: a saved service,
 * a long value, the last result and the label.
 */
package app.background;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dev.talbera.meldalin.services.AdbLibService;

public final class AdbHandshakeContinuation extends ContinuationImpl {
    public AdbLibService savedService;
    public long savedValue;
    public Object result;
    public int label;
    public final AdbLibService service;

    public AdbHandshakeContinuation(AdbLibService adbLibService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.service = adbLibService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before awaitHandshake is entered again with this continuation,
        // which marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return AdbLibService.awaitHandshake(this.service, this);
    }
}

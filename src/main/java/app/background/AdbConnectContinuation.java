/*
 * Holds the saved state of a suspended call to AdbLibService.connect so that call can be resumed.
 * When resumed, invokeSuspend keeps the delivered value on this object and re-enters connect with
 * this object as the continuation.
 */
package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dev.talbera.meldalin.services.AdbLibService;

import java.util.Iterator;

public final class AdbConnectContinuation extends ContinuationImpl {

    public final AdbLibService service;
    public Object result;
    public int state;
    public Iterator iterator;
    public String name;
    public AdbLibService cachedService;

    public AdbConnectContinuation(AdbLibService service, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public Object invokeSuspend(Object o) {
        this.result = o;
        // marks the state machine as resumed
        this.state |= 0x80000000;
        AdbLibService s = service;
        AdbLibService companion = AdbLibService.instance;
        // The first argument is null, so on this path the only input connect receives is this
        // continuation and the fields it carries.
        return s.connect(null, this);
    }
}

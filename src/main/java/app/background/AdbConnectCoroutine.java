/*
 * Holds the saved state of a suspended call to AdbLibService.connectTo, including an address and a
 * name, so that call can be resumed. When resumed, invokeSuspend stores the delivered value and
 * re-enters connectTo with this object as its continuation.
 */
package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dev.talbera.meldalin.services.AdbLibService;

import java.util.Iterator;

public final class AdbConnectCoroutine extends ContinuationImpl {

    public final AdbLibService service;
    public Object result;
    public int state;
    public Iterator iterator;
    public String address;
    public String name;
    public AdbLibService cachedService;

    public AdbConnectCoroutine(AdbLibService service, kotlin.coroutines.Continuation completion) {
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
        // Both leading arguments are null, so on this path connectTo gets its inputs only from
        // this continuation and its fields.
        return s.connectTo(null, null, this);
    }
}

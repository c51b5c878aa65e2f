/*
 * Flow that relays a MutableStateFlow through StringResourceMapper. Each collect wraps the
 * downstream collector in a mapper built with a mode number picked by variant, then collects the
 * source into that mapper. The view model uses variants 0, 1 and 2 for its sensitivity, mode and
 * repeat labels.
 */
package emu;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MappedFlow implements Flow {
    /**
     * Not the mode passed on as is: 0 to 2 map to themselves, 3 to 7 map to 4 to 8, and any other
     * value maps to 10, so modes 3 and 9 are never chosen here.
     */
    public final int variant;
    public final MutableStateFlow source;

    public MappedFlow(MutableStateFlow source, int i) {
        this.variant = i;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector suspendFunction, Continuation continuation) {
        StringResourceMapper stringResourceMapper;
        switch (this.variant) {
            case 0:
                stringResourceMapper = new StringResourceMapper(suspendFunction, 0);
                break;
            case 1:
                stringResourceMapper = new StringResourceMapper(suspendFunction, 1);
                break;
            case 2:
                stringResourceMapper = new StringResourceMapper(suspendFunction, 2);
                break;
            case 3:
                stringResourceMapper = new StringResourceMapper(suspendFunction, 4);
                break;
            case 4:
                stringResourceMapper = new StringResourceMapper(suspendFunction, 5);
                break;
            case 5:
                stringResourceMapper = new StringResourceMapper(suspendFunction, 6);
                break;
            case 6:
                stringResourceMapper = new StringResourceMapper(suspendFunction, 7);
                break;
            case 7:
                stringResourceMapper = new StringResourceMapper(suspendFunction, 8);
                break;
            default:
                stringResourceMapper = new StringResourceMapper(suspendFunction, 10);
                break;
        }
        // A new mapper is made for each collect, so separate collectors never share one.
        this.source.collect(stringResourceMapper, continuation);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}

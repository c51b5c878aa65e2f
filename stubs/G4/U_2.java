package G4;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

// Forwarding class: stands for the R8-merged kotlinx.coroutines.flow / channels facades under the first commit's
// name G4.U_2 (Java callers); hands each member on to StateFlowKt / FlowKt / ChannelKt.
// (Kotlin suspend callers of U_2.h use kotlinx.coroutines.flow.collectLatest directly.)
public final class U_2 {
    private U_2() {
    }

    /** StateFlowKt.MutableStateFlow(value) */
    public static <T> MutableStateFlow<T> c(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    /** FlowKt.combine(Flow, Flow, Flow, Function4) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Flow i(Flow first, Flow second, Flow third, kotlin.jvm.functions.Function4 transform) {
        return FlowKt.combine(first, second, third, transform);
    }

    /** FlowKt.stateIn(flow, scope, SharingStarted.Eagerly, initial) (the started argument was dropped in the names) */
    public static <T> StateFlow<T> r(Flow<? extends T> flow, CoroutineScope scope, T initial) {
        return FlowKt.stateIn(flow, scope, SharingStarted.Companion.getEagerly(), initial);
    }

    /** Channel() with its defaults (mask 7): ChannelKt.Channel(RENDEZVOUS, BufferOverflow.SUSPEND, null) */
    public static <E> Channel<E> b(int mask) {
        return ChannelKt.Channel(Channel.RENDEZVOUS, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
    }
}

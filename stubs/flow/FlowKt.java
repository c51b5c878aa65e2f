package flow;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

// Forwarding class: stands for the kotlinx.coroutines.flow statics under the first commit's name flow.FlowKt;
// hands each member on to StateFlowKt / SharedFlowKt / kotlinx.coroutines.flow.FlowKt.
public final class FlowKt {
    private FlowKt() {
    }

    /** StateFlowKt.MutableStateFlow(value) */
    public static <T> MutableStateFlow<T> MutableStateFlow(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    /** SharedFlowKt.MutableSharedFlow() with its defaults (mask 7) */
    public static <T> MutableSharedFlow<T> MutableSharedFlow(int mask) {
        return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    /** kotlinx.coroutines.flow.FlowKt.stateIn(flow, scope, SharingStarted.Eagerly, initial) (the started argument was dropped in the names) */
    public static <T> StateFlow<T> stateIn(Flow<? extends T> flow, CoroutineScope scope, T initial) {
        return kotlinx.coroutines.flow.FlowKt.stateIn(flow, scope, SharingStarted.Companion.getEagerly(), initial);
    }

    /** kotlinx.coroutines.flow.FlowKt.combine(Flow, Flow, Flow, Function4) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Flow combine(Flow first, Flow second, Flow third, kotlin.jvm.functions.Function4 transform) {
        return kotlinx.coroutines.flow.FlowKt.combine(first, second, third, transform);
    }
}

package flow;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

// Forwarding class: stands for FlowFactory (flow., flows. forms) in the first commit's names, a static bag over
// kotlinx.coroutines.flow; hands each member on to StateFlowKt / SharedFlowKt / FlowKt.
public final class FlowFactory {
    private FlowFactory() {
    }

    /** StateFlowKt.MutableStateFlow(value) */
    public static <T> MutableStateFlow<T> mutableStateFlow(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    /** FlowKt.stateIn(flow, scope, SharingStarted.Eagerly, initial) (the started argument was dropped in the names) */
    public static <T> StateFlow<T> stateIn(Flow<? extends T> flow, CoroutineScope scope, T initial) {
        return FlowKt.stateIn(flow, scope, SharingStarted.Companion.getEagerly(), initial);
    }

    /** SharedFlowKt.MutableSharedFlow() with its defaults (mask 7) */
    public static <T> MutableSharedFlow<T> sharedFlow(int mask) {
        return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    /** StateFlowKt.MutableStateFlow(value) */
    public static <T> MutableStateFlow<T> stateOf(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    /** StateFlowKt.MutableStateFlow(value) */
    public static <T> MutableStateFlow<T> createStateFlow(T value) {
        return StateFlowKt.MutableStateFlow(value);
    }

    /** SharedFlowKt.MutableSharedFlow() with its defaults (mask 7) */
    public static <T> MutableSharedFlow<T> createSharedFlow(int mask) {
        return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    /** SharedFlowKt.MutableSharedFlow() with its defaults (mask 7) */
    public static <T> MutableSharedFlow<T> sharedBuffer(int mask) {
        return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }

    /** FlowKt.combine(Flow, Flow, Flow, Function4) */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Flow combineFlows(Flow first, Flow second, Flow third, kotlin.jvm.functions.Function4 transform) {
        return FlowKt.combine(first, second, third, transform);
    }
}

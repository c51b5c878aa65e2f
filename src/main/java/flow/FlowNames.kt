package flow

// Names the first commit gives kotlinx.coroutines.flow types in this package (see stubs/NAMES.md).

/** kotlinx.coroutines.flow.Flow (collect(collector)) */
typealias MultiToggleListener = kotlinx.coroutines.flow.Flow<Any?>

/** kotlinx.coroutines.flow.FlowCollector (emit(value)) */
typealias ForwardingCollector = kotlinx.coroutines.flow.FlowCollector<Any?>

/** kotlinx.coroutines.flow.FlowCollector (emit(value)), under the name ChannelFlowCollector and SuspendFunctionWrapper give it */
typealias ChannelFlowCollectorState = kotlinx.coroutines.flow.FlowCollector<Any?>

package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

// Forwarding class: stands for androidx.lifecycle.h0_2 in the first commit's names, an R8 bag of lifecycle-ktx
// facades (used under its own name); hands each member on to the real lifecycle call.
public final class h0_2 {
    private h0_2() {
    }

    /**
     * LifecycleOwnerKt.getLifecycleScope(owner). The first commit's callers type the result as the
     * scope's real class, LifecycleCoroutineScopeImpl, which Lifecycle.coroutineScope always creates.
     */
    public static LifecycleCoroutineScopeImpl g(LifecycleOwner owner) {
        return (LifecycleCoroutineScopeImpl) LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** ViewModelKt.getViewModelScope(vm) */
    public static CoroutineScope i(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** LifecycleKt.getCoroutineScope(lifecycle) */
    public static LifecycleCoroutineScope f(Lifecycle lifecycle) {
        return LifecycleKt.getCoroutineScope(lifecycle);
    }

    /** FlowLiveDataConversions.asLiveData(flow) with its defaults (EmptyCoroutineContext, 5000 ms) */
    public static <T> LiveData<T> a(Flow<? extends T> flow) {
        return FlowLiveDataConversions.asLiveData(flow, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, 5000L);
    }
}

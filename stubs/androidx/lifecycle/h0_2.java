package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

// Forwarding class: stands for androidx.lifecycle.h0_2 in the first commit's names, an R8 bag of lifecycle-ktx
// facades (used under its own name); hands each member on to the real lifecycle call.
public final class h0_2 {
    private h0_2() {
    }

    /** LifecycleOwnerKt.getLifecycleScope(owner) */
    public static LifecycleCoroutineScope g(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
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

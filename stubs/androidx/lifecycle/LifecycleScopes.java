package androidx.lifecycle;

import kotlinx.coroutines.CoroutineScope;

// Forwarding class: stands for the lifecycle-ktx scope facades under the first commit's name
// androidx.lifecycle.LifecycleScopes; hands each member on to ViewModelKt / LifecycleOwnerKt.
public final class LifecycleScopes {
    private LifecycleScopes() {
    }

    /** ViewModelKt.getViewModelScope(ViewModel) */
    public static CoroutineScope getViewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** LifecycleOwnerKt.getLifecycleScope(LifecycleOwner) (its runtime class is LifecycleCoroutineScopeImpl) */
    public static LifecycleCoroutineScopeImpl getLifecycleScope(LifecycleOwner owner) {
        return (LifecycleCoroutineScopeImpl) LifecycleOwnerKt.getLifecycleScope(owner);
    }
}

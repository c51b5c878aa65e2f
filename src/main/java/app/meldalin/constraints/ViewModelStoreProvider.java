/*
 * Resolves a lazily created ViewModelStoreOwner into what a view model lookup needs, picked by
 * type. Types 0, 2, 4 and 6 return the owner's ViewModelStore. Types 1, 3 and 5 and every other
 * value return the owner's default CreationExtras, or CreationExtras.Empty when the owner does not
 * implement HasDefaultViewModelProviderFactory. Each call reads the Lazy, so the first call of
 * either kind creates the owner and later calls reuse it.
 */
package app.meldalin.constraints;

import kotlin.jvm.functions.Function0;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda implements Function0 {
    public final int type;
    /**
     * Held as Object but always cast to Lazy; the constructor only accepts a Lazy.
     */
    public final Object ownerLazy;

    public ViewModelStoreProvider(Lazy lazy, int type) {
        super(0);
        this.type = type;
        this.ownerLazy = lazy;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                // The owner is read at call time, not at construction, so building this provider
                // does not create the owner.
                return ((ViewModelStoreOwner) ((Lazy) ownerLazy).getValue()).getViewModelStore();
            case 1:
                {
                    ViewModelStoreOwner value = (ViewModelStoreOwner) ((Lazy) ownerLazy).getValue();
                    HasDefaultViewModelProviderFactory factory;
                    // Owners without a default factory give CreationExtras.Empty, so the caller
                    // still gets extras and never null.
                    if (value instanceof HasDefaultViewModelProviderFactory) {
                        factory = (HasDefaultViewModelProviderFactory) value;
                    } else {
                        factory = null;
                    }
                    return factory != null ? factory.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 2:
                // Same as type 0; each even type behaves like it.
                return ((ViewModelStoreOwner) ((Lazy) ownerLazy).getValue()).getViewModelStore();
            case 3:
                {
                    ViewModelStoreOwner value = (ViewModelStoreOwner) ((Lazy) ownerLazy).getValue();
                    HasDefaultViewModelProviderFactory factory;
                    if (value instanceof HasDefaultViewModelProviderFactory) {
                        factory = (HasDefaultViewModelProviderFactory) value;
                    } else {
                        factory = null;
                    }
                    return factory != null ? factory.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 4:
                return ((ViewModelStoreOwner) ((Lazy) ownerLazy).getValue()).getViewModelStore();
            case 5:
                {
                    ViewModelStoreOwner value = (ViewModelStoreOwner) ((Lazy) ownerLazy).getValue();
                    HasDefaultViewModelProviderFactory factory;
                    if (value instanceof HasDefaultViewModelProviderFactory) {
                        factory = (HasDefaultViewModelProviderFactory) value;
                    } else {
                        factory = null;
                    }
                    return factory != null ? factory.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
            case 6:
                return ((ViewModelStoreOwner) ((Lazy) ownerLazy).getValue()).getViewModelStore();
            // The default branch also covers 7 and any value outside 0 to 6, including negatives,
            // and treats them like type 1.
            default:
                {
                    ViewModelStoreOwner value = (ViewModelStoreOwner) ((Lazy) ownerLazy).getValue();
                    HasDefaultViewModelProviderFactory factory;
                    if (value instanceof HasDefaultViewModelProviderFactory) {
                        factory = (HasDefaultViewModelProviderFactory) value;
                    } else {
                        factory = null;
                    }
                    return factory != null ? factory.getDefaultViewModelCreationExtras() : androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
                }
        }
    }
}

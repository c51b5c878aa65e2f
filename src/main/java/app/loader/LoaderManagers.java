package app.loader;

import androidx.lifecycle.E_2;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LoaderManagers {

    /**
     * The owner must also implement ViewModelStoreOwner, or this cast throws ClassCastException.
     */
    public static LoaderManagerImpl createLoaderManager(E_2 owner) {
        return new LoaderManagerImpl(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }

}

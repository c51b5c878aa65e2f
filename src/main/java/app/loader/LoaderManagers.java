/*
 * Builds a LoaderManagerImpl for an owner that must also be a ViewModelStoreOwner; any other owner
 * causes a ClassCastException.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

public abstract class LoaderManagers {

    public static LoaderManagerImpl createLoaderManager(LifecycleOwner owner) {
        return new LoaderManagerImpl(owner, ((ViewModelStoreOwner) owner).getViewModelStore());
    }

}

package app.loader;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the LoaderViewModel that LoaderManagerImpl takes from an owner's ViewModelStore.
 */
public final class LoaderViewModelFactory implements ViewModelProvider.Factory {

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new LoaderViewModel();
    }
}

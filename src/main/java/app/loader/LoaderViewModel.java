/*
 * A ViewModel holding the int-keyed loader map, so the map is kept in the ViewModelStore that
 * LoaderManagerImpl looks it up from.
 */
package app.loader;

import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.ViewModel;

import androidx.collection.SparseArrayCompat;

public class LoaderViewModel extends ViewModel {

    public static final ViewModelProvider.Factory FACTORY = new LoaderViewModelFactory();

    public final SparseArrayCompat loaders = new SparseArrayCompat(0);

    @Override
    public final void onCleared() {
        SparseArrayCompat loaders = this.loaders;
        if (loaders.size() > 0) {
            loaders.valueAt(0).getClass();
            throw new ClassCastException();
        } else {
            // An empty map is cleared when the ViewModel is discarded.
            loaders.clear();
        }
    }
}

/*
 * Gives a lifecycle owner a loader manager whose loader map lives in a LoaderViewModel taken from
 * the owner's ViewModelStore. Because ViewModelProvider returns the same model for the same store
 * and class, every manager built on one store shares one map. dump prints the loader section for
 * debugging, and toString names the manager and its owner by identity hashes.
 */
package app.loader;

import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.ViewModelStore;

import java.io.PrintWriter;

import androidx.collection.SparseArrayCompat;

import androidx.lifecycle.ViewModelProvider;

public final class LoaderManagerImpl extends LoaderManagers {
    public final Object owner;
    public final LoaderViewModel viewModel;

    public LoaderManagerImpl(LifecycleOwner owner, ViewModelStore store) {
        this.owner = owner;
        // FACTORY builds the LoaderViewModel the first time; later lookups on the same store
        // return the stored instance.
        this.viewModel = (LoaderViewModel) (new ViewModelProvider(store, LoaderViewModel.FACTORY)).get(LoaderViewModel.class);
    }

    public final void dump(String prefix, PrintWriter writer) {
        SparseArrayCompat loaders = this.viewModel.loaders;
        // Prints nothing at all when no loaders are registered.
        if (loaders.size() > 0) {
            writer.print(prefix);
            writer.println("Loaders:");
            if (loaders.size() > 0) {
                if (loaders.valueAt(0) != null) {
                    throw new ClassCastException();
                }
                writer.print(prefix);
                writer.print("  #");
                writer.print(loaders.keyAt(0));
                writer.print(": ");
                throw null;
            }
        }

    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("LoaderManager{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" in ");
        Object owner = this.owner;
        Class ownerClass = owner.getClass();
        String name = ownerClass.getSimpleName();
        // An anonymous class has an empty simple name, so the full name is cut after the last '.'
        // (char 46). For example, "a.b.Foo$1" becomes "Foo$1", and a name with no dot is kept
        // whole.
        if (name.length() <= 0) {
            name = owner.getClass().getName();
            int lastDot = name.lastIndexOf(46);
            if (lastDot > 0) {
                name = name.substring(lastDot + 1);
            }
        }

        builder.append(name);
        builder.append('{');
        builder.append(Integer.toHexString(System.identityHashCode(owner)));
        builder.append("}");
        // The result looks like LoaderManager{1a2b3c in MyFragment{4d5e6f}}.
        builder.append("}");
        return builder.toString();
    }
}

/*
 * A zero-argument function object whose mode decides what invoke produces. Modes 0, 1, 2 and any
 * mode outside 0 to 3 return a ViewModelProvider.Factory; mode 3 returns SharedPreferences. In the
 * factory modes, source is a Lazy yielding a ViewModelStoreOwner and owner is the fragment that
 * needs the factory. The store owner's default factory is preferred, and the fragment's own
 * default factory is the fallback. Nothing is cached here, so each invoke repeats the lookup.
 */
package app.meldalin.constraints;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.actions5.ActionListFragment;
import kotlin.Lazy;
import kotlin.Unit;
import util.arrays.Checks;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.util2.AppUtils;
import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment;

public final class LazyProvider extends Lambda implements Function0 {
    /**
     * 0 means ConstraintEditFragment, 1 LogcatFragment, 2 LogcatTriggerFragment, 3 preferences and
     * any other value ActionListFragment; owner must have the matching type, or the cast in invoke
     * fails.
     */
    public final int mode;
    public final Object owner;
    public final Object source;

    public LazyProvider(int mode, Object owner, Object source) {
        // Arity 0 matches Function0.
        super(0);
        this.mode = mode;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // Reading the lazy here may be its first access, so it may resolve the store owner
                // at this point. A store owner that is not a HasDefaultViewModelProviderFactory
                // goes straight to the fallback.
                ViewModelStoreOwner value = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                HasDefaultViewModelProviderFactory factoryOwner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                ViewModelProvider.Factory factory = null;
                if (factoryOwner != null && (factory = factoryOwner.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                ViewModelProvider.Factory fallbackFactory = ((ConstraintEditFragment) this.owner).getDefaultViewModelProviderFactory();
                return fallbackFactory;
            }
            case 1: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                HasDefaultViewModelProviderFactory factoryOwner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                ViewModelProvider.Factory factory = null;
                if (factoryOwner != null && (factory = factoryOwner.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                ViewModelProvider.Factory fallbackFactory = ((LogcatFragment) this.owner).getDefaultViewModelProviderFactory();
                return fallbackFactory;
            }
            case 2: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                HasDefaultViewModelProviderFactory factoryOwner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                ViewModelProvider.Factory factory = null;
                if (factoryOwner != null && (factory = factoryOwner.getDefaultViewModelProviderFactory()) != null) {
                    return factory;
                }
                ViewModelProvider.Factory fallbackFactory = ((LogcatTriggerFragment) this.owner).getDefaultViewModelProviderFactory();
                return fallbackFactory;
            }
            case 3: {
                // Here owner is a Context and source is the preferences file name; mode 0 is
                // Context.MODE_PRIVATE, as the check message also records.
                SharedPreferences sharedPreferences = ((Context) this.owner).getSharedPreferences((String) this.source, 0);
                Checks.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
                return sharedPreferences;
            }
            default: {
                // Uses the same preference order as modes 0 to 2, written with a conditional
                // expression; a mode of 4 or -1, for example, lands here.
                ViewModelStoreOwner value = (ViewModelStoreOwner) ((Lazy) this.source).getValue();
                HasDefaultViewModelProviderFactory factoryOwner = value instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) value : null;
                ViewModelProvider.Factory defaultViewModelProviderFactory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
                if (defaultViewModelProviderFactory != null) {
                    return defaultViewModelProviderFactory;
                }
                ViewModelProvider.Factory fallbackFactory = ((ActionListFragment) this.owner).getDefaultViewModelProviderFactory();
                return fallbackFactory;
            }
        }
    }
}

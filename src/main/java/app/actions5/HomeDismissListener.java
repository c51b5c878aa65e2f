/*
 * Starts background work on the home fragment when a dialog closes: type 0 runs HomeSyncCoroutine
 * and any other type runs HomeRefreshCoroutine. Each is launched in a LifecycleCoroutineScope
 * obtained from the fragment.
 */
package app.actions5;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import dev.talbera.meldalin.fragments.HomeFragment;
import dev.talbera.meldalin.util.TvActionUtils;

/**
 * Dismiss handler whose type selects which refresh runs. Both run on Dispatchers.getIO() in the
 * fragment's LifecycleCoroutineScope.
 */
public final class HomeDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final HomeFragment fragment;

    public HomeDismissListener(HomeFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        HomeFragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                // Type 0 launches only when TvActionUtils.isAvailable reports true for the
                // fragment's context; otherwise dismissing does nothing.
                if (TvActionUtils.isAvailable(fragment.getContext())) {
                    LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(fragment);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    CoroutineLauncher.launch(scope, Dispatchers.getIO(), new HomeSyncCoroutine(fragment, null), 2);
                }
                return;
            // Every type other than 0, including negative values, launches the refresh with no
            // availability check.
            default: {
                LifecycleCoroutineScope scope = androidx.lifecycle.h0_2.g(fragment);
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                CoroutineLauncher.launch(scope, Dispatchers.getIO(), new HomeRefreshCoroutine(fragment, null), 2);
                return;
            }
        }
    }
}

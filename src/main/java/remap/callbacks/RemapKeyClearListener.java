/*
 * Handles a dialog choice that clears one action chosen by code on the fragment's remap. Only a
 * which of 0 acts. In that case it nulls the action, may restore a default, and then launches a
 * SizeFormatter job on the IO dispatcher in a lifecycle scope.
 */
package remap.callbacks;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import app.model.Action;
import dev.talbera.meldalin.fragments.remap.RemapFragment;

import java.util.Map;

public final class RemapKeyClearListener implements android.content.DialogInterface.OnClickListener {
    public final int code;
    public final RemapFragment fragment;

    public RemapKeyClearListener(int code, RemapFragment fragment) {
        this.code = code;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        if (which == 0) {
            int code = this.code;
            RemapFragment fragment = this.fragment;
            // Codes 9999 and 9990 both clear the primary action, 9991 clears the secondary and
            // 9992 the tertiary. Any other code is used as a key in getKeyActions.
            if (code != 9999) {
                switch (code) {
                    case 9990:
                        fragment.remap.setPrimaryAction(null);
                        break;
                    case 9991:
                        fragment.remap.setSecondaryAction(null);
                        break;
                    case 9992:
                        fragment.remap.setTertiaryAction(null);
                        break;
                    default:
                        Map map = fragment.remap.getKeyActions();
                        if (map != null) {
                            // The entry stays in the map with a null value rather than being
                            // removed. If the map itself is null, nothing changes.
                            map.put(code, null);
                        }
                        break;
                }
            } else {
                fragment.remap.setPrimaryAction(null);
            }
            // Only code 9990 reaches this restore. When mode is 4 and the remap is enabled, the
            // primary action becomes Action(0, "accessibility", "back"), whereas code 9999 leaves
            // it null.
            if (fragment.remap.getMode() == 4 && fragment.remap.isEnabled() && code == 9990) {
                fragment.remap.setPrimaryAction(new Action(0, "accessibility", "back"));
            }
            LifecycleCoroutineScopeImpl scope = h0_2.g(fragment);
            schedulers.DispatcherHolder dispatcherHolder = concurrent.Dispatchers.defaultDispatcher;
            concurrent.CoroutineLauncher.launch(scope, schedulers.IoDispatcher.INSTANCE, new SizeFormatter(fragment, null), 2);
        }
    }
}

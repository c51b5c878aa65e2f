/*
 * Applies a string key and Bundle result to a RemapFragment's action, with selector choosing how.
 * Values 0 and 1 pass the bundle to applyBundle, 2 stores the chosen icon, 3 sets the action type,
 * and any other value changes the trigger mode. Those last three hand a follow-up coroutine to
 * D4.z_2.v, along with the fragment's lifecycle scope and Dispatchers.getIO().
 */
package remap.callbacks;

import android.os.Bundle;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.ConfigShortcutBinding;
import dev.talbera.meldalin.fragments.RemapFragment;

import java.util.Collection;

public final /* synthetic */ class RemapResultListener implements kotlin.jvm.functions.Function2 {
    public final /* synthetic */ int selector;
    public final /* synthetic */ RemapFragment fragment;
    public /* synthetic */ RemapResultListener(int selector, RemapFragment fragment) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
public final Object invoke(Object p0, Object p1) {
        kotlin.Unit result = kotlin.Unit.INSTANCE;
        RemapFragment f = this.fragment;
        int sel = this.selector;
        String key = (String) p0;
        Bundle bundle = (Bundle) p1;
        switch (sel) {
case 0: {
        f.applyBundle(bundle);
        return result;
    }
case 1: {
        f.applyBundle(bundle);
        return result;
    }
case 2: {
        // A missing chosen_icon entry becomes the empty string, so setIcon is never given null.
        String icon = bundle.getString("chosen_icon");
        if (icon == null) {
        icon = "";
        }
        f.action.setIcon(icon);
        LifecycleCoroutineScopeImpl scope = h0_2.g(f);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        D4.z_2.v(
        scope,
        kotlinx.coroutines.Dispatchers.getIO(),
        new PersistAndNotifyCoroutine(f, null),
        2
        );
        return result;
    }
case 3: {
        String type = bundle.getString("selected_id");
        t4.k_2.c(type);
        // "panel" maps to 1, "emulation" maps to 2, and any other id, such as "other", maps to 0.
        f.action.setType(type.equals("panel") ? 1 : (type.equals("emulation") ? 2 : 0));
        LifecycleCoroutineScopeImpl scope = h0_2.g(f);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        D4.z_2.v(
        scope,
        kotlinx.coroutines.Dispatchers.getIO(),
        new ReplaceRemapsCoroutine(f, null),
        2
        );
        return result;
    }
default: {
        String mode = bundle.getString("selected_id");
        t4.k_2.c(mode);
        // "combo" gives 1, "sequence" gives 2 and any other id gives 0. If that equals the current
        // trigger mode, nothing changes and no coroutine is started.
        int newMode = mode.equals("combo") ? 1 : (mode.equals("sequence") ? 2 : 0);
        if (newMode != f.action.getTriggerMode()) {
            int prevMode = f.action.getTriggerMode();
            f.action.setTriggerMode(newMode);
            // Any non-zero mode forces type 0. The trigger-key list is seeded only when the
            // previous mode was 0.
            if (newMode != 0) {
                f.action.setType(0);
                if (prevMode == 0) {
                    Collection triggerKeys = f.action.getTriggerKeys();
                    boolean needsInit = triggerKeys == null || triggerKeys.isEmpty();
                    // Seeding needs a null or empty list and a keycode that is not -1, not 4 and
                    // not in ConfigShortcutBinding.SHORTCUT_KEYS. For example, switching from mode
                    // 0 to 1 with keycode 23, not in that array, and no trigger keys gives trigger
                    // keys [23].
                    if (needsInit && f.action.getKeycode() != -1 && f.action.getKeycode() != 4 && !kotlin.collections.ArraysKt.contains(ConfigShortcutBinding.SHORTCUT_KEYS, f.action.getKeycode())) {
                        f.action.setTriggerKeys(kotlin.collections.CollectionsKt.arrayListOf(new Integer[] { f.action.getKeycode() }));
                    }
                }
            } else {
                // Going back to mode 0 clears the trigger keys rather than leaving an empty list.
                f.action.setTriggerKeys(null);
            }
            // The keycode is reset to -1 only after the checks above, so a new combo's trigger-key
            // list is seeded from the button's own key first.
            f.action.setKeycode(-1);
            // AssignSlotContinuation starts only on this path, when the mode actually changed.
            LifecycleCoroutineScopeImpl scope = h0_2.g(f);
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            D4.z_2.v(
            scope,
            kotlinx.coroutines.Dispatchers.getIO(),
            new AssignSlotContinuation(f, null),
            2
            );
        }
        return result;
    }

        }

        }

}

/*
 * Handles clicks on a RemapFragment view, with the behaviour picked by selector. Values 0 and 1
 * call save. Any other value starts ObserveRemapCoroutine, unless the action's keycode is 1000.
 */
package remap.callbacks;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.fragments.remap.RemapFragment;
import dev.talbera.meldalin.util.TvActionUtils;

public final /* synthetic */ class RemapClickListener implements View.OnClickListener {
    public final /* synthetic */ int selector;
    public final /* synthetic */ RemapFragment fragment;
    public /* synthetic */ RemapClickListener(int selector, RemapFragment fragment) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        RemapFragment f;
        switch (selector) {
case 0: {
        f = this.fragment;
        f.save();
        return;
    }
case 1: {
        f = this.fragment;
        f.save();
        return;
    }
default: {
        // A keycode of 1000 only shows toast 2132084047; no progress dialog appears and no
        // coroutine is started.
        if (this.fragment.action.getKeycode() == 1000) {
            TvActionUtils.showToast(this.fragment, 2132084047);
        } else {
            // The progress dialog is shown before ObserveRemapCoroutine is handed to D4.z_2.v,
            // together with the LifecycleCoroutineScopeImpl from h0_2.g, so it is already visible
            // when that work begins.
            this.fragment.getProgressDialog().show();
            LifecycleCoroutineScopeImpl scope = h0_2.g(this.fragment);
            K4.e_2 dispatcher = D4.I_2.a;
            D4.z_2.v(
            scope,
            K4.d_2.n,
            new ObserveRemapCoroutine(this.fragment, null),
            2
            );
        }
        return;
    }

        }

        }

}

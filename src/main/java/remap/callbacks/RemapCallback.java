/*
 * Runs one of three RemapFragment actions, chosen by the int passed at construction, so one class
 * can serve as many different s4.a_2 callbacks on the same fragment. Each call to a() does one of
 * three things: it calls refresh, it calls dismissRemap, or it moves focus to the binding's
 * button. Every branch returns e4.n_2.a.
 */
package remap.callbacks;

import android.widget.Button;

import databinding.ScreenBinding;

import dev.talbera.meldalin.fragments.remap.RemapFragment;

public final /* synthetic */ class RemapCallback implements s4.a_2 {
    /**
     * Fixed at construction. Values 1 and 7 pick dismissRemap; 3, 13 and any value outside 0 to 14
     * pick the focus branch; every other value picks refresh.
     */
    public final /* synthetic */ int selector;
    public final /* synthetic */ RemapFragment fragment;
    public /* synthetic */ RemapCallback(int selector, RemapFragment fragment) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
public final Object a() {
            switch (selector) {
case 0: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
case 1: {
        this.fragment.dismissRemap();
        return e4.n_2.a;
    }
case 2: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
case 3: {
        // The binding is read from the fragment each time a() runs, not stored here, and goes
        // through t4.k_2.c before its button is used.
        ScreenBinding slotEditorBinding = this.fragment.binding;
        t4.k_2.c(slotEditorBinding);
        ((Button) slotEditorBinding.button).requestFocus();
        return e4.n_2.a;
    }
case 4: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
case 5: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
case 6: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
case 7: {
        this.fragment.dismissRemap();
        return e4.n_2.a;
    }
case 8: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
case 9: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
case 10: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
case 11: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
case 12: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
case 13: {
        ScreenBinding screenBinding = this.fragment.binding;
        t4.k_2.c(screenBinding);
        ((Button) screenBinding.button).requestFocus();
        return e4.n_2.a;
    }
case 14: {
        this.fragment.refresh();
        return e4.n_2.a;
    }
// Any selector outside 0 to 14, for example 15 or -1, lands here and acts exactly like cases 3 and
// 13.
default: {
        ScreenBinding screenBinding2 = this.fragment.binding;
        t4.k_2.c(screenBinding2);
        ((Button) screenBinding2.button).requestFocus();
        return e4.n_2.a;
    }

        }

        }

}

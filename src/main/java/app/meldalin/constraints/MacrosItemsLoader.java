package app.meldalin.constraints;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;
import dev.talbera.meldalin.util.QuickActionUtils;

import ui.ScreenBinding;

import java.util.ArrayList;

/**
 * Coroutine body that hides the progress bar, applies the new items to the view model's adapter as
 * a computed diff, then refreshes the fragment.
 */
public final class MacrosItemsLoader extends k4.i_2 implements s4.p_2 {

    public final ArrayList items;
    public final MacrosConstraintsFragment fragment;

    public MacrosItemsLoader(MacrosConstraintsFragment fragment, ArrayList arrayList, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.items = arrayList;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        D4.w_2 coroutineScope = (D4.w_2) obj;
        // Each invocation builds a fresh copy bound to the given continuation and runs it at once,
        // so the shared fields are never mutated.
        MacrosItemsLoader loader = (MacrosItemsLoader) m((i4.c_2) obj2, coroutineScope);
        e4.n_2 unit = e4.n_2.a;
        loader.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new MacrosItemsLoader(fragment, items, continuation);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        MacrosConstraintsFragment macrosConstraintsFragment = fragment;
        ScreenBinding screenBinding = macrosConstraintsFragment.binding;
        t4.k_2.c(screenBinding);
        ((LinearProgressIndicator) screenBinding.progressIndicator).setVisibility(8);
        x2.b_2 modelAdapter = macrosConstraintsFragment.getViewModel().adapter;
        QuickActionUtils quickActionUtils = new QuickActionUtils();
        t4.k_2.f(modelAdapter, "adapter");
        ArrayList arrayList = this.items;
        t4.k_2.f(arrayList, "items");
        K0.n_2 calculate = android.support.v4.media.session.a_2.g(modelAdapter, arrayList, quickActionUtils);
        x2.b_2 modelAdapter2 = macrosConstraintsFragment.getViewModel().adapter;
        t4.k_2.f(modelAdapter2, "adapter");
        // The diff result is dispatched to the adapter, and refresh runs only after that, so
        // refresh sees the updated list.
        calculate.a(new g0.a_2(modelAdapter2));
        macrosConstraintsFragment.refresh();
        return e4.n_2.a;
    }
}

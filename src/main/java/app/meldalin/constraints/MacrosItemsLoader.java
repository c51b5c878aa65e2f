/*
 * Coroutine body that publishes a list built elsewhere to the macros constraints screen. invoke
 * creates a new instance bound to the same fragment and list and runs its invokeSuspend at once.
 * The list passed to the constructor is therefore the one applied each time, and the body returns
 * Unit without suspending.
 */
package app.meldalin.constraints;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment;
import dev.talbera.meldalin.util.QuickActionUtils;

import app.tasks2.ScreenBinding;

import java.util.ArrayList;

/**
 * Coroutine body that hides the progress bar, applies the new items to the view model's adapter as
 * a whole list (no diff), then refreshes the fragment.
 */
public final class MacrosItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * create hands this same reference to every new instance, so each run applies the same list.
     */
    public final ArrayList items;
    public final MacrosConstraintsFragment fragment;

    public MacrosItemsLoader(MacrosConstraintsFragment fragment, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; the body never uses it.
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        MacrosItemsLoader loader = (MacrosItemsLoader) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MacrosItemsLoader(fragment, items, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        MacrosConstraintsFragment macrosConstraintsFragment = fragment;
        ScreenBinding screenBinding = macrosConstraintsFragment.binding;
        t4.k_2.c(screenBinding);
        ((LinearProgressIndicator) screenBinding.progressIndicator).setVisibility(8);
        adapter.model.ModelAdapter modelAdapter = macrosConstraintsFragment.getViewModel().store;
        QuickActionUtils quickActionUtils = QuickActionUtils.INSTANCE;
        t4.k_2.f(modelAdapter, "adapter");
        ArrayList arrayList = this.items;
        t4.k_2.f(arrayList, "items");
        adapter.model.ModelAdapter modelAdapter2 = macrosConstraintsFragment.getViewModel().store;
        t4.k_2.f(modelAdapter2, "adapter");
        // The items are set on the adapter, and refresh runs only after that, so
        // refresh sees the updated list.
        modelAdapter2.setItems(arrayList, true);
        // Must stay after setItems, or the refresh would see the previous items.
        macrosConstraintsFragment.refresh();
        return Unit.INSTANCE;
    }
}

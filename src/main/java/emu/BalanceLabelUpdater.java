/*
 * Suspending callback that takes an integer and mirrors it into the fragment's balance views, as
 * text in balanceText and as the value of balanceSlider. Each call of invoke builds a fresh
 * instance through create that carries the integer, runs invokeSuspend on it straight away and
 * returns Unit.
 */
package emu;

import util.arrays.Checks;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import app.binding.SettingsBaseBinding;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import kotlin.jvm.functions.Function2;

public final class BalanceLabelUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only the per-call copy made by create holds a real value; the instance built by the
     * constructor leaves it at 0.
     */
    public int value;
    public final ConfigButtonEmuFragment fragment;

    public BalanceLabelUpdater(ConfigButtonEmuFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        BalanceLabelUpdater balanceLabelUpdater = (BalanceLabelUpdater) create(intValue, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;

        balanceLabelUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BalanceLabelUpdater balanceLabelUpdater = new BalanceLabelUpdater(this.fragment, continuation);
        balanceLabelUpdater.value = ((Number) obj).intValue();
        return balanceLabelUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);

        int i = this.value;
        // The binding is fetched from the fragment and checked again for each view rather than
        // kept in a local, so this must run while the fragment still has a binding.
        SettingsBaseBinding binding = this.fragment.binding;
        Checks.checkNotNull(binding);
        binding.balanceText.setText(String.valueOf(i));
        SettingsBaseBinding binding2 = this.fragment.binding;
        Checks.checkNotNull(binding2);
        binding2.balanceSlider.setValue(i);
        return Unit.INSTANCE;
    }
}

/*
 * Suspending callback that shows an integer in the fragment's sensitivity views, writing it as
 * text into sensitivityText and as the value of sensitivitySlider. invoke goes through create to
 * get a copy that holds the integer and the fragment, then runs invokeSuspend on it immediately
 * and returns Unit.
 */
package emu;

import util.arrays.Checks;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import app.binding.SettingsBaseBinding;

import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import kotlin.jvm.functions.Function2;

public final class SensitivityLabelUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only the copy made by create carries a real value; the instance built by the constructor
     * leaves it at 0.
     */
    public int value;
    public final ConfigButtonEmuFragment fragment;

    public SensitivityLabelUpdater(ConfigButtonEmuFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        SensitivityLabelUpdater sensitivityLabelUpdater = (SensitivityLabelUpdater) create(intValue, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;

        sensitivityLabelUpdater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SensitivityLabelUpdater sensitivityLabelUpdater = new SensitivityLabelUpdater(this.fragment, continuation);
        sensitivityLabelUpdater.value = ((Number) obj).intValue();
        return sensitivityLabelUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);

        int i = this.value;
        // The fragment's binding is fetched and checked once per view instead of kept in a local,
        // so a live binding is needed for both writes.
        SettingsBaseBinding binding = this.fragment.binding;
        Checks.checkNotNull(binding);
        binding.sensitivityText.setText(String.valueOf(i));
        SettingsBaseBinding binding2 = this.fragment.binding;
        Checks.checkNotNull(binding2);
        binding2.sensitivitySlider.setValue(i);
        return Unit.INSTANCE;
    }
}

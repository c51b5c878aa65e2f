/*
 * Pushes an int emitted by a flow onto the fragment's slider and the text beside it. invoke
 * narrows the incoming Number with intValue, and create stores that number in value on a fresh
 * instance bound to the same fragment. invokeSuspend then writes it to both views and returns
 * Unit.
 */
package app.meldalin.constraints;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import databinding.LogcatFragmentBinding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SliderValueUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public int value;
    public final ConstraintEditFragment fragment;

    public SliderValueUpdater(ConstraintEditFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int intValue = ((Number) o).intValue();
        SliderValueUpdater updater = (SliderValueUpdater) create(intValue, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        SliderValueUpdater updater = new SliderValueUpdater(fragment, continuation);
        updater.value = ((Number) input).intValue();
        return updater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        int value = this.value;
        // Both views are reached through fragment.binding, which checkNotNull requires to be set
        // while the value is applied.
        LogcatFragmentBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        ((Slider) binding.slider).setValue(value);
        LogcatFragmentBinding binding2 = fragment.binding;
        Intrinsics.checkNotNull(binding2);
        ((TextView) binding2.valueText).setText(String.valueOf(value));
        return Unit.INSTANCE;
    }
}

package app.meldalin.constraints;

import android.widget.TextView;

import com.google.android.material.slider.Slider;

import databinding.LogcatFragmentBinding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows an integer value both on the slider and as text beside it.
 */
public final class SliderValueUpdater extends k4.i_2 implements s4.p_2 {
    public int value;
    public final ConstraintEditFragment fragment;

    public SliderValueUpdater(ConstraintEditFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object h(Object o, Object o1) {
        int intValue = ((Number) o).intValue();
        SliderValueUpdater updater = (SliderValueUpdater) m((i4.c_2) o1, intValue);
        Unit unit = Unit.INSTANCE;
        updater.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object input) {
        SliderValueUpdater updater = new SliderValueUpdater(fragment, continuation);
        updater.value = ((Number) input).intValue();
        return updater;
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        int value = this.value;
        LogcatFragmentBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        ((Slider) binding.slider).setValue(value);
        LogcatFragmentBinding binding2 = fragment.binding;
        Intrinsics.checkNotNull(binding2);
        ((TextView) binding2.valueText).setText(String.valueOf(value));
        return Unit.INSTANCE;
    }
}

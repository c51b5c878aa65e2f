package app.meldalin.constraints;

import databinding.LogcatFragmentBinding;

import dev.talbera.meldalin.models.LogFilter;
import dev.talbera.meldalin.ui.RadioGridGroup;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the mode radio group in step with the selected LogFilter value.
 */
public final class CheckedModeUpdater extends k4.i_2 implements s4.p_2 {
    public Object value;
    public final ConstraintEditFragment fragment;

    public CheckedModeUpdater(ConstraintEditFragment fragment, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object h(Object o, Object o1) {
        LogFilter mode = (LogFilter) o;
        CheckedModeUpdater updater = (CheckedModeUpdater) m((i4.c_2) o1, mode);
        Unit unit = Unit.INSTANCE;
        updater.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object input) {
        CheckedModeUpdater updater = new CheckedModeUpdater(fragment, continuation);
        updater.value = input;
        return updater;
    }

    @Override
    public final Object o(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        // Maps the filter ordinal to its radio button; an ordinal outside 0 to 4 throws.
        int ordinal = ((LogFilter) value).ordinal();
        int buttonId;
        switch (ordinal) {
            case 0:
                buttonId = 2131428119;
                break;
            case 1:
                buttonId = 2131428124;
                break;
            case 2:
                buttonId = 2131428120;
                break;
            case 3:
                buttonId = 2131428121;
                break;
            case 4:
                buttonId = 2131428123;
                break;
            default:
                throw new D4.q_2();
        }
        LogcatFragmentBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        // Checks the button only when it differs, so an already matching selection is not set
        // again.
        if (((RadioGridGroup) binding.radioGroup).getCheckedCheckableImageButtonId() != buttonId) {
            LogcatFragmentBinding binding2 = fragment.binding;
            Intrinsics.checkNotNull(binding2);
            ((RadioGridGroup) binding2.radioGroup).check(buttonId);
        }
        return Unit.INSTANCE;
    }
}

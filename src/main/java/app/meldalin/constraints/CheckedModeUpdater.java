/*
 * Keeps a radio group in step with a LogFilter value by mapping each emitted filter's ordinal to
 * one radio button id and checking that button on the fragment's RadioGridGroup. invoke builds a
 * fresh instance through create, which stores the emitted filter in value. It then runs
 * invokeSuspend on that instance at once and returns Unit.
 */
package app.meldalin.constraints;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import databinding.LogcatFragmentBinding;

import dev.talbera.meldalin.models.LogFilter;
import dev.talbera.meldalin.ui.RadioGridGroup;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedModeUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The LogFilter handed to create; invokeSuspend casts it back, so any other type throws
     * ClassCastException.
     */
    public Object value;
    public final ConstraintEditFragment fragment;

    public CheckedModeUpdater(ConstraintEditFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        LogFilter mode = (LogFilter) o;
        CheckedModeUpdater updater = (CheckedModeUpdater) create(mode, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        CheckedModeUpdater updater = new CheckedModeUpdater(fragment, continuation);
        updater.value = input;
        return updater;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        android.support.v4.media.session.a_2.Q(result);
        int ordinal = ((LogFilter) value).ordinal();
        int buttonId;
        // The five ordinals 0 to 4 each pick a different button id, and any other ordinal throws
        // NoWhenBranchMatchedException. A constant added to LogFilter therefore needs a case here.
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
                throw new NoWhenBranchMatchedException();
        }
        LogcatFragmentBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        // check is only called when a different button is currently checked, so repeating the
        // current filter leaves the group untouched.
        if (((RadioGridGroup) binding.radioGroup).getCheckedCheckableImageButtonId() != buttonId) {
            LogcatFragmentBinding binding2 = fragment.binding;
            Intrinsics.checkNotNull(binding2);
            ((RadioGridGroup) binding2.radioGroup).check(buttonId);
        }
        return Unit.INSTANCE;
    }
}

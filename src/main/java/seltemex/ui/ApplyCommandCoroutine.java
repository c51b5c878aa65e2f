/*
 * Coroutine body that loads a command into the configuration form. A given command becomes the
 * view model's current command; with null, a freshly generated default replaces it. In both cases
 * the current command's fields are then pushed into the view model's form flows. invoke builds a
 * new instance through create for each call and runs its body once with Unit. The body has no
 * suspension point, so it completes in that single step.
 */
package seltemex.ui;

import kotlinx.coroutines.CoroutineScope;

import app.entity.AdbCommandEntity;

import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class ApplyCommandCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Command to load, or null to ask for a new default command; create copies it into every new
     * instance.
     */
    public final AdbCommandEntity $command;
    public final ConfigAdbCommandFragment fragment;

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        AdbCommandEntity adbCommandEntity = this.$command;
        ConfigAdbCommandFragment configAdbCommandFragment = this.fragment;
        if (adbCommandEntity != null) {
            configAdbCommandFragment.getViewModel().currentCommand = adbCommandEntity;
            configAdbCommandFragment.getViewModel().applyCommand(adbCommandEntity);
        } else {
            // resetCommand must run first. It only replaces currentCommand, so applying before it
            // would refill the form from the previous command.
            configAdbCommandFragment.getViewModel().resetCommand();
            configAdbCommandFragment.getViewModel().applyCommand(configAdbCommandFragment.getViewModel().currentCommand);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AdbCommandEntity adbCommandEntity = this.$command;
        return new ApplyCommandCoroutine(this.fragment, adbCommandEntity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ApplyCommandCoroutine coroutine = (ApplyCommandCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    public ApplyCommandCoroutine(ConfigAdbCommandFragment configAdbCommandFragment, AdbCommandEntity adbCommandEntity, Continuation continuation) {
        // Arity 2 matches the (receiver, continuation) pair that invoke accepts.
        super(2, continuation);
        this.$command = adbCommandEntity;
        this.fragment = configAdbCommandFragment;
    }
}

package seltemex.ui;

import D4.w_2;

import app.entity.AdbCommandEntity;

import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;

import e4.n_2;

import i4.c_2;

import k4.i_2;

import functions.p_2;

/**
 * A non-null command is loaded into the form as given. A null command makes the form start again
 * from a fresh default.
 */
public final class ApplyCommandCoroutine extends i_2 implements p_2 {
    public final AdbCommandEntity $command;
    public final ConfigAdbCommandFragment fragment;

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        AdbCommandEntity adbCommandEntity = this.$command;
        ConfigAdbCommandFragment configAdbCommandFragment = this.fragment;
        if (adbCommandEntity != null) {
            // The command is stored before it is applied, so code that later reads currentCommand
            // sees the same entity the form shows.
            configAdbCommandFragment.getViewModel().currentCommand = adbCommandEntity;
            configAdbCommandFragment.getViewModel().applyCommand(adbCommandEntity);
        } else {
            // The reset replaces currentCommand, so the apply on the next line loads the new
            // default, not the old command.
            configAdbCommandFragment.getViewModel().resetCommand();
            configAdbCommandFragment.getViewModel().applyCommand(configAdbCommandFragment.getViewModel().currentCommand);
        }
        return n_2.a;
    }

    @Override
    public final c_2 m(c_2 continuation, Object obj) {
        AdbCommandEntity adbCommandEntity = this.$command;
        return new ApplyCommandCoroutine(this.fragment, adbCommandEntity, continuation);
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        w_2 coroutineScope = (w_2) obj;
        ApplyCommandCoroutine coroutine = (ApplyCommandCoroutine) m((c_2) continuation, coroutineScope);
        n_2 unit = n_2.a;
        coroutine.o(unit);
        return unit;
    }

    public ApplyCommandCoroutine(ConfigAdbCommandFragment configAdbCommandFragment, AdbCommandEntity adbCommandEntity, c_2 continuation) {
        super(2, continuation);
        this.$command = adbCommandEntity;
        this.fragment = configAdbCommandFragment;
    }
}

package seltemex.ui;

import D4.w_2;

import e4.n_2;

import i4.c_2;

import k4.i_2;

import functions.p_2;

/**
 * Loads a fresh default command into the form.
 */
public final class ResetCommandCoroutine extends i_2 implements p_2 {
    public final FormViewModel viewModel;

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        FormViewModel formViewModel = this.viewModel;
        // Reset must come first. Applying before it would load the previous currentCommand instead
        // of the new default.
        formViewModel.resetCommand();
        formViewModel.applyCommand(formViewModel.currentCommand);
        return n_2.a;
    }

    @Override
    public final c_2 m(c_2 continuation, Object obj) {
        return new ResetCommandCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        w_2 coroutineScope = (w_2) obj;
        ResetCommandCoroutine coroutine = (ResetCommandCoroutine) m((c_2) continuation, coroutineScope);
        n_2 unit = n_2.a;
        coroutine.o(unit);
        return unit;
    }

    public ResetCommandCoroutine(FormViewModel formViewModel, c_2 continuation) {
        super(2, continuation);
        this.viewModel = formViewModel;
    }
}

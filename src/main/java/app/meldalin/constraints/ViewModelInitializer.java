package app.meldalin.constraints;

import adapter.model.ActionsViewModel;

import kotlin.jvm.functions.Function0;

/**
 * Initializer handed to kotlin.LazyKt.lazy by the picker dialogs for their list adapter: kinds 22
 * (app.inputevent.ui.KeycodeDialogFragment), 23
 * (ActivityPickerDialogFragment), 24 (app.actions5.BaseLoadingFragment) and 27 (RemapDialogFragment) all create a new, empty
 * ActionsViewModel on first use.
 */
public final class ViewModelInitializer implements Function0<Object> {
    public final int kind;

    public ViewModelInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 22:
            case 23:
            case 24:
            case 27:
                return new ActionsViewModel();
            default:
                throw new IllegalArgumentException("unknown initializer kind " + this.kind);
        }
    }
}

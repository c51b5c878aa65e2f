package app.binding;

import app.ui.settings.WebWidgetViewModel;
import app.util.AppUtils;

/**
 * Index 0 writes emailInput text to nameState; any other index writes passwordInput text to
 * iconState.
 */
public final class RegistrationInputListener implements androidx.databinding.InverseBindingListener {

    public final RegistrationBinding owner;
    public final int index;

    @Override
    public final void onChange() {
        WebWidgetViewModel viewModel;
        kotlinx.coroutines.flow.MutableStateFlow state;
        if (index != 0) {
            String text = AppUtils.getTextString(owner.passwordInput);
            viewModel = owner.viewModel;
            // With no view model or state, the typed text is dropped.
            if (viewModel != null) {
                state = viewModel.iconState;
                if (state != null) {
                    state.setValue(text);
                }
            }
        } else {
            String text = AppUtils.getTextString(owner.emailInput);
            viewModel = owner.viewModel;
            if (viewModel != null) {
                state = viewModel.nameState;
                if (state != null) {
                    state.setValue(text);
                }
            }
        }
    }

    public RegistrationInputListener(RegistrationBinding combinator, int route) {
        this.index = route;
        owner = combinator;
    }
}

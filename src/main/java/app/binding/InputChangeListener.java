package app.binding;

import app.util.AppUtils;
import tcp.ConfigViewModel;

/**
 * Pushes text typed into one of four inputs back into the matching view-model state, chosen by
 * index.
 */
public final class InputChangeListener implements androidx.databinding.InverseBindingListener {

    public final LoginBinding owner;
    public final int index;

    @Override
    public final void onChange() {
        ConfigViewModel viewModel;
        kotlinx.coroutines.flow.MutableStateFlow state;
        switch (index) {
            // Index 0 maps emailInput2 to hostState; 1 maps passwordInput2 to portState, 2 maps
            // emailInput to uuidState.
            case 0: {
                String text = AppUtils.getTextString(owner.emailInput2);
                viewModel = owner.viewModel;
                // With no view model or no state set yet, the typed text is dropped rather than
                // stored.
                if (viewModel != null) {
                    state = viewModel.hostState;
                    if (state != null) {
                        state.setValue(text);
                    }
                }
                break;
            }
            case 1: {
                String text = AppUtils.getTextString(owner.passwordInput2);
                viewModel = owner.viewModel;
                if (viewModel != null) {
                    state = viewModel.portState;
                    if (state != null) {
                        state.setValue(text);
                    }
                }
                break;
            }
            case 2: {
                String text = AppUtils.getTextString(owner.emailInput);
                viewModel = owner.viewModel;
                if (viewModel != null) {
                    state = viewModel.uuidState;
                    if (state != null) {
                        state.setValue(text);
                    }
                }
                break;
            }
            // Any index other than 0..2 is treated as 3: passwordInput into nameState.
            default: {
                String text = AppUtils.getTextString(owner.passwordInput);
                viewModel = owner.viewModel;
                if (viewModel != null) {
                    state = viewModel.nameState;
                    if (state != null) {
                        state.setValue(text);
                    }
                }
            }
        }
    }

    public InputChangeListener(LoginBinding combinator, int route) {
        this.index = route;
        owner = combinator;
    }
}

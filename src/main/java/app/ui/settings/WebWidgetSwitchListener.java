/*
 * Checked-change listener that copies a switch's state into one of four Boolean MutableStateFlow
 * fields of the fragment's view model, chosen by id. Id 0 sets fullscreenEnabled, 1 navBarVisible,
 * 2 titleVisible and any other value scrollEnabled. Each branch writes only when the new state
 * differs from the flow's current value. So a switch that was just set to match the flow causes no
 * write back.
 */
package app.ui.settings;

import android.widget.CompoundButton;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

public final class WebWidgetSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int id;
    public final ConfigWebWidgetFragment fragment;

    public WebWidgetSwitchListener(ConfigWebWidgetFragment configWebWidgetFragment, int i) {
        this.id = i;
        this.fragment = configWebWidgetFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.id;
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        switch (i) {
            case 0:
                // The current value is cast to Boolean and unboxed, so a null in the flow throws
                // here before any comparison.
                if (((Boolean) configWebWidgetFragment.getViewModel().fullscreenEnabled.getValue()).booleanValue() != z) {
                    WebWidgetViewModel viewModel = configWebWidgetFragment.getViewModel();
                    Boolean boolValueOf = Boolean.valueOf(z);
                    kotlinx.coroutines.flow.MutableStateFlow state = viewModel.fullscreenEnabled;
                    // getClass() throws on a null flow before the write.
                    state.getClass();
                    state.setValue(boolValueOf);
                    break;
                }
                break;
            case 1:
                if (((Boolean) configWebWidgetFragment.getViewModel().navBarVisible.getValue()).booleanValue() != z) {
                    WebWidgetViewModel viewModel2 = configWebWidgetFragment.getViewModel();
                    Boolean boolValueOf2 = Boolean.valueOf(z);
                    kotlinx.coroutines.flow.MutableStateFlow state2 = viewModel2.navBarVisible;
                    state2.getClass();
                    state2.setValue(boolValueOf2);
                    break;
                }
                break;
            case 2:
                if (((Boolean) configWebWidgetFragment.getViewModel().titleVisible.getValue()).booleanValue() != z) {
                    WebWidgetViewModel viewModel3 = configWebWidgetFragment.getViewModel();
                    Boolean boolValueOf3 = Boolean.valueOf(z);
                    kotlinx.coroutines.flow.MutableStateFlow state3 = viewModel3.titleVisible;
                    state3.getClass();
                    state3.setValue(boolValueOf3);
                    break;
                }
                break;
            // Every id outside 0 to 2, including negative ones, controls scrollEnabled.
            default:
                if (((Boolean) configWebWidgetFragment.getViewModel().scrollEnabled.getValue()).booleanValue() != z) {
                    WebWidgetViewModel viewModel4 = configWebWidgetFragment.getViewModel();
                    Boolean boolValueOf4 = Boolean.valueOf(z);
                    kotlinx.coroutines.flow.MutableStateFlow state4 = viewModel4.scrollEnabled;
                    state4.getClass();
                    state4.setValue(boolValueOf4);
                    break;
                }
                break;
        }
    }
}

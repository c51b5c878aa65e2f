package flow;

import androidx.lifecycle.AndroidViewModel;

import emu.StringResourceMapper;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The intent editor's extras as list rows (app.config.ui.SettingsViewModel.extrasSummary): each emitted list of
 * IntentExtraModel goes through StringResourceMapper's registry case (9), which makes a RadioConfig
 * of a boolean extra and a FormModel of any other.
 */
public final class ViewModelBoundFlow implements Flow {
    public final MutableStateFlow source;
    public final AndroidViewModel viewModel;

    public ViewModelBoundFlow(MutableStateFlow source, AndroidViewModel viewModel) {
        this.source = source;
        this.viewModel = viewModel;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return source.collect(new StringResourceMapper(collector, viewModel), continuation);
    }
}

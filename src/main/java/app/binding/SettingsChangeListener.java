package app.binding;

import androidx.databinding.InverseBindingListener;

import features.requests.config.RequestViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The request form's two-way listeners (HttpRequestBinding): field 0 writes the show-result check
 * box back to verbose, 1 the name to title, 2 the URL to host, 3 the body to path and any other
 * index the headers to notes. An unset view model or a null holder drops the edit.
 */
public final class SettingsChangeListener implements InverseBindingListener {
    public final HttpRequestBinding owner;
    public final int fieldIndex;

    public SettingsChangeListener(HttpRequestBinding owner, int fieldIndex) {
        this.owner = owner;
        this.fieldIndex = fieldIndex;
    }

    @Override
    public void onChange() {
        HttpRequestBinding binding = this.owner;
        RequestViewModel viewModel = binding.viewModel;
        if (this.fieldIndex == 0) {
            boolean checked = binding.agreeCheckBox.isChecked();
            MutableStateFlow holder = viewModel == null ? null : viewModel.verbose;
            if (holder != null) {
                holder.setValue(checked);
            }
            return;
        }
        String text;
        MutableStateFlow holder;
        switch (this.fieldIndex) {
            case 1:
                text = a.a_2.u(binding.titleInput);
                holder = viewModel == null ? null : viewModel.title;
                break;
            case 2:
                text = a.a_2.u(binding.hostInput);
                holder = viewModel == null ? null : viewModel.host;
                break;
            case 3:
                text = a.a_2.u(binding.pathInput);
                holder = viewModel == null ? null : viewModel.path;
                break;
            default:
                text = a.a_2.u(binding.notesInput);
                holder = viewModel == null ? null : viewModel.notes;
                break;
        }
        if (holder != null) {
            holder.setValue(text);
        }
    }
}

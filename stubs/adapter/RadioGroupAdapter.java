package adapter;

import android.widget.RadioGroup;
import androidx.databinding.adapters.RadioGroupBindingAdapter;

// Forwarding class: stands for adapter.RadioGroupAdapter in the first commit's names; hands checkRadioButton on to
// androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton.
public final class RadioGroupAdapter {
    private RadioGroupAdapter() {
    }

    /** RadioGroupBindingAdapter.setCheckedButton(group, id) */
    public static void checkRadioButton(RadioGroup group, int id) {
        RadioGroupBindingAdapter.setCheckedButton(group, id);
    }
}

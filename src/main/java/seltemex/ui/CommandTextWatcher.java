/*
 * Text watcher shared by two form fields, with index choosing which layout receives validation. On
 * each text change, the new text goes to the fragment's checkInput together with the name layout
 * for index 0, or the extra layout for any other index. The before and after callbacks do nothing
 * for any index.
 */
package seltemex.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.binding.FormBinding;

import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;

public final class CommandTextWatcher implements TextWatcher {
    /**
     * 0 selects nameLayout; every other value, including negatives, selects extraLayout.
     */
    public final int index;
    public final ConfigAdbCommandFragment fragment;
    public final FormBinding fields;

    public CommandTextWatcher(ConfigAdbCommandFragment configAdbCommandFragment, FormBinding formBinding, int i) {
        this.index = i;
        this.fragment = configAdbCommandFragment;
        this.fields = formBinding;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.index) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.index) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.index) {
            case 0:
                // The field's full current text is passed, not only the changed span described by
                // the three int arguments.
                this.fragment.checkInput(charSequence, this.fields.nameLayout);
                return;
            default:
                this.fragment.checkInput(charSequence, this.fields.extraLayout);
                return;
        }
    }
}

/*
 * Copies an edit field's text into the fragment's LogcatTriggerViewModel after every change. Type
 * 0 writes primaryText, the query, and any other type writes secondaryText, the tag filter. The
 * before-change and during-change callbacks do nothing.
 */
package app.meldalin.constraints;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final int type;
    public final ConstraintEditFragment fragment;

    public SearchTextWatcher(ConstraintEditFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.type) {
            case 0:
                {
                    LogcatTriggerViewModel viewModel = this.fragment.getViewModel();
                    // String.valueOf turns a null Editable into the text null rather than
                    // throwing, so the flow always receives a non-null string.
                    String text = String.valueOf(editable);
                    viewModel.primaryText.setValue(text);
                    return;
                }
            default:
                {
                    LogcatTriggerViewModel viewModel = this.fragment.getViewModel();
                    String text = String.valueOf(editable);
                    viewModel.secondaryText.setValue(text);
                    return;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        int type = this.type;
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int type = this.type;
    }
}

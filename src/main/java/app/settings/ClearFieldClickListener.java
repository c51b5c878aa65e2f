package app.settings;

import android.view.View;
import android.widget.EditText;

/**
 * The neutral button of the clock screen's text dialogs (ClockDialogShowListener): empties the
 * dialog's field and leaves the dialog open, so OK then saves the empty value.
 */
public final class ClearFieldClickListener implements View.OnClickListener {
    public final EditText field;
    public final int variant;

    public ClearFieldClickListener(EditText field, int variant) {
        this.field = field;
        this.variant = variant;
    }

    @Override
    public void onClick(View view) {
        field.setText("");
    }
}

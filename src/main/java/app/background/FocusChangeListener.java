/*
 * Reacts to focus changes in four ways chosen by mode, casting owner, data and view to match. Mode
 * 0 reports the focus state to GamepadService and moves the caret to the end on gaining focus.
 * Mode 1 restyles a preference row at its adapter position. Mode 2 shows a GravityItem's label in
 * a TextView on gaining focus. Any other mode commits an edited field's text to a Function2 on
 * losing focus and then locks the field.
 */
package app.background;

import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import app.adapters.PreferenceAdapter;
import kotlin.jvm.internal.Ref;

import com.google.android.material.textfield.TextInputEditText;

import dev.talbera.meldalin.services.GamepadService;
import dev.talbera.meldalin.util.GravityItem;

import org.json.JSONObject;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object owner;
    public final Object data;
    public final Object view;

    /**
     * mode is the last argument here, although it is the first field.
     */
    public FocusChangeListener(Object owner, Object data, Object view, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
        this.view = view;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            case 0: {
                GamepadService gamepadService = (GamepadService) owner;
                gamepadService.setFocusMode(z ? 1 : 0, gamepadService.focusTarget);
                Ref.BooleanRef flag = (Ref.BooleanRef) data;
                // The BooleanRef skips the caret move once: it is cleared on every focus change,
                // so only the next gain after something sets it keeps the existing selection. For
                // text "abc" the selection goes to 3, after the last character.
                if (z && !flag.element) {
                    EditText editText = (EditText) this.view;
                    CharSequence text = editText.getText();
                    editText.setSelection(text != null ? text.length() : 0);
                }
                flag.element = false;
                return;
            }
            case 1: {
                PreferenceAdapter adapter = (PreferenceAdapter) owner;
                PreferenceViewHolder holder = (PreferenceViewHolder) data;
                View itemView = (View) this.view;
                if (z) {
                    adapter.applySelectionStyle(holder.getAbsoluteAdapterPosition(), itemView, true);
                } else {
                    adapter.applySelectionStyle(holder.getAbsoluteAdapterPosition(), itemView, false);
                }
                return;
            }
            case 2:
                if (z) {
                    ((TextView) owner).setText(((Context) data).getString(((GravityItem) this.view).labelRes));
                    return;
                }
                return;
            default:
                if (!z) {
                    TextInputEditText textInputEditText = (TextInputEditText) this.view;
                    Editable text = textInputEditText.getText();
                    String value;
                    // A null Editable gives "" rather than skipping the callback.
                    if (text == null || (value = text.toString()) == null) {
                        value = "";
                    }
                    ((Function2) owner).invoke((JSONObject) data, value);
                    // With focus turned off, the field cannot be entered again by touch until
                    // other code makes it focusable.
                    textInputEditText.setFocusable(false);
                    textInputEditText.setFocusableInTouchMode(false);
                    textInputEditText.setCursorVisible(false);
                }
                return;
        }
    }
}

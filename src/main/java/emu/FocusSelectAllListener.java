package emu;

import android.view.View;
import android.widget.EditText;

public final class FocusSelectAllListener implements View.OnFocusChangeListener {
  // Moves the cursor to the end of the text when an EditText gains focus outside touch mode
  @Override // android.view.View.OnFocusChangeListener
  public final void onFocusChange(View view, boolean z3) {
    if (!z3 || !(view instanceof EditText)) {
      return;
    }
    EditText editText = (EditText) view;
    // In touch mode the tap places the cursor, so the cursor only moves when focus is gained by
    // other means.
    if (editText.isInTouchMode()) {
      return;
    }
    CharSequence charSequence = editText.getText();
    // Empty text, or a cursor already at the end, needs no setSelection call.
    if (charSequence == null || charSequence.length() == 0 || editText.getSelectionStart() == charSequence.length()) {
      return;
    }
    editText.setSelection(charSequence.length());
  }
}

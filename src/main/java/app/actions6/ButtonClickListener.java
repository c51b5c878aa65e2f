/*
 * Handles a button click for MenuActionDialogFragment; kind picks the action. Kind 0 opens the
 * chooser at 0. Any other kind shows a dialog with one text field whose positive button passes the
 * typed text to a MenuInputListener of kind 0.
 */
package app.actions6;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dialogs.DialogClickListener2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final MenuActionDialogFragment fragment;

    public ButtonClickListener(MenuActionDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;

        final MenuActionDialogFragment f = this.fragment;

        switch (kind) {
            case 0:
                f.openChooser(0);
                break;
            default:
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(f.requireContext());

                FrameLayout container = new FrameLayout(f.requireContext());
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the field fills the width and
                // takes the height of its content.
                ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                // Turns 20 dp into pixels and cuts off the fraction: density 2.0 gives 40, and
                // 2.625 gives 52.
                int margin = (int) (20 * f.requireContext().getResources().getDisplayMetrics().density);
                params.setMargins(margin, margin, margin, margin);


                EditText input = new EditText(f.requireContext());
                input.setLayoutParams(params);
                container.addView(input);
                // 1 is InputType.TYPE_CLASS_TEXT, plain one-line text input.
                input.setInputType(1);


                builder.setView(container);

                builder.setTitle(2132084048);
                // The listener holds the EditText and reads its text only when the button is
                // pressed.
                builder.setPositiveButton(2132084318, new MenuInputListener(input, f, 0));
                builder.setNegativeButton(2132083012, new DialogClickListener2(16));
                builder.show();
                break;
        }
    }
}

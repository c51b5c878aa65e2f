/*
 * Handles the confirm button of a text-input dialog by saving a predefined intent built from the
 * typed text. Mode 0 saves a SHOW_TOAST intent with a "message" extra, after setting the broadcast
 * flag and this app's package name; any other mode saves an ASSIST intent as an activity with a
 * "query" extra. Each title is numbered through TvActionUtils.nextNumber, and the dialog is
 * dismissed after the save.
 */
package app.config.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import dev.talbera.meldalin.features.intents.ConfigIntentFragment;
import dev.talbera.meldalin.util.TvActionUtils;

import dev.talbera.meldalin.util.TvActionUtils;

public final class TextInputConfirmListener implements DialogInterface.OnClickListener {
    public final EditText textInput;
    public final ConfigIntentFragment fragment;
    public final int mode;

    public TextInputConfirmListener(EditText textInput, ConfigIntentFragment fragment, int mode) {
        this.mode = mode;
        this.textInput = textInput;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String text;
        String title;
        SettingsViewModel viewModel;
        switch (mode) {
            case 0:
                text = textInput.getText().toString();
                // A blank input falls back to a default message
                if (B4.l_2.s0(text)) {
                    text = this.fragment.getString(2132083189);
                }

                // These view-model values are set before saveIntent, so they are already in place
                // when the intent is saved.
                this.fragment.getViewModel().updateBroadcastFlag(true);
                viewModel = this.fragment.getViewModel();
                Context context = this.fragment.requireContext();
                viewModel.packageName.setValue(context.getPackageName());
                // For example, if nextNumber returns 3 the title is "Toast #3".
                title = "Toast #" + TvActionUtils.nextNumber();
                this.fragment.saveIntent(title, "dev.example.meldalin.SHOW_TOAST",
                        kotlin.collections.CollectionsKt.listOf(new IntentExtraModel(new BasicExtraType(4), "message", text, 8)),
                        ClickActionType.TOAST);
                dialog.dismiss();
                break;

            default:
                text = textInput.getText().toString();
                // A blank input falls back to a default query
                if (B4.l_2.s0(text)) {
                    text = this.fragment.getString(2132083183);
                }

                viewModel = this.fragment.getViewModel();
                // Only the component type is changed here; unlike mode 0, the broadcast flag and
                // package name keep whatever values they had.
                viewModel.componentType.setValue(ColorValue.ACTIVITY);
                title = "Assistant command #" + TvActionUtils.nextNumber();
                this.fragment.saveIntent(title, "android.intent.action.ASSIST",
                        kotlin.collections.CollectionsKt.listOf(new IntentExtraModel(new BasicExtraType(4), "query", text, 8)),
                        ClickActionType.ASSISTANT_COMMAND);
                dialog.dismiss();
        }
    }
}

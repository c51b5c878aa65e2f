package helpers;

import android.content.Context;

import dev.talbera.meldalin.fragments.ActionsFragment;

import model.ActionModel;

/**
 * Text of the action mapped to a key, for the remap screens' rows (ButtonsFragment, RemapFragment).
 * The action is the one stored for the key in "actions_settings", described as ActionsFragment's
 * list describes it; "" when nothing is stored. An action the model holds for the row (ActionModel.actionFor
 * by type, keycode and pressType, as the remap screen's chooser stored it) is described first.
 */
public final class ActionDescriptions {
    private ActionDescriptions() {
    }

    public static String describe(Context context, ActionModel model, int keycode, int type, int pressType) {
        ActionsFragment describer = new ActionsFragment();
        describer.context = context;
        // An action chosen on the remap screen for this row is described as the overview describes one.
        app.model.Action chosen = model != null ? model.actionFor(type, keycode, pressType) : null;
        if (chosen != null) {
            String text = describer.describeAction(new com.google.gson.Gson().toJson(chosen));
            return text != null ? text : "";
        }
        String label = describer.getActionLabel(keycode);
        return label != null ? label : "";
    }
}

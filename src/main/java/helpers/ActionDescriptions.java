package helpers;

import android.content.Context;

import dev.talbera.meldalin.fragments.ActionsFragment;

import model.ActionModel;

/**
 * Text of the action mapped to a key, for the remap screens' rows (ButtonsFragment, RemapFragment).
 * The action is the one stored for the key in "actions_settings", described as ActionsFragment's
 * list describes it; "" when nothing is stored. model, type and pressType select nothing more:
 * ActionModel holds no per-press action.
 */
public final class ActionDescriptions {
    private ActionDescriptions() {
    }

    public static String describe(Context context, ActionModel model, int keycode, int type, int pressType) {
        ActionsFragment describer = new ActionsFragment();
        describer.context = context;
        String label = describer.getActionLabel(keycode);
        return label != null ? label : "";
    }
}

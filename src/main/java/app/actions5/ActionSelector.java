package app.actions5;

import app.model.ActionItem;
import dev.talbera.meldalin.models.QuickAction;

/**
 * The chooser tab that an app's activity picker (AppPickerFragment) reports to: its selection
 * state, and the pick of one activity.
 */
public interface ActionSelector {
    QuickAction getSelectionState();

    void onActionPicked(ActionItem item);
}

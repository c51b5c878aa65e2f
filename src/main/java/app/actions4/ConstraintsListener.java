package app.actions4;

import model.WorkSpec;

/**
 * Receives the constraints state computed for one work spec.
 */
public interface ConstraintsListener {
    void onConstraintsChanged(WorkSpec workSpec, ConstraintsState state);
}

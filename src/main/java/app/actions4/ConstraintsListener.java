/*
 * Callback that receives a WorkSpec together with its new ConstraintsState.
 */
package app.actions4;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.model.WorkSpec;

public interface ConstraintsListener {
    void onConstraintsChanged(WorkSpec workSpec, ConstraintsState state);
}

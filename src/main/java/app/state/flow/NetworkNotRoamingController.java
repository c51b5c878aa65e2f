/*
 * Constraint controller for work that needs a network that is not roaming: it matches WorkSpecs
 * requiring NetworkType.NOT_ROAMING and judges a NetworkState, with no API-level branch.
 */
package app.state.flow;

import androidx.work.Logger;

import app.actions4.NetworkState;
import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.constraints.trackers.ConstraintTracker;

import util.arrays.Checks;

public final class NetworkNotRoamingController extends ConstraintController {
    public final int constraintId = 7;

    static {
        String tagWithPrefix = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");
        Checks.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"NetworkNotRoamingCtrlr\")");
    }

    public NetworkNotRoamingController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
    }

    @Override
    public final int getLimit() {
        return this.constraintId;
    }

    @Override
    public final boolean matchesWorkSpec(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == androidx.work.NetworkType.NOT_ROAMING;
    }

    @Override
    public final boolean isConstrained(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        Checks.checkNotNullParameter(networkState, "value");
        // Both must hold to be unconstrained, so a connected but roaming network returns true, as
        // does any disconnected one.
        if (!networkState.isConnected || !networkState.isNotRoaming) {
            return true;
        }
        return false;
    }
}

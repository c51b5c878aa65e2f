/*
 * Non-reversed LinearLayoutManager that reports no support for predictive item animations, so
 * RecyclerView skips the predictive pre-layout pass.
 */
package dev.talbera.meldalin.util;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FixedLinearLayoutManager extends LinearLayoutManager {

    public FixedLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }

}

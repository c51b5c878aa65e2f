package dev.talbera.meldalin.util;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class FixedLinearLayoutManager extends LinearLayoutManager {

    public FixedLinearLayoutManager(int orientation) {
        super(orientation);
    }

    @Override
    public final boolean Y0() {
        return false;
    }

}

package com.google.android.gms.internal.base;

import K0.SizedCache;

public final class zam extends SizedCache {
    /**
     * Passes 10 to the SizedCache constructor and adds nothing else.
     */
    public zam() {
        super(10);
    }
}

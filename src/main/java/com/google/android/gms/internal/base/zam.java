/*
 * LRU cache capped at size 10, which with default sizing means 10 entries.
 */
package com.google.android.gms.internal.base;

import androidx.collection.LruCache;

public final class zam extends LruCache {
    public zam() {
        super(10);
    }
}

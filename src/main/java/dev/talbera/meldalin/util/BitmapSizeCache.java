/*
 * LruCache whose entry size in mode 0 is the bitmap's byte count in KiB, so maxSize is then a
 * memory budget in KiB. Other modes keep LruCache's default of one unit per entry.
 */
package dev.talbera.meldalin.util;

import android.graphics.Bitmap;

import android.util.LruCache;

public final class BitmapSizeCache extends LruCache {
    public final int mode;

    public BitmapSizeCache(int maxSize, int mode) {
        super(maxSize);
        this.mode = mode;
    }

    @Override // caching.BoundedCache
    public int sizeOf(Object key, Object value) {
        switch (mode) {
            case 0:
                String str = (String) key;
                // Integer division floors, so 3000 bytes counts as 2 and a bitmap under 1024 bytes
                // counts as 0.
                return ((Bitmap) value).getByteCount() / 1024;
            default:
                return super.sizeOf(key, value);
        }
    }
}

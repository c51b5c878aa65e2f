/*
 * Serves several roles, chosen by constructor, reusing three untyped fields for each. As a
 * disk-cache editor it hands out an entry's dirty file and commits through
 * DiskLruCache.completeEdit; with an int count it keeps per-table reference counts under a lock;
 * as a Provider it builds a Glide registry, using busy to detect reentry. The no-argument
 * constructor gives its ViewAttachListener this object so attach and detach can flip busy.
 */
package app.anim;

import suppliers.Reporter;

import android.os.Trace;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.ConnectivityHelper;
import com.bumptech.glide.manager.LifecycleCallback;

import modules.BundleFactory;

import app.surface.DrawableUtils;
import util.arrays.Checks;
import cache.DiskLruCache;
import cache.Entry;
import provider.Provider;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class DiskCacheEditor implements Provider {
    /**
     * Role-specific: reentry guard in get, change mark after acquire or release, attached state
     * for the view listener.
     */
    public boolean busy;
    public final Object cache;
    public Object entry;
    public Object flags;

    public DiskCacheEditor() {
        this.cache = new ViewAttachListener(0, this);
    }

    public DiskCacheEditor(DiskLruCache diskLruCache, Entry entry) {
        this.cache = diskLruCache;
        this.entry = entry;
        this.flags = entry.readable ? null : new boolean[diskLruCache.valueCount];
    }

    public final void commit() throws IOException {
        DiskLruCache.completeEdit((DiskLruCache) this.cache, this, true);
    }

    public final File getFile() {
        File file;
        synchronized ((DiskLruCache) this.cache) {
            // An editor that is no longer its entry's current editor may not write, so getFile
            // throws IllegalStateException.
            if (((Entry) this.entry).currentEditor != this) {
                throw new IllegalStateException();
            }
            Entry entry = (Entry) this.entry;
            if (!entry.readable) {
                ((boolean[]) this.flags)[0] = true;
            }
            file = entry.dirtyFiles[0];
            ((DiskLruCache) this.cache).directory.mkdirs();
        }
        return file;
    }

    public DiskCacheEditor(Reporter reporter, ConnectivityHelper connectivityHelper) {
        this.cache = new LifecycleCallback(0, this);
        this.flags = reporter;
        this.entry = connectivityHelper;
    }

    public boolean acquire(int[] tableIds) {
        Checks.checkParameter(tableIds, "tableIds");
        ReentrantLock reentrantLock = (ReentrantLock) this.entry;
        reentrantLock.lock();
        try {
            int length = tableIds.length;
            boolean changed = false;
            for (int i = 0; i < length; i++) {
                int tableId = tableIds[i];
                long[] counts = (long[]) this.flags;
                // Example: counts[3] is 0, so acquire({3}) sets it to 1 and returns true; a second
                // acquire({3}) sets 2 and returns false, since only a 0-to-1 step is a change.
                long count = counts[tableId];
                counts[tableId] = 1 + count;
                if (count == 0) {
                    changed = true;
                    this.busy = true;
                }
            }
            return changed;
        } finally {
            reentrantLock.unlock();
        }
    }

    public boolean release(int[] tableIds) {
        Checks.checkParameter(tableIds, "tableIds");
        ReentrantLock reentrantLock = (ReentrantLock) this.entry;
        reentrantLock.lock();
        try {
            int length = tableIds.length;
            boolean changed = false;
            for (int i = 0; i < length; i++) {
                int tableId = tableIds[i];
                long[] counts = (long[]) this.flags;
                long count = counts[tableId];
                counts[tableId] = count - 1;
                // Only a 1-to-0 step is a change: from 2, release({3}) leaves 1 and returns false;
                // the next call leaves 0 and returns true. busy is set here too, not cleared.
                if (count == 1) {
                    changed = true;
                    this.busy = true;
                }
            }
            return changed;
        } finally {
            reentrantLock.unlock();
        }
    }

    public DiskCacheEditor(int i) {
        this.entry = new ReentrantLock();
        this.flags = new long[i];
        this.cache = new boolean[i];
    }

    public DiskCacheEditor(Glide glide, List list, BundleFactory bundleFactory) {
        this.entry = glide;
        this.flags = list;
        this.cache = bundleFactory;
    }

    @Override // provider.Provider
    public Object get() {
        // A second call arriving while a build is still running, for example from inside a Glide
        // module, throws instead of recursing.
        if (this.busy) {
            throw new IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        }
        Trace.beginSection("Glide registry");
        this.busy = true;
        try {
            return DrawableUtils.buildRegistry((Glide) this.entry, (List) this.flags, (BundleFactory) this.cache);
        } finally {
            this.busy = false;
            Trace.endSection();
        }
    }
}

/*
 * Runs database work for the adb_commands table and, in a separate role, converts Glide drawable
 * resources. Each DAO method wraps a small query object in DbRunner together with the
 * AppDatabase_Impl held in database. Reads pass the flag pair (true, false) and writes pass
 * (false, true). The three untyped fields change meaning with the constructor, so a method works
 * only when they hold the types it casts them to.
 */
package actiondb;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import dev.talbera.meldalin.CacheClearAction;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import com.bumptech.glide.load.engine.Resource;
import app.entity.AdbCommandEntity;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import dbutil.DbRunner;

public final class CommandDao implements ResourceTranscoder {
    public Object binding;
    public Object database;
    public Object delegate;
    /** The adb_commands insert adapter (the same object as delegate), read by ActionDispatcher kind 7. */
    public Object insertAdapter;

    public CommandDao(Object o, Object o1, Object o2) {
        database = o;
        delegate = o1;
        binding = o2;
    }

    /**
     * Throws on API level 29 and above: SDK_INT 28 returns normally, while 29 throws.
     */
    public static void assertBelowApi29() {
        if (Build.VERSION.SDK_INT >= 29) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    public void runWriteTask() {
        DbQueryDispatcher dispatcher = new DbQueryDispatcher(8);
        // Runs DbQueryDispatcher kind 8 through performBlocking with the same write flag pair that
        // insertCommand and insertAll use.
        DbRunner.performBlocking((AppDatabase_Impl) database, false, true, dispatcher);
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        Drawable drawable = (Drawable) resource.get();
        // A bitmap drawable is unwrapped and rewrapped as a BitmapResource backed by the
        // BitmapPool in database, then passed to the delegate transcoder. A GIF goes unchanged to
        // binding, and any other drawable yields null.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            BitmapResource bitmapHolder = BitmapResource.obtain(bitmap, (BitmapPool) database);
            return ((ResourceTranscoder) delegate).transcode(bitmapHolder, options);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) binding).transcode(resource, options);
        }
        return null;
    }

    public Object runQueryAsync(String key, kotlin.coroutines.Continuation continuation) {
        CacheClearAction query = new CacheClearAction(key, 2);
        // Returns withTransactionScope's result unchanged, which may be a coroutine suspension
        // marker that the caller must pass on.
        return DbRunner.withTransactionScope((AppDatabase_Impl) database, continuation, query, true, false);
    }

    public AdbCommandEntity findCommandByUid(String uid) {
        CacheClearAction query = new CacheClearAction(uid, 3);
        return (AdbCommandEntity) DbRunner.performBlocking((AppDatabase_Impl) database, true, false, query);
    }

    /** The command with this uid, or null (MacroRunner's text actions read it as getById). */
    public AdbCommandEntity getById(String uid) {
        return findCommandByUid(uid);
    }

    public long insertCommand(AdbCommandEntity command) {
        InsertCallback callback = new InsertCallback(this, command, 2);
        // Uses InsertCallback's default branch, which inserts through the EntityInsertionAdapter
        // in delegate. The boxed Long is unboxed here, and a result of -1 is what InsertCallback
        // kind 0 treats as nothing inserted.
        return (Long) DbRunner.performBlocking((AppDatabase_Impl) database, false, true, callback);
    }

    public CommandDao(androidx.viewpager2.adapter.FragmentStateAdapter adapter, Fragment fragment, FrameLayout container) {
        binding = adapter;
        database = fragment;
        delegate = container;
    }

    public CommandDao() {}

    /** Every adb_commands row (the backup reads it as adbCommandDao().getAll()). */
    @SuppressWarnings("unchecked")
    public java.util.List<AdbCommandEntity> getAll() {
        return (java.util.List<AdbCommandEntity>) DbRunner.performBlocking((AppDatabase_Impl) database, true, false, new DbQueryDispatcher(7));
    }

    /** Inserts (or replaces) every command of the list (adbCommandDao().insertAll(list)). */
    public void insertAll(java.util.List list) {
        // The list is copied first, so the action works on a snapshot of the caller's list. A null
        // list throws before any database work.
        DbRunner.performBlocking((AppDatabase_Impl) database, false, true, new app.dispatch.ActionDispatcher(7, this, new java.util.ArrayList(list)));
    }
}

package actiondb;

import android.view.MotionEvent;
import android.view.WindowInsetsAnimation;

import callbacks.OpenCallbacks;
import com.bumptech.glide.load.data.DataFetcher;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import engine.FetcherCallback;
import engine.SourceLoader;
import androidx.core.graphics.Insets;
import com.bumptech.glide.load.Key;
import loader.LoadRequest;
import locks.DatabaseLock;
import app.model.ShortcutUtils;
import room.ConnectionManager;
import room.DatabaseConfig;
import room.JournalMode;
import app.util3.ConstraintVariable;
import androidx.constraintlayout.core.PriorityGoalRow;
import app.util3.StringBuilderHelper;
import sqldriver.DatabaseOpener;
import sqldriver.SupportDatabase;
import app.util.AppUtils;

import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * kind records which constructor was used, and first and second mean different things for each
 * kind. Methods assume the matching kind and cast without checking.
 */
public final class AppNavigator implements DataFetcher.DataCallback, DatabaseOpener {
    public final int kind;
    public Object first;
    public Object second;
    /** The macro_variables insert adapter (the database constructor's second); ActionDispatcher kind 13 reads it. */
    public Object insertAdapter;

    public AppNavigator(ConnectionManager delegate, DatabaseOpener opener) {
        this.kind = 3;
        this.second = delegate;
        this.first = opener;
    }

    public AppNavigator(PriorityGoalRow row) {
        this.kind = 7;
        this.second = row;
    }

    public AppNavigator(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public SupportDatabase open(String fileName) {
        ConnectionManager manager = (ConnectionManager) this.second;
        // ":memory:" names an SQLite in-memory database, so it is not resolved against the app's
        // database directory.
        if (!fileName.equals(":memory:")) {
            fileName = ((DatabaseConfig) manager.config).context.getDatabasePath(fileName).getAbsolutePath();
        }
        // The flag is true only when the database is on disk and neither configured nor
        // initializing.
        DatabaseLock databaseLock = new DatabaseLock(fileName, !manager.configured && !manager.initializing && !fileName.equals(":memory:"));
        ReentrantLock threadLock = databaseLock.threadLock;
        // The thread lock is taken before the file lock and released last, in the outer finally.
        threadLock.lock();
        try {
            FileLockHolder fileLock = databaseLock.fileLock;
            // Failures while taking the file lock propagate unwrapped
            if (fileLock != null) {
                fileLock.acquire();
            }
            SupportDatabase connection;
            try {
                try {
                    // Re-entering open during configuration fails here. The catch below wraps this
                    // exception like any other failure.
                    if (manager.initializing) {
                        throw new IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?");
                    }
                    connection = ((DatabaseOpener) this.first).open(fileName);
                    if (!manager.configured) {
                        try {
                            // initializing stays true only during configuration, so a nested open
                            // fails fast. It is reset in finally, so a failed configuration does
                            // not block later opens.
                            manager.initializing = true;
                            ConnectionManager.configureDatabase(manager, connection);
                        } finally {
                            manager.initializing = false;
                        }
                    } else {
                        // WAL mode uses NORMAL synchronous. Other journal modes use FULL.
                        if (((DatabaseConfig) manager.config).journalMode == JournalMode.WRITE_AHEAD_LOGGING) {
                            android.support.v4.media.session.a_2.t(connection, "PRAGMA synchronous = NORMAL");
                        } else {
                            android.support.v4.media.session.a_2.t(connection, "PRAGMA synchronous = FULL");
                        }
                        // Already-configured databases still get per-connection setup and the open
                        // callback on every open.
                        ConnectionManager.configureConnection(connection);
                        ((OpenCallbacks) manager.openCallbacks).onOpen(connection);
                    }
                } finally {
                    // The file lock's channel is released whether opening succeeded or not
                    if (fileLock != null) {
                        FileChannel fileChannel = (FileChannel) fileLock.channel;
                        if (fileChannel != null) {
                            try {
                                fileChannel.close();
                            } finally {
                                fileLock.channel = null;
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                // Every failure, including the recursion check, is wrapped with the original as
                // its cause.
                throw new IllegalStateException("Unable to open database '" + fileName
                        + "'. Was a proper path / name used in Room's database builder?", th);
            }
            return connection;
        } finally {
            threadLock.unlock();
        }
    }

    @Override
    public void onLoadFailed(Exception exc) {
        SourceLoader loader = (SourceLoader) this.second;
        LoadRequest request = (LoadRequest) this.first;
        LoadRequest loading = loader.loadingData;
        // Callbacks for a request that is no longer the loader's current one are ignored.
        if (loading == null || loading != request) {
            return;
        }
        SourceLoader currentLoader = (SourceLoader) this.second;
        LoadRequest currentRequest = (LoadRequest) this.first;
        FetcherCallback callback = currentLoader.callback;
        DataFetcher fetcher = currentRequest.fetcher;
        callback.onFetchFailed(currentLoader.originalKey, exc, fetcher, fetcher.getDataSource());
    }

    @Override
    public void onDataReady(Object obj) {
        SourceLoader loader = (SourceLoader) this.second;
        LoadRequest request = (LoadRequest) this.first;
        LoadRequest loading = loader.loadingData;
        if (loading == null || loading != request) {
            return;
        }
        SourceLoader currentLoader = (SourceLoader) this.second;
        LoadRequest currentRequest = (LoadRequest) this.first;
        DiskCacheStrategy cachePolicy = currentLoader.helper.cachePolicy;
        // Non-null data from a cacheable source is stored and the work rescheduled instead of
        // being delivered now.
        if (obj != null && cachePolicy.isDataCacheable(currentRequest.fetcher.getDataSource())) {
            currentLoader.dataToCache = obj;
            currentLoader.callback.reschedule(2);
            return;
        }
        // Null data and uncacheable data are delivered straight to the callback.
        FetcherCallback callback = currentLoader.callback;
        Key sourceKey = currentRequest.sourceKey;
        DataFetcher fetcher = currentRequest.fetcher;
        callback.onFetchReady(sourceKey, obj, fetcher, fetcher.getDataSource(), currentLoader.originalKey);
    }

    /**
     * This is only valid for the instance built from AppDatabase_Impl, where first holds the
     * database.
     */
    public List getAllItems() {
        DbQueryDispatcher dbQueryDispatcher = new DbQueryDispatcher(14);
        return (List) AppUtils.performBlocking((AppDatabase_Impl) this.first, true, false, dbQueryDispatcher);
    }

    public AppNavigator(AppDatabase_Impl appDatabase) {
        this.kind = 0;
        this.first = appDatabase;
        this.second = new EntityInsertionAdapter(3);
        this.insertAdapter = this.second;
    }

    /** Multiplies the 16-byte block in place using the precomputed byte table, as two big-endian longs. */
    public void accumulateBlock(byte[] block) {
        // block must hold at least 16 bytes. Bytes are consumed from index 15 down to 0, each
        // selecting a two-long row from the table in second.
        long[] entry = ((long[][]) this.second)[block[15] & 0xff];
        long high = entry[0];
        long low = entry[1];
        for (int i = 14; i >= 0; i--) {
            long[] row = ((long[][]) this.second)[block[i] & 0xff];
            // The byte shifted out of low is folded back into high through fixed shifts.
            long carry = low << 56;
            low = (low >>> 8 | high << 56) ^ row[1];
            high = high >>> 8 ^ row[0] ^ carry ^ carry >>> 1 ^ carry >>> 2 ^ carry >>> 7;
        }
        android.support.v4.media.session.a_2.I(high, block, 0);
        android.support.v4.media.session.a_2.I(low, block, 8);
    }

    public void setAt(int i, Object obj) {
        // The slot range 0–4 matches the five-element list from the fallback constructor. Each
        // slot can be set only once, and a second set fails checkState.
        androidx.core.util.Preconditions.checkArgument(i >= 0 && i <= 4);
        List list = (List) this.first;
        androidx.core.util.Preconditions.checkState(list.get(i) == null, null);
        list.set(i, obj);
    }

    public Object lookupByToolType(MotionEvent motionEvent) {
        // The first pointer's tool type picks the slot. An unset slot falls back to second.
        Object obj = ((List) this.first).get(motionEvent.getToolType(0));
        if (obj != null) {
            return obj;
        }
        return this.second;
    }

    public AppNavigator(SourceLoader loader, LoadRequest request) {
        this.kind = 1;
        this.second = loader;
        this.first = request;
    }

    public AppNavigator() {
        this.kind = 8;
    }

    public AppNavigator(Object fallback) {
        this.kind = 2;
        // Arrays.asList gives a fixed-size list, so set works but adding or removing slots throws.
        this.first = Arrays.asList(new Object[]{null, null, null, null, null});
        this.second = fallback;
    }

    public AppNavigator(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 4;
        this.first = Insets.toCompatInsets(bounds.getLowerBound());
        this.second = Insets.toCompatInsets(bounds.getUpperBound());
    }

    @Override
    public String toString() {
        switch (kind) {
            case 4:
                return "Bounds{lower=" + first + " upper=" + second + "}";
            case 7: {
                ConstraintVariable variable = (ConstraintVariable) first;
                String s = "[ ";
                if (variable != null) {
                    // strengths must have at least nine entries.
                    for (int i = 0; i < 9; i++) {
                        s = StringBuilderHelper.toBuilder(s).append(((ConstraintVariable) first).matrix[i]).append(" ").toString();
                    }
                }
                return StringBuilderHelper.concat(s, "] ").append(first).toString();
            }
            default:
                return super.toString();
        }
    }

    /** All macro variables, ordered by name (valid for the instance built from AppDatabase_Impl). */
    public List<app.entity.MacroVariableEntity> getAll() {
        return (List<app.entity.MacroVariableEntity>) getAllItems();
    }

    /** Deletes the macro variable with this name (CacheClearAction kind 16). */
    public void delete(String name) {
        AppUtils.performBlocking((AppDatabase_Impl) this.first, false, true, new dev.talbera.meldalin.CacheClearAction(name, 16));
    }

    /** Inserts or replaces one macro variable (ActionDispatcher kind 13, the macro_variables insert). */
    public void insert(app.entity.MacroVariableEntity variable) {
        AppUtils.performBlocking((AppDatabase_Impl) this.first, false, true, new app.dispatch.ActionDispatcher(13, this, variable));
    }
}

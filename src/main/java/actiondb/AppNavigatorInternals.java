// Methods of the merged class that copy library internals and that nothing calls; moved here, left out of the build.
// They are the first commit's lines of src/main/java/actiondb/AppNavigator.java, verbatim.
package actiondb;

import android.view.MotionEvent;
import android.view.WindowInsetsAnimation;
import callbacks.OpenCallbacks;
import com.bumptech.glide.load.data.DataFetcher;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import engine.CachePolicy;
import engine.FetcherCallback;
import engine.SourceLoader;
import androidx.core.graphics.Insets;
import keys.SourceKey;
import loader.LoadRequest;
import locks.DatabaseLock;
import app.model.ShortcutUtils;
import room.ConnectionManager;
import room.DatabaseConfig;
import room.JournalMode;
import app.util3.ConstraintVariable;
import solver.GoalRow;
import app.util3.StringBuilderHelper;
import sqldriver.DatabaseOpener;
import androidx.sqlite.SQLiteConnection;
import dbutil.DbRunner;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

final class AppNavigatorInternals {
// The moved members, inside a class of the merged class's name so that its constructors stay constructors.
static final class AppNavigator {
    public AppNavigator(ConnectionManager delegate, DatabaseOpener opener) {
        this.kind = 3;
        this.second = delegate;
        this.first = opener;
    }

    public AppNavigator(GoalRow row) {
        this.kind = 7;
        this.second = row;
    }

    @Override
    public SQLiteConnection open(String fileName) {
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
            SQLiteConnection connection;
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
        CachePolicy cachePolicy = currentLoader.helper.cachePolicy;
        // Non-null data from a cacheable source is stored and the work rescheduled instead of
        // being delivered now.
        if (obj != null && cachePolicy.isDataCacheable(currentRequest.fetcher.getDataSource())) {
            currentLoader.dataToCache = obj;
            currentLoader.callback.reschedule(2);
            return;
        }
        // Null data and uncacheable data are delivered straight to the callback.
        FetcherCallback callback = currentLoader.callback;
        SourceKey sourceKey = currentRequest.sourceKey;
        DataFetcher fetcher = currentRequest.fetcher;
        callback.onFetchReady(sourceKey, obj, fetcher, fetcher.getDataSource(), currentLoader.originalKey);
    }

    public AppNavigator(SourceLoader loader, LoadRequest request) {
        this.kind = 1;
        this.second = loader;
        this.first = request;
    }

}
}

package app.tracking;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.startup.StartupTask;

/**
 * Callback that AppHelper.getDatabase adds to the app database builder (kind 1, with the
 * context it was opened with). When the database file is first created (a new install, or the
 * first start of the version that brought the database), the settings older versions kept in
 * preferences are moved into it (StartupTask kind 5); the database's existence is what keeps
 * the move from running twice.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {
    public final int kind;
    public final Context context;
    /** The settings move that onCreate started, if the open created the file. */
    private volatile Thread move;

    public DatabaseCallback(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    /**
     * The move reads and writes the database through its daos (AppDatabase.helper), which can't
     * be used while the open that calls this is still running, so it runs on its own thread.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        move = new Thread(new StartupTask(context.getApplicationContext(), 5));
        move.start();
    }

    /**
     * Called by getDatabase once the database is stored: opens it (running onCreate if the file is
     * new) and waits until the move has ended, so the caller gets a database that holds the moved
     * settings and its own first writes never interleave with the move's.
     */
    public void awaitMove(RoomDatabase database) {
        database.getOpenHelper().getWritableDatabase();
        Thread started = move;
        if (started == null) {
            return;
        }
        try {
            started.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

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

    public DatabaseCallback(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    /** The move reads and writes the database through its daos, so it runs off the opening thread. */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        new Thread(new StartupTask(context.getApplicationContext(), 5)).start();
    }
}

package app.database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * What an on-device SQLite open helper is built from (FragmentActionRunner kind 8 builds a
 * DatabaseOpenHelper from it lazily): the context, the database file name (null keeps the database in
 * memory), whether a named file goes into noBackupFilesDir, the callback that creates, upgrades and
 * opens the schema, whether data may be lost on recovery, and whether write-ahead logging is on.
 */
public final class DatabaseSpec {
    public final Context context;
    public String fileName;
    public final SupportSQLiteOpenHelper.Callback errorHandler;
    public final boolean useNoBackupDir;
    public final boolean strict;
    public boolean writeAheadLogging;

    public DatabaseSpec(Context context, String fileName, SupportSQLiteOpenHelper.Callback errorHandler, boolean useNoBackupDir, boolean strict) {
        this.context = context;
        this.fileName = fileName;
        this.errorHandler = errorHandler;
        this.useNoBackupDir = useNoBackupDir;
        this.strict = strict;
    }
}

package holder;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper.DBRefHolder under the first commit's name
// holder.RefHolder (package-private in sqlite-framework): the holder of the cached FrameworkSQLiteDatabase wrapper
// that app.shared.RegexUtils.getFrameworkDatabase reuses while it wraps the same SQLiteDatabase.
public final class RefHolder {
    public FrameworkSQLiteDatabase value;

    public RefHolder(FrameworkSQLiteDatabase value) {
        this.value = value;
    }
}

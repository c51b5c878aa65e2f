package actiondb;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * Counts the rows of the actions table stored for one keycode (RemapViewModel.getRemapCount: the
 * remap screen lets Back be removed only while more than one Back mapping exists). The connection
 * arrives as the argument to invoke; the result is an Integer. Like the other loaders of this
 * package it carries a kind; kind 2 and every other value run the same count.
 */
public final class ActionCountQuery implements Function1<SQLiteConnection, Integer> {
    public final int keycode;
    public final int kind;

    public ActionCountQuery(int keycode, int kind) {
        this.keycode = keycode;
        this.kind = kind;
    }

    @Override
    public final Integer invoke(SQLiteConnection connection) {
        // The keycode is bound as an argument, not spliced into the SQL text.
        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM actions WHERE keycode = ?");
        try {
            statement.bindLong(1, keycode);
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }
}

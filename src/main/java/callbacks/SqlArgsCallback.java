package callbacks;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one parameterised write (such as ActionDao's "DELETE FROM actions WHERE uid in (?,...)") on
 * the connection it is handed: each of args is bound in order from index 1 (a null as SQL NULL),
 * never spliced into the SQL. kind is the caller's tag; every kind runs the same way.
 */
public final class SqlArgsCallback implements Function1 {
    public final int kind;
    public final String sql;
    public final String[] args;

    public SqlArgsCallback(int kind, String sql, String[] args) {
        this.kind = kind;
        this.sql = sql;
        this.args = args;
    }

    @Override
    public final Object invoke(Object connection) {
        SQLiteStatement statement = ((SQLiteConnection) connection).prepare(this.sql);
        try {
            int index = 1;
            for (String arg : this.args) {
                if (arg == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindText(index, arg);
                }
                index++;
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}

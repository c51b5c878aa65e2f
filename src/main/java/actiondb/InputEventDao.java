package actiondb;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.entity.InputEventEntity;
import dbutil.DbRunner;
import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the input_events table (see AppDatabaseOpenCallback). AppDatabase_Impl builds it
 * with kind 0 and sets database and insertAdapter (an EntityInsertionAdapter of kind 2, the
 * input_events insert); ActionDispatcher kinds 10 and 11 insert through that adapter.
 */
public final class InputEventDao {
    public final int kind;
    public RoomDatabase database;
    public EntityInsertionAdapter insertAdapter;

    public InputEventDao(int kind) {
        this.kind = kind;
    }

    /** Every row, in id order. */
    public final List<InputEventEntity> getAll() {
        return DbRunner.performBlocking(database, true, false,
                connection -> query(connection, "SELECT * FROM input_events ORDER BY id", null));
    }

    /** The row with this uid, or null. */
    public final InputEventEntity findByUid(String uid) {
        List<InputEventEntity> rows = DbRunner.performBlocking(database, true, false,
                connection -> query(connection, "SELECT * FROM input_events WHERE uid = ?", uid));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The row with this id, or null. */
    public final InputEventEntity getById(long id) {
        List<InputEventEntity> rows = DbRunner.performBlocking(database, true, false,
                connection -> query(connection, "SELECT * FROM input_events WHERE id = ?", id));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Inserts (or replaces) each entity and returns the row ids in list order. */
    public final List<Long> insertAll(List<InputEventEntity> entities) {
        return DbRunner.performBlocking(database, false, true,
                connection -> insertAdapter.insertAndReturnIdsList(connection, entities));
    }

    public final void deleteAll() {
        DbRunner.performBlocking(database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM input_events");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return Unit.INSTANCE;
        });
    }

    static List<InputEventEntity> query(SQLiteConnection connection, String sql, Object arg) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (arg instanceof Long) {
                statement.bindLong(1, (Long) arg);
            } else if (arg != null) {
                statement.bindText(1, (String) arg);
            }
            int id = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int title = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int icon = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int keyAction = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "key_action");
            int keycode = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "keycode");
            int repeat = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeat");
            int metaState = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "meta_state");
            int uid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uid");
            int sendToRemote = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "send_to_remote");
            int remoteAddress = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "remote_address");
            ArrayList<InputEventEntity> rows = new ArrayList<>();
            while (statement.step()) {
                rows.add(new InputEventEntity(statement.isNull(id) ? null : statement.getLong(id),
                        statement.getText(title), statement.getText(icon), (int) statement.getLong(keyAction),
                        (int) statement.getLong(keycode), (int) statement.getLong(repeat),
                        (int) statement.getLong(metaState), statement.getText(uid),
                        statement.getLong(sendToRemote) != 0, statement.getText(remoteAddress)));
            }
            return rows;
        } finally {
            statement.close();
        }
    }
}

package dev.talbera.meldalin.features.inputevent;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.entity.InputEventEntity;
import dev.talbera.meldalin.data.db.AppDatabase;

/**
 * Reads and writes the input-event actions of the `input_events` table for the input-event form.
 */
public final class InputEventStore {
    private InputEventStore() {
    }

    private static SupportSQLiteDatabase database(Context context) {
        return AppDatabase.versionCallback.getInstance(context).getOpenHelper().getWritableDatabase();
    }

    /** The stored action with this uid, or null. */
    public static InputEventEntity findByUid(Context context, String uid) {
        try (Cursor c = database(context).query("SELECT * FROM input_events WHERE uid = (?)", new Object[]{uid})) {
            if (!c.moveToFirst()) {
                return null;
            }
            int id = c.getColumnIndexOrThrow("id");
            return new InputEventEntity(c.isNull(id) ? null : c.getLong(id),
                    c.getString(c.getColumnIndexOrThrow("title")),
                    c.getString(c.getColumnIndexOrThrow("icon")),
                    c.getInt(c.getColumnIndexOrThrow("key_action")),
                    c.getInt(c.getColumnIndexOrThrow("keycode")),
                    c.getInt(c.getColumnIndexOrThrow("repeat")),
                    c.getInt(c.getColumnIndexOrThrow("meta_state")),
                    c.getString(c.getColumnIndexOrThrow("uid")),
                    c.getInt(c.getColumnIndexOrThrow("send_to_remote")) != 0,
                    c.getString(c.getColumnIndexOrThrow("remote_address")));
        }
    }

    /** Stores the action: a new row, or the row that has its id. Returns the row id. */
    public static long save(Context context, InputEventEntity entity) {
        ContentValues values = new ContentValues();
        values.put("title", entity.getTitle() != null ? entity.getTitle() : "");
        values.put("icon", entity.getIcon() != null ? entity.getIcon() : "");
        values.put("key_action", entity.getKeyAction());
        values.put("keycode", entity.getKeycode());
        values.put("repeat", entity.getRepeat());
        values.put("meta_state", entity.getMetaState());
        values.put("uid", entity.getUid());
        values.put("send_to_remote", entity.isSendToRemote() ? 1 : 0);
        values.put("remote_address", entity.getRemoteAddress() != null ? entity.getRemoteAddress() : "");
        SupportSQLiteDatabase db = database(context);
        if (entity.getId() != null) {
            db.update("input_events", SQLiteDatabase.CONFLICT_REPLACE, values, "id = ?", new Object[]{entity.getId()});
            return entity.getId();
        }
        return db.insert("input_events", SQLiteDatabase.CONFLICT_REPLACE, values);
    }
}

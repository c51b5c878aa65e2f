package dev.talbera.meldalin.features.tapscreen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.entity.TapScreenEntity;
import dev.talbera.meldalin.data.db.AppDatabase;

/**
 * Reads and writes the tap-screen actions of the `tap_screen` table (id, title, icon, x, y, uid)
 * for the tap-screen form.
 */
public final class TapScreenStore {
    private TapScreenStore() {
    }

    private static SupportSQLiteDatabase database(Context context) {
        return AppDatabase.versionCallback.getInstance(context).getOpenHelper().getWritableDatabase();
    }

    /** The stored action with this uid, or null. */
    public static TapScreenEntity findByUid(Context context, String uid) {
        try (Cursor cursor = database(context).query("SELECT * FROM tap_screen WHERE uid = (?)", new Object[]{uid})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            int id = cursor.getColumnIndexOrThrow("id");
            return new TapScreenEntity(cursor.isNull(id) ? null : cursor.getLong(id),
                    cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("icon")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("x")),
                    cursor.getFloat(cursor.getColumnIndexOrThrow("y")),
                    cursor.getString(cursor.getColumnIndexOrThrow("uid")));
        }
    }

    /** Stores the action (a new row, or the row with its id) and returns its id. */
    public static long save(Context context, TapScreenEntity entity) {
        ContentValues values = new ContentValues();
        values.put("title", entity.getTitle() != null ? entity.getTitle() : "");
        values.put("icon", entity.getIcon() != null ? entity.getIcon() : "");
        values.put("x", entity.getX());
        values.put("y", entity.getY());
        values.put("uid", entity.getUid());
        SupportSQLiteDatabase db = database(context);
        if (entity.getId() != null) {
            db.update("tap_screen", SQLiteDatabase.CONFLICT_REPLACE, values, "id = ?", new Object[]{entity.getId()});
            return entity.getId();
        }
        long id = db.insert("tap_screen", SQLiteDatabase.CONFLICT_REPLACE, values);
        entity.setId(id);
        return id;
    }
}

package dev.talbera.meldalin.features.shortcuts;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.entity.ShortcutEntity;

import com.google.gson.Gson;

import dev.talbera.meldalin.data.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads stored shortcuts of the `shortcuts` table for CreateShortcutActivity: each row comes back
 * with its model, the shortcut as the JSON that the shortcut form takes as its "result" argument
 * (the same form ActionListener sends as "shortcut_model").
 */
public final class ShortCutDao {
    private ShortCutDao() {
    }

    /** A stored shortcut and its JSON model. */
    public static final class StoredShortcut {
        public final ShortcutEntity entity;
        public final String model;

        public StoredShortcut(ShortcutEntity entity, String model) {
            this.entity = entity;
            this.model = model;
        }
    }

    /** The shortcuts whose uid is the given one (none, or one: uids are unique). */
    public static List<StoredShortcut> findById(Context context, String uid) {
        SupportSQLiteDatabase db = AppDatabase.versionCallback.getInstance(context).getOpenHelper().getReadableDatabase();
        ArrayList<StoredShortcut> result = new ArrayList<>();
        Gson gson = new Gson();
        try (Cursor cursor = db.query("SELECT * FROM shortcuts WHERE uid = (?)", new Object[]{uid})) {
            int id = cursor.getColumnIndexOrThrow("id");
            int icon = cursor.getColumnIndexOrThrow("icon");
            int uri = cursor.getColumnIndexOrThrow("uri");
            int title = cursor.getColumnIndexOrThrow("title");
            int packageName = cursor.getColumnIndexOrThrow("package_name");
            int uidIndex = cursor.getColumnIndexOrThrow("uid");
            while (cursor.moveToNext()) {
                ShortcutEntity entity = new ShortcutEntity(cursor.isNull(id) ? null : cursor.getLong(id), cursor.getString(icon),
                        cursor.getString(uri), cursor.getString(title), cursor.getString(packageName), cursor.getString(uidIndex));
                result.add(new StoredShortcut(entity, gson.toJson(entity)));
            }
        }
        return result;
    }
}

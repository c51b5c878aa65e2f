package dev.talbera.meldalin.features.dorrovel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.entity.DorroVelEntity;
import app.model.ConnectionType;
import dev.talbera.meldalin.data.db.AppDatabase;

/**
 * Reads and writes the Bluetooth-device actions of the `bt_device_actions` table (icon, deviceName,
 * deviceAddress, action as CONNECT or DISCONNECT, title, uid) for the Bluetooth-device form.
 */
public final class BtDeviceActionStore {
    private BtDeviceActionStore() {
    }

    private static SupportSQLiteDatabase database(Context context) {
        return AppDatabase.versionCallback.getInstance(context).getOpenHelper().getWritableDatabase();
    }

    /** The stored action with this uid, or null. */
    public static DorroVelEntity findByUid(Context context, String uid) {
        try (Cursor c = database(context).query("SELECT * FROM bt_device_actions WHERE uid = (?)", new Object[]{uid})) {
            if (!c.moveToFirst()) {
                return null;
            }
            int id = c.getColumnIndexOrThrow("id");
            int name = c.getColumnIndexOrThrow("deviceName");
            ConnectionType action;
            try {
                action = ConnectionType.valueOf(c.getString(c.getColumnIndexOrThrow("action")));
            } catch (IllegalArgumentException e) {
                action = ConnectionType.CONNECT;
            }
            return new DorroVelEntity(c.isNull(id) ? null : c.getLong(id),
                    c.getString(c.getColumnIndexOrThrow("icon")),
                    c.isNull(name) ? null : c.getString(name),
                    c.getString(c.getColumnIndexOrThrow("deviceAddress")),
                    action,
                    c.getString(c.getColumnIndexOrThrow("title")),
                    c.getString(c.getColumnIndexOrThrow("uid")));
        }
    }

    /** Stores the action: a new row, or the row that has its id. Returns the row id. */
    public static long save(Context context, DorroVelEntity entity) {
        ContentValues values = new ContentValues();
        values.put("icon", entity.getIcon() != null ? entity.getIcon() : "");
        values.put("deviceName", entity.getDeviceName());
        values.put("deviceAddress", entity.getDeviceAddress());
        values.put("action", entity.getAction() != null ? entity.getAction().name() : ConnectionType.CONNECT.name());
        values.put("title", entity.getTitle() != null ? entity.getTitle() : "");
        values.put("uid", entity.getUid());
        SupportSQLiteDatabase db = database(context);
        if (entity.getId() != null) {
            db.update("bt_device_actions", SQLiteDatabase.CONFLICT_REPLACE, values, "id = ?", new Object[]{entity.getId()});
            return entity.getId();
        }
        return db.insert("bt_device_actions", SQLiteDatabase.CONFLICT_REPLACE, values);
    }
}

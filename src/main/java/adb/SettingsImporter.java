package adb;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.background.ProfileDatabase;

/**
 * Restores a backup's data_gs.json, the export of the legacy database (ProfileDatabase.exportJson:
 * {"devices": [{"descriptor", "name", "source"}, ...]}), into that database. In replace mode the
 * table is emptied first; otherwise the rows are added to those already there. A malformed file
 * imports nothing and gives false, so the restore can report the failure.
 */
public final class SettingsImporter {
    public final Context context;

    public SettingsImporter(Context context) {
        this.context = context;
    }

    public boolean importSettings(String json, boolean replace) {
        JSONArray devices;
        try {
            devices = new JSONObject(json).optJSONArray("devices");
        } catch (JSONException e) {
            return false;
        }
        ProfileDatabase profileDatabase = new ProfileDatabase(this.context);
        SQLiteDatabase db = profileDatabase.getWritableDatabase();
        try {
            db.beginTransaction();
            if (replace) {
                db.delete("devices", null, null);
            }
            if (devices != null) {
                for (int i = 0; i < devices.length(); i++) {
                    JSONObject row = devices.optJSONObject(i);
                    if (row == null || row.optString("descriptor", "").isEmpty()) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("descriptor", row.optString("descriptor"));
                    values.put("name", row.optString("name", null));
                    values.put("source", row.optInt("source", 0));
                    db.insert("devices", null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return true;
    }
}

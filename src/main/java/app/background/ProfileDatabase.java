package app.background;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's legacy SQLite database (tvqa2.db) beside the Room one: the table of known input
 * devices (descriptor, name, source) that KnownDevices caches, and its export for backups.
 */
public final class ProfileDatabase extends SQLiteOpenHelper {
    public static final String NAME = "tvqa2.db";
    public static final int VERSION = 1;

    public ProfileDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS devices (descriptor TEXT NOT NULL, name TEXT, source INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /** Every table's rows as JSON: {"devices": [{"descriptor": ..., "name": ..., "source": ...}, ...]}. */
    public JSONObject exportJson() {
        JSONObject result = new JSONObject();
        JSONArray devices = new JSONArray();
        SQLiteDatabase db = getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT descriptor, name, source FROM devices", null)) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                row.put("descriptor", cursor.getString(0));
                row.put("name", cursor.getString(1));
                row.put("source", cursor.getInt(2));
                devices.put(row);
            }
            result.put("devices", devices);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result;
    }
}

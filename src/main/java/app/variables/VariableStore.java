package app.variables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import app.config.ActionConfig;
import dev.talbera.meldalin.App;

/**
 * The global variables: each one's current value and, where it has one, its rule. Both live in the
 * macro_variables table of the app's database (name, value, updatedAt, definition = the rule as
 * JSON); they are read from it once, when this class is first used, and each change is written back.
 */
public final class VariableStore {
    private static final String DATABASE = "tvqa.db";
    private static final String TABLE = "macro_variables";

    /** Current value by variable name. */
    public static final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();
    /** The same map as {@link #values}. */
    public static final ConcurrentHashMap<String, String> variables = values;
    /** The same map as {@link #values}. */
    public static final ConcurrentHashMap<String, String> VARIABLES = values;
    /** Rule by variable name, for the variables that have one. */
    public static final ConcurrentHashMap<String, ActionConfig> types = new ConcurrentHashMap<>();

    static {
        load();
    }

    private VariableStore() {
    }

    /** The variable's current value, or null when there is no such variable. */
    public static String get(String name) {
        return name == null ? null : values.get(name);
    }

    /** The variable's current value, or null when there is no such variable. */
    public static String getValue(String name) {
        return get(name);
    }

    /** The variable's rule, or null when it has none. */
    public static ActionConfig find(String name) {
        return name == null ? null : types.get(name);
    }

    /** The variable's rule, or null when it has none. */
    public static ActionConfig getConfig(String name) {
        return find(name);
    }

    /** A resolved value was put in {@link #values}: store it. */
    public static void notifyChanged(String name) {
        persist(name);
    }

    /** A value set by a macro was put in {@link #variables}: store it. */
    public static void cacheVariable(String name) {
        persist(name);
    }

    /** Writes the variable's value and rule to the database (nothing when the database isn't there yet). */
    public static void persist(String name) {
        String value = get(name);
        if (value == null) {
            return;
        }
        SQLiteDatabase db = open(SQLiteDatabase.OPEN_READWRITE);
        if (db == null) {
            return;
        }
        try {
            ContentValues row = new ContentValues();
            row.put("name", name);
            row.put("value", value);
            row.put("updatedAt", System.currentTimeMillis());
            ActionConfig config = types.get(name);
            row.put("definition", config == null ? null : new Gson().toJson(config));
            db.insertWithOnConflict(TABLE, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    private static void load() {
        SQLiteDatabase db = open(SQLiteDatabase.OPEN_READONLY);
        if (db == null) {
            return;
        }
        try (Cursor cursor = db.query(TABLE, new String[]{"name", "value", "definition"}, null, null, null, null, "name")) {
            Gson gson = new Gson();
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (name == null) {
                    continue;
                }
                values.put(name, cursor.isNull(1) ? "" : cursor.getString(1));
                if (!cursor.isNull(2)) {
                    ActionConfig config = gson.fromJson(cursor.getString(2), ActionConfig.class);
                    if (config != null) {
                        types.put(name, config);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    private static SQLiteDatabase open(int flags) {
        Context context = App.appContext;
        if (context == null) {
            return null;
        }
        File file = context.getDatabasePath(DATABASE);
        if (!file.exists()) {
            return null;
        }
        try {
            return SQLiteDatabase.openDatabase(file.getPath(), null, flags);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

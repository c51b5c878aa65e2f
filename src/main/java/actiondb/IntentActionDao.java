/*
 * Serves as the data access object for the intents table when built from the app database. The two
 * adapters it creates receive this object, and the function objects it passes to DbRunner
 * (IntentByUidQuery, IntentInsertTask, query and dispatcher objects) read its fields back to reach
 * the connection-level insert and update. Stored enums are converted to and from fixed strings by
 * the static helpers. Its other constructors reuse the same three fields for unrelated pairs and
 * triples: a content URI with a description and link, an operand with two numbers, a listener with
 * a callback and task, or deduplicated key and value arrays.
 */
package actiondb;

import android.content.ClipDescription;
import android.net.Uri;
import android.util.LogPrinter;

import app.config.ui.ClickActionType;
import app.config.ui.ColorValue;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;
import app.entity.IntentEntity;
import kotlin.coroutines.Continuation;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.HashMap;
import app.support.ResultCallback;
import dbutil.DbRunner;

public final class IntentActionDao {
    /**
     * In the DAO form this is the AppDatabase_Impl every query runs on; the other forms keep a
     * content Uri, a BigDecimal, a task or the int[] key indices here.
     */
    public final Object database;
    /**
     * Despite the name, the DAO form stores the UpdateAdapter here, which IntentInsertTask kind 2
     * uses for the update step.
     */
    public final Object insertRunner;
    /**
     * The DAO form stores the InsertAdapter here, which IntentInsertTask kind 1 uses to insert and
     * return the row id.
     */
    public final Object queryRunner;
    /** The intents insert adapter (the same object as queryRunner), read by ActionDispatcher kind 12. */
    public Object insertAdapter;

    /**
     * Both adapters get this DAO, and insertAdapter aliases queryRunner, so either field reaches
     * the same insert adapter.
     */
    public IntentActionDao(AppDatabase_Impl appDatabase) {
        this.database = appDatabase;
        this.queryRunner = new InsertAdapter(2, this);
        this.insertAdapter = this.queryRunner;
        this.insertRunner = new UpdateAdapter(2, this);
    }

    /**
     * Matching is exact and case-sensitive; a null string makes the switch throw
     * NullPointerException and any unknown text throws IllegalArgumentException.
     */
    public static ClickActionType actionTypeFromString(String str) {
        switch (str) {
            case "NONE":
                return ClickActionType.NONE;
            case "TOAST":
                return ClickActionType.TOAST;
            case "ASSISTANT_COMMAND":
                return ClickActionType.ASSISTANT_COMMAND;
            case "AUDIO_MANAGER":
                return ClickActionType.AUDIO_MANAGER;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    /**
     * Reverse of componentTypeToString: the three accepted names are the only texts it writes, so
     * stored values round-trip.
     */
    public static ColorValue componentTypeFromString(String str) {
        switch (str) {
            case "ACTIVITY":
                return ColorValue.ACTIVITY;
            case "SERVICE":
                return ColorValue.SERVICE;
            case "BROADCAST_RECEIVER":
                return ColorValue.BROADCAST_RECEIVER;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
        }
    }

    /**
     * Picks the text by ordinal, not by name: 0 gives ACTIVITY, 1 BROADCAST_RECEIVER, 2 SERVICE,
     * so reordering the enum constants changes what is written to the database.
     */
    public static String componentTypeToString(IntentActionDao dao, ColorValue colorValue) {
        int ordinal = colorValue.ordinal();
        if (ordinal == 0) {
            return "ACTIVITY";
        }
        if (ordinal == 1) {
            return "BROADCAST_RECEIVER";
        }
        if (ordinal == 2) {
            return "SERVICE";
        }
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + colorValue);
    }

    /**
     * Same ordinal-based mapping for the four click action types, 0 to 3; the dao argument plays
     * no part in the result.
     */
    public static String actionTypeToString(IntentActionDao dao, ClickActionType clickActionType) {
        int ordinal = clickActionType.ordinal();
        if (ordinal == 0) {
            return "NONE";
        }
        if (ordinal == 1) {
            return "TOAST";
        }
        if (ordinal == 2) {
            return "ASSISTANT_COMMAND";
        }
        if (ordinal == 3) {
            return "AUDIO_MANAGER";
        }
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + clickActionType);
    }

    /**
     * Coroutine counterpart of findIntentByUid: both run the same SELECT, since IntentByUidQuery
     * kinds 0 and 1 execute identical code.
     */
    public Object getIntentByUid(String str, Continuation continuation) {
        return DbRunner.withTransactionScope((AppDatabase_Impl) this.database, continuation, new IntentByUidQuery(this, str, 0), true, false);
    }

    /**
     * Blocks until the query finishes and returns null when no row has this uid.
     */
    public IntentEntity findIntentByUid(String str) {
        IntentByUidQuery intentByUidQuery = new IntentByUidQuery(this, str, 1);
        return (IntentEntity) DbRunner.performBlocking((AppDatabase_Impl) this.database, true, false, intentByUidQuery);
    }

    /**
     * Runs query object 13 with the write flags false, true.
     */
    public void clearTable() {
        DbQueryDispatcher dbQueryDispatcher = new DbQueryDispatcher(13);
        DbRunner.performBlocking((AppDatabase_Impl) this.database, false, true, dbQueryDispatcher);
    }

    /**
     * IntentInsertTask kind 1 returns the boxed row id, which is unboxed here; IntentInsertTask
     * kind 0 treats a result of -1 as the cue to update the row instead.
     */
    public long insertIntent(IntentEntity intent) {
        IntentInsertTask intentInsertTask = new IntentInsertTask(this, intent, 1);
        return ((Long) DbRunner.performBlocking((AppDatabase_Impl) this.database, false, true, intentInsertTask)).longValue();
    }

    public void requestPermission() {
    }

    /**
     * Content form: the description goes into queryRunner and the two URIs into database and
     * insertRunner, and the three getters below read them back, so they work only on instances
     * built this way.
     */
    public IntentActionDao(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.database = contentUri;
        this.queryRunner = clipDescription;
        this.insertRunner = linkUri;
    }

    public Object unwrap() {
        return null;
    }

    public Uri getContentUri() {
        return (Uri) this.database;
    }

    public Uri getLinkUri() {
        return (Uri) this.insertRunner;
    }

    public ClipDescription getDescription() {
        return (ClipDescription) this.queryRunner;
    }

    /** Places each value at the slot named by its index; the result is sized to the largest index + 1. */
    public static Object[] scatterArray(int[] indices, Object[] values) {
        int length = values.length;
        Class componentType = values.getClass().getComponentType();
        LogPrinter printer = null;
        // Starting at -1 makes empty indices yield a zero-length array.
        int size = -1;
        for (int index : indices) {
            size = Math.max(size, index);
        }
        size++;
        Object[] result = (Object[]) Array.newInstance(componentType, size);
        for (int i = 0; i < length; i++) {
            // A later value with the same index overwrites an earlier one, so the last one wins.
            result[indices[i]] = values[i];
        }
        return result;
    }

    /**
     * Both numeric values default to zero.
     */
    // The operand and the engine objects below are kept untyped: their classes (a calculator operand,
    // Glide's package-private engine job) are not reachable here, and nothing builds these forms.
    public IntentActionDao(Object operand) {
        this(operand, BigDecimal.ZERO, BigDecimal.ZERO);
    }

    /**
     * The operand goes into insertRunner and the two numbers into database and queryRunner.
     */
    public IntentActionDao(Object operand, BigDecimal firstValue, BigDecimal secondValue) {
        this.insertRunner = operand;
        this.database = firstValue;
        this.queryRunner = secondValue;
    }

    public IntentActionDao(Object cacheListener, ResultCallback callback, Object task) {
        this.insertRunner = cacheListener;
        this.queryRunner = callback;
        this.database = task;
    }

    /**
     * Example: keys [x, y, x] with values [1, 2, 3] give indices [0, 1, 0], distinct keys [x, y]
     * in queryRunner and values [3, 2] in insertRunner, because the last value of a repeated key
     * wins. Keys are compared by equals and hashCode.
     */
    public IntentActionDao(Object[] keys, Object[] values) {
        final int length = keys.length;
        int[] indices = new int[length];
        HashMap map = new HashMap();
        // Give each distinct key a dense index in order of first appearance
        for (int i = 0; i < length; i++) {
            Object key = keys[i];
            Integer index = (Integer) map.get(key);
            if (index == null) {
                // The next index is the current map size, so indices run densely from 0 to the
                // number of distinct keys minus one.
                index = Integer.valueOf(map.size());
                map.put(key, index);
            }
            indices[i] = index.intValue();
        }
        this.database = indices;
        this.queryRunner = scatterArray((int[]) this.database, keys);
        this.insertRunner = scatterArray((int[]) this.database, values);
    }

    /** Every intents row (the backup reads it as intentDao().getAll()). */
    @SuppressWarnings("unchecked")
    public java.util.List<IntentEntity> getAll() {
        // Runs query object 15 with the read flags true, false on the database.
        return (java.util.List<IntentEntity>) DbRunner.performBlocking((AppDatabase_Impl) this.database, true, false, new emu.DaoQuery(15, this));
    }

    /** Inserts (or replaces) every intent of the list; the restore reads it as intentDao().insertAll(list). */
    public java.util.List insertAll(java.util.List list) {
        // The list is copied before it is handed to ActionDispatcher kind 12, so later changes to
        // the caller's list do not affect the insert.
        return (java.util.List) DbRunner.performBlocking((AppDatabase_Impl) this.database, false, true, new app.dispatch.ActionDispatcher(12, this, new java.util.ArrayList(list)));
    }
}

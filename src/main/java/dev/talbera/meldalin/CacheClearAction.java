/*
 * Maps a small integer variant to one fixed SQL statement or a menu-id check, and runs it on
 * whatever invoke receives, with key as the only bound value. The switch in invoke either does the
 * work inline or hands the connection to one of three private tap_screen helpers. Every statement
 * path prepares, binds key (or NULL), steps once and closes the statement in a finally block.
 * Lookups return an entity or a single text column from the first matching row, or null when
 * nothing matches; deletes return kotlin.Unit.INSTANCE or null depending on the branch. Both
 * fields are fixed at construction, so an instance repeats the same action on each call, and any
 * throwable is rethrown through sneakyThrow.
 */
package dev.talbera.meldalin;

import app.entity.AdbCommandEntity;
import app.entity.InputDeviceEntity;
import app.entity.InputEventEntity;
import app.entity.ShortcutEntity;
import app.entity.TapScreenEntity;
import java.util.ArrayList;

/**
 * Runs one lookup or delete chosen by variant, keyed by key. Variants 0 and 1 expect a MenuEntry
 * as input. Every other variant casts input to androidx.sqlite.SQLiteConnection, so the wrong input type fails with
 * ClassCastException.
 */
public final class CacheClearAction implements kotlin.jvm.functions.Function1 {
    /**
     * Set once in the constructor and read by each invoke call to pick the switch branch; for
     * example variant 8 reads only an input device name, while 9 reads the whole device row for
     * the same descriptor.
     */
    public final int variant;
    /**
     * The one value bound to parameter 1 of every statement; depending on the variant it is
     * compared with uid, with descriptor (variants 8 and 9) or with name (variant 16). A null key
     * is bound as SQL NULL, and since uid = NULL is never true in SQL, lookups then return null
     * and deletes remove no rows.
     */
    public final String key;

    /**
     * Takes the key first and the variant second, the reverse of the field order; nothing is
     * checked here, so an out-of-range variant or a null key only has an effect when invoke runs.
     */
    public CacheClearAction(String str, int i) {
        this.variant = i;
        this.key = str;
    }

    /**
     * Reads the first tap_screen row whose uid equals key into a TapScreenEntity, or returns null
     * when step() finds no row. Each column name is passed to d_2.v before stepping, and the int
     * it returns is the position read from afterwards; x and y are read as doubles and narrowed to
     * float, while id, title, icon and uid become null when the stored value is NULL.
     */
    private Object findTapScreen(Object obj) throws Exception {
        String sql = "SELECT * FROM tap_screen WHERE uid = ?";
        androidx.sqlite.SQLiteStatement query = ((androidx.sqlite.SQLiteConnection) obj).prepare(sql);
        try {
            String str = this.key;
            if (str == null) {
                query.bindNull(1);
            } else {
                query.bindText(1, str);
            }
            int columnIndexOrThrow = com.bumptech.glide.d_2.v(query, "id");
            int columnIndexOrThrow2 = com.bumptech.glide.d_2.v(query, "title");
            int columnIndexOrThrow3 = com.bumptech.glide.d_2.v(query, "icon");
            int columnIndexOrThrow4 = com.bumptech.glide.d_2.v(query, "x");
            int columnIndexOrThrow5 = com.bumptech.glide.d_2.v(query, "y");
            int columnIndexOrThrow6 = com.bumptech.glide.d_2.v(query, "uid");
            // Only one step() is made, so if several rows share the uid only the first row the
            // query yields is returned; with no ORDER BY, the SQL does not fix which row that is.
            return query.step() ? new TapScreenEntity(query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow)), query.isNull(columnIndexOrThrow2) ? null : query.getText(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getText(columnIndexOrThrow3), (float) query.getDouble(columnIndexOrThrow4), (float) query.getDouble(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getText(columnIndexOrThrow6)) : null;
        } finally {
            // Runs on every exit, the return included, so the statement is closed after the entity
            // has been built from it and also when binding or reading throws.
            query.close();
        }
    }

    /**
     * Runs the same query and builds the same TapScreenEntity as findTapScreen, reading the same
     * six columns in the same order; variant 27 reaches this one and variant 25 the other, so for
     * an equal key and equal data they return entities with equal field values.
     */
    private Object getTapScreen(Object obj) throws Exception {
        String sql = "SELECT * FROM tap_screen WHERE uid = ?";
        androidx.sqlite.SQLiteStatement query = ((androidx.sqlite.SQLiteConnection) obj).prepare(sql);
        try {
            String str = this.key;
            if (str == null) {
                query.bindNull(1);
            } else {
                query.bindText(1, str);
            }
            int columnIndexOrThrow = com.bumptech.glide.d_2.v(query, "id");
            int columnIndexOrThrow2 = com.bumptech.glide.d_2.v(query, "title");
            int columnIndexOrThrow3 = com.bumptech.glide.d_2.v(query, "icon");
            int columnIndexOrThrow4 = com.bumptech.glide.d_2.v(query, "x");
            int columnIndexOrThrow5 = com.bumptech.glide.d_2.v(query, "y");
            int columnIndexOrThrow6 = com.bumptech.glide.d_2.v(query, "uid");
            return query.step() ? new TapScreenEntity(query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow)), query.isNull(columnIndexOrThrow2) ? null : query.getText(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getText(columnIndexOrThrow3), (float) query.getDouble(columnIndexOrThrow4), (float) query.getDouble(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getText(columnIndexOrThrow6)) : null;
        } finally {
            query.close();
        }
    }

    /**
     * Selects only the title column, so the value is read at index 0 with no name lookup; it
     * returns null both when no row matches and when the matching title is NULL, so a caller
     * cannot tell those two cases apart.
     */
    private Object findTapScreenTitle(Object obj) throws Exception {
        String sql = "SELECT title FROM tap_screen WHERE uid = ?";
        androidx.sqlite.SQLiteStatement query = ((androidx.sqlite.SQLiteConnection) obj).prepare(sql);
        try {
            String str = this.key;
            if (str == null) {
                query.bindNull(1);
            } else {
                query.bindText(1, str);
            }
            // Parsed as step() ? (isNull(0) ? null : getText(0)) : null; for example, a missing
            // uid gives null from the outer test, and a present row with title Home gives Home.
            return query.step() ? query.isNull(0) ? null : query.getText(0) : null;
        } finally {
            query.close();
        }
    }

    // Each variant runs one statement bound to this.key.
    @Override
    public final Object invoke(Object input) {
        // The whole switch sits in this try so that any Throwable, including the
        // ClassCastException from a wrong input type and errors raised by prepare or step, reaches
        // the catch below and is rethrown unchanged.
        try {
            // Returned by seven of the ten delete branches; variants 13, 16 and 17 return null
            // instead.
            kotlin.Unit obj = kotlin.Unit.INSTANCE;
            // Starts as null and is overwritten only when step() finds a row, so each lookup
            // branch that returns it gives null for a key with no match.
            Object obj2 = null;
            // Copied once so every branch binds the same value; key is final, so the copy and the
            // field cannot differ.
            String str = this.key;
            switch (this.variant) {
                // Variants 0 and 1 prepare no statement: the entry's id and key are passed to
                // t4.k_2.a and its result is returned as is. Only the id of the entry takes part;
                // isAfr is not read, and the two cases do the same thing.
                case 0:
                    MenuEntry menuItem = (MenuEntry) input;
                    ArrayList arrayList = MenuLeanbackActivity.menuItems;
                    return t4.k_2.a(menuItem.id, str);
                case 1:
                    MenuEntry menuItem2 = (MenuEntry) input;
                    ArrayList arrayList2 = MenuLeanbackActivity.menuItems;
                    return t4.k_2.a(menuItem2.id, str);
                // Reads the first adb_commands row for the key into an AdbCommandEntity with eight
                // fields, in the order id, command, label, icon, is_enabled, uid, send_to_remote
                // and remote_address.
                case 2:
                    String sql = "SELECT * FROM adb_commands WHERE uid = (?)";
                    androidx.sqlite.SQLiteStatement query = ((androidx.sqlite.SQLiteConnection) input).prepare(sql);
                    try {
                        if (str == null) {
                            query.bindNull(1);
                        } else {
                            query.bindText(1, str);
                        }
                        int columnIndexOrThrow = com.bumptech.glide.d_2.v(query, "id");
                        int columnIndexOrThrow2 = com.bumptech.glide.d_2.v(query, "command");
                        int columnIndexOrThrow3 = com.bumptech.glide.d_2.v(query, "label");
                        int columnIndexOrThrow4 = com.bumptech.glide.d_2.v(query, "icon");
                        int columnIndexOrThrow5 = com.bumptech.glide.d_2.v(query, "is_enabled");
                        int columnIndexOrThrow6 = com.bumptech.glide.d_2.v(query, "uid");
                        int columnIndexOrThrow7 = com.bumptech.glide.d_2.v(query, "send_to_remote");
                        int columnIndexOrThrow8 = com.bumptech.glide.d_2.v(query, "remote_address");
                        if (query.step()) {
                            // is_enabled and send_to_remote are read as longs, narrowed to int and
                            // compared with 0, so a stored 1 gives true and 0 gives false; these
                            // two have no isNull check, unlike the id and text fields, which map
                            // NULL to null.
                            obj2 = new AdbCommandEntity(query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow)), query.isNull(columnIndexOrThrow2) ? null : query.getText(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getText(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getText(columnIndexOrThrow4), ((int) query.getLong(columnIndexOrThrow5)) != 0, query.isNull(columnIndexOrThrow6) ? null : query.getText(columnIndexOrThrow6), ((int) query.getLong(columnIndexOrThrow7)) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getText(columnIndexOrThrow8));
                        }
                        return obj2;
                    } finally {
                        query.close();
                    }
                // Same query, binding and AdbCommandEntity mapping as variant 2, so both return
                // equal results for the same key and data; a change to the adb_commands columns
                // has to be made in both branches to keep them matching.
                case 3:
                    String sql2 = "SELECT * FROM adb_commands WHERE uid = (?)";
                    androidx.sqlite.SQLiteStatement query2 = ((androidx.sqlite.SQLiteConnection) input).prepare(sql2);
                    try {
                        if (str == null) {
                            query2.bindNull(1);
                        } else {
                            query2.bindText(1, str);
                        }
                        int columnIndexOrThrow9 = com.bumptech.glide.d_2.v(query2, "id");
                        int columnIndexOrThrow10 = com.bumptech.glide.d_2.v(query2, "command");
                        int columnIndexOrThrow11 = com.bumptech.glide.d_2.v(query2, "label");
                        int columnIndexOrThrow12 = com.bumptech.glide.d_2.v(query2, "icon");
                        int columnIndexOrThrow13 = com.bumptech.glide.d_2.v(query2, "is_enabled");
                        int columnIndexOrThrow14 = com.bumptech.glide.d_2.v(query2, "uid");
                        int columnIndexOrThrow15 = com.bumptech.glide.d_2.v(query2, "send_to_remote");
                        int columnIndexOrThrow16 = com.bumptech.glide.d_2.v(query2, "remote_address");
                        if (query2.step()) {
                            obj2 = new AdbCommandEntity(query2.isNull(columnIndexOrThrow9) ? null : Long.valueOf(query2.getLong(columnIndexOrThrow9)), query2.isNull(columnIndexOrThrow10) ? null : query2.getText(columnIndexOrThrow10), query2.isNull(columnIndexOrThrow11) ? null : query2.getText(columnIndexOrThrow11), query2.isNull(columnIndexOrThrow12) ? null : query2.getText(columnIndexOrThrow12), ((int) query2.getLong(columnIndexOrThrow13)) != 0, query2.isNull(columnIndexOrThrow14) ? null : query2.getText(columnIndexOrThrow14), ((int) query2.getLong(columnIndexOrThrow15)) != 0, query2.isNull(columnIndexOrThrow16) ? null : query2.getText(columnIndexOrThrow16));
                        }
                        return obj2;
                    } finally {
                        query2.close();
                    }
                // Returns only the label of the first matching adb_commands row, read at index 0
                // because it is the single selected column; null covers both a missing row and a
                // NULL label.
                case 4:
                    androidx.sqlite.SQLiteStatement query3 = ((androidx.sqlite.SQLiteConnection) input).prepare("SELECT label FROM adb_commands WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query3.bindNull(1);
                        } else {
                            query3.bindText(1, str);
                        }
                        if (query3.step()) {
                            obj2 = query3.isNull(0) ? null : query3.getText(0);
                        }
                        return obj2;
                    } finally {
                        query3.close();
                    }
                // Deletes every adb_commands row whose uid equals key, not just the first: one
                // step() runs the DELETE to completion, and the Unit value is returned whether
                // zero or many rows went.
                case 5:
                    androidx.sqlite.SQLiteStatement query4 = ((androidx.sqlite.SQLiteConnection) input).prepare("DELETE FROM adb_commands WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query4.bindNull(1);
                        } else {
                            query4.bindText(1, str);
                        }
                        // The boolean from step() is ignored because a DELETE yields no rows; the
                        // finally below still closes the statement before the caller sees the
                        // result.
                        query4.step();
                        return obj;
                    } finally {
                        query4.close();
                    }
                // Title lookup on bt_device_actions by uid; like the other single-column selects,
                // it reads index 0 and returns null when the key matches nothing.
                case 6:
                    androidx.sqlite.SQLiteStatement query5 = ((androidx.sqlite.SQLiteConnection) input).prepare("SELECT title FROM bt_device_actions WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query5.bindNull(1);
                        } else {
                            query5.bindText(1, str);
                        }
                        if (query5.step()) {
                            obj2 = query5.isNull(0) ? null : query5.getText(0);
                        }
                        return obj2;
                    } finally {
                        query5.close();
                    }
                // Deletes the bt_device_actions rows whose uid equals key and returns
                // kotlin.Unit.INSTANCE, with no count of removed rows, so the result does not show
                // whether anything matched.
                case 7:
                    androidx.sqlite.SQLiteStatement query6 = ((androidx.sqlite.SQLiteConnection) input).prepare("DELETE FROM bt_device_actions WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query6.bindNull(1);
                        } else {
                            query6.bindText(1, str);
                        }
                        query6.step();
                        return obj;
                    } finally {
                        query6.close();
                    }
                // Matches on descriptor rather than uid, so here key has to hold an input device
                // descriptor; the device name is returned, or null when absent.
                case 8:
                    androidx.sqlite.SQLiteStatement query7 = ((androidx.sqlite.SQLiteConnection) input).prepare("SELECT name FROM input_devices WHERE descriptor = (?)");
                    try {
                        if (str == null) {
                            query7.bindNull(1);
                        } else {
                            query7.bindText(1, str);
                        }
                        if (query7.step()) {
                            obj2 = query7.isNull(0) ? null : query7.getText(0);
                        }
                        return obj2;
                    } finally {
                        query7.close();
                    }
                // Builds an InputDeviceEntity from the first input_devices row whose descriptor
                // equals key; id, descriptor and name map NULL to null, while is_external and
                // is_game_controller become booleans by comparing the narrowed long with 0, so 1
                // gives true.
                case 9:
                    String sql3 = "SELECT * FROM input_devices WHERE descriptor = (?)";
                    androidx.sqlite.SQLiteStatement query8 = ((androidx.sqlite.SQLiteConnection) input).prepare(sql3);
                    try {
                        if (str == null) {
                            query8.bindNull(1);
                        } else {
                            query8.bindText(1, str);
                        }
                        int columnIndexOrThrow17 = com.bumptech.glide.d_2.v(query8, "id");
                        int columnIndexOrThrow18 = com.bumptech.glide.d_2.v(query8, "descriptor");
                        int columnIndexOrThrow19 = com.bumptech.glide.d_2.v(query8, "name");
                        int columnIndexOrThrow20 = com.bumptech.glide.d_2.v(query8, "is_external");
                        int columnIndexOrThrow21 = com.bumptech.glide.d_2.v(query8, "is_game_controller");
                        if (query8.step()) {
                            obj2 = new InputDeviceEntity(query8.isNull(columnIndexOrThrow17) ? null : Long.valueOf(query8.getLong(columnIndexOrThrow17)), query8.isNull(columnIndexOrThrow18) ? null : query8.getText(columnIndexOrThrow18), query8.isNull(columnIndexOrThrow19) ? null : query8.getText(columnIndexOrThrow19), ((int) query8.getLong(columnIndexOrThrow20)) != 0, ((int) query8.getLong(columnIndexOrThrow21)) != 0);
                        }
                        return obj2;
                    } finally {
                        query8.close();
                    }
                // Maps an input_events row into an InputEventEntity with ten fields; key_action,
                // keycode, repeat and meta_state are read as longs and cast to int, which keeps
                // only the low 32 bits, so a stored 4294967297 would become 1.
                case 10:
                    String sql4 = "SELECT * FROM input_events WHERE uid = (?)";
                    androidx.sqlite.SQLiteStatement query9 = ((androidx.sqlite.SQLiteConnection) input).prepare(sql4);
                    try {
                        if (str == null) {
                            query9.bindNull(1);
                        } else {
                            query9.bindText(1, str);
                        }
                        int columnIndexOrThrow22 = com.bumptech.glide.d_2.v(query9, "id");
                        int columnIndexOrThrow23 = com.bumptech.glide.d_2.v(query9, "title");
                        int columnIndexOrThrow24 = com.bumptech.glide.d_2.v(query9, "icon");
                        int columnIndexOrThrow25 = com.bumptech.glide.d_2.v(query9, "key_action");
                        int columnIndexOrThrow26 = com.bumptech.glide.d_2.v(query9, "keycode");
                        int columnIndexOrThrow27 = com.bumptech.glide.d_2.v(query9, "repeat");
                        int columnIndexOrThrow28 = com.bumptech.glide.d_2.v(query9, "meta_state");
                        int columnIndexOrThrow29 = com.bumptech.glide.d_2.v(query9, "uid");
                        int columnIndexOrThrow30 = com.bumptech.glide.d_2.v(query9, "send_to_remote");
                        int columnIndexOrThrow31 = com.bumptech.glide.d_2.v(query9, "remote_address");
                        // The four int fields and the send_to_remote flag have no isNull check, so
                        // they are never null in the entity; only id, title, icon, uid and
                        // remote_address can come back as null.
                        if (query9.step()) {
                            obj2 = new InputEventEntity(query9.isNull(columnIndexOrThrow22) ? null : Long.valueOf(query9.getLong(columnIndexOrThrow22)), query9.isNull(columnIndexOrThrow23) ? null : query9.getText(columnIndexOrThrow23), query9.isNull(columnIndexOrThrow24) ? null : query9.getText(columnIndexOrThrow24), (int) query9.getLong(columnIndexOrThrow25), (int) query9.getLong(columnIndexOrThrow26), (int) query9.getLong(columnIndexOrThrow27), (int) query9.getLong(columnIndexOrThrow28), query9.isNull(columnIndexOrThrow29) ? null : query9.getText(columnIndexOrThrow29), ((int) query9.getLong(columnIndexOrThrow30)) != 0, query9.isNull(columnIndexOrThrow31) ? null : query9.getText(columnIndexOrThrow31));
                        }
                        return obj2;
                    } finally {
                        query9.close();
                    }
                case 11:
                    String sql5 = "SELECT title FROM input_events WHERE uid = (?)";
                    androidx.sqlite.SQLiteStatement query10 = ((androidx.sqlite.SQLiteConnection) input).prepare(sql5);
                    try {
                        if (str == null) {
                            query10.bindNull(1);
                        } else {
                            query10.bindText(1, str);
                        }
                        if (query10.step()) {
                            obj2 = query10.isNull(0) ? null : query10.getText(0);
                        }
                        return obj2;
                    } finally {
                        query10.close();
                    }
                // Identical statement and mapping to variant 10, so both return an equal
                // InputEventEntity, or null, for the same key and data.
                case 12:
                    String sql6 = "SELECT * FROM input_events WHERE uid = (?)";
                    androidx.sqlite.SQLiteStatement query11 = ((androidx.sqlite.SQLiteConnection) input).prepare(sql6);
                    try {
                        if (str == null) {
                            query11.bindNull(1);
                        } else {
                            query11.bindText(1, str);
                        }
                        int columnIndexOrThrow32 = com.bumptech.glide.d_2.v(query11, "id");
                        int columnIndexOrThrow33 = com.bumptech.glide.d_2.v(query11, "title");
                        int columnIndexOrThrow34 = com.bumptech.glide.d_2.v(query11, "icon");
                        int columnIndexOrThrow35 = com.bumptech.glide.d_2.v(query11, "key_action");
                        int columnIndexOrThrow36 = com.bumptech.glide.d_2.v(query11, "keycode");
                        int columnIndexOrThrow37 = com.bumptech.glide.d_2.v(query11, "repeat");
                        int columnIndexOrThrow38 = com.bumptech.glide.d_2.v(query11, "meta_state");
                        int columnIndexOrThrow39 = com.bumptech.glide.d_2.v(query11, "uid");
                        int columnIndexOrThrow40 = com.bumptech.glide.d_2.v(query11, "send_to_remote");
                        int columnIndexOrThrow41 = com.bumptech.glide.d_2.v(query11, "remote_address");
                        if (query11.step()) {
                            obj2 = new InputEventEntity(query11.isNull(columnIndexOrThrow32) ? null : Long.valueOf(query11.getLong(columnIndexOrThrow32)), query11.isNull(columnIndexOrThrow33) ? null : query11.getText(columnIndexOrThrow33), query11.isNull(columnIndexOrThrow34) ? null : query11.getText(columnIndexOrThrow34), (int) query11.getLong(columnIndexOrThrow35), (int) query11.getLong(columnIndexOrThrow36), (int) query11.getLong(columnIndexOrThrow37), (int) query11.getLong(columnIndexOrThrow38), query11.isNull(columnIndexOrThrow39) ? null : query11.getText(columnIndexOrThrow39), ((int) query11.getLong(columnIndexOrThrow40)) != 0, query11.isNull(columnIndexOrThrow41) ? null : query11.getText(columnIndexOrThrow41));
                        }
                        return obj2;
                    } finally {
                        query11.close();
                    }
                // Uses a bare ? rather than (?) in the statement; both forms bind the same single
                // parameter, so this delete acts like the others apart from its return value.
                case 13:
                    // Unlike most deletes here, this one returns null rather than kotlin.Unit.INSTANCE.
                    androidx.sqlite.SQLiteStatement query12 = ((androidx.sqlite.SQLiteConnection) input).prepare("DELETE FROM input_events WHERE uid = ?");
                    try {
                        if (str == null) {
                            query12.bindNull(1);
                        } else {
                            query12.bindText(1, str);
                        }
                        // The row count is not read; null is returned whether zero or several
                        // input_events rows matched.
                        query12.step();
                        return null;
                    } finally {
                        query12.close();
                    }
                // Returns the title of the first intents row for the key, or null.
                case 14:
                    androidx.sqlite.SQLiteStatement query13 = ((androidx.sqlite.SQLiteConnection) input).prepare("SELECT title FROM intents WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query13.bindNull(1);
                        } else {
                            query13.bindText(1, str);
                        }
                        if (query13.step()) {
                            obj2 = query13.isNull(0) ? null : query13.getText(0);
                        }
                        return obj2;
                    } finally {
                        query13.close();
                    }
                // Deletes intents rows by uid and, unlike variants 13, 16 and 17, returns
                // kotlin.Unit.INSTANCE.
                case 15:
                    androidx.sqlite.SQLiteStatement query14 = ((androidx.sqlite.SQLiteConnection) input).prepare("DELETE FROM intents WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query14.bindNull(1);
                        } else {
                            query14.bindText(1, str);
                        }
                        query14.step();
                        return obj;
                    } finally {
                        query14.close();
                    }
                // Keyed by macro variable name, not uid, so every row with exactly that name is
                // deleted; like variants 13 and 17, it returns null.
                case 16:
                    androidx.sqlite.SQLiteStatement query15 = ((androidx.sqlite.SQLiteConnection) input).prepare("DELETE FROM macro_variables WHERE name = (?)");
                    try {
                        if (str == null) {
                            query15.bindNull(1);
                        } else {
                            query15.bindText(1, str);
                        }
                        query15.step();
                        return null;
                    } finally {
                        query15.close();
                    }
                // Deletes from menu by uid; if the title is needed, variant 18 has to run first,
                // since once this step runs the row is gone.
                case 17:
                    androidx.sqlite.SQLiteStatement query16 = ((androidx.sqlite.SQLiteConnection) input).prepare("DELETE FROM menu WHERE uid = ?");
                    try {
                        if (str == null) {
                            query16.bindNull(1);
                        } else {
                            query16.bindText(1, str);
                        }
                        query16.step();
                        return null;
                    } finally {
                        query16.close();
                    }
                // Title lookup on menu by uid, bound with a bare ? as in variant 17.
                case 18:
                    androidx.sqlite.SQLiteStatement query17 = ((androidx.sqlite.SQLiteConnection) input).prepare("SELECT title FROM menu WHERE uid = ?");
                    try {
                        if (str == null) {
                            query17.bindNull(1);
                        } else {
                            query17.bindText(1, str);
                        }
                        if (query17.step()) {
                            obj2 = query17.isNull(0) ? null : query17.getText(0);
                        }
                        return obj2;
                    } finally {
                        query17.close();
                    }
                // Returns the title of the first requests row for the key, or null when there is
                // none or the title is NULL.
                case 19:
                    androidx.sqlite.SQLiteStatement query18 = ((androidx.sqlite.SQLiteConnection) input).prepare("SELECT title FROM requests WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query18.bindNull(1);
                        } else {
                            query18.bindText(1, str);
                        }
                        if (query18.step()) {
                            obj2 = query18.isNull(0) ? null : query18.getText(0);
                        }
                        return obj2;
                    } finally {
                        query18.close();
                    }
                // Deletes requests rows by uid and returns kotlin.Unit.INSTANCE.
                case 20:
                    androidx.sqlite.SQLiteStatement query19 = ((androidx.sqlite.SQLiteConnection) input).prepare("DELETE FROM requests WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query19.bindNull(1);
                        } else {
                            query19.bindText(1, str);
                        }
                        query19.step();
                        return obj;
                    } finally {
                        query19.close();
                    }
                // Builds a ShortcutEntity from the first shortcuts row; unlike the tap_screen and
                // input_events mappings, the order read is id, icon, uri, title, package_name,
                // uid, so icon comes before title in the constructor call. All six values map NULL
                // to null.
                case 21:
                    String sql7 = "SELECT * FROM shortcuts WHERE uid = (?)";
                    androidx.sqlite.SQLiteStatement query20 = ((androidx.sqlite.SQLiteConnection) input).prepare(sql7);
                    try {
                        if (str == null) {
                            query20.bindNull(1);
                        } else {
                            query20.bindText(1, str);
                        }
                        int columnIndexOrThrow42 = com.bumptech.glide.d_2.v(query20, "id");
                        int columnIndexOrThrow43 = com.bumptech.glide.d_2.v(query20, "icon");
                        int columnIndexOrThrow44 = com.bumptech.glide.d_2.v(query20, "uri");
                        int columnIndexOrThrow45 = com.bumptech.glide.d_2.v(query20, "title");
                        int columnIndexOrThrow46 = com.bumptech.glide.d_2.v(query20, "package_name");
                        int columnIndexOrThrow47 = com.bumptech.glide.d_2.v(query20, "uid");
                        if (query20.step()) {
                            obj2 = new ShortcutEntity(query20.isNull(columnIndexOrThrow42) ? null : Long.valueOf(query20.getLong(columnIndexOrThrow42)), query20.isNull(columnIndexOrThrow43) ? null : query20.getText(columnIndexOrThrow43), query20.isNull(columnIndexOrThrow44) ? null : query20.getText(columnIndexOrThrow44), query20.isNull(columnIndexOrThrow45) ? null : query20.getText(columnIndexOrThrow45), query20.isNull(columnIndexOrThrow46) ? null : query20.getText(columnIndexOrThrow46), query20.isNull(columnIndexOrThrow47) ? null : query20.getText(columnIndexOrThrow47));
                        }
                        return obj2;
                    } finally {
                        query20.close();
                    }
                // Same query and mapping as variant 21, returning an equal ShortcutEntity, or
                // null, for the same key.
                case 22:
                    String sql8 = "SELECT * FROM shortcuts WHERE uid = (?)";
                    androidx.sqlite.SQLiteStatement query21 = ((androidx.sqlite.SQLiteConnection) input).prepare(sql8);
                    try {
                        if (str == null) {
                            query21.bindNull(1);
                        } else {
                            query21.bindText(1, str);
                        }
                        int columnIndexOrThrow48 = com.bumptech.glide.d_2.v(query21, "id");
                        int columnIndexOrThrow49 = com.bumptech.glide.d_2.v(query21, "icon");
                        int columnIndexOrThrow50 = com.bumptech.glide.d_2.v(query21, "uri");
                        int columnIndexOrThrow51 = com.bumptech.glide.d_2.v(query21, "title");
                        int columnIndexOrThrow52 = com.bumptech.glide.d_2.v(query21, "package_name");
                        int columnIndexOrThrow53 = com.bumptech.glide.d_2.v(query21, "uid");
                        if (query21.step()) {
                            obj2 = new ShortcutEntity(query21.isNull(columnIndexOrThrow48) ? null : Long.valueOf(query21.getLong(columnIndexOrThrow48)), query21.isNull(columnIndexOrThrow49) ? null : query21.getText(columnIndexOrThrow49), query21.isNull(columnIndexOrThrow50) ? null : query21.getText(columnIndexOrThrow50), query21.isNull(columnIndexOrThrow51) ? null : query21.getText(columnIndexOrThrow51), query21.isNull(columnIndexOrThrow52) ? null : query21.getText(columnIndexOrThrow52), query21.isNull(columnIndexOrThrow53) ? null : query21.getText(columnIndexOrThrow53));
                        }
                        return obj2;
                    } finally {
                        query21.close();
                    }
                // Title of the first matching shortcuts row, read at index 0, or null.
                case 23:
                    androidx.sqlite.SQLiteStatement query22 = ((androidx.sqlite.SQLiteConnection) input).prepare("SELECT title FROM shortcuts WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query22.bindNull(1);
                        } else {
                            query22.bindText(1, str);
                        }
                        if (query22.step()) {
                            obj2 = query22.isNull(0) ? null : query22.getText(0);
                        }
                        return obj2;
                    } finally {
                        query22.close();
                    }
                // Deletes shortcuts rows by uid and returns kotlin.Unit.INSTANCE.
                case 24:
                    androidx.sqlite.SQLiteStatement query23 = ((androidx.sqlite.SQLiteConnection) input).prepare("DELETE FROM shortcuts WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query23.bindNull(1);
                        } else {
                            query23.bindText(1, str);
                        }
                        query23.step();
                        return obj;
                    } finally {
                        query23.close();
                    }
                // Variants 25 to 27 pass the raw input to the private tap_screen helpers, which
                // cast it themselves; 25 and 27 return the same entity, and 26 returns only the
                // title.
                case 25:
                    return findTapScreen(input);
                case 26:
                    return findTapScreenTitle(input);
                case 27:
                    return getTapScreen(input);
                // Removes the tap_screen rows that the helpers above read; after it runs, variants
                // 25 to 27 return null for that key until a row with that uid exists again.
                case 28:
                    // Returns kotlin.Unit.INSTANCE, like the other tap_screen-style deletes, not null.
                    androidx.sqlite.SQLiteStatement query24 = ((androidx.sqlite.SQLiteConnection) input).prepare("DELETE FROM tap_screen WHERE uid = ?");
                    try {
                        if (str == null) {
                            query24.bindNull(1);
                        } else {
                            query24.bindText(1, str);
                        }
                        query24.step();
                        return obj;
                    } finally {
                        query24.close();
                    }
                // Reached by every variant outside 0 to 28, negative ones included; it deletes
                // tcp_commands rows by uid and returns kotlin.Unit.INSTANCE, so an out-of-range
                // variant runs this delete instead of failing.
                default:
                    androidx.sqlite.SQLiteStatement query25 = ((androidx.sqlite.SQLiteConnection) input).prepare("DELETE FROM tcp_commands WHERE uid = (?)");
                    try {
                        if (str == null) {
                            query25.bindNull(1);
                        } else {
                            query25.bindText(1, str);
                        }
                        query25.step();
                        return obj;
                    } finally {
                        query25.close();
                    }
            }
        } catch (Throwable th26) {
            // sneakyThrow never returns; it throws the original throwable itself. The throw
            // keyword here only lets the compiler see that invoke ends, so nothing is wrapped and
            // the caller receives, for example, the ClassCastException itself.
            throw sneakyThrow(th26);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails at runtime; T is inferred as
        // RuntimeException at the call site, which is why invoke needs no throws clause even for
        // checked exceptions.
        throw (T) thrown;
    }
}

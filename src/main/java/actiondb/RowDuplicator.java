/*
 * Duplicates one row of a table chosen by kind, using a single INSERT ... SELECT so SQLite builds
 * the copy from the source row. Kind 0 is adb_commands, 1 bt_device_actions, 2 input_events, 3
 * intents, 4 menu, 5 requests, 6 shortcuts, 7 tap_screen, 8 tcp_commands, 9 trigger_actions, and
 * any other value web_widgets. Each branch prepares its statement on the connection given to
 * invoke, binds the two uids, steps once and closes the statement on both success and failure.
 * Kinds 1 and 3 return a Long from c_2.s on the connection; kinds 2, 4 and the default return
 * null; the rest return Unit.
 */
package actiondb;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

// Copies a row under a new uid: the first bound value is the new uid, the second the uid of the source row.
public final class RowDuplicator implements Function1 {
    /**
     * Picks the table; every value above 9 or below 0 selects web_widgets.
     */
    public final int kind;
    /**
     * Bound to the first placeholder, which each query puts in its uid column; a null binds SQL
     * NULL.
     */
    public final String newUid;
    /**
     * Matched by uid = ? in the WHERE clause. A null never matches, since uid = NULL is not true
     * in SQL, so nothing is copied.
     */
    public final String sourceUid;

    public RowDuplicator(int i, String str, String str2) {
        this.kind = i;
        this.newUid = str;
        this.sourceUid = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every branch casts the argument to SQLiteConnection, so invoke must be given a
        // connection. Anything else throws ClassCastException before a statement is prepared.
        switch (this.kind) {
            case 0:
                SQLiteConnection db = (SQLiteConnection) obj;
                // id is absent from every column list here, so the copy's key comes from the
                // table's own default. The label gets '(copy)' with no space, so 'Reboot' becomes
                // 'Reboot(copy)', while a NULL label stays NULL because concatenating with NULL
                // yields NULL. If no row has the source uid, the SELECT yields nothing and no row
                // is inserted.
                SQLiteStatement stmt = db.prepare("INSERT INTO adb_commands (command, label, icon, is_enabled, uid, send_to_remote, remote_address) SELECT command, label || '(copy)', icon, is_enabled, ?, send_to_remote, remote_address FROM adb_commands WHERE uid = (?)");
                try {
                    String str = this.newUid;
                    if (str == null) {
                        stmt.bindNull(1);
                    } else {
                        stmt.bindText(1, str);
                    }
                    String str2 = this.sourceUid;
                    if (str2 == null) {
                        stmt.bindNull(2);
                    } else {
                        stmt.bindText(2, str2);
                    }
                    stmt.step();
                } catch (Throwable th) {
                    stmt.close();
                    throw th;
                }
                stmt.close();
                return Unit.INSTANCE;
            case 1:
                SQLiteConnection db1 = (SQLiteConnection) obj;
                // Appends ' (copy)' with a leading space. deviceName, deviceAddress and action are
                // copied as stored, so both rows hold the same device fields.
                SQLiteStatement stmt1 = db1.prepare("INSERT INTO bt_device_actions (title, icon, deviceName, deviceAddress, action, uid) SELECT title || ' (copy)', icon, deviceName, deviceAddress, action, ? FROM bt_device_actions WHERE uid = ?");
                Long rowId;
                try {
                    String str3 = this.newUid;
                    if (str3 == null) {
                        stmt1.bindNull(1);
                    } else {
                        stmt1.bindText(1, str3);
                    }
                    String str4 = this.sourceUid;
                    if (str4 == null) {
                        stmt1.bindNull(2);
                    } else {
                        stmt1.bindText(2, str4);
                    }
                    stmt1.step();
                    // Called right after step and before close, on the same connection, and its
                    // Long result is what this branch returns.
                    rowId = com.bumptech.glide.c_2.s(db1);
                } catch (Throwable th1) {
                    stmt1.close();
                    throw th1;
                }
                stmt1.close();
                return rowId;
            case 2:
                SQLiteConnection _connection = (SQLiteConnection) obj;
                // Only the listed columns are copied. Other input_events columns, such as
                // send_to_remote and remote_address, take their defaults in the copy.
                SQLiteStatement stmt2 = _connection.prepare("INSERT INTO input_events (title, icon, key_action, keycode, repeat, meta_state, uid) SELECT title  ||  ' (copy)', icon, key_action, keycode, repeat, meta_state, ? FROM input_events WHERE uid = ?");
                try {
                    String str5 = this.newUid;
                    if (str5 == null) {
                        stmt2.bindNull(1);
                    } else {
                        stmt2.bindText(1, str5);
                    }
                    String str6 = this.sourceUid;
                    if (str6 == null) {
                        stmt2.bindNull(2);
                    } else {
                        stmt2.bindText(2, str6);
                    }
                    stmt2.step();
                } catch (Throwable th2) {
                    stmt2.close();
                    throw th2;
                }
                stmt2.close();
                // Returns null, not Unit, so callers of this kind get no value from invoke.
                return null;
            case 3:
                SQLiteConnection db3 = (SQLiteConnection) obj;
                // Here the new uid is the first selected column rather than the last, matching
                // uid's place at the front of the column list. Binding still puts newUid at
                // position 1.
                SQLiteStatement stmt3 = db3.prepare("INSERT INTO intents (uid, title, icon, uri, target, non_exported) SELECT (?), title || '(copy)', icon, uri, target, non_exported FROM intents WHERE uid = (?)");
                Long rowId3;
                try {
                    String str7 = this.newUid;
                    if (str7 == null) {
                        stmt3.bindNull(1);
                    } else {
                        stmt3.bindText(1, str7);
                    }
                    String str8 = this.sourceUid;
                    if (str8 == null) {
                        stmt3.bindNull(2);
                    } else {
                        stmt3.bindText(2, str8);
                    }
                    stmt3.step();
                    rowId3 = com.bumptech.glide.c_2.s(db3);
                } catch (Throwable th3) {
                    stmt3.close();
                    throw th3;
                }
                stmt3.close();
                return rowId3;
            case 4:
                SQLiteConnection db4 = (SQLiteConnection) obj;
                // The copy is never a channel: use_as_channel is set to false and channel_id to 0
                // rather than copied. Every other listed column, including position, comes from
                // the source, and the title gets ' (duplicate)'.
                SQLiteStatement stmt4 = db4.prepare("INSERT INTO menu (title, icon, enabled, type, actions, show_title, show_clock, use_as_channel, channel_id, close_after_action, uid, panel_local_focus, local_focus, channel_aspect_ratio, override_global, background_color, icon_color, position) SELECT title || ' (duplicate)', icon, enabled, type, actions, show_title, show_clock, false, 0, close_after_action, ?, panel_local_focus, local_focus, channel_aspect_ratio, override_global, background_color, icon_color, position FROM menu WHERE uid = ?");
                try {
                    String str9 = this.newUid;
                    if (str9 == null) {
                        stmt4.bindNull(1);
                    } else {
                        stmt4.bindText(1, str9);
                    }
                    String str10 = this.sourceUid;
                    if (str10 == null) {
                        stmt4.bindNull(2);
                    } else {
                        stmt4.bindText(2, str10);
                    }
                    stmt4.step();
                } catch (Throwable th4) {
                    stmt4.close();
                    throw th4;
                }
                stmt4.close();
                return null;
            case 5:
                SQLiteConnection db5 = (SQLiteConnection) obj;
                // Appends ' copy' without parentheses, so a request titled 'Ping' is copied as
                // 'Ping copy'.
                SQLiteStatement stmt5 = db5.prepare("INSERT INTO requests (title, icon, url, request_type, data, open_in_browser, headers, uid) SELECT title || ' copy', icon, url, request_type, data, open_in_browser, headers, ? FROM requests WHERE uid = ?");
                try {
                    String str11 = this.newUid;
                    if (str11 == null) {
                        stmt5.bindNull(1);
                    } else {
                        stmt5.bindText(1, str11);
                    }
                    String str12 = this.sourceUid;
                    if (str12 == null) {
                        stmt5.bindNull(2);
                    } else {
                        stmt5.bindText(2, str12);
                    }
                    stmt5.step();
                } catch (Throwable th5) {
                    stmt5.close();
                    throw th5;
                }
                stmt5.close();
                return Unit.INSTANCE;
            case 6:
                SQLiteConnection db6 = (SQLiteConnection) obj;
                // ' (copy)' goes on title, the third column, while icon, uri and package_name keep
                // their source values.
                SQLiteStatement stmt6 = db6.prepare("INSERT INTO shortcuts (icon, uri, title, package_name, uid) SELECT icon, uri, title || ' (copy)', package_name, ? FROM shortcuts WHERE uid = ?");
                try {
                    String str13 = this.newUid;
                    if (str13 == null) {
                        stmt6.bindNull(1);
                    } else {
                        stmt6.bindText(1, str13);
                    }
                    String str14 = this.sourceUid;
                    if (str14 == null) {
                        stmt6.bindNull(2);
                    } else {
                        stmt6.bindText(2, str14);
                    }
                    stmt6.step();
                } catch (Throwable th6) {
                    stmt6.close();
                    throw th6;
                }
                stmt6.close();
                return Unit.INSTANCE;
            case 7:
                SQLiteConnection db7 = (SQLiteConnection) obj;
                // x and y are copied unchanged, so both rows share the same point, and the title
                // gets ' copy'.
                SQLiteStatement stmt7 = db7.prepare("INSERT INTO tap_screen (title, icon, x, y, uid) SELECT title || ' copy', icon, x, y, ? FROM tap_screen WHERE uid = ?");
                try {
                    String str15 = this.newUid;
                    if (str15 == null) {
                        stmt7.bindNull(1);
                    } else {
                        stmt7.bindText(1, str15);
                    }
                    String str16 = this.sourceUid;
                    if (str16 == null) {
                        stmt7.bindNull(2);
                    } else {
                        stmt7.bindText(2, str16);
                    }
                    stmt7.step();
                } catch (Throwable th7) {
                    stmt7.close();
                    throw th7;
                }
                stmt7.close();
                return Unit.INSTANCE;
            case 8:
                SQLiteConnection db8 = (SQLiteConnection) obj;
                // '(copy)' is appended with no space, as for adb_commands, so 'Lamp' becomes
                // 'Lamp(copy)'.
                SQLiteStatement stmt8 = db8.prepare("INSERT INTO tcp_commands (title, icon, ip, port, command, uid) SELECT title || '(copy)', icon, ip, port, command, ? FROM tcp_commands WHERE uid = (?)");
                try {
                    String str17 = this.newUid;
                    if (str17 == null) {
                        stmt8.bindNull(1);
                    } else {
                        stmt8.bindText(1, str17);
                    }
                    String str18 = this.sourceUid;
                    if (str18 == null) {
                        stmt8.bindNull(2);
                    } else {
                        stmt8.bindText(2, str18);
                    }
                    stmt8.step();
                } catch (Throwable th8) {
                    stmt8.close();
                    throw th8;
                }
                stmt8.close();
                return Unit.INSTANCE;
            case 9:
                SQLiteConnection db9 = (SQLiteConnection) obj;
                // action_list and constraint_list are copied exactly as stored, and the title gets
                // '(duplicate)' with no leading space.
                SQLiteStatement stmt9 = db9.prepare("INSERT INTO trigger_actions (is_enabled, action_list, title, icon, constraint_list, uid) SELECT is_enabled, action_list, title || '(duplicate)', icon, constraint_list, ? FROM trigger_actions WHERE uid = (?)");
                try {
                    String str19 = this.newUid;
                    if (str19 == null) {
                        stmt9.bindNull(1);
                    } else {
                        stmt9.bindText(1, str19);
                    }
                    String str20 = this.sourceUid;
                    if (str20 == null) {
                        stmt9.bindNull(2);
                    } else {
                        stmt9.bindText(2, str20);
                    }
                    stmt9.step();
                } catch (Throwable th9) {
                    stmt9.close();
                    throw th9;
                }
                stmt9.close();
                return Unit.INSTANCE;
            default:
                SQLiteConnection db10 = (SQLiteConnection) obj;
                // Copies every web_widgets column written by the insert adapter except id.
                // html_file_path and zip_file_path keep the same strings, so both rows name the
                // same files.
                SQLiteStatement stmt10 = db10.prepare("INSERT INTO web_widgets (title, icon, url, html_file_path, zip_file_path, uid, is_fullscreen, width_px, height_px, gravity, is_touchable, cursor_mode, receive_system_data, background_color) SELECT title || ' (copy)', icon, url, html_file_path, zip_file_path, ?, is_fullscreen, width_px, height_px, gravity, is_touchable, cursor_mode, receive_system_data, background_color FROM web_widgets WHERE uid = ?");
                try {
                    String str21 = this.newUid;
                    if (str21 == null) {
                        stmt10.bindNull(1);
                    } else {
                        stmt10.bindText(1, str21);
                    }
                    String str22 = this.sourceUid;
                    if (str22 == null) {
                        stmt10.bindNull(2);
                    } else {
                        stmt10.bindText(2, str22);
                    }
                    stmt10.step();
                } catch (Throwable th10) {
                    stmt10.close();
                    throw th10;
                }
                stmt10.close();
                return null;
        }
    }
}

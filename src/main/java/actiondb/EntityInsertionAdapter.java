/*
 * Supplies Room with the INSERT statement and the column binding for one of eight tables, chosen
 * by the kind fixed at construction. Room prepares the statement from createQuery and then calls
 * bind for each entity, so both switches must agree. Kind 0 is adb_commands, 1 input_devices, 2
 * input_events, 3 macro_variables, 4 shortcuts, 5 tap_screen, 6 tcp_commands, and every other
 * value web_widgets. Each bind fills every placeholder of its query in column order, writing SQL
 * NULL for null object fields and 1 or 0 for booleans.
 */
package actiondb;

import app.entity.AdbCommandEntity;
import app.entity.InputDeviceEntity;
import app.entity.InputEventEntity;
import app.entity.MacroVariableEntity;
import app.entity.ShortcutEntity;
import app.entity.TapScreenEntity;
import app.entity.TcpEntity;
import app.entity.WebWidgetEntity;
import androidx.sqlite.SQLiteStatement;

public final class EntityInsertionAdapter extends androidx.room.EntityInsertAdapter {
    /**
     * Selects the table for both createQuery and bind. It never changes after construction, so one
     * adapter instance serves exactly one entity type.
     */
    public final int kind;

    public EntityInsertionAdapter(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Each column list fixes the placeholder positions used by the matching bind case. Adding
        // or reordering a column means changing both places, or values land in the wrong columns.
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `adb_commands` (`id`,`command`,`label`,`icon`,`is_enabled`,`uid`,`send_to_remote`,`remote_address`) VALUES (?,?,?,?,?,?,?,?)";
            // Unlike the other tables, input_devices uses OR IGNORE: a row that conflicts with an
            // existing key or unique constraint is skipped and the old row kept. OR REPLACE
            // instead deletes the conflicting row and writes the new one.
            case 1:
                return "INSERT OR IGNORE INTO `input_devices` (`id`,`descriptor`,`name`,`is_external`,`is_game_controller`) VALUES (?,?,?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `input_events` (`id`,`title`,`icon`,`key_action`,`keycode`,`repeat`,`meta_state`,`uid`,`send_to_remote`,`remote_address`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `macro_variables` (`name`,`value`,`updatedAt`,`definition`) VALUES (?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `shortcuts` (`id`,`icon`,`uri`,`title`,`package_name`,`uid`) VALUES (?,?,?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `tap_screen` (`id`,`title`,`icon`,`x`,`y`,`uid`) VALUES (?,?,?,?,?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `tcp_commands` (`id`,`title`,`icon`,`ip`,`port`,`command`,`uid`) VALUES (?,?,?,?,?,?,?)";
            // Any kind outside 0 to 6, including negative values, falls through to web_widgets.
            default:
                return "INSERT OR REPLACE INTO `web_widgets` (`id`,`title`,`icon`,`url`,`html_file_path`,`zip_file_path`,`uid`,`is_fullscreen`,`width_px`,`height_px`,`gravity`,`is_touchable`,`cursor_mode`,`receive_system_data`,`background_color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SQLiteStatement statement, Object obj) {
        // The cast in each case assumes the entity matches kind. Passing, say, a TcpEntity to a
        // kind 0 adapter fails with ClassCastException before anything is bound.
        switch (this.kind) {
            case 0:
                AdbCommandEntity entity = (AdbCommandEntity) obj;
                // A null id is bound as SQL NULL rather than left unbound, so all eight
                // placeholders are always filled.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                if (entity.getCommand() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getCommand());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getLabel());
                }
                if (entity.getIcon() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getIcon());
                }
                // Booleans are stored as integers: an enabled command writes 1 to is_enabled, a
                // disabled one writes 0.
                statement.bindLong(5, entity.isEnabled() ? 1L : 0L);
                if (entity.getUid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getUid());
                }
                // send_to_remote is written as 1 or 0, and remote_address may be NULL whichever
                // value it has, because the two are not checked against each other here.
                statement.bindLong(7, entity.isSendToRemote() ? 1L : 0L);
                if (entity.getRemoteAddress() == null) {
                    statement.bindNull(8);
                    // Each case ends with a return on both branches, which stands in for a break
                    // and keeps control from falling into the next case.
                    return;
                } else {
                    statement.bindText(8, entity.getRemoteAddress());
                    return;
                }
            case 1:
                InputDeviceEntity entity2 = (InputDeviceEntity) obj;
                if (entity2.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity2.getId());
                }
                if (entity2.getDescriptor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity2.getDescriptor());
                }
                if (entity2.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity2.getName());
                }
                // is_external and is_game_controller are bound from boolean getters with no null
                // branch, so they are always 1 or 0 and never NULL.
                statement.bindLong(4, entity2.isExternal() ? 1L : 0L);
                statement.bindLong(5, entity2.isGameController() ? 1L : 0L);
                return;
            case 2:
                // Ten placeholders: id, title, icon, then four integers, uid, a boolean and
                // remote_address, in the query's order.
                InputEventEntity entity3 = (InputEventEntity) obj;
                if (entity3.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity3.getId());
                }
                if (entity3.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity3.getTitle());
                }
                if (entity3.getIcon() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity3.getIcon());
                }
                // key_action, keycode, repeat and meta_state are bound straight as integers with
                // no null branch, unlike the text columns around them.
                statement.bindLong(4, entity3.getKeyAction());
                statement.bindLong(5, entity3.getKeycode());
                statement.bindLong(6, entity3.getRepeat());
                statement.bindLong(7, entity3.getMetaState());
                if (entity3.getUid() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity3.getUid());
                }
                statement.bindLong(9, entity3.isSendToRemote() ? 1L : 0L);
                if (entity3.getRemoteAddress() == null) {
                    statement.bindNull(10);
                    return;
                } else {
                    statement.bindText(10, entity3.getRemoteAddress());
                    return;
                }
            case 3:
                MacroVariableEntity entity4 = (MacroVariableEntity) obj;
                // MacroVariableEntity is read through its public fields rather than getters. name
                // fills position 1 because this table's column list has no id.
                String str = entity4.name;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, str);
                }
                String str2 = entity4.value;
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, str2);
                }
                // updatedAt is bound as a long with no null branch, so every row gets a numeric
                // updatedAt.
                statement.bindLong(3, entity4.updatedAt);
                String str3 = entity4.definition;
                if (str3 == null) {
                    statement.bindNull(4);
                    return;
                } else {
                    statement.bindText(4, str3);
                    return;
                }
            case 4:
                ShortcutEntity entity5 = (ShortcutEntity) obj;
                // The shortcut id comes from the public field and is unboxed only when it is not
                // null.
                Long l = entity5.id;
                if (l == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, l.longValue());
                }
                // The text columns follow the query order icon, uri, title, package_name. Swapping
                // two of these binds would, for example, store the title in the uri column with no
                // error, since both are text.
                if (entity5.getIcon() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity5.getIcon());
                }
                if (entity5.getUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity5.getUri());
                }
                if (entity5.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity5.getTitle());
                }
                if (entity5.getPackageName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity5.getPackageName());
                }
                if (entity5.getUid() == null) {
                    statement.bindNull(6);
                    return;
                } else {
                    statement.bindText(6, entity5.getUid());
                    return;
                }
            case 5:
                TapScreenEntity entity6 = (TapScreenEntity) obj;
                if (entity6.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity6.getId());
                }
                if (entity6.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity6.getTitle());
                }
                if (entity6.getIcon() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity6.getIcon());
                }
                // The tap coordinates are bound as doubles, so a fractional position such as x =
                // 120.5 is kept rather than truncated.
                statement.bindDouble(4, entity6.getX());
                statement.bindDouble(5, entity6.getY());
                if (entity6.getUid() == null) {
                    statement.bindNull(6);
                    return;
                } else {
                    statement.bindText(6, entity6.getUid());
                    return;
                }
            case 6:
                TcpEntity entity7 = (TcpEntity) obj;
                if (entity7.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity7.getId());
                }
                if (entity7.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity7.getTitle());
                }
                if (entity7.getIcon() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity7.getIcon());
                }
                // ip is text and can be NULL, while port beside it is always bound as a number.
                if (entity7.getIp() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity7.getIp());
                }
                // port has no null branch: port 8080 is stored as the integer 8080, not as text.
                statement.bindLong(5, entity7.getPort());
                if (entity7.getCommand() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity7.getCommand());
                }
                if (entity7.getUid() == null) {
                    statement.bindNull(7);
                    return;
                } else {
                    statement.bindText(7, entity7.getUid());
                    return;
                }
            default:
                WebWidgetEntity entity8 = (WebWidgetEntity) obj;
                // statement2 is only another name for statement, and all fifteen positions are
                // bound on that same statement.
                SQLiteStatement statement2 = statement;
                if (entity8.getId() == null) {
                    statement2.bindNull(1);
                } else {
                    statement2.bindLong(1, entity8.getId());
                }
                if (entity8.getTitle() == null) {
                    statement2.bindNull(2);
                } else {
                    statement2.bindText(2, entity8.getTitle());
                }
                if (entity8.getIcon() == null) {
                    statement2.bindNull(3);
                } else {
                    statement2.bindText(3, entity8.getIcon());
                }
                if (entity8.getUrl() == null) {
                    statement2.bindNull(4);
                } else {
                    statement2.bindText(4, entity8.getUrl());
                }
                if (entity8.getHtmlFilePath() == null) {
                    statement2.bindNull(5);
                } else {
                    statement2.bindText(5, entity8.getHtmlFilePath());
                }
                if (entity8.getZipFilePath() == null) {
                    statement2.bindNull(6);
                } else {
                    statement2.bindText(6, entity8.getZipFilePath());
                }
                if (entity8.getUid() == null) {
                    statement2.bindNull(7);
                } else {
                    statement2.bindText(7, entity8.getUid());
                }
                // Positions 8 through 14 are bound without null checks: four booleans as 1 or 0,
                // plus width_px, height_px and gravity as integers. After uid, only
                // background_color can become NULL.
                statement2.bindLong(8, entity8.isFullscreen() ? 1L : 0L);
                statement2.bindLong(9, entity8.getWidthPx());
                statement2.bindLong(10, entity8.getHeightPx());
                statement2.bindLong(11, entity8.getGravity());
                statement2.bindLong(12, entity8.isTouchable() ? 1L : 0L);
                statement2.bindLong(13, entity8.isCursorMode() ? 1L : 0L);
                statement2.bindLong(14, entity8.isReceiveSystemData() ? 1L : 0L);
                if (entity8.getBackgroundColor() == null) {
                    statement2.bindNull(15);
                    return;
                } else {
                    statement2.bindText(15, entity8.getBackgroundColor());
                    return;
                }
        }
    }
}

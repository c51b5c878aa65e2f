/*
 * Gives Room the SQL and the parameter bindings for deleting action rows or rewriting rows of five
 * other tables, with one class whose kind field picks the statement. createQuery() returns the
 * statement text for the kind, and bind() fills its numbered placeholders from one entity in the
 * same column order, so the two switches must stay aligned case by case. Kind 0 deletes from
 * actions by id. Kinds 1 to 4 update adb_commands, shortcuts, tap_screen and tcp_commands. Every
 * other value, negative or above 4, falls to web_widgets.
 */
package actiondb;

import androidx.sqlite.SQLiteStatement;
import app.entity.ActionEntity;
import app.entity.AdbCommandEntity;
import app.entity.ShortcutEntity;
import app.entity.TapScreenEntity;
import app.entity.TcpEntity;
import app.entity.WebWidgetEntity;

/**
 * Room's delete-or-update adapter base prepares the statement from createQuery() and passes each
 * entity to bind(). Because kind is final, one instance serves a single table for its whole life.
 */
public final class DeleteUpdateAdapter extends androidx.room.EntityDeleteOrUpdateAdapter {
   /**
    * Selects the table in both switches. The values 0 to 4 name specific tables and any other
    * value is treated as web_widgets, so adding a table needs a new case in createQuery() and in
    * bind().
    */
   public final int kind;

   public DeleteUpdateAdapter(int kind) {
      super();
      this.kind = kind;
   }

   @Override
   public final String createQuery() {
      String sql;
      // Each UPDATE sets every column, id included, and then matches on id. UPDATE OR ABORT makes
      // SQLite abort the statement and undo its changes if the new values break a constraint.
      switch (this.kind) {
         case 0:
            sql = "DELETE FROM `actions` WHERE `id` = ?";
            break;
         case 1:
            sql = "UPDATE OR ABORT `adb_commands` SET `id` = ?,`command` = ?,`label` = ?,`icon` = ?,`is_enabled` = ?,`uid` = ?,`send_to_remote` = ?,`remote_address` = ? WHERE `id` = ?";
            break;
         case 2:
            sql = "UPDATE OR ABORT `shortcuts` SET `id` = ?,`icon` = ?,`uri` = ?,`title` = ?,`package_name` = ?,`uid` = ? WHERE `id` = ?";
            break;
         case 3:
            sql = "UPDATE OR ABORT `tap_screen` SET `id` = ?,`title` = ?,`icon` = ?,`x` = ?,`y` = ?,`uid` = ? WHERE `id` = ?";
            break;
         case 4:
            sql = "UPDATE OR ABORT `tcp_commands` SET `id` = ?,`title` = ?,`icon` = ?,`ip` = ?,`port` = ?,`command` = ?,`uid` = ? WHERE `id` = ?";
            break;
         default:
            sql = "UPDATE OR ABORT `web_widgets` SET `id` = ?,`title` = ?,`icon` = ?,`url` = ?,`html_file_path` = ?,`zip_file_path` = ?,`uid` = ?,`is_fullscreen` = ?,`width_px` = ?,`height_px` = ?,`gravity` = ?,`is_touchable` = ?,`cursor_mode` = ?,`receive_system_data` = ?,`background_color` = ? WHERE `id` = ?";
      }

      return sql;
   }

   @Override
   public final void bind(SQLiteStatement statement, Object item) {
      // Placeholders are 1-based and follow the column order of the matching createQuery() string.
      // The item must be the entity class for kind, or the cast throws ClassCastException.
      // Nullable references are tested first and bound with bindNull when absent.
      switch (this.kind) {
         case 0:
            ActionEntity actionEntity = (ActionEntity) item;
            // A null id binds NULL, and `id` = NULL is never true in SQL, so the delete then
            // matches no row.
            if (actionEntity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, actionEntity.getId());
            }
            break;
         case 1:
            AdbCommandEntity adbCommand = (AdbCommandEntity) item;
            if (adbCommand.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, adbCommand.getId());
            }

            if (adbCommand.getCommand() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, adbCommand.getCommand());
            }

            if (adbCommand.getLabel() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, adbCommand.getLabel());
            }

            if (adbCommand.getIcon() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, adbCommand.getIcon());
            }

            // Booleans are stored as integers: true binds 1 and false binds 0.
            statement.bindLong(5, adbCommand.isEnabled() ? 1L : 0L);
            if (adbCommand.getUid() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, adbCommand.getUid());
            }

            statement.bindLong(7, adbCommand.isSendToRemote() ? 1L : 0L);
            if (adbCommand.getRemoteAddress() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, adbCommand.getRemoteAddress());
            }

            // Slot 9 is the WHERE id, read from the same getter as slot 1, so the SET writes the
            // key back unchanged. For example, id 7 binds 7 at slot 1 and again at slot 9. A null
            // id matches no row.
            if (adbCommand.getId() == null) {
               statement.bindNull(9);
            } else {
               statement.bindLong(9, adbCommand.getId());
            }
            break;
         case 2:
            // Shortcuts read the public id field directly, while the other entities in this method
            // use getId().
            ShortcutEntity shortcut = (ShortcutEntity) item;
            if (shortcut.id == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, shortcut.id);
            }

            if (shortcut.getIcon() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, shortcut.getIcon());
            }

            if (shortcut.getUri() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, shortcut.getUri());
            }

            if (shortcut.getTitle() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, shortcut.getTitle());
            }

            if (shortcut.getPackageName() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, shortcut.getPackageName());
            }

            if (shortcut.getUid() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, shortcut.getUid());
            }

            // Slot 7 repeats the shortcut id for the WHERE clause, mirroring slot 1.
            if (shortcut.id == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, shortcut.id);
            }
            break;
         case 3:
            TapScreenEntity tapScreen = (TapScreenEntity) item;
            if (tapScreen.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, tapScreen.getId());
            }

            if (tapScreen.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, tapScreen.getTitle());
            }

            if (tapScreen.getIcon() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, tapScreen.getIcon());
            }

            // Tap coordinates bind as floating-point values in slots 4 and 5, between icon and uid
            // as the SET list orders them.
            statement.bindDouble(4, tapScreen.getX());
            statement.bindDouble(5, tapScreen.getY());
            if (tapScreen.getUid() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, tapScreen.getUid());
            }

            // The seventh placeholder is the WHERE id. It is bound from the same getter as slot 1.
            if (tapScreen.getId() == null) {
               statement.bindNull(7);
            } else {
               statement.bindLong(7, tapScreen.getId());
            }
            break;
         case 4:
            TcpEntity tcpCommand = (TcpEntity) item;
            if (tcpCommand.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, tcpCommand.getId());
            }

            if (tcpCommand.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, tcpCommand.getTitle());
            }

            if (tcpCommand.getIcon() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, tcpCommand.getIcon());
            }

            if (tcpCommand.getIp() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, tcpCommand.getIp());
            }

            // The port binds as an integer in slot 5 with no null branch, between ip and command.
            statement.bindLong(5, tcpCommand.getPort());
            if (tcpCommand.getCommand() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, tcpCommand.getCommand());
            }

            if (tcpCommand.getUid() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, tcpCommand.getUid());
            }

            // Slot 8 is the WHERE id for tcp_commands, the last of its eight placeholders.
            if (tcpCommand.getId() == null) {
               statement.bindNull(8);
            } else {
               statement.bindLong(8, tcpCommand.getId());
            }
            break;
         default:
            // Any kind outside 0 to 4 lands here, so the item must be a WebWidgetEntity. This is
            // the widest statement, with 16 placeholders.
            WebWidgetEntity webWidget = (WebWidgetEntity) item;
            if (webWidget.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, webWidget.getId());
            }

            if (webWidget.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, webWidget.getTitle());
            }

            if (webWidget.getIcon() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, webWidget.getIcon());
            }

            if (webWidget.getUrl() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, webWidget.getUrl());
            }

            if (webWidget.getHtmlFilePath() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, webWidget.getHtmlFilePath());
            }

            if (webWidget.getZipFilePath() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, webWidget.getZipFilePath());
            }

            if (webWidget.getUid() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, webWidget.getUid());
            }

            // Slots 8 to 14 are all numeric: four flags stored as 1 or 0, plus the width, height
            // and gravity integers. For example, a fullscreen, non-touchable widget binds 1 at
            // slot 8 and 0 at slot 12.
            statement.bindLong(8, webWidget.isFullscreen() ? 1L : 0L);
            statement.bindLong(9, webWidget.getWidthPx());
            statement.bindLong(10, webWidget.getHeightPx());
            statement.bindLong(11, webWidget.getGravity());
            statement.bindLong(12, webWidget.isTouchable() ? 1L : 0L);
            // getCursorMode() is bound as a 1 or 0 flag, the same way as the is_ flags around it.
            statement.bindLong(13, webWidget.getCursorMode() ? 1L : 0L);
            statement.bindLong(14, webWidget.isReceiveSystemData() ? 1L : 0L);
            if (webWidget.getBackgroundColor() == null) {
               statement.bindNull(15);
            } else {
               statement.bindText(15, webWidget.getBackgroundColor());
            }

            // Slot 16 repeats the widget id for the WHERE clause, so its value must equal slot 1.
            if (webWidget.getId() == null) {
               statement.bindNull(16);
            } else {
               statement.bindLong(16, webWidget.getId());
            }
      }

   }
}

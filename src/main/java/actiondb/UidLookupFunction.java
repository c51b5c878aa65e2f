/*
 * Runs one uid-keyed statement, picked by queryKind, on the SQLiteConnection given to invoke.
 * Kinds 0 and 1 return the matching tcp_commands row as a TcpEntity, and kinds 5 and 7 return the
 * matching web_widgets row as a WebWidgetEntity. Kinds 2, 4 and 6 return only the title from
 * tcp_commands, trigger_actions or web_widgets; each lookup gives null when nothing matches. Kind
 * 3 deletes from trigger_actions and returns Unit, and kind 8 deletes from web_widgets and returns
 * null. Any other kind reads the argument as an Integer and the uid as a package name, and returns
 * an appops shell command string.
 */
package actiondb;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;
import app.entity.TcpEntity;
import app.entity.WebWidgetEntity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class UidLookupFunction implements Function1 {
   /**
    * Values 0 to 8 pick a SQL statement; any other value skips the switch and changes what invoke
    * expects as its argument.
    */
   public final int queryKind;
   /**
    * Bound as the single SQL parameter for kinds 0 to 8, and otherwise pasted as the package name
    * into the shell text.
    */
   public final String uid;

   public UidLookupFunction(String uid, int queryKind) {
      this.queryKind = queryKind;
      this.uid = uid;
   }

   @Override
   public final Object invoke(Object connection) {

      switch (this.queryKind) {
         case 0: {
            SQLiteConnection supportDatabase = (SQLiteConnection) connection;
            // The parentheses around ? change nothing; this is a plain equality against one bound
            // value.
            SQLiteStatement databaseCursor = supportDatabase.prepare("SELECT * FROM tcp_commands WHERE uid = (?)");
            TcpEntity tcpEntity = null;
            try {
               // A null uid binds NULL, and uid = NULL is never true in SQL, so a null uid always
               // gives null here.
               if (this.uid == null) {
                  databaseCursor.bindNull(1);
               } else {
                  databaseCursor.bindText(1, this.uid);
               }
               // These ints are used as column positions for the one row read below, and are taken
               // once.
               int idIndex = com.bumptech.glide.d_2.v(databaseCursor, "id");
               int titleIndex = com.bumptech.glide.d_2.v(databaseCursor, "title");
               int iconIndex = com.bumptech.glide.d_2.v(databaseCursor, "icon");
               int ipIndex = com.bumptech.glide.d_2.v(databaseCursor, "ip");
               int portIndex = com.bumptech.glide.d_2.v(databaseCursor, "port");
               int commandIndex = com.bumptech.glide.d_2.v(databaseCursor, "command");
               int uidIndex = com.bumptech.glide.d_2.v(databaseCursor, "uid");
               // Only the first row is read. If several rows share the uid, which one comes first
               // is not fixed, because the query has no ORDER BY.
               if (databaseCursor.step()) {
                  Long id = databaseCursor.isNull(idIndex) ? null : Long.valueOf(databaseCursor.getLong(idIndex));
                  String title = databaseCursor.isNull(titleIndex) ? null : databaseCursor.getText(titleIndex);
                  String icon = databaseCursor.isNull(iconIndex) ? null : databaseCursor.getText(iconIndex);
                  String ip = databaseCursor.isNull(ipIndex) ? null : databaseCursor.getText(ipIndex);
                  // port has no NULL check: a NULL reads as 0, and the long is narrowed to int.
                  int port = (int) databaseCursor.getLong(portIndex);
                  String command = databaseCursor.isNull(commandIndex) ? null : databaseCursor.getText(commandIndex);
                  String commandUid;
                  if (databaseCursor.isNull(uidIndex)) {
                     commandUid = null;
                  } else {
                     commandUid = databaseCursor.getText(uidIndex);
                  }
                  tcpEntity = 
                     new TcpEntity(
                        id,
                        title,
                        icon,
                        ip,
                        port,
                        command,
                        commandUid
                     );
               }
            } finally {
               // Closes the statement on both normal and failing exits, before the entity or the
               // exception leaves.
               databaseCursor.close();
            }
            // Null when the uid matched no row.
            return tcpEntity;
         }

         // Uses the same query and mapping as kind 0.
         case 1: {
            SQLiteConnection supportDatabase = (SQLiteConnection) connection;
            SQLiteStatement databaseCursor = supportDatabase.prepare("SELECT * FROM tcp_commands WHERE uid = (?)");
            TcpEntity tcpEntity = null;
            try {
               if (this.uid == null) {
                  databaseCursor.bindNull(1);
               } else {
                  databaseCursor.bindText(1, this.uid);
               }
               int idIndex = com.bumptech.glide.d_2.v(databaseCursor, "id");
               int titleIndex = com.bumptech.glide.d_2.v(databaseCursor, "title");
               int iconIndex = com.bumptech.glide.d_2.v(databaseCursor, "icon");
               int ipIndex = com.bumptech.glide.d_2.v(databaseCursor, "ip");
               int portIndex = com.bumptech.glide.d_2.v(databaseCursor, "port");
               int commandIndex = com.bumptech.glide.d_2.v(databaseCursor, "command");
               int uidIndex = com.bumptech.glide.d_2.v(databaseCursor, "uid");
               if (databaseCursor.step()) {
                  Long id = databaseCursor.isNull(idIndex) ? null : Long.valueOf(databaseCursor.getLong(idIndex));
                  String title = databaseCursor.isNull(titleIndex) ? null : databaseCursor.getText(titleIndex);
                  String icon = databaseCursor.isNull(iconIndex) ? null : databaseCursor.getText(iconIndex);
                  String ip = databaseCursor.isNull(ipIndex) ? null : databaseCursor.getText(ipIndex);
                  // As in kind 0, a NULL port becomes 0.
                  int port = (int) databaseCursor.getLong(portIndex);
                  String command = databaseCursor.isNull(commandIndex) ? null : databaseCursor.getText(commandIndex);
                  String commandUid;
                  if (databaseCursor.isNull(uidIndex)) {
                     commandUid = null;
                  } else {
                     commandUid = databaseCursor.getText(uidIndex);
                  }
                  tcpEntity = 
                     new TcpEntity(
                        id,
                        title,
                        icon,
                        ip,
                        port,
                        command,
                        commandUid
                     );
               }
            } finally {
               databaseCursor.close();
            }
            return tcpEntity;
         }

         case 2: {
            SQLiteConnection var3 = (SQLiteConnection) connection;
            // Only title is selected, so it sits at column position 0.
            SQLiteStatement var4 = var3.prepare("SELECT title FROM tcp_commands WHERE uid = (?)");
            try {
               if (this.uid == null) {
                  var4.bindNull(1);
               } else {
                  var4.bindText(1, this.uid);
               }

               String var6;
               // No matching row and a matching row with a NULL title both give null, so a caller
               // cannot tell them apart.
               if (!var4.step()) {
                  var6 = null;
               } else if (var4.isNull(0)) {
                  var6 = null;
               } else {
                  var6 = var4.getText(0);
               }
               // Returning from inside try still runs the finally block, so the statement is
               // closed before the title is handed back.
               return var6;
            } finally {
               var4.close();
            }
         }

         case 3: {
            SQLiteConnection var3 = (SQLiteConnection) connection;
            // IN with a single bound value compares against that one string, so a text like "a,b"
            // is matched as one uid, not two. Every row with that uid is deleted.
            SQLiteStatement var4 = var3.prepare("DELETE FROM trigger_actions WHERE uid in (?)");
            try {
               if (this.uid == null) {
                  var4.bindNull(1);
               } else {
                  var4.bindText(1, this.uid);
               }
               // One step runs the whole DELETE; no rows are read back.
               var4.step();
            } finally {
               var4.close();
            }

            // Unit is returned because the delete has no result value; kind 8 returns null
            // instead.
            return Unit.INSTANCE;
         }

         case 4: {
            SQLiteConnection var3 = (SQLiteConnection) connection;
            // Same title lookup as kind 2, run against trigger_actions.
            SQLiteStatement var4 = var3.prepare("SELECT title FROM trigger_actions WHERE uid = (?)");
            try {
               if (this.uid == null) {
                  var4.bindNull(1);
               } else {
                  var4.bindText(1, this.uid);
               }

               String var6;
               // Here too, no row and a NULL title give the same null.
               if (!var4.step()) {
                  var6 = null;
               } else if (var4.isNull(0)) {
                  var6 = null;
               } else {
                  var6 = var4.getText(0);
               }
               return var6;
            } finally {
               var4.close();
            }
         }

         case 5: {
            SQLiteConnection supportDatabase = (SQLiteConnection) connection;
            // Reads the fifteen web_widgets columns into a WebWidgetEntity, in the order they are
            // passed to its constructor below.
            SQLiteStatement databaseCursor = supportDatabase.prepare("SELECT * FROM web_widgets WHERE uid = (?)");
            WebWidgetEntity webWidget = null;
            try {
               if (this.uid == null) {
                  databaseCursor.bindNull(1);
               } else {
                  databaseCursor.bindText(1, this.uid);
               }
               int idIndex = com.bumptech.glide.d_2.v(databaseCursor, "id");
               int titleIndex = com.bumptech.glide.d_2.v(databaseCursor, "title");
               int iconIndex = com.bumptech.glide.d_2.v(databaseCursor, "icon");
               int urlIndex = com.bumptech.glide.d_2.v(databaseCursor, "url");
               int htmlFilePathIndex = com.bumptech.glide.d_2.v(databaseCursor, "html_file_path");
               int zipFilePathIndex = com.bumptech.glide.d_2.v(databaseCursor, "zip_file_path");
               int uidIndex = com.bumptech.glide.d_2.v(databaseCursor, "uid");
               int fullscreenIndex = com.bumptech.glide.d_2.v(databaseCursor, "is_fullscreen");
               int widthIndex = com.bumptech.glide.d_2.v(databaseCursor, "width_px");
               int heightIndex = com.bumptech.glide.d_2.v(databaseCursor, "height_px");
               int gravityIndex = com.bumptech.glide.d_2.v(databaseCursor, "gravity");
               int touchableIndex = com.bumptech.glide.d_2.v(databaseCursor, "is_touchable");
               int cursorModeIndex = com.bumptech.glide.d_2.v(databaseCursor, "cursor_mode");
               int systemDataIndex = com.bumptech.glide.d_2.v(databaseCursor, "receive_system_data");
               int backgroundColorIndex = com.bumptech.glide.d_2.v(databaseCursor, "background_color");
               // As with kind 0, only the first matching row is used.
               if (databaseCursor.step()) {
                  // A NULL id stays a null Long rather than 0.
                  Long id = databaseCursor.isNull(idIndex) ? null : Long.valueOf(databaseCursor.getLong(idIndex));
                  String title = databaseCursor.isNull(titleIndex) ? null : databaseCursor.getText(titleIndex);
                  String icon = databaseCursor.isNull(iconIndex) ? null : databaseCursor.getText(iconIndex);
                  String url = databaseCursor.isNull(urlIndex) ? null : databaseCursor.getText(urlIndex);
                  String htmlFilePath = databaseCursor.isNull(htmlFilePathIndex) ? null : databaseCursor.getText(htmlFilePathIndex);
                  String zipFilePath = databaseCursor.isNull(zipFilePathIndex) ? null : databaseCursor.getText(zipFilePathIndex);
                  String widgetUid = databaseCursor.isNull(uidIndex) ? null : databaseCursor.getText(uidIndex);
                  // The four flag columns are read as integers without a NULL check. A 0 or a NULL
                  // gives false, and any value that stays nonzero after the int cast gives true.
                  boolean fullscreen = (int) databaseCursor.getLong(fullscreenIndex) != 0;
                  // width_px, height_px and gravity also read NULL as 0.
                  int width = (int) databaseCursor.getLong(widthIndex);
                  int height = (int) databaseCursor.getLong(heightIndex);
                  int gravity = (int) databaseCursor.getLong(gravityIndex);
                  boolean touchable = (int) databaseCursor.getLong(touchableIndex) != 0;
                  boolean cursorMode = (int) databaseCursor.getLong(cursorModeIndex) != 0;
                  boolean receiveSystemData = (int) databaseCursor.getLong(systemDataIndex) != 0;

                  String backgroundColor;
                  // background_color keeps NULL as null, unlike the int and flag columns above,
                  // which turn NULL into 0 or false.
                  if (databaseCursor.isNull(backgroundColorIndex)) {
                     backgroundColor = null;
                  } else {
                     backgroundColor = databaseCursor.getText(backgroundColorIndex);
                  }

                  // Arguments follow the order in which the columns were read above, with the uid
                  // seventh and the background colour last.
                  webWidget = 
                     new WebWidgetEntity(
                        id,
                        title,
                        icon,
                        url,
                        htmlFilePath,
                        zipFilePath,
                        widgetUid,
                        fullscreen,
                        width,
                        height,
                        gravity,
                        touchable,
                        cursorMode,
                        receiveSystemData,
                        backgroundColor
                     );
               }
            } finally {
               databaseCursor.close();
            }
            // Null when no row has the uid, including when the uid is null.
            return webWidget;
         }

         case 6: {
            SQLiteConnection var3 = (SQLiteConnection) connection;
            // Same title lookup as kinds 2 and 4, run against web_widgets.
            SQLiteStatement var4 = var3.prepare("SELECT title FROM web_widgets WHERE uid = (?)");
            try {
               if (this.uid == null) {
                  var4.bindNull(1);
               } else {
                  var4.bindText(1, this.uid);
               }

               String var6;
               if (!var4.step()) {
                  var6 = null;
               } else if (var4.isNull(0)) {
                  var6 = null;
               } else {
                  var6 = var4.getText(0);
               }
               return var6;
            } finally {
               var4.close();
            }
         }

         // Kind 7 runs the same statement and mapping as kind 5, so both return equal entities for
         // the same uid and data.
         case 7: {
            SQLiteConnection supportDatabase = (SQLiteConnection) connection;
            SQLiteStatement databaseCursor = supportDatabase.prepare("SELECT * FROM web_widgets WHERE uid = (?)");
            WebWidgetEntity webWidget = null;
            try {
               if (this.uid == null) {
                  databaseCursor.bindNull(1);
               } else {
                  databaseCursor.bindText(1, this.uid);
               }
               int idIndex = com.bumptech.glide.d_2.v(databaseCursor, "id");
               int titleIndex = com.bumptech.glide.d_2.v(databaseCursor, "title");
               int iconIndex = com.bumptech.glide.d_2.v(databaseCursor, "icon");
               int urlIndex = com.bumptech.glide.d_2.v(databaseCursor, "url");
               int htmlFilePathIndex = com.bumptech.glide.d_2.v(databaseCursor, "html_file_path");
               int zipFilePathIndex = com.bumptech.glide.d_2.v(databaseCursor, "zip_file_path");
               int uidIndex = com.bumptech.glide.d_2.v(databaseCursor, "uid");
               int fullscreenIndex = com.bumptech.glide.d_2.v(databaseCursor, "is_fullscreen");
               int widthIndex = com.bumptech.glide.d_2.v(databaseCursor, "width_px");
               int heightIndex = com.bumptech.glide.d_2.v(databaseCursor, "height_px");
               int gravityIndex = com.bumptech.glide.d_2.v(databaseCursor, "gravity");
               int touchableIndex = com.bumptech.glide.d_2.v(databaseCursor, "is_touchable");
               int cursorModeIndex = com.bumptech.glide.d_2.v(databaseCursor, "cursor_mode");
               int systemDataIndex = com.bumptech.glide.d_2.v(databaseCursor, "receive_system_data");
               int backgroundColorIndex = com.bumptech.glide.d_2.v(databaseCursor, "background_color");
               if (databaseCursor.step()) {
                  Long id = databaseCursor.isNull(idIndex) ? null : Long.valueOf(databaseCursor.getLong(idIndex));
                  String title = databaseCursor.isNull(titleIndex) ? null : databaseCursor.getText(titleIndex);
                  String icon = databaseCursor.isNull(iconIndex) ? null : databaseCursor.getText(iconIndex);
                  String url = databaseCursor.isNull(urlIndex) ? null : databaseCursor.getText(urlIndex);
                  String htmlFilePath = databaseCursor.isNull(htmlFilePathIndex) ? null : databaseCursor.getText(htmlFilePathIndex);
                  String zipFilePath = databaseCursor.isNull(zipFilePathIndex) ? null : databaseCursor.getText(zipFilePathIndex);
                  String widgetUid = databaseCursor.isNull(uidIndex) ? null : databaseCursor.getText(uidIndex);
                  boolean fullscreen = (int) databaseCursor.getLong(fullscreenIndex) != 0;
                  int width = (int) databaseCursor.getLong(widthIndex);
                  int height = (int) databaseCursor.getLong(heightIndex);
                  int gravity = (int) databaseCursor.getLong(gravityIndex);
                  boolean touchable = (int) databaseCursor.getLong(touchableIndex) != 0;
                  boolean cursorMode = (int) databaseCursor.getLong(cursorModeIndex) != 0;
                  boolean receiveSystemData = (int) databaseCursor.getLong(systemDataIndex) != 0;

                  String backgroundColor;
                  if (databaseCursor.isNull(backgroundColorIndex)) {
                     backgroundColor = null;
                  } else {
                     backgroundColor = databaseCursor.getText(backgroundColorIndex);
                  }

                  webWidget = 
                     new WebWidgetEntity(
                        id,
                        title,
                        icon,
                        url,
                        htmlFilePath,
                        zipFilePath,
                        widgetUid,
                        fullscreen,
                        width,
                        height,
                        gravity,
                        touchable,
                        cursorMode,
                        receiveSystemData,
                        backgroundColor
                     );
               }
            } finally {
               databaseCursor.close();
            }
            return webWidget;
         }

         case 8: {
            SQLiteConnection var3 = (SQLiteConnection) connection;
            // Uses plain = where kind 3 uses IN; with one bound value, both match the same rows.
            SQLiteStatement var4 = var3.prepare("DELETE FROM web_widgets WHERE uid = ?");
            try {
               // A null uid binds NULL and deletes nothing, for the same reason that lookups with
               // a null uid find nothing.
               if (this.uid == null) {
                  var4.bindNull(1);
               } else {
                  var4.bindText(1, this.uid);
               }
               var4.step();
            } finally {
               var4.close();
            }

            // Returns null, not Unit as kind 3 does.
            return null;
         }
      }

      // Any other kind builds the appops shell command granting the given op
      int intValue = (Integer) connection;
      // Reached only for kinds outside 0 to 8. The argument must be an Integer here, so a null
      // argument throws NullPointerException on unboxing, and a connection throws
      // ClassCastException.
      String packageName = this.uid;
      // With uid a.b and op 10, this yields (appops set --uid a.b 10 allow || appops set a.b 10
      // allow). The second form runs only if the first exits nonzero, and a null uid is written as
      // the text null.
      return "(appops set --uid " + packageName + " " + intValue + " allow || appops set " + packageName + " " + intValue
            + " allow)";
   }
}

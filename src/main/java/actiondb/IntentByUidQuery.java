/*
 * Looks up one row of the intents table by uid on a SQLiteConnection that DbRunner passes to
 * invoke. It binds the uid, steps to the first matching row and builds an IntentEntity from its
 * columns. Enum columns are decoded by IntentActionDao's string converters. The statement is
 * closed on every path, and the result is null when no row matches.
 */
package actiondb;

import app.config.ui.ClickActionType;
import app.config.ui.ColorValue;
import app.entity.IntentEntity;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

public final class IntentByUidQuery implements Function1 {
    /**
     * Records which IntentActionDao entry built the query: 0 for the coroutine lookup, 1 for the
     * blocking one. Both branches below run the same code.
     */
    public final int kind;
    public final IntentActionDao dao;
    public final String uid;

    public IntentByUidQuery(IntentActionDao dao, String uid, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.uid = uid;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                // Opened before the try, so the finally closes it even if binding, stepping or an
                // enum conversion throws.
                SQLiteStatement cursor = connection.prepare("SELECT * FROM intents WHERE uid = (?)");
                String uid = this.uid;
                IntentEntity entity;
                try {
                    // A null uid is bound as SQL NULL; in SQL "uid = NULL" is never true, so no
                    // row matches and the result is null.
                    if (uid == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, uid);
                    }
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int uriIndex = com.bumptech.glide.d_2.v(cursor, "uri");
                    int targetIndex = com.bumptech.glide.d_2.v(cursor, "target");
                    int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    int nonExportedIndex = com.bumptech.glide.d_2.v(cursor, "non_exported");
                    int sendToRemoteIndex = com.bumptech.glide.d_2.v(cursor, "send_to_remote");
                    int remoteAddressIndex = com.bumptech.glide.d_2.v(cursor, "remote_address");
                    int templateTypeIndex = com.bumptech.glide.d_2.v(cursor, "templateType");
                    entity = null;
                    // Only the first row is read, even if several rows share the uid; with no row,
                    // entity stays null.
                    if (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        String uri = cursor.isNull(uriIndex) ? null : cursor.getText(uriIndex);
                        // Unlike the nullable columns, target has no isNull guard: it must hold
                        // one of the three component names, and other text throws
                        // IllegalArgumentException.
                        ColorValue target = IntentActionDao.componentTypeFromString(cursor.getText(targetIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        String entityUid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
                        // Flags are stored as integers: 0 reads as false and any other value as
                        // true.
                        boolean nonExported = (int) cursor.getLong(nonExportedIndex) != 0;
                        boolean sendToRemote = (int) cursor.getLong(sendToRemoteIndex) != 0;
                        String remoteAddress = cursor.isNull(remoteAddressIndex) ? null : cursor.getText(remoteAddressIndex);
                        // templateType may be NULL in the table and maps to a null enum; only
                        // non-null text goes through the converter.
                        ClickActionType templateType = cursor.isNull(templateTypeIndex) ? null : IntentActionDao.actionTypeFromString(cursor.getText(templateTypeIndex));
                        entity = new IntentEntity(id, icon, uri, target, title, entityUid, nonExported, sendToRemote, remoteAddress, templateType);
                    }
                } finally {
                    cursor.close();
                }
                return entity;
            }
            // Same statement, binding and mapping as kind 0, reached for kind 1 and any other
            // value.
            default: {
                SQLiteConnection connection = (SQLiteConnection) obj;
                SQLiteStatement cursor = connection.prepare("SELECT * FROM intents WHERE uid = (?)");
                String uid = this.uid;
                IntentEntity entity;
                try {
                    // As in kind 0, a null uid binds NULL and matches nothing.
                    if (uid == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, uid);
                    }
                    int idIndex = com.bumptech.glide.d_2.v(cursor, "id");
                    int iconIndex = com.bumptech.glide.d_2.v(cursor, "icon");
                    int uriIndex = com.bumptech.glide.d_2.v(cursor, "uri");
                    int targetIndex = com.bumptech.glide.d_2.v(cursor, "target");
                    int titleIndex = com.bumptech.glide.d_2.v(cursor, "title");
                    int uidIndex = com.bumptech.glide.d_2.v(cursor, "uid");
                    int nonExportedIndex = com.bumptech.glide.d_2.v(cursor, "non_exported");
                    int sendToRemoteIndex = com.bumptech.glide.d_2.v(cursor, "send_to_remote");
                    int remoteAddressIndex = com.bumptech.glide.d_2.v(cursor, "remote_address");
                    int templateTypeIndex = com.bumptech.glide.d_2.v(cursor, "templateType");
                    entity = null;
                    if (cursor.step()) {
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        String uri = cursor.isNull(uriIndex) ? null : cursor.getText(uriIndex);
                        ColorValue target = IntentActionDao.componentTypeFromString(cursor.getText(targetIndex));
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        String entityUid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
                        boolean nonExported = (int) cursor.getLong(nonExportedIndex) != 0;
                        boolean sendToRemote = (int) cursor.getLong(sendToRemoteIndex) != 0;
                        String remoteAddress = cursor.isNull(remoteAddressIndex) ? null : cursor.getText(remoteAddressIndex);
                        ClickActionType templateType = cursor.isNull(templateTypeIndex) ? null : IntentActionDao.actionTypeFromString(cursor.getText(templateTypeIndex));
                        entity = new IntentEntity(id, icon, uri, target, title, entityUid, nonExported, sendToRemote, remoteAddress, templateType);
                    }
                } finally {
                    // Closed whether or not a row was found or a conversion threw.
                    cursor.close();
                }
                return entity;
            }
        }
    }
}

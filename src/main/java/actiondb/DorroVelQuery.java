/*
 * Looks up a bt_device_actions row by uid and maps its seven columns to a DorroVelEntity,
 * returning null when nothing matches. AppDataAccess runs kind 0 from fetchDorroVel and kind 1
 * from findDorroVel inside DbRunner transactions. The two branches hold identical code, so a
 * change to the query or the mapping must be made in both.
 */
package actiondb;

import app.model.ConnectionType;
import app.entity.DorroVelEntity;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

public final class DorroVelQuery implements kotlin.jvm.functions.Function1 {
    // both kinds run the same lookup by uid
    public final int kind;
    public final AppDataAccess owner;
    public final String uid;

    public DorroVelQuery(final AppDataAccess db, final String s, final int value) {
        this.kind = value;
        this.owner = db;
        this.uid = s;
    }

    @Override
    public final Object invoke(final Object input) {
        switch (this.kind) {
            // Every kind other than 0 lands here, including kind 1 from findDorroVel.
            default: {
                final SQLiteConnection db = (SQLiteConnection) input;
                // Fails with NullPointerException on a null owner before the statement is
                // prepared.
                this.owner.getClass();
                final SQLiteStatement statement = db.prepare("SELECT * FROM bt_device_actions WHERE uid = (?)");
                try {
                    // A null uid binds NULL, and uid = NULL is never true in SQL, so the result is
                    // then null.
                    if (this.uid == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, this.uid);
                    }
                    final int idIndex = com.bumptech.glide.d_2.v(statement, "id");
                    final int iconIndex = com.bumptech.glide.d_2.v(statement, "icon");
                    final int deviceNameIndex = com.bumptech.glide.d_2.v(statement, "deviceName");
                    final int deviceAddressIndex = com.bumptech.glide.d_2.v(statement, "deviceAddress");
                    final int actionIndex = com.bumptech.glide.d_2.v(statement, "action");
                    final int titleIndex = com.bumptech.glide.d_2.v(statement, "title");
                    final int uidIndex = com.bumptech.glide.d_2.v(statement, "uid");
                    DorroVelEntity dorroVelEntity = null;
                    // Only the first row is read; the unique uid index created in
                    // VersionedMigration allows at most one match.
                    if (statement.step()) {
                        // Every column except action is read null-safe, and id is boxed as a Long
                        // so a NULL id stays null rather than becoming 0.
                        final Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                        final String icon = statement.isNull(iconIndex) ? null : statement.getText(iconIndex);
                        final String deviceName = statement.isNull(deviceNameIndex) ? null : statement.getText(deviceNameIndex);
                        final String deviceAddress = statement.isNull(deviceAddressIndex) ? null : statement.getText(deviceAddressIndex);
                        // action has no null check. A NULL makes connectionTypeFromString throw
                        // NullPointerException, and unknown text makes it throw
                        // IllegalArgumentException; either one leaves through the finally block.
                        final ConnectionType action = AppDataAccess.connectionTypeFromString(statement.getText(actionIndex));
                        final String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                        final String rowUid = statement.isNull(uidIndex) ? null : statement.getText(uidIndex);
                        dorroVelEntity = new DorroVelEntity(id, icon, deviceName, deviceAddress, action, title, rowUid);
                    }
                    return dorroVelEntity;
                } finally {
                    // Closing in finally releases the statement whether the row maps or a
                    // conversion throws.
                    statement.close();
                }
            }
            // Kind 0 comes from fetchDorroVel; keep it in step with the default branch.
            case 0: {
                final SQLiteConnection db = (SQLiteConnection) input;
                this.owner.getClass();
                final SQLiteStatement statement = db.prepare("SELECT * FROM bt_device_actions WHERE uid = (?)");
                try {
                    if (this.uid == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, this.uid);
                    }
                    final int idIndex = com.bumptech.glide.d_2.v(statement, "id");
                    final int iconIndex = com.bumptech.glide.d_2.v(statement, "icon");
                    final int deviceNameIndex = com.bumptech.glide.d_2.v(statement, "deviceName");
                    final int deviceAddressIndex = com.bumptech.glide.d_2.v(statement, "deviceAddress");
                    final int actionIndex = com.bumptech.glide.d_2.v(statement, "action");
                    final int titleIndex = com.bumptech.glide.d_2.v(statement, "title");
                    final int uidIndex = com.bumptech.glide.d_2.v(statement, "uid");
                    DorroVelEntity dorroVelEntity2 = null;
                    if (statement.step()) {
                        final Long id = statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex));
                        final String icon = statement.isNull(iconIndex) ? null : statement.getText(iconIndex);
                        final String deviceName = statement.isNull(deviceNameIndex) ? null : statement.getText(deviceNameIndex);
                        final String deviceAddress = statement.isNull(deviceAddressIndex) ? null : statement.getText(deviceAddressIndex);
                        final ConnectionType action = AppDataAccess.connectionTypeFromString(statement.getText(actionIndex));
                        final String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                        final String rowUid = statement.isNull(uidIndex) ? null : statement.getText(uidIndex);
                        dorroVelEntity2 = new DorroVelEntity(id, icon, deviceName, deviceAddress, action, title, rowUid);
                    }
                    return dorroVelEntity2;
                } finally {
                    statement.close();
                }
            }
        }
    }
}

/*
 * Writes one input_devices row on the given connection and returns Unit, closing the statement in
 * finally even when step throws.
 */
package actiondb;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

public final class InputDeviceInsert implements kotlin.jvm.functions.Function1 {
    public final String descriptor;
    public final String deviceName;
    public final boolean isExternal;
    public final boolean isGameController;

    public InputDeviceInsert(final String descriptor, final String deviceName, final boolean isExternal, final boolean isGameController) {
        this.descriptor = descriptor;
        this.deviceName = deviceName;
        this.isExternal = isExternal;
        this.isGameController = isGameController;
    }

    @Override
    public final Object invoke(final Object input) {
        // The booleans are bound as the integers 0 or 1 to fill the INTEGER NOT NULL flag columns.
        final int externalFlag = this.isExternal ? 1 : 0;
        final int gameControllerFlag = this.isGameController ? 1 : 0;
        // OR REPLACE settles a clash on the unique descriptor index by deleting the old row and
        // inserting this one. The new row gets a new id, because id is not bound.
        final String sql = "INSERT OR REPLACE INTO input_devices (descriptor, name, is_external, is_game_controller) VALUES (?, ?, ?, ?)";
        final SQLiteStatement statement = ((SQLiteConnection) input).prepare(sql);
        try {
            // descriptor and name are NOT NULL columns without defaults, so binding null here
            // makes step fail even under OR REPLACE.
            if (this.descriptor == null) {
                statement.bindNull(1);
            }
            else {
                statement.bindText(1, this.descriptor);
            }
            if (this.deviceName == null) {
                statement.bindNull(2);
            }
            else {
                statement.bindText(2, this.deviceName);
            }
            statement.bindLong(3, externalFlag);
            statement.bindLong(4, gameControllerFlag);
            statement.step();
        }
        finally {
            statement.close();
        }
        return kotlin.Unit.INSTANCE;
    }
}

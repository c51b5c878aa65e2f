package actiondb;

import androidx.sqlite.SQLiteStatement;
import app.entity.InputDeviceEntity;
import dbutil.DbRunner;
import androidx.room.RoomDatabase;

/**
 * Data access for the input_devices table (see AppDatabaseOpenCallback: descriptor is unique).
 * AppDatabase_Impl.getBluetoothDeviceActionDao sets database and insertAdapter (an
 * EntityInsertionAdapter of kind 1, whose INSERT OR IGNORE keeps the first row of a descriptor).
 */
public final class BluetoothDeviceActionDao {
    public RoomDatabase database;
    public EntityInsertionAdapter insertAdapter;

    /** The stored name of the device with this descriptor, or null when it was never saved. */
    public final String getName(String descriptor) {
        return DbRunner.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT name FROM input_devices WHERE descriptor = ?");
            try {
                statement.bindText(1, descriptor);
                return statement.step() ? statement.getText(0) : null;
            } finally {
                statement.close();
            }
        });
    }

    /** Saves a connected device under its descriptor (QuickActionUtils.getInputDeviceName); -1 when already stored. */
    public final long insert(String descriptor, String name, boolean isGameController, boolean isExternal) {
        return insert(new InputDeviceEntity(null, descriptor, name, isExternal, isGameController));
    }

    /** Inserts the device; returns its row id, or -1 when the descriptor is already stored. */
    public final long insert(InputDeviceEntity device) {
        return DbRunner.performBlocking(database, false, true,
                connection -> insertAdapter.insertAndReturnId(connection, device));
    }
}

/*
 * Concrete Room database for the 14 tables named in clearAllTables and createInvalidationTracker,
 * with one lazily built DAO behind each abstract getter of AppDatabase. Each getter reads its
 * volatile field without locking and, only when that field is null, locks on this, checks again
 * and builds the DAO, so two threads racing on the first call do not build two. Some DAOs take the
 * database in their constructor; the others are created empty and wired field by field before they
 * are stored. Room calls the remaining overrides for the open callback, the auto-migration steps,
 * the required specs and the type converters.
 */
package dev.talbera.meldalin.data.db;

import actiondb.ActionDao;
import actiondb.ActionRepository;
import actiondb.AppDataAccess;
import actiondb.AppDatabaseOpenCallback;
import actiondb.AppNavigator;
import actiondb.BluetoothDeviceActionDao;
import actiondb.CommandDao;
import actiondb.CommandRepository;
import actiondb.DeleteUpdateAdapter;
import actiondb.EntityInsertionAdapter;
import actiondb.ImageReaderImpl;
import actiondb.InputEventDao;
import actiondb.InsertAdapter;
import actiondb.IntentActionDao;
import actiondb.LocalImageReader;
import actiondb.MenuActionController;
import actiondb.RequestRepository;
import actiondb.ResourceHelper;
import actiondb.UpdateAdapter;
import actiondb.VersionedMigration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * In this class each field is written only by the getter that shares its name, once, under the
     * lock on this. Being volatile lets that getter's unlocked fast-path read see a DAO that was
     * fully built before it was stored.
     */
    public volatile BluetoothDeviceActionDao bluetoothDeviceActionDao;
    public volatile CommandDao adbCommandDao;
    public volatile IntentActionDao inputEventDao;
    public volatile ActionDao actionDao;
    public volatile MenuActionController macroVariableDao;
    public volatile RequestRepository shortcutDao;
    public volatile LocalImageReader requestDao;
    public volatile AppDataAccess menuDao;
    public volatile CommandRepository tcpCommandDao;
    public volatile InputEventDao inputDeviceDao;
    public volatile ActionRepository intentDao;
    public volatile ImageReaderImpl webWidgetDao;
    public volatile ResourceHelper tapScreenDao;
    public volatile AppNavigator triggerActionDao;

    /** RoomDatabase.clearAllTables(): performClear over the tables that createInvalidationTracker lists. */
    @Override
    public final void clearAllTables() {
        // Keep this table list identical to the one in createInvalidationTracker. A table added to
        // only one of the two lists would either be skipped when all tables are cleared or go
        // unwatched by the tracker.
        super.performClear(false, "actions", "trigger_actions", "menu", "adb_commands", "intents", "requests", "shortcuts", "tap_screen", "bt_device_actions", "input_devices", "input_events", "web_widgets", "macro_variables", "tcp_commands");
    }

    /** For AppDatabaseOpenCallback.onOpen: RoomDatabase.internalInitInvalidationTracker(SQLiteConnection) is protected. */
    public final void initInvalidationTracker(androidx.sqlite.SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override // AppDatabase
    public final MenuActionController getMacroVariableDao() {
        AppDatabase_Impl appDatabase_Impl = this;
        // Fast path: once the DAO exists, it is returned without taking the lock.
        if (appDatabase_Impl.macroVariableDao != null) {
            MenuActionController menuActionController = appDatabase_Impl.macroVariableDao;
            return menuActionController;
        }
        // Slow path for the first calls: the null check is repeated inside the lock because
        // another thread may have built the DAO between the check above and getting the monitor.
        // Without the repeat, a second instance could replace the first and callers would hold
        // different DAOs.
        synchronized (this) {
            if (appDatabase_Impl.macroVariableDao == null) {
                appDatabase_Impl.macroVariableDao = new MenuActionController(appDatabase_Impl);
            }
            MenuActionController menuActionController2 = appDatabase_Impl.macroVariableDao;
            return menuActionController2;
        }
    }

    @Override // AppDatabase
    public final RequestRepository getShortcutDao() {
        AppDatabase_Impl appDatabase_Impl = this;
        if (appDatabase_Impl.shortcutDao != null) {
            RequestRepository shortcutRepository = appDatabase_Impl.shortcutDao;
            return shortcutRepository;
        }
        synchronized (this) {
            if (appDatabase_Impl.shortcutDao == null) {
                // RequestRepository is built empty and wired here: state and insertAdapter end up
                // holding the same InsertAdapter object, focusFinder gets its own UpdateAdapter,
                // and both adapters receive the repository itself.
                RequestRepository repository = new RequestRepository();
                repository.database = appDatabase_Impl;
                repository.state = new InsertAdapter(4, repository);
                repository.insertAdapter = repository.state;
                repository.focusFinder = new UpdateAdapter(4, repository);
                // The repository is stored only after all its fields are set, so a thread on the
                // fast path never sees a partly wired one.
                appDatabase_Impl.shortcutDao = repository;
            }
            RequestRepository shortcutRepository2 = appDatabase_Impl.shortcutDao;
            return shortcutRepository2;
        }
    }

    @Override // AppDatabase
    public final ResourceHelper getTapScreenDao() {
        ResourceHelper tapScreenRepository;
        if (this.tapScreenDao != null) {
            tapScreenRepository = this.tapScreenDao;
            return tapScreenRepository;
        }
        synchronized (this) {
            if (this.tapScreenDao == null) {
                this.tapScreenDao = new ResourceHelper(this);
            }
            // The field is read while the lock is still held and returned after it is released.
            // This getter and the later ones that pass this to the DAO constructor follow the same
            // check, lock and recheck order as getMacroVariableDao.
            tapScreenRepository = this.tapScreenDao;
        }
        return tapScreenRepository;
    }

    @Override // AppDatabase
    public final ImageReaderImpl getWebWidgetDao() {
        ImageReaderImpl webWidgetRepository;
        if (this.webWidgetDao != null) {
            webWidgetRepository = this.webWidgetDao;
            return webWidgetRepository;
        }
        synchronized (this) {
            if (this.webWidgetDao == null) {
                this.webWidgetDao = new ImageReaderImpl(this);
            }
            webWidgetRepository = this.webWidgetDao;
        }
        return webWidgetRepository;
    }

    @Override // AppDatabase
    public final CommandRepository getTcpCommandDao() {
        CommandRepository commandRepository;
        if (this.tcpCommandDao != null) {
            commandRepository = this.tcpCommandDao;
            return commandRepository;
        }
        synchronized (this) {
            if (this.tcpCommandDao == null) {
                this.tcpCommandDao = new CommandRepository(this);
            }
            commandRepository = this.tcpCommandDao;
        }
        return commandRepository;
    }

    @Override // AppDatabase
    public final ActionRepository getIntentDao() {
        ActionRepository intentRepository;
        if (this.intentDao != null) {
            intentRepository = this.intentDao;
            return intentRepository;
        }
        synchronized (this) {
            if (this.intentDao == null) {
                this.intentDao = new ActionRepository(this);
            }
            intentRepository = this.intentDao;
        }
        return intentRepository;
    }

    @Override // AppDatabase
    public final LocalImageReader getRequestDao() {
        LocalImageReader requestRepository;
        if (this.requestDao != null) {
            requestRepository = this.requestDao;
            return requestRepository;
        }
        synchronized (this) {
            if (this.requestDao == null) {
                this.requestDao = new LocalImageReader(this);
            }
            requestRepository = this.requestDao;
        }
        return requestRepository;
    }

    @Override
    public final androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty (capacity 0); the tracker receives this database and the 14 table
        // names that follow.
        HashMap map = new HashMap<>(0);
        HashMap map2 = new HashMap<>(0);
        return new androidx.room.InvalidationTracker(this, map, map2, "actions", "trigger_actions", "menu", "adb_commands", "intents", "requests", "shortcuts", "tap_screen", "bt_device_actions", "input_devices", "input_events", "web_widgets", "macro_variables", "tcp_commands");
    }

    @Override
    public final androidx.room.RoomOpenDelegate createOpenDelegate() {
        // Each call makes a new callback that holds this database.
        return new AppDatabaseOpenCallback(this);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // Fifteen steps, in ascending order of start version. The step from 11 to 14 spans three
        // versions at once. The gaps (9 to 10, 14 to 15, 20 to 21 and 21 to 22) are exactly the
        // steps AppDatabase declares as its static VersionedMigration fields.
        ArrayList migrations = new ArrayList();
        migrations.add(new VersionedMigration(1, 2, 11));
        migrations.add(new VersionedMigration(2, 3, 12));
        migrations.add(new VersionedMigration(3, 4, 13));
        migrations.add(new VersionedMigration(4, 5, 14));
        migrations.add(new VersionedMigration(5, 6, 15));
        migrations.add(new VersionedMigration(6, 7, 16));
        migrations.add(new VersionedMigration(7, 8, 17));
        migrations.add(new VersionedMigration(8, 9, 18));
        migrations.add(new VersionedMigration(10, 11, 4));
        migrations.add(new VersionedMigration(11, 14, 5));
        migrations.add(new VersionedMigration(15, 16, 6));
        migrations.add(new VersionedMigration(16, 17, 7));
        migrations.add(new VersionedMigration(17, 18, 8));
        migrations.add(new VersionedMigration(18, 19, 9));
        migrations.add(new VersionedMigration(19, 20, 10));
        return migrations;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        // No auto-migration needs a spec object, so an empty set is returned.
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each of the 14 DAO classes maps to an empty list, so none of them lists a required type
        // converter.
        Map map = new HashMap();
        map.put(ActionDao.class, Collections.EMPTY_LIST);
        map.put(ActionRepository.class, Collections.EMPTY_LIST);
        map.put(MenuActionController.class, Collections.EMPTY_LIST);
        map.put(CommandDao.class, Collections.EMPTY_LIST);
        map.put(IntentActionDao.class, Collections.EMPTY_LIST);
        map.put(RequestRepository.class, Collections.EMPTY_LIST);
        map.put(ResourceHelper.class, Collections.EMPTY_LIST);
        map.put(ImageReaderImpl.class, Collections.EMPTY_LIST);
        map.put(AppDataAccess.class, Collections.EMPTY_LIST);
        map.put(BluetoothDeviceActionDao.class, Collections.EMPTY_LIST);
        map.put(InputEventDao.class, Collections.EMPTY_LIST);
        map.put(LocalImageReader.class, Collections.EMPTY_LIST);
        map.put(AppNavigator.class, Collections.EMPTY_LIST);
        map.put(CommandRepository.class, Collections.EMPTY_LIST);
        return map;
    }

    @Override // AppDatabase
    public final CommandDao getAdbCommandDao() {
        CommandDao commandRepository;
        if (this.adbCommandDao != null) {
            commandRepository = this.adbCommandDao;
            return commandRepository;
        }
        synchronized (this) {
            if (this.adbCommandDao == null) {
                // CommandDao is created empty and wired: the database is set first, delegate and
                // insertAdapter share one EntityInsertionAdapter, and binding gets a
                // DeleteUpdateAdapter. The field is assigned last so no reader sees the DAO half
                // built.
                CommandDao dao = new CommandDao();
                dao.database = this;
                dao.delegate = new EntityInsertionAdapter(0);
                dao.insertAdapter = dao.delegate;
                dao.binding = new DeleteUpdateAdapter(1);
                this.adbCommandDao = dao;
            }
            commandRepository = this.adbCommandDao;
        }
        return commandRepository;
    }

    @Override // AppDatabase
    public final ActionDao getActionDao() {
        ActionDao actionRepository;
        if (this.actionDao != null) {
            actionRepository = this.actionDao;
            return actionRepository;
        }
        synchronized (this) {
            if (this.actionDao == null) {
                this.actionDao = new ActionDao(this);
            }
            actionRepository = this.actionDao;
        }
        return actionRepository;
    }

    @Override // AppDatabase
    public final AppDataAccess getMenuDao() {
        AppDataAccess appUsageRepository;
        if (this.menuDao != null) {
            appUsageRepository = this.menuDao;
            return appUsageRepository;
        }
        synchronized (this) {
            if (this.menuDao == null) {
                // AppDataAccess keeps this database in its context field. attributes and
                // insertAdapter are the same InsertAdapter, typedValueCache is a separate
                // UpdateAdapter, and both adapters hold the dao.
                AppDataAccess dao = new AppDataAccess();
                dao.context = this;
                dao.attributes = new InsertAdapter(1, dao);
                dao.typedValueCache = new UpdateAdapter(1, dao);
                dao.insertAdapter = dao.attributes;
                this.menuDao = dao;
            }
            appUsageRepository = this.menuDao;
        }
        return appUsageRepository;
    }

    @Override // AppDatabase
    public final BluetoothDeviceActionDao getBluetoothDeviceActionDao() {
        BluetoothDeviceActionDao bluetoothDeviceActionDao;
        if (this.bluetoothDeviceActionDao != null) {
            bluetoothDeviceActionDao = this.bluetoothDeviceActionDao;
            return bluetoothDeviceActionDao;
        }
        synchronized (this) {
            if (this.bluetoothDeviceActionDao == null) {
                // Only the database and one insertion adapter are set on this DAO before it is
                // published.
                BluetoothDeviceActionDao dao = new BluetoothDeviceActionDao();
                dao.database = this;
                dao.insertAdapter = new EntityInsertionAdapter(1);
                this.bluetoothDeviceActionDao = dao;
            }
            bluetoothDeviceActionDao = this.bluetoothDeviceActionDao;
        }
        return bluetoothDeviceActionDao;
    }

    @Override // AppDatabase
    public final InputEventDao getInputDeviceDao() {
        InputEventDao inputEventDao;
        if (this.inputDeviceDao != null) {
            inputEventDao = this.inputDeviceDao;
            return inputEventDao;
        }
        synchronized (this) {
            if (this.inputDeviceDao == null) {
                // Same pattern as above: InputEventDao(0) gets the database and its own
                // EntityInsertionAdapter before the field is assigned.
                InputEventDao dao = new InputEventDao(0);
                dao.database = this;
                dao.insertAdapter = new EntityInsertionAdapter(2);
                this.inputDeviceDao = dao;
            }
            inputEventDao = this.inputDeviceDao;
        }
        return inputEventDao;
    }

    @Override // AppDatabase
    public final IntentActionDao getInputEventDao() {
        IntentActionDao intentActionDao;
        if (this.inputEventDao != null) {
            intentActionDao = this.inputEventDao;
            return intentActionDao;
        }
        synchronized (this) {
            if (this.inputEventDao == null) {
                this.inputEventDao = new IntentActionDao(this);
            }
            intentActionDao = this.inputEventDao;
        }
        return intentActionDao;
    }

    @Override // AppDatabase
    public final AppNavigator getTriggerActionDao() {
        AppNavigator appNavigationRepository;
        if (this.triggerActionDao != null) {
            appNavigationRepository = this.triggerActionDao;
            return appNavigationRepository;
        }
        synchronized (this) {
            if (this.triggerActionDao == null) {
                // As with every getter here, later calls return this same AppNavigator.
                this.triggerActionDao = new AppNavigator(this);
            }
            appNavigationRepository = this.triggerActionDao;
        }
        return appNavigationRepository;
    }
}

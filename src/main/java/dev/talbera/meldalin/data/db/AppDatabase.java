package dev.talbera.meldalin.data.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import app.support.AppHelper;

import actiondb.ActionDao;
import actiondb.ActionRepository;
import actiondb.AppDataAccess;
import actiondb.AppNavigator;
import actiondb.BluetoothDeviceActionDao;
import actiondb.CommandDao;
import actiondb.CommandRepository;
import actiondb.ImageReaderImpl;
import actiondb.InputEventDao;
import actiondb.IntentActionDao;
import actiondb.LocalImageReader;
import actiondb.MenuActionController;
import actiondb.RequestRepository;
import actiondb.ResourceHelper;
import actiondb.VersionedMigration;

/**
 * Declares one accessor getter per type; AppDatabase_Impl creates each lazily and hands back the
 * same one afterwards.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Volatile so a write on one thread is seen by reads on others.
     */
    public static volatile AppDatabase instance;
    public static final AppHelper versionCallback = new AppHelper(24);
    /**
     * Steps 9 to 10, 14 to 15, 20 to 21 and 21 to 22 are held here; the list built in
     * AppDatabase_Impl.g does not include them.
     */
    public static final VersionedMigration migration9To10 = new VersionedMigration(9, 10, 3);
    public static final VersionedMigration migration14To15 = new VersionedMigration(14, 15, 0);
    public static final VersionedMigration migration20To21 = new VersionedMigration(20, 21, 1);
    public static final VersionedMigration migration21To22 = new VersionedMigration(21, 22, 2);

    /**
     * The ways callers reach the one database: AppDatabase.getInstance(context),
     * AppDatabase.getDatabase(context) and, from Java, AppDatabase.Companion.getInstance(context); all
     * hand on to versionCallback (AppHelper.getDatabase), which builds it on first use.
     */
    public static final AppHelper Companion = versionCallback;

    /** The same builder under the name the startup migration reads (AppDatabase.helper.getDatabase(context)). */
    public static final AppHelper helper = versionCallback;

    public static AppDatabase getInstance(Context context) {
        return versionCallback.getInstance(context);
    }

    public static AppDatabase getDatabase(Context context) {
        return versionCallback.getInstance(context);
    }

    public abstract MenuActionController getMacroVariableDao();

    public abstract RequestRepository getShortcutDao();

    public abstract ResourceHelper getTapScreenDao();

    public abstract ImageReaderImpl getWebWidgetDao();

    public abstract CommandRepository getTcpCommandDao();

    public abstract ActionRepository getIntentDao();

    public abstract LocalImageReader getRequestDao();

    public abstract CommandDao getAdbCommandDao();

    /** The adb_commands dao under the name MacroRunner reads (database.adbCommandRepository). */
    public CommandDao getAdbCommandRepository() {
        return getAdbCommandDao();
    }

    public abstract ActionDao getActionDao();

    /** The actions dao under the name the view models and the startup migration read (actionDao()). */
    public ActionDao actionDao() {
        return getActionDao();
    }

    /*
     * The daos under the names the startup migration (StartupTask kind 5) reads; each is the dao
     * that ActionDispatcher's insert kind for that table expects (menu 14, shortcuts 16,
     * tap_screen 17, trigger_actions 19, adb_commands 7, intents 12, requests 15).
     */
    public MenuActionController menuDao() {
        return getMacroVariableDao();
    }
    public MenuActionController menuActionController() { return getMacroVariableDao(); } // the menu dao under the name ChannelViewModel and the menu coroutines read (added by menus)
    public LocalImageReader configDao() { return getRequestDao(); } // the web_widgets dao under the name WebWidgetViewModel reads (added by webwidget)

    public ResourceHelper shortcutDao() {
        return getTapScreenDao();
    }

    public ImageReaderImpl tapScreenDao() {
        return getWebWidgetDao();
    }

    /** The tap_screen dao under the name the tap actions read (database.gestureDao()). */
    public ImageReaderImpl gestureDao() {
        return getWebWidgetDao();
    }

    public ActionRepository triggerActionDao() {
        return getIntentDao();
    }

    public CommandDao commandDao() {
        return getAdbCommandDao();
    }

    public IntentActionDao intentActionDao() {
        return getInputEventDao();
    }

    public RequestRepository requestDao() {
        return getShortcutDao();
    }

    /** The macros (trigger_actions) dao under the name the variable dialogs and the macro view models read (macroDao()). */
    public ActionRepository macroDao() {
        return getIntentDao();
    }

    public abstract AppDataAccess getMenuDao();

    public abstract BluetoothDeviceActionDao getBluetoothDeviceActionDao();

    /** The input_devices dao under the name QuickActionUtils reads (AppDatabase.getInstance(context).inputDeviceDao()). */
    public BluetoothDeviceActionDao inputDeviceDao() {
        return getBluetoothDeviceActionDao();
    }

    public abstract InputEventDao getInputDeviceDao();

    /* The daos under the names the backup code reads (QuickActionUtils, BackupTask, CustomActionExporter). */
    public AppDataAccess dorroVelDao() { return getMenuDao(); } // bt_device_actions
    public CommandRepository tcpCommandDao() { return getTcpCommandDao(); } // tcp_commands
    public IntentActionDao intentDao() { return getInputEventDao(); } // intents
    public InputEventDao inputEventDao() { return getInputDeviceDao(); } // input_events
    public LocalImageReader webWidgetDao() { return getRequestDao(); } // web_widgets
    public CommandDao adbCommandDao() { return getAdbCommandDao(); } // adb_commands
    public ActionDao keyActionDao() { return getActionDao(); } // actions
    public AppNavigator macroVariableDao() { return getTriggerActionDao(); } // macro_variables

    public abstract IntentActionDao getInputEventDao();

    public abstract AppNavigator getTriggerActionDao();
}

/*
 * Runs one startup job chosen by an integer kind. Kind 0 hands a kind-1 task to a fresh one-thread
 * executor, and that task writes the ART profile through ProfileInstaller. Kind 2 sends a
 * package-targeted broadcast, and kinds 3 and 4 show long toasts. Kind 5 reads key actions and
 * several menu categories out of SharedPreferences and saves each group through a database DAO.
 * Any other kind copies stored app locales into the platform LocaleManager once, on API 33 and up.
 * Each instance keeps only its kind and its context, so it can be posted to any executor or
 * handler.
 */
package app.startup;

import B4.l_2;
import kotlin.text.StringsKt;

import android.preference.PreferenceManager;

import androidx.profileinstaller.ProfileInstaller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;

import app.support.AppHelper;
import app.entity.ActionEntity;
import app.entity.ShortcutEntity;
import app.entity.TapScreenEntity;
import app.data.MenuEntity;
import app.data.TriggerActionsEntity;

import actiondb.ActionBatchFunction;
import actiondb.ActionDao;
import actiondb.CommandDao;
import actiondb.IntBooleanMapTypeToken;
import actiondb.IntentActionDao;
import actiondb.MenuActionController;
import actiondb.RequestRepository;
import actiondb.ResourceHelper;
import actiondb.StringBooleanMapTypeToken;
import actiondb.ImageReaderImpl;
import actiondb.ActionRepository;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import features.requests.config.HttpMethod;

import app.dispatch.ActionDispatcher;


import app.model.Action;
import settings.ActionConfig;
import settings.AdbCommandSettings;
import settings.ImageRequestSettings;
import settings.MenuSettings;
import settings.RequestSettings;
import settings.ShortcutSettings;
import app.model.ShortcutUtils;
import settings.TapScreenSettings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {

    /**
     * Selects the branch of run(): 0 through 5 each pick a fixed job, and every other value,
     * negatives included, falls to the locale branch.
     */
    public final int kind;
    /**
     * Used by every branch; kind 0 passes it to the kind-1 task it creates, so both tasks work on
     * the same context.
     */
    public final Context appContext;

    public StartupTask(Context context, int kind) {
        this.kind = kind;
        this.appContext = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
                // Core size 0, maximum 1 and a zero keep-alive give a pool that starts one worker
                // for the queued task and lets it end as soon as it is idle; with an unbounded
                // queue the pool never grows past that one thread.
                new ThreadPoolExecutor(0, 1, 0L, timeUnit, linkedBlockingQueue).execute(new StartupTask(this.appContext, 1));
                return;
            case 1:
                // On the kind-0 path this runs on the pool thread, which keeps the profile write
                // off whichever thread ran the kind-0 task.
                ProfileInstaller.writeProfile(this.appContext);
                return;
            case 2:
                Intent intent = new Intent();
                // Setting the package limits delivery to receivers in that one package that handle
                // this action.
                intent.setPackage("dev.appmaker.meldalin");
                intent.setAction("dev.appmaker.meldalin.SAVE_AFR_APP");
                this.appContext.sendBroadcast(intent);
                return;
            case 3:
                Context context = this.appContext;
                // The last argument 1 is Toast.LENGTH_LONG, and the text comes from a string
                // resource id.
                Toast.makeText(context, 2132084647, 1).show();
                return;
            case 4:
                Context context2 = this.appContext;
                // Same as kind 3, with a different string resource.
                Toast.makeText(context2, 2132084644, 1).show();
                return;
            case 5:
                // Moves the settings kept in SharedPreferences into the database.
                Context context3 = this.appContext;
                Gson gson = new Gson();
                new HashMap();
                new HashMap();
                gson.toJson(new AdbCommandSettings(), AdbCommandSettings.class);
                P.k_2.k(new Object[0]);
                ImageRequestSettings imageRequestSettings = new ImageRequestSettings();
                imageRequestSettings.iconType = "drawable";
                imageRequestSettings.iconUri = "uri";
                gson.toJson(imageRequestSettings, ImageRequestSettings.class);
                P.k_2.k();
                HttpMethod httpMethod = HttpMethod.GET;
                RequestSettings requestSettings = new RequestSettings();
                requestSettings.title = "title";
                requestSettings.icon = "icon";
                requestSettings.url = "url";
                requestSettings.httpMethod = httpMethod;
                requestSettings.body = "body";
                requestSettings.enabled = true;
                requestSettings.method = "method";
                requestSettings.id = 1;
                gson.toJson(requestSettings, RequestSettings.class);
                P.k_2.k();
                gson.toJson(new ShortcutSettings(), ShortcutSettings.class);
                P.k_2.k();
                gson.toJson(new TapScreenSettings(), TapScreenSettings.class);
                P.k_2.k();
                // This helper supplies the database for every DAO fetched below, with one
                // getDatabase call per category.
                AppHelper appHelper = AppDatabase.helper;
                // Key actions live in their own "actions_settings" file, while the panel-button
                // map lives in the default preferences file; mode 0 is MODE_PRIVATE.
                SharedPreferences sharedPreferences = context3.getSharedPreferences("actions_settings", 0);
                SharedPreferences sharedPreferences2 = context3.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context3), 0);
                new HashMap();
                HashMap hashMap = new HashMap();
                IntBooleanMapTypeToken intBooleanMapTypeToken = new IntBooleanMapTypeToken();
                StringBooleanMapTypeToken stringBooleanMapTypeToken = new StringBooleanMapTypeToken();
                Gson gson2 = androidx.datastore.preferences.protobuf.m_2.i();
                // A missing key yields the empty default, which Gson parses to null, so the check
                // below falls back to an empty map rather than failing.
                HashMap hashMap2 = (HashMap) gson2.fromJson(sharedPreferences2.getString("panel_buttons_map", ""), intBooleanMapTypeToken.getType());
                if (hashMap2 == null) {
                    hashMap2 = new HashMap();
                }
                ActionDao actionDao = appHelper.getDatabase(context3).actionDao();
                // When no key-4 action was ever stored, one is seeded before the stored entries
                // are read: key code 4 (KeyEvent.KEYCODE_BACK), scan code 0, no extras, the
                // accessibility "back" action for both short and long press, no double press,
                // enabled false and no label.
                if (!sharedPreferences.contains("keycode_4")) {
                    ActionEntity[] defaults = new ActionEntity[1];
                    Action back = new Action(0, "accessibility", "back");
                    Action action = new Action(0, "accessibility", "back");
                    defaults[0] = new ActionEntity(4, 0, null, back, action, null, false, null, 128841);
                    ActionEntity[] defaultsCopy = Arrays.copyOf(defaults, 1);
                    // Written through the same a.a_2.A call used for every save below, here with
                    // an ActionBatchFunction over a copy of the one-element array.
                    a.a_2.A(actionDao.database, false, true, new ActionBatchFunction(actionDao, defaultsCopy, 2));
                }
                // actions collects the entities for one batch save, and migratedKeys holds the
                // matching preference keys so they can be removed afterwards.
                ArrayList actions = new ArrayList();
                ArrayList<String> migratedKeys = new ArrayList<>();
                // Entries read here are removed from the same preferences after the batch save. The key set
                // comes from a snapshot returned by getAll(), so the removals do not change the
                // set being walked.
                Iterator it = sharedPreferences.getAll().keySet().iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    if (l_2.i0(str, "keycode_", false)) {
                        // The null default skips keys with no value; a value under such a key that
                        // is not a String would make getString throw ClassCastException.
                        String string = sharedPreferences.getString(str, null);
                        if (string != null) {
                            // Each JSON string becomes an ActionConfig whose fields are copied one
                            // by one into a new ActionEntity; the key code comes from the JSON,
                            // and the preference key is used only for the panel lookup and the
                            // removal.
                            ActionConfig actionConfig = (ActionConfig) androidx.datastore.preferences.protobuf.m_2.k(ActionConfig.class, gson2, string);
                            int keyCode = actionConfig.keyCode;
                            int scanCode = actionConfig.scanCode;
                            HashMap extrasMap = (HashMap) actionConfig.extras;
                            Action actionShortPress = actionConfig.shortPress;
                            Action actionLongPress = actionConfig.longPress;
                            Action actionDoublePress = actionConfig.doublePress;
                            boolean enabled = actionConfig.enabled;
                            String label = actionConfig.label;
                            ActionEntity actionEntity = new ActionEntity(keyCode, scanCode, extrasMap, actionShortPress, actionLongPress, actionDoublePress, enabled, label, 130561);
                            if (str.equals("keycode_4")) {
                                // Only the entry stored under keycode_4 gets markUniqueItem, the
                                // same key whose absence triggers the seeding above.
                                actionEntity.markUniqueItem();
                            }
                            actions.add(actionEntity);
                            // The key is recorded here, and its preference is removed only after
                            // the batch save below has written the collected actions.
                            migratedKeys.add(str);
                            // Every "keycode_" in the key is stripped and the rest parsed, so
                            // "keycode_24" gives 24; a remainder that is not an integer throws
                            // NumberFormatException out of run() before anything in this branch is
                            // saved.
                            int parseInt = Integer.parseInt(StringsKt.replace(str, "keycode_", "", false));
                            // Panel flags keyed by key code are re-keyed by the new entity's uid.
                            // With panel_buttons_map {24: true} and key keycode_24, the entry is
                            // stored under that entity's getUid(), with a value from t4.k_2.a
                            // applied to the old flag and TRUE.
                            if (hashMap2.containsKey(parseInt)) {
                                hashMap.put(actionEntity.getUid(), t4.k_2.a(hashMap2.get(parseInt), Boolean.TRUE));
                            }
                        }
                    }
                }
                // The uid-keyed map goes under a new key, leaving "panel_buttons_map" in place. It
                // is queued before the batch save, so it is stored even if that save throws;
                // apply() does not wait for the disk write.
                sharedPreferences2.edit().putString("panel_buttons_map_uid", gson2.toJson(hashMap, stringBooleanMapTypeToken.getType())).apply();
                // All collected key actions go in one call, using ActionDispatcher kind 5 over the
                // DAO and the list.
                a.a_2.A(actionDao.database, false, true, new ActionDispatcher(5, actionDao, actions));
                SharedPreferences.Editor migratedEditor = sharedPreferences.edit();
                for (String migratedKey : migratedKeys) {
                    migratedEditor.remove(migratedKey);
                }
                // One apply() queues all the removals together.
                migratedEditor.apply();
                // Each remaining category reads "menu_settings" the same way: keep the keys that
                // pass the category-prefix test and fail the "last_id" test, parse each string
                // value, then save the whole list in one call. Unlike the key actions, these
                // entries stay in the file after saving.
                SharedPreferences sharedPreferences3 = context3.getSharedPreferences("menu_settings", 0);
                ArrayList triggerActions = new ArrayList();
                Gson gson3 = new Gson();
                for (String str2 : sharedPreferences3.getAll().keySet()) {
                    if (l_2.i0(str2, "trigger_actions_", false) && !l_2.i0(str2, "last_id", false)) {
                        String string2 = sharedPreferences3.getString(str2, null);
                        if (string2 != null) {
                            // Trigger actions are parsed straight into TriggerActionsEntity, so
                            // the stored JSON field names must match that entity's fields.
                            triggerActions.add(gson3.fromJson(string2, TypeToken.get(TriggerActionsEntity.class)));
                        }
                    }
                }
                ActionRepository triggerActionDao = appHelper.getDatabase(context3).triggerActionDao();
                // The trigger-action DAO's context field is the database handed to the save call,
                // together with ActionDispatcher kind 19.
                a.a_2.A((AppDatabase_Impl) triggerActionDao.context, false, true, new ActionDispatcher(19, triggerActionDao, triggerActions));
                SharedPreferences sharedPreferences4 = context3.getSharedPreferences("menu_settings", 0);
                ArrayList menuList = new ArrayList();
                Gson gson4 = new Gson();
                for (String str3 : sharedPreferences4.getAll().keySet()) {
                    if (l_2.i0(str3, "menu_", false) && !l_2.i0(str3, "last_id", false)) {
                        String string3 = sharedPreferences4.getString(str3, null);
                        if (string3 != null) {
                            // Menus, like trigger actions, are parsed directly as their entity
                            // type, with no conversion step.
                            MenuEntity menuEntity = (MenuEntity) androidx.datastore.preferences.protobuf.m_2.k(MenuEntity.class, gson4, string3);
                            menuList.add(menuEntity);
                        }
                    }
                }
                MenuActionController menuDao = appHelper.getDatabase(context3).menuDao();
                // Menus are saved with ActionDispatcher kind 14, and the call's result is cast to
                // List.
                List menus = (List) a.a_2.A((AppDatabase_Impl) menuDao.target, false, true, new ActionDispatcher(14, menuDao, menuList));
                SharedPreferences sharedPreferences5 = context3.getSharedPreferences("menu_settings", 0);
                ArrayList commands = new ArrayList();
                Gson gson5 = new Gson();
                for (String str4 : sharedPreferences5.getAll().keySet()) {
                    if (l_2.i0(str4, "adb_command_", false) && !l_2.i0(str4, "last_id", false)) {
                        String string4 = sharedPreferences5.getString(str4, null);
                        if (string4 != null) {
                            // Stored ADB commands are parsed as AdbCommandSettings and converted
                            // with toEntity() before saving, unlike trigger actions and menus.
                            commands.add(((AdbCommandSettings) androidx.datastore.preferences.protobuf.m_2.k(AdbCommandSettings.class, gson5, string4)).toEntity());
                        }
                    }
                }
                CommandDao commandDao = appHelper.getDatabase(context3).commandDao();
                a.a_2.A((AppDatabase_Impl) commandDao.database, false, true, new ActionDispatcher(7, commandDao, commands));
                SharedPreferences sharedPreferences6 = context3.getSharedPreferences("menu_settings", 0);
                ArrayList intentList = new ArrayList();
                Gson gson6 = new Gson();
                for (String str5 : sharedPreferences6.getAll().keySet()) {
                    if (l_2.i0(str5, "intent_", false) && !l_2.i0(str5, "last_id", false)) {
                        String string5 = sharedPreferences6.getString(str5, null);
                        if (string5 != null) {
                            // Entries under "intent_" are parsed as ImageRequestSettings and
                            // converted with toEntity(), then saved through the intent-action DAO.
                            intentList.add(((ImageRequestSettings) androidx.datastore.preferences.protobuf.m_2.k(ImageRequestSettings.class, gson6, string5)).toEntity());
                        }
                    }
                }
                IntentActionDao intentActionDao = appHelper.getDatabase(context3).intentActionDao();
                List intents = (List) a.a_2.A((AppDatabase_Impl) intentActionDao.database, false, true, new ActionDispatcher(12, intentActionDao, intentList));
                SharedPreferences sharedPreferences7 = context3.getSharedPreferences("menu_settings", 0);
                ArrayList requestList = new ArrayList();
                Gson gson7 = new Gson();
                for (String str6 : sharedPreferences7.getAll().keySet()) {
                    if (l_2.i0(str6, "request_", false) && !l_2.i0(str6, "last_id", false)) {
                        String string6 = sharedPreferences7.getString(str6, null);
                        if (string6 != null) {
                            // Requests are parsed as RequestSettings and converted with
                            // toEntity(), so the stored JSON must match RequestSettings and not
                            // the entity.
                            requestList.add(((RequestSettings) androidx.datastore.preferences.protobuf.m_2.k(RequestSettings.class, gson7, string6)).toEntity());
                        }
                    }
                }
                RequestRepository requestRepository = appHelper.getDatabase(context3).requestDao();
                List requests = (List) a.a_2.A((AppDatabase_Impl) requestRepository.database, false, true, new ActionDispatcher(15, requestRepository, requestList));
                SharedPreferences sharedPreferences8 = context3.getSharedPreferences("menu_settings", 0);
                ArrayList shortcutList = new ArrayList();
                Gson gson8 = new Gson();
                for (String str7 : sharedPreferences8.getAll().keySet()) {
                    if (l_2.i0(str7, "shortcut_", false) && !l_2.i0(str7, "last_id", false)) {
                        String string7 = sharedPreferences8.getString(str7, null);
                        if (string7 != null) {
                            // Shortcuts, like tap screens below, are stored JSON read directly as
                            // the entity class.
                            shortcutList.add(androidx.datastore.preferences.protobuf.m_2.k(ShortcutEntity.class, gson8, string7));
                        }
                    }
                }
                ResourceHelper shortcutDao = appHelper.getDatabase(context3).shortcutDao();
                List shortcuts = (List) a.a_2.A((AppDatabase_Impl) shortcutDao.database, false, true, new ActionDispatcher(16, shortcutDao, shortcutList));
                SharedPreferences sharedPreferences9 = context3.getSharedPreferences("menu_settings", 0);
                ArrayList tapScreenList = new ArrayList();
                Gson gson9 = new Gson();
                for (String str8 : sharedPreferences9.getAll().keySet()) {
                    if (l_2.i0(str8, "tap_screen_", false) && !l_2.i0(str8, "last_id", false)) {
                        String string8 = sharedPreferences9.getString(str8, null);
                        if (string8 != null) {
                            tapScreenList.add(androidx.datastore.preferences.protobuf.m_2.k(TapScreenEntity.class, gson9, string8));
                        }
                    }
                }
                ImageReaderImpl tapScreenDao = appHelper.getDatabase(context3).tapScreenDao();
                // Tap screens are the last category, saved with ActionDispatcher kind 17 against
                // the DAO's payload field as the database.
                List tapScreens = (List) a.a_2.A((AppDatabase_Impl) tapScreenDao.payload, false, true, new ActionDispatcher(17, tapScreenDao, tapScreenList));
                return;
            default:
                // Reached for every kind other than 0 through 5, and does nothing below API 33.
                if (Build.VERSION.SDK_INT >= 33) {
                    Context context4 = this.appContext;
                    ComponentName componentName = new ComponentName(context4, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // State 1 is COMPONENT_ENABLED_STATE_ENABLED, which this branch sets at its
                    // end. Any earlier state, including the default, lets the copy run, so it
                    // happens once per install unless the state is reset.
                    if (context4.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        // Starts empty and is replaced by the platform's current application
                        // locales when the locale service is available.
                        LocaleListCompat localeListCompat = LocaleListCompat.getEmptyLocaleList();
                        if (Build.VERSION.SDK_INT >= 33) {
                            Object localeManager = context4.getSystemService("locale");
                            if (localeManager != null) {
                                localeListCompat = LocaleListCompat.wrap(((android.app.LocaleManager) localeManager).getApplicationLocales());
                            }
                        } else {
                            LocaleListCompat localeListCompat2 = AppCompatDelegate.getApplicationLocales();
                            if (localeListCompat2 != null) {
                                localeListCompat = localeListCompat2;
                            }
                        }
                        // Stored locales from AppLocalesStorageHelper are pushed to the
                        // LocaleManager only when the platform has no app locale set, so a locale
                        // already chosen through the system is not overwritten.
                        if (localeListCompat.isEmpty()) {
                            String storedLocales = androidx.core.app.AppLocalesStorageHelper.readLocales(context4);
                            Object localeManager2 = context4.getSystemService("locale");
                            if (localeManager2 != null) {
                                ((android.app.LocaleManager) localeManager2).setApplicationLocales(android.os.LocaleList.forLanguageTags(storedLocales));
                            }
                        }
                        // The last argument 1 is PackageManager.DONT_KILL_APP. Enabling the
                        // component comes after the copy, so if reading or setting the locales
                        // throws, the component stays in its old state and the copy is tried again
                        // on the next run.
                        context4.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                return;
        }
    }
}

/*
 * Bundles many unrelated callbacks behind one Function1: the constructor captures a receiver and
 * an argument, and invoke supplies the third value, casting all three to the types the chosen case
 * expects. Cases 5 through 21 take a SQLiteConnection and write entities through a DAO's insert or
 * update adapter. The other cases cancel a queued task, set a settings row description, unlock a
 * mutex, test focus, rewrite a regex match, update preference summaries or launch a coroutine. The
 * id and the runtime types of receiver and argument must agree, since a mismatch only shows up as
 * a ClassCastException once invoke runs.
 */
package app.dispatch;

import actiondb.ActionDao;
import actiondb.ActionRepository;
import actiondb.AppDataAccess;
import actiondb.AppNavigator;
import actiondb.CommandDao;
import actiondb.CommandRepository;
import actiondb.EntityInsertionAdapter;
import actiondb.ImageReaderImpl;
import actiondb.BluetoothDeviceActionDao;
import actiondb.InputEventDao;
import actiondb.InsertAdapter;
import actiondb.IntentActionDao;
import actiondb.LocalImageReader;
import actiondb.MenuActionController;
import actiondb.RequestRepository;
import actiondb.ResourceHelper;
import actiondb.UpdateAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.h0_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import kotlin.jdk7.AutoCloseableKt;

import app.data.TriggerActionsEntity;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment;
import dev.talbera.meldalin.fragments.preferences.ClockViewFragment;
import dev.talbera.meldalin.fragments.preferences.MediaPanelOnButtonsFragment;
import dev.talbera.meldalin.util.GravityPicker;

import app.entity.InputDeviceEntity;
import app.entity.InputEventEntity;
import app.entity.MacroVariableEntity;
import app.entity.TcpEntity;

import focus.FocusEntry;

import kotlin.jvm.functions.Function1;

import util.arrays.Checks;

import java.util.ArrayList;
import java.util.List;

import app.coroutines.CoroutineLauncher;

import timber.log.Timber;

import app.settings.MediaPanelButtonsCoroutine;

import kotlinx.coroutines.sync.Mutex;

import app.text.MatchGroups;
import app.text.RegexMatch;

import settings.BuiltinRowHolder;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

import strings.NamedItem;
import strings.ResourceId;
import strings.StringResolver;

import tasks.DelayedTask;

import text.PathUtils;

import kotlin.Unit;

// One class for several single-argument lambdas; id selects which body runs.
public final class ActionDispatcher implements Function1 {
    /**
     * Selects the body in invoke; values 0 to 23 have their own cases and every other value falls
     * to the default media-panel case.
     */
    public final int id;
    /**
     * First captured value, typed by id: a DAO or repository for the database cases, a fragment
     * for the preference cases, the SQL text in case 6, a Context in case 4.
     */
    public final Object receiver;
    /**
     * Second captured value, also typed by id: the entity, list or array to write, the Preference
     * to relabel, the bind values in case 6, or the StateCache in case 4.
     */
    public final Object argument;

    public ActionDispatcher(int i6, Object obj, Object obj2) {
        this.id = i6;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                ((HandlerDispatcher) this.receiver).handler.removeCallbacks((DelayedTask) this.argument);
                return Unit.INSTANCE;
            case 1:
                // The description is built by passing the item's name, ":" and the incoming string
                // to PathUtils.join.
                String str = PathUtils.join(((NamedItem) this.argument).name, ":", (String) obj);
                BuiltinRowHolder holder = (BuiltinRowHolder) this.receiver;
                // Stored on the holder before the view check, so the holder keeps the new text
                // even if the check below throws.
                holder.description = str;
                View view = holder.builtinRow;
                // builtinRow must be set before this runs; a null view ends in the Checks
                // uninitialized-property error instead of a silent skip.
                if (view == null) {
                    Checks.throwUninitialized("builtinRow");
                    throw null;
                }
                TextView textView = (TextView) view.findViewById(R.id.setting_description);
                // If the row has no view with the setting_description id, only holder.description
                // changes.
                if (textView != null) {
                    textView.setText(str);
                }
                return Unit.INSTANCE;
            case 2:
                ((Mutex) this.receiver).unlock(null);
                return Unit.INSTANCE;
            case 3:
                FocusEntry entry = (FocusEntry) obj;
                View focusedView = (View) this.receiver;
                // The focused view must be the very same object as the receiver (reference
                // comparison), while the target is compared to the argument with Checks.areEqual.
                return entry.focused == focusedView && Checks.areEqual(entry.target, (View) this.argument);
            case 4:
                kotlin.text.MatchResult match = (kotlin.text.MatchResult) obj;
                Context context = (Context) this.receiver;
                // Group 1 of the match is the key that resolveStateValue looks up with the context
                // and the StateCache argument.
                String str2 = match.getGroupValues().get(1);
                app.rules.StateCache resId = (app.rules.StateCache) this.argument;
                String resolved = app.rules.StateValues.resolveStateValue(context, str2, resId);
                // When the key does not resolve, the whole matched text is returned, so the
                // original token stays in place of a replacement.
                if (resolved == null) {
                    Timber.Forest.d(null, new Object[0]);
                    resolved = match.getValue();
                }
                return resolved;
            case 5:
                SQLiteConnection supportSQLiteConnection = (SQLiteConnection) obj;
                ((ActionDao) this.receiver).insertAdapter.insert(supportSQLiteConnection, (ArrayList) this.argument);
                return null;
            case 6:
                String[] strArr = (String[]) this.argument;
                // The receiver is the SQL text and the argument holds its bind values in order;
                // the statement is prepared on the connection passed to invoke.
                SQLiteStatement supportSQLiteStatement = ((SQLiteConnection) obj).prepare((String) this.receiver);
                try {
                    // Bind positions start at 1; null entries are bound as SQL NULL.
                    int intValue = 1;
                    for (String str3 : strArr) {
                        if (str3 == null) {
                            supportSQLiteStatement.bindNull(intValue);
                        } else {
                            supportSQLiteStatement.bindText(intValue, str3);
                        }
                        // Positions follow array order, so for a three-element array strArr[0]
                        // binds to 1 and strArr[2] binds to 3.
                        intValue++;
                    }
                    // step runs the statement once, and no result rows are read back.
                    supportSQLiteStatement.step();
                } finally {
                    // Closing in finally releases the statement even when a bind or step throws.
                    supportSQLiteStatement.close();
                }
                return Unit.INSTANCE;
            case 7:
                SQLiteConnection supportSQLiteConnection2 = (SQLiteConnection) obj;
                EntityInsertionAdapter commandDatabaseAdapter = (EntityInsertionAdapter) ((CommandDao) this.receiver).insertAdapter;
                ArrayList actionsData = (ArrayList) this.argument;
                // Same pattern as case 5, here for the CommandDao adapter: the list is inserted in
                // one call and null is returned.
                commandDatabaseAdapter.insert(supportSQLiteConnection2, actionsData);
                return null;
            case 8:
                SQLiteConnection supportSQLiteConnection3 = (SQLiteConnection) obj;
                InsertAdapter tcpDatabaseAdapter = (InsertAdapter) ((AppDataAccess) this.receiver).insertAdapter;
                ArrayList genericList = (ArrayList) this.argument;
                // Returns the id list that insertAndReturnIdsList produces for the list, so
                // callers get row ids instead of Unit.
                return tcpDatabaseAdapter.insertAndReturnIdsList(supportSQLiteConnection3, genericList);
            case 9:
                SQLiteConnection supportSQLiteConnection4 = (SQLiteConnection) obj;
                EntityInsertionAdapter legacyAppDatabaseAdapter = (EntityInsertionAdapter) ((BluetoothDeviceActionDao) this.receiver).insertAdapter;
                InputDeviceEntity entity = (InputDeviceEntity) this.argument;
                // Single-entity variant: the caller receives the one id from insertAndReturnId for
                // this InputDeviceEntity.
                return legacyAppDatabaseAdapter.insertAndReturnId(supportSQLiteConnection4, entity);
            case 10:
                SQLiteConnection supportSQLiteConnection5 = (SQLiteConnection) obj;
                EntityInsertionAdapter actionDatabaseAdapter = (EntityInsertionAdapter) ((InputEventDao) this.receiver).insertAdapter;
                InputEventEntity entity2 = (InputEventEntity) this.argument;
                return actionDatabaseAdapter.insertAndReturnId(supportSQLiteConnection5, entity2);
            case 11:
                SQLiteConnection supportSQLiteConnection6 = (SQLiteConnection) obj;
                EntityInsertionAdapter actionDatabaseAdapter2 = (EntityInsertionAdapter) ((InputEventDao) this.receiver).insertAdapter;
                ArrayList genericList2 = (ArrayList) this.argument;
                // Cases 10 and 11 share the InputEventDao adapter: case 10 inserts one entity and
                // returns one id, case 11 inserts a list and returns the id list.
                return actionDatabaseAdapter2.insertAndReturnIdsList(supportSQLiteConnection6, genericList2);
            case 12:
                SQLiteConnection supportSQLiteConnection7 = (SQLiteConnection) obj;
                InsertAdapter buttonActionDatabaseAdapter = (InsertAdapter) ((IntentActionDao) this.receiver).insertAdapter;
                ArrayList mappingsList = (ArrayList) this.argument;
                return buttonActionDatabaseAdapter.insertAndReturnIdsList(supportSQLiteConnection7, mappingsList);
            case 13:
                SQLiteConnection supportSQLiteConnection8 = (SQLiteConnection) obj;
                EntityInsertionAdapter entityInsertionAdapter = (EntityInsertionAdapter) ((AppNavigator) this.receiver).insertAdapter;
                MacroVariableEntity macroVariableEntity = (MacroVariableEntity) this.argument;
                // A null entity is skipped entirely: no statement is prepared and null is
                // returned.
                if (macroVariableEntity != null) {
                    // With INSERT OR REPLACE, a row whose key clashes with an existing one
                    // replaces it instead of failing a constraint.
                    SQLiteStatement supportSQLiteStatement2 = supportSQLiteConnection8.prepare("INSERT OR REPLACE INTO `macro_variables` (`name`,`value`,`updatedAt`,`definition`) VALUES (?,?,?,?)");
                    try {
                        // The adapter binds the entity's values to the placeholders before step
                        // runs the statement.
                        entityInsertionAdapter.bind(supportSQLiteStatement2, macroVariableEntity);
                        supportSQLiteStatement2.step();
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            // On failure the statement is closed by closeFinally, which keeps the
                            // original error as the primary one, and the error is rethrown; on
                            // success the close below runs instead.
                            AutoCloseableKt.closeFinally(supportSQLiteStatement2, th);
                            throw th2;
                        }
                    }
                    supportSQLiteStatement2.close();
                }
                return null;
            case 14:
                SQLiteConnection supportSQLiteConnection9 = (SQLiteConnection) obj;
                InsertAdapter buttonConfigDatabaseAdapter = (InsertAdapter) ((MenuActionController) this.receiver).insertAdapter;
                ArrayList menuOptionsList = (ArrayList) this.argument;
                return buttonConfigDatabaseAdapter.insertAndReturnIdsList(supportSQLiteConnection9, menuOptionsList);
            case 15:
                SQLiteConnection supportSQLiteConnection10 = (SQLiteConnection) obj;
                InsertAdapter menuOptionDatabaseAdapter = (InsertAdapter) ((RequestRepository) this.receiver).insertAdapter;
                ArrayList genericList3 = (ArrayList) this.argument;
                return menuOptionDatabaseAdapter.insertAndReturnIdsList(supportSQLiteConnection10, genericList3);
            case 16:
                SQLiteConnection supportSQLiteConnection11 = (SQLiteConnection) obj;
                EntityInsertionAdapter settingsDatabaseAdapter = (EntityInsertionAdapter) ((ResourceHelper) this.receiver).insertAdapter;
                ArrayList settingsList = (ArrayList) this.argument;
                return settingsDatabaseAdapter.insertAndReturnIdsList(supportSQLiteConnection11, settingsList);
            case 17:
                SQLiteConnection supportSQLiteConnection12 = (SQLiteConnection) obj;
                EntityInsertionAdapter timeSettingsDatabaseAdapter = (EntityInsertionAdapter) ((ImageReaderImpl) this.receiver).insertAdapter;
                ArrayList timeSettingsList = (ArrayList) this.argument;
                return timeSettingsDatabaseAdapter.insertAndReturnIdsList(supportSQLiteConnection12, timeSettingsList);
            case 18:
                SQLiteConnection supportSQLiteConnection13 = (SQLiteConnection) obj;
                EntityInsertionAdapter variableDatabaseAdapter = (EntityInsertionAdapter) ((CommandRepository) this.receiver).insertAdapter;
                TcpEntity[] tcpEntityArr = (TcpEntity[]) this.argument;
                // Array overload of insert; unlike the list cases this one returns Unit.
                variableDatabaseAdapter.insert(supportSQLiteConnection13, tcpEntityArr);
                return Unit.INSTANCE;
            case 19:
                SQLiteConnection supportSQLiteConnection14 = (SQLiteConnection) obj;
                InsertAdapter onButtonDatabaseAdapter = (InsertAdapter) ((ActionRepository) this.receiver).insertAdapter;
                ArrayList actionsList = (ArrayList) this.argument;
                // Case 19 inserts through ActionRepository's insert adapter; case 20 below updates
                // through the same repository's update adapter.
                onButtonDatabaseAdapter.insert(supportSQLiteConnection14, actionsList);
                return null;
            case 20:
                SQLiteConnection supportSQLiteConnection15 = (SQLiteConnection) obj;
                UpdateAdapter widgetActionTable = (UpdateAdapter) ((ActionRepository) this.receiver).updateAdapter;
                TriggerActionsEntity[] widgetActionArray = (TriggerActionsEntity[]) this.argument;
                // handleMultiple receives the whole TriggerActionsEntity array at once on the
                // connection.
                widgetActionTable.handleMultiple(supportSQLiteConnection15, widgetActionArray);
                return Unit.INSTANCE;
            case 21:
                SQLiteConnection supportSQLiteConnection16 = (SQLiteConnection) obj;
                EntityInsertionAdapter mouseButtonDatabaseAdapter = (EntityInsertionAdapter) ((LocalImageReader) this.receiver).insertAdapter;
                ArrayList mouseButtonsList = (ArrayList) this.argument;
                return mouseButtonDatabaseAdapter.insertAndReturnIdsList(supportSQLiteConnection16, mouseButtonsList);
            case 22:
                int i6 = (Integer) obj;
                MenuOptionsFragment menuOptionsFragment = (MenuOptionsFragment) this.receiver;
                // The picked position is stored first, so the preview and the summary below both
                // read the new value.
                menuOptionsFragment.menuSettings.setPosition(i6);
                // The preview is only refreshed while it is shown.
                if (menuOptionsFragment.previewVisible) {
                    menuOptionsFragment.refreshPreview();
                }
                List list2 = GravityPicker.positions;
                ((Preference) this.argument).setSummary(GravityPicker.getPositionName(menuOptionsFragment.requireContext(), menuOptionsFragment.menuSettings.getPosition()));
                return Unit.INSTANCE;
            case 23:
                int position = (Integer) obj;
                ClockViewFragment clockViewFragment = (ClockViewFragment) this.receiver;
                // Writes the new position under the clock_position key before the summary is
                // computed.
                clockViewFragment.getSettings().putInt(position, "clock_position");
                Preference preference = (Preference) this.argument;
                List list3 = GravityPicker.positions;
                Context contextRequireContext = clockViewFragment.requireContext();
                // The label comes from clockPosition on the object that getSettings returns, read
                // after the write above.
                preference.setSummary(GravityPicker.getPositionName(contextRequireContext, clockViewFragment.getSettings().clockPosition));
                return Unit.INSTANCE;
            default:
                List<Preference> preferences = (List) obj;
                MediaPanelOnButtonsFragment mediaPanelOnButtonsFragment = (MediaPanelOnButtonsFragment) this.receiver;
                // The preference screen, the preference list and the fragment go to a
                // MediaPanelButtonsCoroutine, which CoroutineLauncher starts on a scope taken from
                // the fragment.
                CoroutineLauncher.launch(h0_2.g(mediaPanelOnButtonsFragment), null, new MediaPanelButtonsCoroutine((PreferenceScreen) this.argument, preferences, mediaPanelOnButtonsFragment, null), 3);
                return Unit.INSTANCE;
        }
    }
}

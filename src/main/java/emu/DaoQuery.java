/*
 * Packs many unrelated single-argument callbacks into one Function1. The constructor stores a kind
 * and a target, and invoke switches on kind, casts target (and often the argument) to the type
 * that case expects, and runs it. Some kinds read every row of a SQLite table into an entity list,
 * others handle back presses or navigation for activities and fragments, and a few format values
 * or run stored functions. Cases that break instead of returning hand back kotlin.Unit. The kind
 * given at construction must suit the target's runtime type, since each case casts without
 * checking.
 */
package emu;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.h0_2;

import kotlinx.coroutines.flow.MutableStateFlow;

import actiondb.AppDataAccess;
import panels.MenuPanelBinding;
import actiondb.IntentActionDao;
import actiondb.RequestRepository;
import app.actions.SliderResetListener;
import app.binding.MainBinding;
import app.dialogs.FragmentActionRunner;
import app.entity.DorroVelEntity;
import app.entity.IntentEntity;
import app.entity.RequestEntity;
import app.meldalin.constraints.HighlightableItem;
import app.meldalin.constraints.LogcatFragment;
import app.util.AppUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.sessions.FirebaseSessionsComponent;

import dev.talbera.meldalin.LockActivity;
import dev.talbera.meldalin.MenuLeanbackActivity;
import dev.talbera.meldalin.RecentAppsActivity;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.features.adbcommands.ConfigAdbCommandFragment;
import dev.talbera.meldalin.features.adbcommands.CreateAdbCommandActivity;
import dev.talbera.meldalin.features.dorrovel.ConfigDorroVelFragment;
import dev.talbera.meldalin.features.dorrovel.CreateDorroVelActivity;
import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment;
import dev.talbera.meldalin.features.inputevent.CreateInputEventActivity;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;
import dev.talbera.meldalin.features.intents.CreateIntentActivity;
import dev.talbera.meldalin.features.requests.ConfigRequestFragment;
import dev.talbera.meldalin.features.requests.CreateRequestActivity;
import dev.talbera.meldalin.features.shortcuts.CreateShortcutActivity;
import dev.talbera.meldalin.features.tapscreen.ConfigTapScreenFragment;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

/** Single-argument callback whose behaviour is selected by {@code kind}. */
public final class DaoQuery implements kotlin.jvm.functions.Function1 {
    /**
     * Chooses the case in invoke; it is final, so one instance always runs the same case.
     */
    public final int kind;
    /**
     * Object the chosen case works on, for example a LogcatFragment for kind 2 or an AppDataAccess
     * for kind 14; a target of the wrong type for its kind fails with ClassCastException.
     */
    public final Object target;

    public DaoQuery(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The meaning of obj depends on kind: an Integer index for kinds 1, 3 and 7, a
     * HighlightableItem for 2, a SQLite connection for 6 and 14 to 16, an OnBackPressedCallback
     * for 13, any element for 17, and it is unused by the rest.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ConfigButtonEmuFragment configButtonEmuFragment = (ConfigButtonEmuFragment) this.target;
                // Saving starts only when canSave holds; the value is unboxed from Boolean, so a
                // null value throws NullPointerException here.
                if (((Boolean) configButtonEmuFragment.getViewModel().canSave.getValue()).booleanValue()) {
                    ConfigButtonEmuViewModel viewModel = configButtonEmuFragment.getViewModel();
                    // Builds a ConfigSettingsSaver for this view model and hands it on; this
                    // branch does not navigate.
                    D4.z_2.v(h0_2.i(viewModel), null, new ConfigSettingsSaver(viewModel, null), 3);
                } else {
                    // Nothing can be saved, so the screen is left at once by navigating up.
                    android.support.v4.media.session.a_2.v(configButtonEmuFragment).navigateUp();
                }
                break;
            case 1:
                // Returns the group at index obj from the MatchGroupSet.
                return ((app.text.MatchGroupSet) this.target).getGroup(((Integer) obj).intValue());
            case 2:
                HighlightableItem aggressiveChange = (HighlightableItem) obj;
                // The array order is the order the dialog lists the options; the click listener is
                // told the clicked position, so this order must match what SliderResetListener
                // expects.
                String[] means = new String[5];
                means[0] = ((LogcatFragment) this.target).getString(2132083809);
                means[1] = ((LogcatFragment) this.target).getString(2132083808);
                means[2] = ((LogcatFragment) this.target).getString(2132083797);
                means[3] = ((LogcatFragment) this.target).getString(2132083783);
                means[4] = ((LogcatFragment) this.target).getString(2132083782);
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(((LogcatFragment) this.target).requireActivity());
                dialogBuilder.setTitle(2132083765);
                // The listener is built with kind 3 and gets both the fragment and the item passed
                // to invoke, so it can act on the item the dialog was opened for.
                dialogBuilder.setItems((CharSequence[]) means, new SliderResetListener(3, (LogcatFragment) this.target, aggressiveChange));
                dialogBuilder.show();
                break;
            // Runs the Function0 stored at index obj; an index outside 0 to size-1 throws
            // IndexOutOfBoundsException from the list.
            case 3:
                ((kotlin.jvm.functions.Function0) ((ArrayList) this.target).get(((Integer) obj).intValue())).invoke();
                return kotlin.Unit.INSTANCE;
            case 6:
                t4.k_2.f((androidx.sqlite.SQLiteConnection) obj, "it");
                // Returns whatever the Callable held by the FragmentActionRunner returns; any
                // Throwable it raises, checked or not, leaves invoke unchanged through
                // sneakyThrow.
                try {
                    return ((Callable) ((FragmentActionRunner) this.target).getTarget()).call();
                } catch (Throwable thrown) {
                    // sneakyThrow never returns normally; the throw only ends the branch for
                    // Java's flow rules.
                    throw sneakyThrow(thrown);
                }
            case 7:
                int index = ((Integer) obj).intValue();
                // Formats one element as name, colon, serial name; for example, element 0 named id
                // whose descriptor has serial name kotlin.Long gives "id: kotlin.Long".
                return ((kotlinx.serialization.internal.PluginGeneratedSerialDescriptor) this.target).getElementName(index) + ": " + ((kotlinx.serialization.internal.PluginGeneratedSerialDescriptor) this.target).getElementDescriptor(index).getSerialName();
            // Runs the stored Function0 and ignores obj.
            case 8:
                ((kotlin.jvm.functions.Function0) this.target).invoke();
                return kotlin.Unit.INSTANCE;
            case 10: {
                int defaultValue = LockActivity.DEFAULT_VALUE;
                // Opens the home screen with a MAIN intent in the HOME category, then finishes
                // LockActivity so it leaves the back stack.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                ((LockActivity) this.target).startActivity(intent);
                ((LockActivity) this.target).finish();
                break;
            }
            case 11:
                // menuStack is static, so its levels are shared by every MenuLeanbackActivity
                // rather than held per instance.
                ArrayList stack = MenuLeanbackActivity.menuStack;
                FragmentManager supportFragmentManager = ((MenuLeanbackActivity) this.target).getSupportFragmentManager();
                // Back order in this menu: pop a fragment if any is on the back stack, else drop
                // one menu level, else close the menu.
                int size = supportFragmentManager.getBackStackEntryCount();
                if (size > 0) {
                    FragmentManager fragmentManager = ((MenuLeanbackActivity) this.target).getSupportFragmentManager();
                    Objects.requireNonNull(fragmentManager);
                    fragmentManager.popBackStack();
                } else {
                    ArrayList menuStack = MenuLeanbackActivity.menuStack;
                    if (menuStack.size() > 1) {
                        // The last level is removed only while more than one remains, so the root
                        // level stays; with three levels and no back-stack entries, two presses
                        // leave one level and the third press closes the menu.
                        menuStack.remove(menuStack.size() - 1);
                        MenuLeanbackActivity.refreshMenu();
                        ((MenuLeanbackActivity) this.target).showMenu();
                    } else {
                        ((MenuLeanbackActivity) this.target).closeMenu();
                    }
                }
                break;
            case 12: {
                int defaultValue = RecentAppsActivity.DEFAULT_VALUE;
                ((RecentAppsActivity) this.target).finish();
                try {
                    ((RecentAppsActivity) this.target).moveTaskToBack(true);
                } catch (Exception ignored) {
                }
                break;
            }
            case 13: {
                androidx.activity.OnBackPressedCallback callback = (androidx.activity.OnBackPressedCallback) obj;
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                androidx.navigation.NavController navController = settingsActivity.navController;
                // A missing NavController or current destination falls through to the default back
                // handling at the end of this case.
                androidx.navigation.NavDestination destination = navController != null ? navController.getCurrentDestination() : null;
                if (destination != null) {
                    int destinationId = destination.getId();
                    // Top-level screens move focus between the side menu and the content before leaving
                    if (destinationId == 2131428265 || destinationId == 2131428250 || destinationId == 2131428316 || destinationId == 2131428306 || destinationId == 2131428263 || destinationId == 2131428315 || destinationId == 2131428253 || destinationId == 2131428249 || destinationId == 2131428261) {
                        t4.k_2.c(settingsActivity.binding);
                        // With focus in the side menu, the first listed destination finishes the
                        // activity and every other listed screen moves focus to the title view.
                        if (((LinearLayoutCompat) ((MenuPanelBinding) settingsActivity.binding.pagerView).menuContainer).hasFocus()) {
                            if (destination.getId() == 2131428265) {
                                settingsActivity.finish();
                            } else {
                                t4.k_2.c(settingsActivity.binding);
                                ((TextView) ((MenuPanelBinding) settingsActivity.binding.pagerView).titleView).requestFocus();
                            }
                        } else {
                            t4.k_2.c(settingsActivity.binding);
                            // Focus is in the content: if the overlay view is visible (visibility
                            // 0), back finishes the activity; otherwise the menu opens and focus
                            // moves to the menu row of the checked item.
                            if (((ImageView) settingsActivity.binding.overlayView).getVisibility() == 0) {
                                settingsActivity.finish();
                            } else {
                                settingsActivity.focusRequested = true;
                                settingsActivity.openMenu();
                                // Focus goes to the child whose position equals the checked item's
                                // order; any exception on the way is swallowed, including the one
                                // from an order with no child, where getChildAt returns null, so
                                // the menu stays open without moving focus.
                                try {
                                    t4.k_2.c(settingsActivity.binding);
                                    ViewGroup viewGroup = (LinearLayoutCompat) ((MenuPanelBinding) settingsActivity.binding.pagerView).menuContainer;
                                    MainBinding mainBinding = settingsActivity.binding;
                                    t4.k_2.c(mainBinding);
                                    MenuItem checkedItem = ((NavigationView) mainBinding.tabContainer).getCheckedItem();
                                    t4.k_2.c(checkedItem);
                                    viewGroup.getChildAt(checkedItem.getOrder()).requestFocus();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } else {
                        // The callback is disabled while the dispatcher runs so the press reaches
                        // the next enabled callback or the default behaviour instead of coming
                        // back here, then re-enabled for later presses.
                        callback.setEnabled(false);
                        settingsActivity.getOnBackPressedDispatcher().onBackPressed();
                        callback.setEnabled(true);
                    }
                } else {
                    // Same hand-off as above, used when there is no NavController or current
                    // destination.
                    callback.setEnabled(false);
                    settingsActivity.getOnBackPressedDispatcher().onBackPressed();
                    callback.setEnabled(true);
                }
                break;
            }
            case 14: {
                androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) obj;
                AppDataAccess appDataAccess = (AppDataAccess) this.target;
                Objects.requireNonNull(appDataAccess);
                // Reads every row of bt_device_actions into DorroVelEntity objects; the statement
                // is closed in finally even when a row fails to convert.
                androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT * FROM bt_device_actions");
                try {
                    // The column index variables are computed once before the loop and reused for
                    // every row.
                    int idIndex = com.bumptech.glide.d_2.v(statement, "id");
                    int iconIndex = com.bumptech.glide.d_2.v(statement, "icon");
                    int deviceNameIndex = com.bumptech.glide.d_2.v(statement, "deviceName");
                    int deviceAddressIndex = com.bumptech.glide.d_2.v(statement, "deviceAddress");
                    int actionIndex = com.bumptech.glide.d_2.v(statement, "action");
                    int titleIndex = com.bumptech.glide.d_2.v(statement, "title");
                    int uidIndex = com.bumptech.glide.d_2.v(statement, "uid");
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        // Nullable columns become null on SQL NULL; action has no null check and
                        // goes straight through connectionTypeFromString.
                        list.add(new DorroVelEntity(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.isNull(iconIndex) ? null : statement.getText(iconIndex), statement.isNull(deviceNameIndex) ? null : statement.getText(deviceNameIndex), statement.isNull(deviceAddressIndex) ? null : statement.getText(deviceAddressIndex), AppDataAccess.connectionTypeFromString(statement.getText(actionIndex)), statement.isNull(titleIndex) ? null : statement.getText(titleIndex), statement.isNull(uidIndex) ? null : statement.getText(uidIndex)));
                    }
                    // A table with no rows gives an empty list.
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 15: {
                androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) obj;
                IntentActionDao intentActionDao = (IntentActionDao) this.target;
                Objects.requireNonNull(intentActionDao);
                // Same steps as kind 14, reading the intents table into IntentEntity objects.
                androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT * FROM intents");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(statement, "id");
                    int iconIndex = com.bumptech.glide.d_2.v(statement, "icon");
                    int uriIndex = com.bumptech.glide.d_2.v(statement, "uri");
                    int targetIndex = com.bumptech.glide.d_2.v(statement, "target");
                    int titleIndex = com.bumptech.glide.d_2.v(statement, "title");
                    int uidIndex = com.bumptech.glide.d_2.v(statement, "uid");
                    int nonExportedIndex = com.bumptech.glide.d_2.v(statement, "non_exported");
                    int sendToRemoteIndex = com.bumptech.glide.d_2.v(statement, "send_to_remote");
                    int remoteAddressIndex = com.bumptech.glide.d_2.v(statement, "remote_address");
                    int templateTypeIndex = com.bumptech.glide.d_2.v(statement, "templateType");
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        // non_exported and send_to_remote are integers turned into booleans, true
                        // for any non-zero value; target goes to componentTypeFromString without a
                        // null check, while templateType is converted only when it is not NULL.
                        list.add(new IntentEntity(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.isNull(iconIndex) ? null : statement.getText(iconIndex), statement.isNull(uriIndex) ? null : statement.getText(uriIndex), IntentActionDao.componentTypeFromString(statement.getText(targetIndex)), statement.isNull(titleIndex) ? null : statement.getText(titleIndex), statement.isNull(uidIndex) ? null : statement.getText(uidIndex), ((int) statement.getLong(nonExportedIndex)) != 0, ((int) statement.getLong(sendToRemoteIndex)) != 0, statement.isNull(remoteAddressIndex) ? null : statement.getText(remoteAddressIndex), statement.isNull(templateTypeIndex) ? null : IntentActionDao.actionTypeFromString(statement.getText(templateTypeIndex))));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 16: {
                androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) obj;
                RequestRepository requestRepository = (RequestRepository) this.target;
                Objects.requireNonNull(requestRepository);
                // Same steps again, reading the requests table into RequestEntity objects.
                androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT * FROM requests");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(statement, "id");
                    int titleIndex = com.bumptech.glide.d_2.v(statement, "title");
                    int iconIndex = com.bumptech.glide.d_2.v(statement, "icon");
                    int urlIndex = com.bumptech.glide.d_2.v(statement, "url");
                    int requestTypeIndex = com.bumptech.glide.d_2.v(statement, "request_type");
                    int dataIndex = com.bumptech.glide.d_2.v(statement, "data");
                    int openInBrowserIndex = com.bumptech.glide.d_2.v(statement, "open_in_browser");
                    int headersIndex = com.bumptech.glide.d_2.v(statement, "headers");
                    int uidIndex = com.bumptech.glide.d_2.v(statement, "uid");
                    ArrayList list = new ArrayList();
                    while (statement.step()) {
                        // request_type goes to requestMethodFromString without a null check;
                        // open_in_browser is true for any non-zero value.
                        list.add(new RequestEntity(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.isNull(titleIndex) ? null : statement.getText(titleIndex), statement.isNull(iconIndex) ? null : statement.getText(iconIndex), statement.isNull(urlIndex) ? null : statement.getText(urlIndex), RequestRepository.requestMethodFromString(statement.getText(requestTypeIndex)), statement.isNull(dataIndex) ? null : statement.getText(dataIndex), ((int) statement.getLong(openInBrowserIndex)) != 0, statement.isNull(headersIndex) ? null : statement.getText(headersIndex), statement.isNull(uidIndex) ? null : statement.getText(uidIndex)));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 17:
                // Renders one element of a collection: an element that is the collection itself
                // prints as "(this Collection)" instead of recursing into its own string form.
                return obj == ((kotlin.collections.AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(obj);
            case 18:
                // Kinds 18, 20, 22, 24 and 26 each just navigate up from their config fragment
                // through AppUtils.getNavController.
                AppUtils.getNavController((ConfigAdbCommandFragment) this.target).navigateUp();
                break;
            case 19: {
                int defaultValue = CreateAdbCommandActivity.DEFAULT_VALUE;
                // Both null checks on navController end in a call followed by throw null rather
                // than returning normally.
                androidx.navigation.NavController navController = ((CreateAdbCommandActivity) this.target).navController;
                if (navController != null) {
                    androidx.navigation.NavDestination destination = navController.getCurrentDestination();
                    // On the one listed destination the activity finishes; any other destination,
                    // or none, pops one back-stack entry.
                    if (destination == null || destination.getId() != 2131427658) {
                        androidx.navigation.NavController currentNavController = ((CreateAdbCommandActivity) this.target).navController;
                        if (currentNavController != null) {
                            currentNavController.popBackStack();
                            break;
                        } else {
                            t4.k_2.m("navController");
                            throw null;
                        }
                    } else {
                        ((CreateAdbCommandActivity) this.target).finish();
                        break;
                    }
                } else {
                    t4.k_2.m("navController");
                    throw null;
                }
            }
            case 20:
                AppUtils.getNavController((ConfigDorroVelFragment) this.target).navigateUp();
                break;
            case 21: {
                // navigateUp returns false when there is nothing to go up to, and then the
                // activity finishes; kinds 23, 25, 27 and 28 take the same steps for their own
                // activities.
                androidx.navigation.NavController navController = ((CreateDorroVelActivity) this.target).navController;
                if (navController != null) {
                    if (!navController.navigateUp()) {
                        ((CreateDorroVelActivity) this.target).finish();
                        break;
                    }
                } else {
                    t4.k_2.m("navController");
                    throw null;
                }
                break;
            }
            case 22:
                AppUtils.getNavController((ConfigInputEventFragment) this.target).navigateUp();
                break;
            case 23: {
                int defaultValue = CreateInputEventActivity.DEFAULT_VALUE;
                androidx.navigation.NavController navController = ((CreateInputEventActivity) this.target).navController;
                if (navController != null) {
                    if (!navController.navigateUp()) {
                        ((CreateInputEventActivity) this.target).finish();
                        break;
                    }
                } else {
                    t4.k_2.m("navController");
                    throw null;
                }
                break;
            }
            case 24:
                AppUtils.getNavController((ConfigIntentFragment) this.target).navigateUp();
                break;
            case 25: {
                int defaultValue = CreateIntentActivity.DEFAULT_VALUE;
                androidx.navigation.NavController navController = ((CreateIntentActivity) this.target).navController;
                if (navController != null) {
                    if (!navController.navigateUp()) {
                        ((CreateIntentActivity) this.target).finish();
                        break;
                    }
                } else {
                    t4.k_2.m("navController");
                    throw null;
                }
                break;
            }
            case 26:
                AppUtils.getNavController((ConfigRequestFragment) this.target).navigateUp();
                break;
            case 27: {
                int defaultValue = CreateRequestActivity.DEFAULT_VALUE;
                androidx.navigation.NavController navController = ((CreateRequestActivity) this.target).navController;
                if (navController != null) {
                    if (!navController.navigateUp()) {
                        ((CreateRequestActivity) this.target).finish();
                        break;
                    }
                } else {
                    t4.k_2.m("navController");
                    throw null;
                }
                break;
            }
            case 28: {
                int defaultValue = CreateShortcutActivity.DEFAULT_VALUE;
                androidx.navigation.NavController navController = ((CreateShortcutActivity) this.target).navController;
                if (navController != null) {
                    if (!navController.navigateUp()) {
                        ((CreateShortcutActivity) this.target).finish();
                        break;
                    }
                } else {
                    t4.k_2.m("navController");
                    throw null;
                }
                break;
            }
            default:
                // Every kind without its own case, such as 4, 5 and 9, lands here and expects a
                // ConfigTapScreenFragment target.
                AppUtils.getNavController((ConfigTapScreenFragment) this.target).navigateUp();
                break;
        }
        // Result for each case that breaks instead of returning.
        return kotlin.Unit.INSTANCE;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause, and the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}

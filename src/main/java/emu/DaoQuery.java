package emu;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.f0_2;
import androidx.lifecycle.h0_2;

import G4.a0;

import actiondb.AppDataAccess;
import actiondb.AppNavigator;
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

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.google.firebase.sessions.SessionData;
import com.google.firebase.sessions.SessionDataSerializer;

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
public final class DaoQuery implements s4.l_2 {
    /**
     * kind picks the branch in i, and target is cast per branch, so the two must match or a
     * ClassCastException follows. Branches that don't return a value yield e4.n_2.a.
     */
    public final int kind;
    public final Object target;

    public DaoQuery(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object i(Object obj) {
        switch (this.kind) {
            case 0:
                ConfigButtonEmuFragment configButtonEmuFragment = (ConfigButtonEmuFragment) this.target;
                // The flow's current value must be a Boolean. True launches ConfigSettingsSaver in
                // the view model's scope; false calls m() without saving.
                if (((Boolean) ((a0) configButtonEmuFragment.getViewModel().uiState.flow).getValue()).booleanValue()) {
                    ConfigButtonEmuViewModel viewModel = configButtonEmuFragment.getViewModel();
                    D4.z_2.v(h0_2.i(viewModel), null, new ConfigSettingsSaver(viewModel, null), 3);
                } else {
                    android.support.v4.media.session.a_2.v(configButtonEmuFragment).m();
                }
                break;
            case 1:
                return ((B4.f_2) this.target).e(((Integer) obj).intValue());
            case 2:
                HighlightableItem aggressiveChange = (HighlightableItem) obj;
                // The order of these five strings fixes which index SliderResetListener receives
                // for each choice, so keep them in step with it.
                String[] means = new String[5];
                means[0] = ((LogcatFragment) this.target).getString(2132083809);
                means[1] = ((LogcatFragment) this.target).getString(2132083808);
                means[2] = ((LogcatFragment) this.target).getString(2132083797);
                means[3] = ((LogcatFragment) this.target).getString(2132083783);
                means[4] = ((LogcatFragment) this.target).getString(2132083782);
                D1.i_2 dialogBuilder = new D1.i_2(((LogcatFragment) this.target).requireActivity());
                dialogBuilder.q(2132083765);
                dialogBuilder.i((CharSequence[]) means, new SliderResetListener(3, (LogcatFragment) this.target, aggressiveChange));
                dialogBuilder.r();
                break;
            case 3:
                ((s4.a_2) ((ArrayList) this.target).get(((Integer) obj).intValue())).a();
                return e4.n_2.a;
            case 4:
                U0.a_2 db = (U0.a_2) obj;
                t4.k_2.f(db, "db");
                ((L0.z_2) this.target).g = db;
                break;
            case 5:
                L0.a_2 config = (L0.a_2) obj;
                t4.k_2.f(config, "config");
                return ((L0.E_2) this.target).f(config);
            case 6:
                t4.k_2.f((T0.a_2) obj, "it");
                try {
                    // Any Throwable from call() is rethrown as it is, checked ones included,
                    // without wrapping.
                    return ((Callable) ((FragmentActionRunner) this.target).target).call();
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            case 7:
                int index = ((Integer) obj).intValue();
                // Builds the text "<e[index]>: <j(index).b()>"; index must lie within e.
                return ((R4.m_2) this.target).e[index] + ": " + ((R4.m_2) this.target).j(index).b();
            case 8:
                ((s4.a_2) this.target).a();
                return e4.n_2.a;
            case 9:
                b0.c_2 corruptionException = (b0.c_2) obj;
                FirebaseSessionsComponent.MainModule.Companion companion = FirebaseSessionsComponent.MainModule.Companion.a;
                t4.k_2.f(corruptionException, "ex");
                // A corrupt session store is logged and replaced by a new SessionData rather than
                // failing the read. The other two fields of that SessionData start as null.
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", corruptionException);
                return new SessionData(((SessionDataSerializer) this.target).a.a(null), null, null);
            case 10: {
                int defaultValue = LockActivity.DEFAULT_VALUE;
                // Opens the home screen first, then finishes this activity.
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                ((LockActivity) this.target).startActivity(intent);
                ((LockActivity) this.target).finish();
                break;
            }
            case 11:
                ArrayList stack = MenuLeanbackActivity.menuStack;
                androidx.fragment.app.i0_2 supportFragmentManager = ((MenuLeanbackActivity) this.target).getSupportFragmentManager();
                // A non-null h adds one to the size of d, so the fragment path runs even when d is
                // empty.
                int size = supportFragmentManager.d.size();
                if (supportFragmentManager.h != null) {
                    size++;
                }
                if (size > 0) {
                    androidx.fragment.app.i0_2 fragmentManager = ((MenuLeanbackActivity) this.target).getSupportFragmentManager();
                    Objects.requireNonNull(fragmentManager);
                    fragmentManager.x(new f0_2(fragmentManager, null, -1, 0), false);
                } else {
                    // With no fragment entries, the static menuStack unwinds one level but never
                    // below its root entry; at the root the menu closes instead. For example,
                    // [root, sub] drops sub, refreshes and shows root, while [root] alone calls
                    // closeMenu.
                    ArrayList menuStack = MenuLeanbackActivity.menuStack;
                    if (menuStack.size() > 1) {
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
                androidx.activity.t_2 callback = (androidx.activity.t_2) obj;
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                y0.x_2 navController = settingsActivity.navController;
                y0.t_2 destination = navController != null ? navController.f() : null;
                if (destination != null) {
                    int destinationId = destination.u;
                    // Top-level screens move focus between the side menu and the content before leaving
                    if (destinationId == 2131428265 || destinationId == 2131428250 || destinationId == 2131428316 || destinationId == 2131428306 || destinationId == 2131428263 || destinationId == 2131428315 || destinationId == 2131428253 || destinationId == 2131428249 || destinationId == 2131428261) {
                        t4.k_2.c(settingsActivity.binding);
                        // With focus in the side menu, the first listed destination finishes the
                        // activity and the others move focus to the title. With focus in the
                        // content, a visible overlay (0 is View.VISIBLE) finishes the activity;
                        // otherwise the menu opens and focus goes to the checked item's child.
                        if (((LinearLayoutCompat) ((AppNavigator) settingsActivity.binding.pagerView).menuLayout).hasFocus()) {
                            if (destination.u == 2131428265) {
                                settingsActivity.finish();
                            } else {
                                t4.k_2.c(settingsActivity.binding);
                                ((TextView) ((AppNavigator) settingsActivity.binding.pagerView).titleView).requestFocus();
                            }
                        } else {
                            t4.k_2.c(settingsActivity.binding);
                            if (((ImageView) settingsActivity.binding.overlayView).getVisibility() == 0) {
                                settingsActivity.finish();
                            } else {
                                settingsActivity.focusRequested = true;
                                settingsActivity.openMenu();
                                // A null child from getChildAt, or any other exception raised
                                // here, is swallowed, and focus stays wherever openMenu left it.
                                try {
                                    t4.k_2.c(settingsActivity.binding);
                                    ViewGroup viewGroup = (LinearLayoutCompat) ((AppNavigator) settingsActivity.binding.pagerView).menuLayout;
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
                        // Other destinations, and a null destination, hand back to the dispatcher.
                        // e(false) and e(true) bracket that dispatch, so the callback always ends
                        // as e(true) leaves it.
                        callback.e(false);
                        settingsActivity.getOnBackPressedDispatcher().d();
                        callback.e(true);
                    }
                } else {
                    callback.e(false);
                    settingsActivity.getOnBackPressedDispatcher().d();
                    callback.e(true);
                }
                break;
            }
            case 14: {
                T0.a_2 connection = (T0.a_2) obj;
                AppDataAccess appDataAccess = (AppDataAccess) this.target;
                Objects.requireNonNull(appDataAccess);
                // Rows map to entities in cursor order, and an empty table gives an empty list.
                // The statement is closed in finally, even when a row fails to map.
                T0.c_2 statement = connection.K0("SELECT * FROM bt_device_actions");
                try {
                    int idIndex = com.bumptech.glide.d_2.v(statement, "id");
                    int iconIndex = com.bumptech.glide.d_2.v(statement, "icon");
                    int deviceNameIndex = com.bumptech.glide.d_2.v(statement, "deviceName");
                    int deviceAddressIndex = com.bumptech.glide.d_2.v(statement, "deviceAddress");
                    int actionIndex = com.bumptech.glide.d_2.v(statement, "action");
                    int titleIndex = com.bumptech.glide.d_2.v(statement, "title");
                    int uidIndex = com.bumptech.glide.d_2.v(statement, "uid");
                    ArrayList list = new ArrayList();
                    while (statement.z0()) {
                        // Every column except action is null-checked; action goes to
                        // connectionTypeFromString exactly as read.
                        list.add(new DorroVelEntity(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.isNull(iconIndex) ? null : statement.B(iconIndex), statement.isNull(deviceNameIndex) ? null : statement.B(deviceNameIndex), statement.isNull(deviceAddressIndex) ? null : statement.B(deviceAddressIndex), AppDataAccess.connectionTypeFromString(statement.B(actionIndex)), statement.isNull(titleIndex) ? null : statement.B(titleIndex), statement.isNull(uidIndex) ? null : statement.B(uidIndex)));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 15: {
                T0.a_2 connection = (T0.a_2) obj;
                IntentActionDao intentActionDao = (IntentActionDao) this.target;
                Objects.requireNonNull(intentActionDao);
                T0.c_2 statement = connection.K0("SELECT * FROM intents");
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
                    while (statement.z0()) {
                        // non_exported and send_to_remote are true for any nonzero low 32 bits,
                        // because (int) drops the rest: 4294967296 reads as 0 and so as false.
                        // target goes to componentTypeFromString without a null check, while a
                        // null templateType stays null.
                        list.add(new IntentEntity(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.isNull(iconIndex) ? null : statement.B(iconIndex), statement.isNull(uriIndex) ? null : statement.B(uriIndex), IntentActionDao.componentTypeFromString(statement.B(targetIndex)), statement.isNull(titleIndex) ? null : statement.B(titleIndex), statement.isNull(uidIndex) ? null : statement.B(uidIndex), ((int) statement.getLong(nonExportedIndex)) != 0, ((int) statement.getLong(sendToRemoteIndex)) != 0, statement.isNull(remoteAddressIndex) ? null : statement.B(remoteAddressIndex), statement.isNull(templateTypeIndex) ? null : IntentActionDao.actionTypeFromString(statement.B(templateTypeIndex))));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 16: {
                T0.a_2 connection = (T0.a_2) obj;
                RequestRepository requestRepository = (RequestRepository) this.target;
                Objects.requireNonNull(requestRepository);
                T0.c_2 statement = connection.K0("SELECT * FROM requests");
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
                    while (statement.z0()) {
                        // request_type is read without a null check. open_in_browser follows the
                        // same (int) rule as the flags above, so only the low 32 bits decide true
                        // or false.
                        list.add(new RequestEntity(statement.isNull(idIndex) ? null : Long.valueOf(statement.getLong(idIndex)), statement.isNull(titleIndex) ? null : statement.B(titleIndex), statement.isNull(iconIndex) ? null : statement.B(iconIndex), statement.isNull(urlIndex) ? null : statement.B(urlIndex), RequestRepository.requestMethodFromString(statement.B(requestTypeIndex)), statement.isNull(dataIndex) ? null : statement.B(dataIndex), ((int) statement.getLong(openInBrowserIndex)) != 0, statement.isNull(headersIndex) ? null : statement.B(headersIndex), statement.isNull(uidIndex) ? null : statement.B(uidIndex)));
                    }
                    return list;
                } finally {
                    statement.close();
                }
            }
            case 17:
                // An element that is the collection itself prints as "(this Collection)" instead
                // of recursing.
                return obj == ((f4.a_2) this.target) ? "(this Collection)" : String.valueOf(obj);
            case 18:
                // Cases 18, 20, 22, 24 and 26 and the default call m() on the fragment's nav
                // controller. Only the default casts to ConfigTapScreenFragment, so any kind not
                // listed lands there.
                AppUtils.getNavController((ConfigAdbCommandFragment) this.target).m();
                break;
            case 19: {
                int defaultValue = CreateAdbCommandActivity.DEFAULT_VALUE;
                y0.x_2 navController = ((CreateAdbCommandActivity) this.target).navController;
                if (navController != null) {
                    y0.t_2 destination = navController.f();
                    // Destination 2131427658 finishes the activity; any other destination, or
                    // none, calls n().
                    if (destination == null || destination.u != 2131427658) {
                        y0.x_2 currentNavController = ((CreateAdbCommandActivity) this.target).navController;
                        if (currentNavController != null) {
                            currentNavController.n();
                            break;
                        } else {
                            // A null navController always ends in an exception. m is called with
                            // the field name, and if it returns, throw null raises
                            // NullPointerException.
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
                AppUtils.getNavController((ConfigDorroVelFragment) this.target).m();
                break;
            case 21: {
                y0.x_2 navController = ((CreateDorroVelActivity) this.target).navController;
                if (navController != null) {
                    // When m() returns false the activity finishes; when it returns true the
                    // activity stays open. Cases 23, 25, 27 and 28 follow the same rule, including
                    // the exception on a null navController.
                    if (!navController.m()) {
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
                AppUtils.getNavController((ConfigInputEventFragment) this.target).m();
                break;
            case 23: {
                int defaultValue = CreateInputEventActivity.DEFAULT_VALUE;
                y0.x_2 navController = ((CreateInputEventActivity) this.target).navController;
                if (navController != null) {
                    if (!navController.m()) {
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
                AppUtils.getNavController((ConfigIntentFragment) this.target).m();
                break;
            case 25: {
                int defaultValue = CreateIntentActivity.DEFAULT_VALUE;
                y0.x_2 navController = ((CreateIntentActivity) this.target).navController;
                if (navController != null) {
                    if (!navController.m()) {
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
                AppUtils.getNavController((ConfigRequestFragment) this.target).m();
                break;
            case 27: {
                int defaultValue = CreateRequestActivity.DEFAULT_VALUE;
                y0.x_2 navController = ((CreateRequestActivity) this.target).navController;
                if (navController != null) {
                    if (!navController.m()) {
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
                y0.x_2 navController = ((CreateShortcutActivity) this.target).navController;
                if (navController != null) {
                    if (!navController.m()) {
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
                AppUtils.getNavController((ConfigTapScreenFragment) this.target).m();
                break;
        }
        return e4.n_2.a;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

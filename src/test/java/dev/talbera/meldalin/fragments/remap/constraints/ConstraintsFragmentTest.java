package dev.talbera.meldalin.fragments.remap.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.tv.ITvInputManager;
import android.media.tv.TvInputInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

import app.data.ConstraintEntity;
import app.data.Extra;
import app.dispatch2.ForegroundMonitor;
import app.entity.ActionEntity;
import app.model.Action;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;

/**
 * Job 3, the constraints screen of a remap (started directly behind the licence check, for the
 * remap's uid): "Add constraint", its menu's HDMI entry, then an input and its state in the two choice dialogs, adds an
 * HDMI-input constraint that is saved to the remap's row; a row's delete takes it out of the row again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstraintsFragmentTest {

    private static void waitFor(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 2000 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    /** Picks the item at position in the newest list dialog. */
    private static void choose(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static List<ConstraintEntity> stored(Context context, String uid) throws Exception {
        Object[] row = new Object[1];
        Thread read = new Thread(() -> row[0] = AppDatabase.getDatabase(context).getActionDao().getActionById(uid));
        read.start();
        read.join();
        return ((ActionEntity) row[0]).getConstraintList();
    }

    private static ActionEntity insertRemap(Context context) throws InterruptedException {
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        ActionEntity remap = new ActionEntity(KeyEvent.KEYCODE_PROG_RED, 0, null, home, null, null, true, "Red", 0);
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).getActionDao().insertAction(remap));
        insert.start();
        insert.join();
        return remap;
    }

    /**
     * Job 3, the input-device constraint from the remap's constraints screen (hosted where the app's
     * navigation runs): the add menu offers app, remote control and playback entries; remote control
     * opens InputDeviceConstraintFragment (createButtonEmuFragment) for the remap's uid as a new
     * constraint, and back with a ticked remote returns to the constraints screen, which saves a
     * constraint_remote_control for that remote to the remap's row (ConstraintsResultListener kind 1);
     * ForegroundMonitor then lets the remap through for that remote only.
     */
    @Test
    public void menusRemoteControlEntryOpensTheInputDevicePickerForTheRemap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActionEntity remap = insertRemap(context);

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        FragmentManager screens = host.getChildFragmentManager();
        ConstraintsFragment fragment = openScreen(host, remap);
        int screen = host.getNavController().getCurrentDestination().getId();

        fragment.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(context.getString(R.string.constraints_menu_app), menu.getAdapter().getItem(0));
        assertEquals(context.getString(R.string.constraints_menu_remote), menu.getAdapter().getItem(1));
        assertEquals(context.getString(R.string.constraints_menu_playback), menu.getAdapter().getItem(2));
        choose(1);
        waitFor(() -> screens.getPrimaryNavigationFragment() instanceof InputDeviceConstraintFragment
                && screens.getPrimaryNavigationFragment().isResumed());
        assertEquals(R.id.createButtonEmuFragment, host.getNavController().getCurrentDestination().getId());
        InputDeviceConstraintFragment picker = (InputDeviceConstraintFragment) screens.getPrimaryNavigationFragment();
        assertEquals(remap.getUid(), picker.requireArguments().getString("uid"));
        assertEquals(-1, (int) picker.index);

        // A remote ticked, then back.
        picker.selection = new selection.DeviceSelection(new String[]{"remote-1"});
        picker.deviceNames.put("remote-1", "Living room");
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> fragment.isResumed() && fragment.binding.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(screen, host.getNavController().getCurrentDestination().getId());
        List<ConstraintEntity> constraints = stored(context, remap.getUid());
        assertEquals(1, constraints.size());
        assertEquals("constraint_remote_control", constraints.get(0).getType());
        assertEquals("extra_device_id", ((Extra) constraints.get(0).getExtras().get(0)).getId());
        assertEquals("remote-1", ((Extra) constraints.get(0).getExtras().get(0)).getData());
        assertEquals("Living room", ((Extra) constraints.get(0).getExtras().get(1)).getData());

        // The saved remap answers to that remote only (ForegroundMonitor's remote-control group).
        assertTrue(ForegroundMonitor.meetsPlaybackConstraints(context, fragment.item, "remote-1"));
        assertFalse(ForegroundMonitor.meetsPlaybackConstraints(context, fragment.item, "remote-2"));
    }

    /**
     * Job 3, the app constraint's entry of the same menu (usage access skipped): it opens the app picker
     * (ChooseAppForConstraintFragment, hdmiConstraintFragment) for the remap's uid.
     */
    @Test
    public void menusAppEntryOpensTheAppPickerForTheRemap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActionEntity remap = insertRemap(context);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConstraintsFragment fragment = openScreen(host, remap);
        fragment.permissionsSkipped = true;

        fragment.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        choose(0);
        FragmentManager screens = host.getChildFragmentManager();
        waitFor(() -> screens.getPrimaryNavigationFragment() instanceof ChooseAppForConstraintFragment);
        assertEquals(R.id.hdmiConstraintFragment, host.getNavController().getCurrentDestination().getId());
        assertEquals(remap.getUid(), screens.getPrimaryNavigationFragment().requireArguments().getString("uid"));
    }

    /** Opens the constraints screen of remap as a destination of the app's navigation (the remap screen does not link it yet). */
    private static ConstraintsFragment openScreen(NavHostFragment host, ActionEntity remap) throws InterruptedException {
        NavController nav = host.getNavController();
        FragmentNavigator.Destination screen = nav.getNavigatorProvider().getNavigator(FragmentNavigator.class).createDestination();
        screen.setId(View.generateViewId());
        screen.setClassName(ConstraintsFragment.class.getName());
        nav.getGraph().addDestination(screen);
        Bundle args = new Bundle();
        args.putString("uid", remap.getUid());
        nav.navigate(screen.getId(), args);
        FragmentManager screens = host.getChildFragmentManager();
        waitFor(() -> screens.getPrimaryNavigationFragment() instanceof ConstraintsFragment);
        ConstraintsFragment fragment = (ConstraintsFragment) screens.getPrimaryNavigationFragment();
        waitFor(() -> remap.getUid().equals(fragment.item.getUid()));
        return fragment;
    }

    @Test
    public void addedInputConstraintIsSavedToTheRemapAndDeletedFromIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A device with TV inputs (a TV input service, no inputs listed): the add menu offers HDMI input last.
        ShadowServiceManager.addBinderService(Context.TV_INPUT_SERVICE, ITvInputManager.class, new ITvInputManager.Default() {
            @Override
            public List<TvInputInfo> getTvInputList(int userId) {
                return new ArrayList<>();
            }
        });
        ActionEntity remap = insertRemap(context);

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ConstraintsFragment fragment = new ConstraintsFragment();
        Bundle args = new Bundle();
        args.putString("uid", remap.getUid());
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> remap.getUid().equals(fragment.item.getUid()));

        fragment.binding.button.performClick();
        ShadowLooper.idleMainLooper();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int hdmi = menu.getAdapter().getCount() - 1;
        assertEquals(context.getString(R.string.trigger_menu_hdmi_input), menu.getAdapter().getItem(hdmi));
        choose(hdmi);
        choose(0);  // any input
        choose(0);  // connected
        waitFor(() -> fragment.binding.recyclerView.getAdapter() != null
                && fragment.binding.recyclerView.getAdapter().getItemCount() == 1);

        List<ConstraintEntity> constraints = stored(context, remap.getUid());
        assertEquals(1, constraints.size());
        assertEquals("hdmi_input", constraints.get(0).getType());
        Extra state = (Extra) constraints.get(0).getExtras().get(0);
        assertEquals("hdmi_input_state", state.getId());
        assertEquals("connected", state.getData());

        // The row's menu: delete.
        fragment.binding.recyclerView.measure(0, 0);
        fragment.binding.recyclerView.layout(0, 0, 1000, 1000);
        fragment.binding.recyclerView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        choose(1);
        waitFor(() -> fragment.binding.recyclerView.getAdapter().getItemCount() == 0);
        assertTrue(stored(context, remap.getUid()).isEmpty());
    }
}

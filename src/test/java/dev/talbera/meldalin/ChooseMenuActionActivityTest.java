package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.actions5.ActionListFragment;
import app.model.Action;

/**
 * A custom menu's action chooser, opened as a menu's dialog opens it (MenuActionDialogFragment.openChooser:
 * "menu" and "keyCode"), shows the action tabs in its nav host. The multi-selection of its
 * short-actions tab is what gets picked: a long press on the home row starts it with home, a click
 * on back adds back, a second click on home takes home out again. Checked: the activity's picks
 * (items) follow, as actions, and the toolbar counts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseMenuActionActivityTest {

    /** As the other screen tests: polls with the main looper's clock moving on (delayed list loads). */
    private static void waitAdvancing(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 400 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(state.getAsBoolean());
    }

    /** The chooser's short-actions tab once its list has loaded. */
    public static ActionListFragment shortActions(ChooseMenuActionActivity chooser) throws InterruptedException {
        NavHostFragment host = (NavHostFragment) chooser.getSupportFragmentManager().findFragmentById(R.id.choose_menu_host);
        ActionListFragment[] tab = new ActionListFragment[1];
        waitAdvancing(() -> {
            for (Fragment page : host.getChildFragmentManager().getFragments()) {
                if (page instanceof ActionListFragment && ((ActionListFragment) page).tabType == R.string.actions_short
                        && ((ActionListFragment) page).helper != null) tab[0] = (ActionListFragment) page;
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** The row of the system action with this key, scrolled into view. */
    private static View row(ActionListFragment list, String key) {
        int position = -1;
        for (int i = 0; i < list.items.size(); i++) {
            if ("accessibility".equals(list.items.get(i).type) && key.equals(list.items.get(i).key)) position = i;
        }
        assertTrue(key, position >= 0);
        list.binding.recycler.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.binding.recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each change of the selection reloads the tab's list; this waits for the new one. */
    private static void waitForReload(ActionListFragment list, Object before) throws InterruptedException {
        waitAdvancing(() -> list.helper != before && list.binding.recycler.getVisibility() == View.VISIBLE);
    }

    private static List<String> picked(ChooseMenuActionActivity chooser) {
        List<String> keys = new ArrayList<>();
        for (Object action : chooser.getViewModel().items.getValue().values()) keys.add(((Action) action).packageName);
        return keys;
    }

    @Test
    public void theShortActionsTabsMultiSelectionIsPicked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMenuActionActivity.class);
        intent.putExtra("menu", "menu_uid");
        intent.putExtra("keyCode", 0);
        ChooseMenuActionActivity chooser = Robolectric.buildActivity(ChooseMenuActionActivity.class, intent).setup().get();
        ActionListFragment list = shortActions(chooser);

        Object before = list.helper;
        row(list, "go_home").performLongClick();
        waitForReload(list, before);
        assertEquals(Collections.singletonList("go_home"), picked(chooser));

        before = list.helper;
        row(list, "back").performClick();
        waitForReload(list, before);
        assertEquals(Arrays.asList("go_home", "back"), picked(chooser));

        before = list.helper;
        row(list, "go_home").performClick();
        waitForReload(list, before);
        assertEquals(Collections.singletonList("back"), picked(chooser));
        assertEquals("1 action picked", ((TextView) chooser.binding.contentView).getText().toString());
        assertTrue(chooser.getViewModel().modified.getValue());
    }

    /** Back with unsaved picks asks first: the dialog offers to add them or discard them. */
    @Test
    public void backWithUnsavedPicksAsksToAddOrDiscardThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMenuActionActivity.class);
        intent.putExtra("menu", "menu_uid");
        intent.putExtra("keyCode", 0);
        ChooseMenuActionActivity chooser = Robolectric.buildActivity(ChooseMenuActionActivity.class, intent).setup().get();
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        LinkedHashMap<String, Object> picks = new LinkedHashMap<>();
        picks.put("go_home", home);
        chooser.getViewModel().items.setValue(picks);
        chooser.getViewModel().modified.setValue(Boolean.TRUE);

        chooser.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Unsaved changes", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Add", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Discard", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }
}

package app.actions6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.data.MenuEntity;
import app.model.Action;
import dev.talbera.meldalin.ChooseMenuActionActivity;
import dev.talbera.meldalin.data.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Where picked actions go on a saved menu (ChannelViewModel.assignSlot, run by
 * ChooseMenuActionActivity's confirm button): picks without a key (keyCode 0) are appended after
 * the highest key in pick order; a pick for Enter is kept under D-pad center, replacing what was there.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelViewModelTest {

    private static Action builtIn(String name) {
        Action action = new Action();
        action.actionKey = "accessibility";
        action.packageName = name;
        return action;
    }

    private static MenuEntity find(Context context, String uid) throws Exception {
        MenuEntity[] found = new MenuEntity[1];
        Thread read = new Thread(() -> found[0] = AppDatabase.getInstance(context).menuActionController().findMenuFlow(uid));
        read.start();
        read.join();
        return found[0];
    }

    /** Opens the chooser for the menu and key, confirms the picks, and waits until it closes. */
    private static void pick(Context context, String uid, int keyCode, Action... actions) throws Exception {
        ChooseMenuActionActivity chooser = Robolectric.buildActivity(ChooseMenuActionActivity.class,
                new Intent(context, ChooseMenuActionActivity.class).putExtra("menu", uid).putExtra("keyCode", keyCode)).setup().get();
        LinkedHashMap<String, Object> picked = new LinkedHashMap<>();
        for (Action action : actions) {
            picked.put(action.packageName, action);
        }
        chooser.getViewModel().items.setValue(picked);
        chooser.binding.buttonView.performClick();
        for (int i = 0; i < 500 && !chooser.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void unkeyedPicksAppendInOrderAndEnterIsKeptUnderCenter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MenuEntity menu = new MenuEntity(0);
        HashMap<Integer, Action> actions = new HashMap<>();
        actions.put(1, builtIn("go_home"));
        actions.put(KeyEvent.KEYCODE_DPAD_CENTER, builtIn("back"));
        menu.setActions(actions);
        Thread save = new Thread(() -> AppDatabase.getInstance(context).menuActionController().insertMenu(menu));
        save.start();
        save.join();

        pick(context, menu.getUid(), 0, builtIn("open_recent"), builtIn("open_settings"));
        Map<Integer, Action> saved = find(context, menu.getUid()).getActions();
        assertEquals("open_recent", saved.get(KeyEvent.KEYCODE_DPAD_CENTER + 1).packageName);
        assertEquals("open_settings", saved.get(KeyEvent.KEYCODE_DPAD_CENTER + 2).packageName);
        assertEquals("go_home", saved.get(1).packageName);

        pick(context, menu.getUid(), KeyEvent.KEYCODE_ENTER, builtIn("power_dialog"));
        saved = find(context, menu.getUid()).getActions();
        assertEquals("power_dialog", saved.get(KeyEvent.KEYCODE_DPAD_CENTER).packageName);
        assertFalse(saved.containsKey(KeyEvent.KEYCODE_ENTER));
        assertEquals(4, saved.size());
    }
}

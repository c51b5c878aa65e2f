package dev.talbera.meldalin.fragments.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.navigation.fragment.NavHostFragment;

import java.util.LinkedHashMap;

import app.data.MenuEntity;
import app.model.Action;
import dev.talbera.meldalin.ChooseMenuActionActivity;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Building a custom menu: CreateMenuActivity (type "menu") opens the settings of a new menu
 * (MenuConfigFragment); picking its icon (the "chosen_icon" result) saves the menu to the menu
 * table. ChooseMenuActionActivity, opened for that menu and a key, puts the picked action on
 * that key of the saved menu when its confirm button is clicked, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuConfigFragmentTest {

    private static MenuEntity find(Context context, String uid) throws Exception {
        MenuEntity[] found = new MenuEntity[1];
        Thread read = new Thread(() -> found[0] = AppDatabase.getInstance(context).menuActionController().findMenuFlow(uid));
        read.start();
        read.join();
        return found[0];
    }

    @Test
    public void newMenuIsSavedWithItsIconAndThePickedActionGoesOnItsKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CreateMenuActivity create = Robolectric.buildActivity(CreateMenuActivity.class,
                new Intent(context, CreateMenuActivity.class).putExtra("type", "menu")).setup().get();
        NavHostFragment host = (NavHostFragment) create.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        MenuConfigFragment config = (MenuConfigFragment) host.getChildFragmentManager().getFragments().get(0);
        String uid = config.menuEntity.getUid();

        Bundle icon = new Bundle();
        icon.putString("chosen_icon", "ic_star");
        config.getParentFragmentManager().setFragmentResult("chosen_icon", icon);
        MenuEntity saved = null;
        for (int i = 0; i < 300 && saved == null; i++) {
            ShadowLooper.idleMainLooper();
            saved = find(context, uid);
            if (saved == null) Thread.sleep(10);
        }
        assertNotNull(saved);
        assertEquals("ic_star", saved.getIcon());
        assertEquals("ic_star", config.iconPreference.getSummary().toString());

        Intent choose = new Intent(context, ChooseMenuActionActivity.class)
                .putExtra("menu", uid).putExtra("keyCode", KeyEvent.KEYCODE_DPAD_RIGHT);
        ChooseMenuActionActivity chooser = Robolectric.buildActivity(ChooseMenuActionActivity.class, choose).setup().get();
        Action home = new Action();
        home.actionKey = "accessibility";
        home.packageName = "go_home";
        LinkedHashMap<String, Object> picked = new LinkedHashMap<>();
        picked.put("go_home", home);
        chooser.getViewModel().items.setValue(picked);
        chooser.binding.buttonView.performClick();

        Action onKey = null;
        for (int i = 0; i < 300 && onKey == null; i++) {
            ShadowLooper.idleMainLooper();
            onKey = find(context, uid).getActions().get(KeyEvent.KEYCODE_DPAD_RIGHT);
            if (onKey == null) Thread.sleep(10);
        }
        assertNotNull(onKey);
        assertEquals("go_home", onKey.packageName);
        for (int i = 0; i < 300 && !chooser.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(chooser.isFinishing());
    }
}

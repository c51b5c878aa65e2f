package dev.talbera.meldalin.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dev.talbera.meldalin.data.db.AppDatabase;
import model.ButtonItem;

/**
 * The button list shows one row per remap stored in "actions_settings" ("keycode_<code>" JSON),
 * named by its label and key (a key without a KeyEvent name by the app its action opens), a row for
 * each button of the actions table without one, and the add button.
 */
@RunWith(RobolectricTestRunner.class)
public class ButtonsFragmentTest {
    @Test
    public void listsStoredRemapsByLabelOrByTheAppTheirKeyOpens() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        // The actions table exists already (its first open moved the older entries in and added
        // Back's default row, which the list shows from the table).
        AppDatabase.instance = null;
        Thread open = new Thread(() -> AppDatabase.getInstance(context));
        open.start();
        open.join();
        context.getSharedPreferences("actions_settings", 0).edit()
                .putString("keycode_3", "{\"keycode\":3,\"type\":1,\"label\":\"Home\",\"enabled\":true}")
                .putString("keycode_1234", "{\"keycode\":1234,\"type\":1,\"label\":\"\",\"enabled\":true}")
                // Key 1234 has no KeyEvent name; its action opens this app, so it is named by it.
                .putString("1234", "{\"a\":\"app\",\"b\":\"dev.talbera.meldalin\"}")
                .putString("other", "x")
                .commit();
        String appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ButtonsFragment fragment = new ButtonsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        LoadingScreens.waitFor(() -> fragment.items.getAdapterItemCount() == 3);

        ButtonItem home = null;
        ButtonItem app = null;
        for (int i = 0; i < 3; i++) {
            ButtonItem row = (ButtonItem) fragment.items.getAdapterItem(i);
            if (row.key.equals("3")) home = row;
            if (row.key.equals("1234")) app = row;
        }
        assertTrue(home.title.startsWith("Home | Button "));
        assertEquals("D-pad keys", home.summary);
        assertEquals("Button " + appLabel, app.title);
        assertEquals(View.VISIBLE, fragment.binding.container.getVisibility());
        assertEquals("Add button", fragment.binding.addButton.getText().toString());
    }
}

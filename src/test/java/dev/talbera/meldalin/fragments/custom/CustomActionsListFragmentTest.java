package dev.talbera.meldalin.fragments.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.entity.TcpEntity;
import app.entity.WebWidgetEntity;

import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.features.tcp.CreateTcpActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tcp.LoginBindingBase;

/**
 * The custom-action library (CustomActionsListFragment, type "tcp_command"): a saved command is
 * listed by its title (the row shows it); clicking its row opens its editor (CreateTcpActivity with the uid as "id");
 * the long-press menu's Copy lists a copy of it, and its Delete, once confirmed, removes the row from tcp_commands
 * and the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomActionsListFragmentTest {
    @Test
    public void listsOpensCopiesAndDeletesASavedCommand() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The database singleton outlives a test's data directory; Delete opens the file in this one.
        AppDatabase.instance = null;
        LoginBindingBase.save(context, new TcpEntity(null, "Amp on", "gmd_lan", "127.0.0.1", 4998, "POWER_ON", "uid-amp"));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CustomActionsListFragment fragment = openList(activity, "tcp_command");
        awaitItems(fragment, 1);
        assertEquals("Amp on", fragment.items.get(0).label);

        RecyclerView list = fragment.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 800, 800);
        TextView shown = list.getChildAt(0).findViewById(dev.talbera.meldalin.R.id.mapping_card_title);
        assertEquals("Amp on", shown.getText().toString());
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateTcpActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("uid-amp", editor.getStringExtra("id"));

        // The long-press menu's Copy (its first entry) copies the row under a new uid (RowDuplicator).
        ListView options = longPress(list, 0);
        options.performItemClick(options.getChildAt(0), 0, 0);
        awaitItems(fragment, 2);
        int original = "uid-amp".equals(fragment.items.get(0).key) ? 0 : 1;
        assertEquals("Amp on(copy)", fragment.items.get(1 - original).label);

        list.measure(0, 0);
        list.layout(0, 0, 800, 800);
        options = longPress(list, original);
        options.performItemClick(options.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitItems(fragment, 1);
        assertEquals("Amp on(copy)", fragment.items.get(0).label);
        FutureTask<Object> read = new FutureTask<>(() -> AppDatabase.versionCallback.getInstance(context).getTcpCommandDao().findCommand("uid-amp"));
        new Thread(read).start();
        assertNull(read.get(10, TimeUnit.SECONDS));
    }

    /**
     * A saved web widget in the same library (type "web_widget"): the long-press menu's Delete, once
     * confirmed, removes its row from web_widgets and its page folder (cacheDir/web_widgets/<uid>,
     * DeleteWebWidgetJob), and the list empties.
     */
    @Test
    public void deletingAWebWidgetRemovesItsRowAndItsPageFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        WebWidgetEntity widget = new WebWidgetEntity(null, "Clock", "gmd_schedule", "http://127.0.0.1:8089/clock.html", "", "",
                "widget-del", true, 1280, 720, 17, false, false, false, "#A8000000");
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).configDao().insertAll(new ArrayList<>(Collections.singletonList(widget))));
        insert.start();
        insert.join();
        File folder = new File(context.getCacheDir(), "web_widgets/widget-del");
        assertTrue(folder.mkdirs());
        Files.write(new File(folder, "index.html").toPath(), "<html></html>".getBytes());

        CustomActionsListFragment fragment = openList(Robolectric.buildActivity(SettingsActivity.class).setup().get(), "web_widget");
        awaitItems(fragment, 1);
        RecyclerView list = fragment.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 800, 800);
        ListView options = longPress(list, 0);
        options.performItemClick(options.getChildAt(1), 1, 1);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitItems(fragment, 0);
        FutureTask<Object> read = new FutureTask<>(() -> AppDatabase.getDatabase(context).configDao().getByKey("widget-del"));
        new Thread(read).start();
        assertNull(read.get(10, TimeUnit.SECONDS));
        assertFalse(folder.exists());
    }

    /** The library of this type of custom action, as the custom actions screen opens it. */
    private static CustomActionsListFragment openList(SettingsActivity activity, String type) {
        CustomActionsListFragment fragment = new CustomActionsListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Long-presses the row at position: its options menu (Copy, Delete, Export). */
    private static ListView longPress(RecyclerView list, int position) {
        list.getChildAt(position).performLongClick();
        ShadowLooper.idleMainLooper();
        return ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** The list loads on the IO dispatcher: waits until it shows count rows. */
    private static void awaitItems(CustomActionsListFragment fragment, int count) throws InterruptedException {
        // The screen starts loading 200 ms after it resumes.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 100 && fragment.items.size() != count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(count, fragment.items.size());
    }
}

package dev.talbera.meldalin.features.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.navigation.fragment.NavHostFragment;

import app.entity.ShortcutEntity;
import app.model.ActionItem;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment;
import dev.talbera.meldalin.util.TvActionUtils;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tcp.ActionListener;

/**
 * Android shortcut action: an app's CREATE_SHORTCUT activity answers the library (type
 * "shortcut_new") with a shortcut, and the library's result callback (ActionListener 0) opens
 * CreateShortcutActivity with it; the form shows its name, the user renames it and saves. The row is
 * stored in shortcuts with the shortcut's intent URI and the new name, and the activity finishes with
 * RESULT_OK and the row's uid; mapped to a key, the saved shortcut starts its activity.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateShortcutActivityTest {
    @Test
    public void pickedShortcutIsSaved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CustomActionsListFragment library = new CustomActionsListFragment();
        Bundle args = new Bundle();
        args.putString("type", "shortcut_new");
        library.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, library).commitNow();

        Intent target = new Intent(Intent.ACTION_VIEW).setClassName("com.example.player", "com.example.player.KidsActivity");
        Intent picked = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Kids").putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        new ActionListener(0, library).onActivityResult(new ActivityResult(Activity.RESULT_OK, picked));
        Intent open = shadowOf(host).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(CreateShortcutActivity.class.getName(), open.getComponent().getClassName());

        CreateShortcutActivity activity = Robolectric.buildActivity(CreateShortcutActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment nav = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigShortcutFragment form = (ConfigShortcutFragment) nav.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(form);
        assertEquals("Kids", String.valueOf(form.binding.inputField.getText()));
        form.binding.inputField.setText("Kids corner");
        form.binding.sendButton.performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String uid = shadowOf(activity).getResultIntent().getStringExtra("uid");
        assertNotNull(uid);

        FutureTask<List<ShortCutDao.StoredShortcut>> read = new FutureTask<>(() -> ShortCutDao.findById(context, uid));
        new Thread(read).start();
        List<ShortCutDao.StoredShortcut> stored = read.get(10, TimeUnit.SECONDS);
        assertEquals(1, stored.size());
        ShortcutEntity saved = stored.get(0).entity;
        assertEquals("Kids corner", saved.getTitle());
        assertEquals(target.toUri(Intent.URI_INTENT_SCHEME), saved.getUri());

        // Mapped to a key (the action chooser's item for the row, its uid as key), the key service's
        // runAction starts the shortcut's activity.
        TvActionUtils.runAction(context, TvActionUtils.toActionModel(new ActionItem(null, "Kids corner", "shortcut_new", uid, "")), null);
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && "com.example.player.KidsActivity".equals(next.getComponent().getClassName())) {
                started = next;
            }
        }
        assertNotNull(started);
    }
}

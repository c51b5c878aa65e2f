package dev.talbera.meldalin.features.webwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.navigation.fragment.NavHostFragment;

import app.dispatch2.ConfigStore;
import app.entity.WebWidgetEntity;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Web widget settings: a stored widget (its page at an address on 127.0.0.1), shown in the overlay
 * (its WebView in ConfigStore's cache, loaded from that address), is opened in
 * CreateWebWidgetActivity as the action list's Edit does ("id" extra). The user turns Fullscreen
 * off, types a width (0 is ignored, then 800) and a height and saves: the row of web_widgets holds the new settings, the
 * overlay's WebView is rebuilt from them and loads the page again, and the activity finishes with
 * RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateWebWidgetActivityTest {
    @Test
    public void editedSettingsAreSavedAndThePageReloads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:8089/clock.html";
        WebWidgetEntity stored = new WebWidgetEntity(null, "Clock", "gmd_schedule", url, "", "", "widget-1",
                true, 1280, 720, 17, false, false, false, "#A8000000");
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).configDao().insertAll(new ArrayList<>(Collections.singletonList(stored))));
        insert.start();
        insert.join();
        ConfigStore overlay = ConfigStore.INSTANCE.get(context);
        overlay.addView(stored);
        WebView shown = overlay.webViews.get("widget-1");
        assertEquals(url, shadowOf(shown).getLastLoadedUrl());

        CreateWebWidgetActivity activity = Robolectric.buildActivity(CreateWebWidgetActivity.class,
                new Intent(context, CreateWebWidgetActivity.class).putExtra("id", "widget-1")).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigWebWidgetFragment form = (ConfigWebWidgetFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(form);
        for (int i = 0; i < 100 && !"Clock".equals(String.valueOf(form.binding.emailInput.getText())); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Clock", String.valueOf(form.binding.emailInput.getText()));
        assertTrue(form.binding.secondCheckBox.isChecked());
        assertTrue(form.binding.submitButton.isEnabled());

        form.binding.secondCheckBox.performClick();
        // A size that is not a positive number leaves the stored one.
        form.binding.confirmInput.setText("0");
        assertEquals(1280, ((Number) form.getViewModel().widthPx.getValue()).intValue());
        form.binding.confirmInput.setText("800");
        form.binding.nameInput.setText("450");
        ShadowLooper.idleMainLooper();
        form.binding.submitButton.performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WebWidgetEntity[] saved = new WebWidgetEntity[1];
        Thread read = new Thread(() -> saved[0] = AppDatabase.getDatabase(context).configDao().getByKey("widget-1"));
        read.start();
        read.join();
        assertNotNull(saved[0]);
        assertFalse(saved[0].isFullscreen());
        assertEquals(800, (int) saved[0].getWidthPx());
        assertEquals(450, (int) saved[0].getHeightPx());
        assertEquals(url, saved[0].getUrl());
        WebView rebuilt = overlay.webViews.get("widget-1");
        assertNotSame(shown, rebuilt);
        assertEquals(url, shadowOf(rebuilt).getLastLoadedUrl());
        assertEquals(800, (int) overlay.widgets.get("widget-1").getWidthPx());
    }
}

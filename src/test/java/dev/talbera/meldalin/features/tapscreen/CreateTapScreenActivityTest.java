package dev.talbera.meldalin.features.tapscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.GestureDescription;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.navigation.fragment.NavHostFragment;

import app.entity.TapScreenEntity;

import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.ui.CursorLayout;
import app.model.Action;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.util.TvActionUtils;

import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPath;

/**
 * Tap-screen action: in CreateTapScreenActivity's form the user names the action, picks the point
 * with the on-screen cursor (Pick, an arrow held, OK) and saves. The point where the cursor stood
 * is a row of tap_screen and the activity finishes with it. Run as the action does (TvActionUtils.runAction, KeyActionCoroutine, SendTapCoroutine's
 * ACTION_TAP broadcast, TapReceiver, DispatchGestureCoroutine), the connected accessibility service
 * dispatches one tap gesture at the saved point.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTapScreenActivityTest {
    private static void key(CursorLayout cursor, int action, int keyCode) {
        long t = SystemClock.uptimeMillis();
        cursor.dispatchKeyEvent(new KeyEvent(t, t, action, keyCode, 0));
    }

    @Test
    public void pickedPointIsSavedAndTapped() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent start = new Intent(context, CreateTapScreenActivity.class).putExtra("x", 100f).putExtra("y", 80f);
        CreateTapScreenActivity activity = Robolectric.buildActivity(CreateTapScreenActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigTapScreenFragment form = (ConfigTapScreenFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(form);
        form.binding.inputField.setText("Play button");

        form.binding.sendButton.performClick();
        ShadowLooper.idleMainLooper();
        CursorLayout cursor = form.binding.cursorLayout;
        assertEquals(100f, cursor.getCursorPosition().x, 0.01f);
        assertEquals(80f, cursor.getCursorPosition().y, 0.01f);
        key(cursor, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        for (int i = 0; i < 20 && cursor.getCursorPosition().x <= 100f; i++) {
            SystemClock.sleep(5);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        key(cursor, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        float x = cursor.getCursorPosition().x;
        float y = cursor.getCursorPosition().y;
        assertTrue(x > 100f);
        assertEquals(80f, y, 0.01f);
        key(cursor, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        key(cursor, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER);
        ShadowLooper.idleMainLooper();
        form.binding.submitButton.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String uid = shadowOf(activity).getResultIntent().getStringExtra("uid");
        TapScreenEntity saved = TapScreenStore.findByUid(context, uid);
        assertNotNull(saved);
        assertEquals("Play button", saved.getTitle());
        assertEquals(x, saved.getX(), 0.01f);
        assertEquals(y, saved.getY(), 0.01f);

        KeyAccessibilityService service = Robolectric.setupService(KeyAccessibilityService.class);
        service.onServiceConnected();
        // Run as a mapped action: the saved row's uid is the action's label; with the ADB speed-up
        // setting the tap goes out as the tap broadcast the service answers.
        AppSettings.getInstance(context).useAdbSpeedUp = true;
        Action mapped = new Action(0, "tap_screen", "");
        mapped.label = uid;
        TvActionUtils.runAction(context, mapped, service);
        List<ShadowAccessibilityService.GestureDispatch> gestures = ((ShadowAccessibilityService) Shadow.extract(service)).getGesturesDispatched();
        for (int i = 0; i < 200 && gestures.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            gestures = ((ShadowAccessibilityService) Shadow.extract(service)).getGesturesDispatched();
        }
        AppSettings.getInstance(context).useAdbSpeedUp = false;
        assertEquals(1, gestures.size());
        GestureDescription.StrokeDescription stroke = gestures.get(0).description().getStroke(0);
        ShadowPath.Point first = ((ShadowLegacyPath) Shadow.extract(stroke.getPath())).getPoints().get(0);
        assertEquals(x, first.getX(), 0.01f);
        assertEquals(y, first.getY(), 0.01f);
    }

    /**
     * Editing a stored tap (the "id" extra): the form shows its point and picking starts there;
     * Back while picking leaves cursor mode and keeps the cursor's point; a blank name is refused;
     * saved, the same row takes the new point.
     */
    @Test
    public void backKeepsThePickedPointAndSaveUpdatesTheStoredTap() {
        Context context = RuntimeEnvironment.getApplication();
        TapScreenEntity stored = new TapScreenEntity(null, "Skip intro", "", 40f, 30f, "tap-1");
        long id = TapScreenStore.save(context, stored);
        CreateTapScreenActivity activity = Robolectric.buildActivity(CreateTapScreenActivity.class,
                new Intent(context, CreateTapScreenActivity.class).putExtra("id", "tap-1")).setup().get();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigTapScreenFragment form = (ConfigTapScreenFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("Skip intro", String.valueOf(form.binding.inputField.getText()));
        assertEquals(context.getString(R.string.tap_screen_point, "40.0", "30.0"), String.valueOf(form.binding.pointText.getText()));

        form.binding.sendButton.performClick();
        ShadowLooper.idleMainLooper();
        CursorLayout cursor = form.binding.cursorLayout;
        assertEquals(40f, cursor.getCursorPosition().x, 0.01f);
        assertEquals(30f, cursor.getCursorPosition().y, 0.01f);
        cursor.getCursorPosition().offset(25f, 15f);
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals(android.view.View.VISIBLE, form.binding.scrollView.getVisibility());
        assertEquals(android.view.View.GONE, cursor.getVisibility());
        assertEquals(context.getString(R.string.tap_screen_point, "65.0", "45.0"), String.valueOf(form.binding.pointText.getText()));

        form.binding.inputField.setText("  ");
        form.binding.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertEquals(context.getString(R.string.tap_screen_name_required), String.valueOf(form.binding.inputLayout.getError()));
        form.binding.inputField.setText("Skip");
        form.binding.submitButton.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(activity.isFinishing());
        TapScreenEntity saved = TapScreenStore.findByUid(context, "tap-1");
        assertEquals(id, (long) saved.getId());
        assertEquals("Skip", saved.getTitle());
        assertEquals(65f, saved.getX(), 0.01f);
        assertEquals(45f, saved.getY(), 0.01f);
    }
}

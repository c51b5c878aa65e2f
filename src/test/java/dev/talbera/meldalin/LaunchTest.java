package dev.talbera.meldalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the TV's launcher does: the manifest's launcher activity, under the manifest's
 * Application, following each screen it opens until one stays. Writes that first screen's view tree and a
 * PNG of it under target/start/ (the README's start command runs this test alone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Test
    public void launcherStartShowsTheRefusalUnderTheRefusingLicenceServer() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("dev.talbera.meldalin");
        assertNotNull(launch);
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Activity screen = null;
        for (Intent next = launch; next != null; ) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
            ShadowLooper.idleMainLooper();
            screen = controller.get();
            next = shadowOf(screen).getNextStartedActivity();
        }
        // Launcher -> MainActivity -> SettingsActivity -> (licence refused) -> NotLicensedActivity
        assertEquals(NotLicensedActivity.class, screen.getClass());
        NotLicensedActivity refusal = (NotLicensedActivity) screen;
        assertFalse(refusal.isFinishing());
        assertFalse(refusal.licensed);
        TextView message = refusal.findViewById(R.id.message);
        assertEquals(refusal.getString(R.string.not_licensed), message.getText().toString());

        // Checking again is refused again, and the button is offered once more.
        MaterialButton button = (MaterialButton) refusal.binding.button;
        button.performClick();
        assertFalse(button.isEnabled());
        ShadowLooper.idleMainLooper();
        assertTrue(button.isEnabled());
        assertFalse(refusal.licensed);
        assertEquals(refusal.getString(R.string.check_license), button.getText().toString());
        assertEquals(null, shadowOf(refusal).getNextStartedActivity());

        writeScreen(refusal, new File("target/start"));
    }

    static void writeScreen(Activity activity, File dir) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 1280, h = 720;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "first-screen.png"))) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        try (PrintWriter tree = new PrintWriter(new File(dir, "view-tree.txt"), "UTF-8")) {
            tree.println(activity.getClass().getName());
            dump(root, "", tree);
        }
    }

    private static void dump(View view, String indent, PrintWriter tree) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException unnamed) {
                line.append(" id=").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.getVisibility() == View.VISIBLE ? "" : " hidden")
                .append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        tree.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", tree);
            }
        }
    }
}

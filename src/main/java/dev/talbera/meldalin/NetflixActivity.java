package dev.talbera.meldalin;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * Stands in for the Netflix app when the remote's Netflix button (Xiaomi remotes start Netflix
 * instead of sending a key) is remapped: the general settings switch enables this component and
 * stores a mapping for the pseudo key code 1000. Started, it hands a press of that key to the key
 * service, which runs the mapped action, and closes.
 */
public class NetflixActivity extends Activity {
    /** The key code the Netflix button's mapping is stored under. */
    public static final int NETFLIX_KEYCODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeyAccessibilityService service = KeyAccessibilityService.instance;
        if (service != null) {
            long now = SystemClock.uptimeMillis();
            service.onKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, NETFLIX_KEYCODE, 0));
            service.onKeyEvent(new KeyEvent(now, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, NETFLIX_KEYCODE, 0));
        }
        finish();
    }
}

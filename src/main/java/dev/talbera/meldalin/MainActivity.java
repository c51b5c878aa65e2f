package dev.talbera.meldalin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's entry: the launcher, the home-screen channels and the end of the intro open it, and it
 * hands over to the main screen.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, SettingsActivity.class));
        finish();
    }
}

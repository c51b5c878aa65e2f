/*
 * Shows the keyboard settings screen by inflating its layout when the activity is created.
 */
package dev.talbera.meldalin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class KeyboardSettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_keyboard_settings);
    }
}

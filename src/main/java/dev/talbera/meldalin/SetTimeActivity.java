package dev.talbera.meldalin;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.BackPressedCallback;
import dev.talbera.meldalin.fragments.timer.SetTimeFragment;

/**
 * The sleep timer's screen: it hosts the time entry (SetTimeFragment), and Back closes it
 * (BackPressedCallback kind 5).
 */
public class SetTimeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.nav_host_fragment);
        setContentView(container);
        // After a restart the fragment manager restores the time entry itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.nav_host_fragment, new SetTimeFragment()).commit();
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(5, this));
    }
}

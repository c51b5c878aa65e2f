package dev.talbera.meldalin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;

import app.dispatch2.PinTextWatcher;

/**
 * The PIN screen shown over a locked app. The right PIN (checked as it is typed by PinTextWatcher)
 * records the app as unlocked and closes this screen, so the app shows; back goes to the home
 * screen instead of the locked app.
 */
public class LockActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public PinView pinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_pin);
        findViewById(R.id.bl_pin_view).setVisibility(View.GONE);
        findViewById(R.id.bl_pin_view_label).setVisibility(View.GONE);
        findViewById(R.id.bl_pin_view_2).setVisibility(View.GONE);
        findViewById(R.id.bl_pin_view_label_2).setVisibility(View.GONE);
        pinView = findViewById(R.id.pin_view);
        AppSettings settings = AppSettings.getInstance(this);
        pinView.addTextChangedListener(new PinTextWatcher(settings, pinView, this, 1));
        pinView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }
}

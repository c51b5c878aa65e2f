package dev.talbera.meldalin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

/**
 * The first-run setup: one slide at a time (battery, language, accessibility service, usage
 * access, done). Each slide's buttons call {@link #go(int)} with their step number; the last slide
 * marks the intro as seen and opens the main screen.
 */
public class AppIntroActivity extends AppCompatActivity {
    /** Preference set once the intro has run to its end. */
    public static final String PREF_INTRO_DONE = "intro_done";
    static final String STATE_POSITION = "position";
    /** The step number of the last slide's button. */
    public static final int STEP_FINISH = 9;

    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        if (savedInstanceState == null) {
            showSlide(0);
        } else {
            position = savedInstanceState.getInt(STATE_POSITION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, position);
    }

    /** The slides in the order they are shown. */
    public Fragment createSlide(int index) {
        switch (index) {
            case 0:
                return new BatteryIntroSlide();
            case 1:
                return new LocaleIntroSlide();
            case 2:
                return new AccessibilityIntroSlide();
            case 3:
                return new ExactAlarmIntroSlide();
            default:
                return new FinishIntroSlide();
        }
    }

    public int getSlideCount() {
        return 5;
    }

    public void showSlide(int index) {
        position = index;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.intro_container, createSlide(index))
                .commitNow();
    }

    /**
     * A slide's button was pressed: the step is recorded, and the intro moves on (the finishing
     * step ends it).
     */
    public void go(int step) {
        if (App.analytics != null) {
            Bundle params = new Bundle();
            params.putInt("step", step);
            App.analytics.logEvent("intro_step", params);
        }
        if (step == STEP_FINISH) {
            finishIntro();
        } else {
            goToNextSlide(true);
        }
    }

    /** Forward past the last slide ends the intro; back from the first slide leaves it open. */
    public void goToNextSlide(boolean forward) {
        int next = forward ? position + 1 : position - 1;
        if (next >= getSlideCount()) {
            finishIntro();
        } else if (next >= 0) {
            showSlide(next);
        }
    }

    /** Marks the intro as seen and opens the main screen. */
    public void finishIntro() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(PREF_INTRO_DONE, true).apply();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        if (position > 0) {
            goToNextSlide(false);
        } else {
            super.onBackPressed();
        }
    }
}

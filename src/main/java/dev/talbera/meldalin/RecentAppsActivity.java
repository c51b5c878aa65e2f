package dev.talbera.meldalin;

import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.AppCompatActivity;

import emu.DaoQuery;
import ui.ListBinding;

/**
 * The recent-apps screen: the switcher's list (AppPickerFragment) in the screen's frame
 * (ListBinding). Back closes it and moves its task to the back (DaoQuery kind 12);
 * FocusChangeHandler kind 8 dims the list while a view outside it has focus.
 */
public class RecentAppsActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    public ListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.getRoot().setId(R.id.recent_apps_host);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.recent_apps_host, new AppPickerFragment()).commitNow();
        }
        OnBackPressedDispatcherKt.addCallback(getOnBackPressedDispatcher(), this, true, new DaoQuery(12, this));
    }
}

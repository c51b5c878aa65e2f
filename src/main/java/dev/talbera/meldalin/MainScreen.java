package dev.talbera.meldalin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ui.ListBinding;

/**
 * A screen of one list (ListBinding), as RecentAppsActivity is: app.focus.FocusChangeHandler kind 9
 * dims the list while a view outside it has focus. Only the members that its callers use.
 */
public class MainScreen extends AppCompatActivity {
    public ListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}

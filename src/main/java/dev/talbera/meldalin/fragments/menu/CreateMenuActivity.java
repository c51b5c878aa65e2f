package dev.talbera.meldalin.fragments.menu;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import dev.talbera.meldalin.R;

/**
 * Activity that creates a custom menu or a macro, started from the add button of the custom
 * actions list (AddItemClickListener) with the "type" extra "menu" or "macros": it hosts
 * R.navigation.nav_graph_create_menu, starting at MenuConfigFragment for a menu and at
 * MacrosConfigFragment otherwise, both without a "uid" argument, so each begins from a new entry
 * (MenuConfigFragment then goes by that entry's own uid).
 */
public class CreateMenuActivity extends AppCompatActivity {

    public NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        this.navController = navHostFragment.getNavController();
        NavGraph graph = this.navController.getNavInflater().inflate(R.navigation.nav_graph_create_menu);
        if (!"menu".equals(getIntent().getStringExtra("type"))) {
            graph.setStartDestination(R.id.macrosConfigFragment);
        }
        this.navController.setGraph(graph, new Bundle());
        // Back pops the inner destinations first and finishes once nothing is left to pop.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!navController.popBackStack()) {
                    finish();
                }
            }
        });
    }
}

package dev.talbera.meldalin.features.intents;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import dev.talbera.meldalin.R;

/**
 * Activity for creating and editing intent actions (launch an app or activity, send an intent
 * with typed extras), started from the action chooser: it hosts R.navigation.nav_graph_intent
 * (ConfigIntentFragment first, ChooseActivityForIntentFragment behind it) and, once the form posts
 * its result, finishes with RESULT_OK and the result's extras. The optional "id" extra is the uid
 * of the stored intent to edit.
 */
public class CreateIntentActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /** Key of the form's fragment result; passed to the graph as requestKey. */
    public static final String REQUEST_KEY = "config_intent_request_key";

    public NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        String id = getIntent().getStringExtra("id");
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        this.navController = navHostFragment.getNavController();
        Bundle arguments = new Bundle();
        arguments.putString("requestKey", REQUEST_KEY);
        arguments.putString("uid", id);
        this.navController.setGraph(R.navigation.nav_graph_intent, arguments);
        getSupportFragmentManager().setFragmentResultListener(REQUEST_KEY, this, (key, bundle) -> {
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
        });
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

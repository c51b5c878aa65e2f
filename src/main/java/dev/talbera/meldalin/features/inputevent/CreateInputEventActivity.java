package dev.talbera.meldalin.features.inputevent;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import dev.talbera.meldalin.R;

/**
 * Activity for creating and editing input-event actions (a key code with meta keys), started from
 * the action chooser: it hosts R.navigation.nav_graph_input_event (ConfigInputEventFragment) and,
 * once the form posts its result, finishes with RESULT_OK and the result's extras. The optional
 * "id" extra is the uid of the stored action to edit.
 */
public class CreateInputEventActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    /** Key of the form's fragment result; passed to the graph as requestKey. */
    public static final String REQUEST_KEY = "config_input_event_request_key";

    public NavController navController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        this.navController = navHostFragment.getNavController();
        Bundle arguments = new Bundle();
        arguments.putString("requestKey", REQUEST_KEY);
        arguments.putString("uid", getIntent().getStringExtra("id"));
        this.navController.setGraph(R.navigation.nav_graph_input_event, arguments);
        getSupportFragmentManager().setFragmentResultListener(REQUEST_KEY, this, (key, bundle) -> {
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
        });
    }
}

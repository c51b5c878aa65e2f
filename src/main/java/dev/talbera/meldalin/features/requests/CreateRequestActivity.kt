package dev.talbera.meldalin.features.requests

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dev.talbera.meldalin.R

/** Activity for creating request actions. */
class CreateRequestActivity : AppCompatActivity() {
    lateinit var navController: NavController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        val id = intent.getStringExtra("id")

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // The requestKey start argument must equal the key registered below, or the fragment's
        // result never reaches this activity. uid is null when the intent has no "id" extra.
        navController.setGraph(
            R.navigation.nav_graph_request,
            bundleOf("requestKey" to "config_intent_request_key", "uid" to id),
        )

        supportFragmentManager.setFragmentResultListener("config_intent_request_key", this) {
            _,
            bundle, ->
            setResult(RESULT_OK, Intent().apply { putExtras(bundle) })
            finish()
        }

        onBackPressedDispatcher.addCallback(this) {
            // Back pops inner destinations first and finishes only once the nav stack has nothing
            // left to pop.
            if (!navController.popBackStack()) {
                finish()
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

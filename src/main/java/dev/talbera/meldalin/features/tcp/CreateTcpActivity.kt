package dev.talbera.meldalin.features.tcp

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dev.talbera.meldalin.R

/** Activity for creating TCP action configurations. */
class CreateTcpActivity : AppCompatActivity() {
    lateinit var navController: NavController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        val id = intent.getStringExtra("id")

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // requestKey must match the listener key below. uid is null when no "id" extra was sent.
        navController.setGraph(
            R.navigation.nav_graph_tcp,
            bundleOf("requestKey" to "config_tcp_request_key", "uid" to id),
        )

        supportFragmentManager.setFragmentResultListener("config_tcp_request_key", this) {
            _,
            bundle, ->
            setResult(RESULT_OK, Intent().apply { putExtras(bundle) })
            finish()
        }

        // Back finishes straight away and skips any inner nav destinations.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }
}

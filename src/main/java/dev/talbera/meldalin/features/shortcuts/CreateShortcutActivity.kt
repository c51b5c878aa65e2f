package dev.talbera.meldalin.features.shortcuts

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dev.talbera.meldalin.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Activity for creating shortcut actions. */
class CreateShortcutActivity : AppCompatActivity() {
    lateinit var navController: NavController
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        progressBar = findViewById(R.id.progressBar)

        val incomingData = intent.getStringExtra("shortcut_model")
        val incomingId = intent.getStringExtra("shortcut_id")

        var shortcutModel: String? = null
        // With an id, the stored model is loaded on the IO dispatcher and the graph is set later
        // on Main, so the nav graph stays unset until the lookup returns.
        if (incomingId != null) {
            progressBar.isVisible = true
            lifecycleScope.launch(Dispatchers.IO) {
                val shortcut = ShortCutDao.findById(this@CreateShortcutActivity, incomingId).first()
                shortcutModel = shortcut.model
                withContext(Dispatchers.Main) {
                    progressBar.isVisible = false
                    shortcutModel?.let { sendResult(it) }
                }
            }
        }
        // An inline model needs no lookup, so the graph is set at once.
        if (incomingData != null) {
            shortcutModel = incomingData
            sendResult(incomingData)
        }

        // This key must match the requestKey passed in sendResult.
        supportFragmentManager.setFragmentResultListener("config_intent_request_key", this) {
            _,
            bundle, ->
            setResult(RESULT_OK, Intent().apply { putExtras(bundle) })
            finish()
        }

        // Back finishes at once instead of popping the nav stack.
        onBackPressedDispatcher.addCallback(this) { finish() }
    }

    /**
     * Each call sets the whole graph again, with the model passed as the "result" start argument.
     */
    fun sendResult(result: String) {
        navController.setGraph(
            R.navigation.nav_graph_shortcut,
            bundleOf("requestKey" to "config_intent_request_key", "result" to result),
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

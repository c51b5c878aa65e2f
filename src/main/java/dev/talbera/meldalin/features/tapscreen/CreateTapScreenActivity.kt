package dev.talbera.meldalin.features.tapscreen

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import dev.talbera.meldalin.R
import dev.talbera.meldalin.services.GamepadService
import timber.log.Timber

/** Activity for creating TapScreen actions. */
class CreateTapScreenActivity : AppCompatActivity() {
    lateinit var navController: NavController
    private var uiRestored = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_navigation)
        val id = intent.getStringExtra("id")
        // Missing coordinates default to 0f.
        val x = intent.getFloatExtra("x", 0f)
        val y = intent.getFloatExtra("y", 0f)

        val extras =
            bundleOf(
                "requestKey" to "config_tap_screen_request_key",
                "uid" to id,
                "x" to x,
                "y" to y,
            )
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // The requestKey start argument must match the listener key below.
        navController.setGraph(R.navigation.nav_graph_tap_screen, extras)

        supportFragmentManager.setFragmentResultListener("config_tap_screen_request_key", this) {
            _,
            bundle, ->
            setResult(RESULT_OK, Intent().apply { putExtras(bundle) })
            finish()
        }

        // Back leaves cursor mode while it is active. In any other state it falls through to the
        // default back handling.
        onBackPressedDispatcher.addCallback(this) {
            uiRestored = false
            restoreUiState()
            if (!uiRestored) {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    /** Leaves cursor mode, bringing back the editing views and the system bars. */
    fun restoreUiState() {
        // A missing child fragment or a different fragment type throws here. The catch only logs
        // it at verbose level.
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val fragment =
                navHostFragment.childFragmentManager.fragments[0] as ConfigTapScreenFragment
            if (fragment.isVisible) {
                val binding = fragment.binding
                val viewModel = binding.viewModel
                val modeState = viewModel?.modeState
                // Acts only while modeState is 0. The cursor position is copied into the x/y text
                // states before modeState changes to 8, so the chosen point stays in the form.
                if (modeState != null && modeState.value == 0) {
                    binding.viewModel?.xState?.value = binding.cursorLayout.cursorPosition.x.toString()
                    binding.viewModel?.yState?.value = binding.cursorLayout.cursorPosition.y.toString()
                    binding.viewModel?.modeState?.value = 8
                    binding.scrollView.isVisible = true
                    binding.keysLayout.isVisible = true
                    binding.sendButton.isVisible = true
                    val gamepadService = GamepadService.runningGamepad

                    // If no gamepad service is running, the overlay is left as it is.
                    gamepadService?.overlayEnabled = false
                    val newWindow = window
                    // On API 30 and up, the insets controller shows the bars again. Older versions
                    // clear every systemUiVisibility flag instead.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                        WindowCompat.setDecorFitsSystemWindows(newWindow, true)
                        val windowInsetsController =
                            WindowInsetsControllerCompat(newWindow, newWindow.decorView)
                        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                    } else {
                        @Suppress("DEPRECATION")
                        newWindow.decorView.systemUiVisibility = 0
                    }

                    uiRestored = true
                    return
                }
            }
        } catch (e: Exception) {
            Timber.v(e.message)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            // Only intents that carry both coordinates update the fields. Other intents are
            // ignored.
            if (!intent.hasExtra("x") || !intent.hasExtra("y")) return
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
            val childFragments = navHostFragment?.childFragmentManager?.fragments
            val fragment = childFragments?.firstOrNull() as? ConfigTapScreenFragment
            if (fragment != null && fragment.isVisible) {
                val binding = fragment.binding
                val viewModel = binding.viewModel
                if (viewModel != null) {
                    viewModel.xState.value = intent.getFloatExtra("x", 0f).toString()
                    viewModel.yState.value = intent.getFloatExtra("y", 0f).toString()
                }
            }
        } catch (e: Exception) {
            Timber.v(e.message)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.v("onResume CreateTap Activity")
    }
}

/*
 * Onboarding slide for battery optimization that redraws its buttons depending on whether the OS
 * exempts the package. onBindingCreated sets the fixed subtitle and icon, and then
 * updateBatteryState picks one of two layouts. When exempt, it shows only a continue button that
 * calls go(1). When not exempt, it shows a left button that requests the exemption and a no-thanks
 * button that calls go(0). Each onResume also launches InitCoroutine with this fragment once the
 * view is started.
 */
package dev.talbera.meldalin

import android.content.Context
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import dev.talbera.meldalin.SlideClickListener as ClickListener
import app.binding.ActionRowBinding
import app.actions5.ViewBindingFragment
import app.surface.DrawableUtils

class BatteryIntroSlide : ViewBindingFragment() {

    override fun onBindingCreated(binding: ActionRowBinding) {
        binding.subtitle = getString(R.string.battery_optimization_title)
        binding.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_battery)

        updateBatteryState()
    }

    /**
     * This reads binding with !!, so it must only run while the view binding exists and throws
     * otherwise.
     */
    fun updateBatteryState() {
        (requireContext().applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager)
            .also { pm ->
                if (pm.isIgnoringBatteryOptimizations("dev.talbera.meldalin")) {
                    val binding = this.binding!!
                    binding.caption = getString(R.string.battery_optimization_description_done)

                    // Clears any left label set by an earlier not-exempt pass.
                    binding.leftLabel = null

                    binding.rightLabel = getString(R.string.continue_)
                    val appIntroActivity = activity as AppIntroActivity
                    binding.rightClickListener = object : ClickListener {
                        override fun onClick() {
                            appIntroActivity.apply {
                                go(1)
                            }
                        }
                    }

                    // Non-local return from updateBatteryState, allowed because also is inline.
                    return

                } else {
                    val binding = this.binding!!
                    binding.caption = getString(R.string.battery_optimization_description_todo)

                    binding.leftLabel = getString(2132084397)
                    binding.leftClickListener = object : ClickListener {
                        override fun onClick() {
                            BatteryOptUtils.requestDisableBatteryOptimization(requireActivity())
                        }
                    }

                    binding.rightLabel = getString(R.string.no_thanks)
                    val appIntroActivity = activity as AppIntroActivity
                    binding.rightClickListener = object : ClickListener {
                        override fun onClick() {
                            appIntroActivity.apply {
                                go(0)
                            }

                        }
                    }

                }
            }
    }

    override fun onResume() {
        super.onResume()

        // Run the initialization coroutine once the view lifecycle is started
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            InitCoroutine(this@BatteryIntroSlide).run()
        }
}
}

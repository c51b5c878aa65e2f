/*
 * Onboarding slide that switches between two layouts based on AppOpsUtils.hasUsageAccess. The
 * check is repeated on bind and on every onResume, so the slide reflects access granted in another
 * screen. When access is granted, it shows the enabled caption and a continue button that calls
 * go(8). Otherwise it shows a grant button that opens the request through the activity's fragment
 * manager and a no-thanks button that calls go(7). Both layouts set the same subtitle and icon.
 */
package dev.talbera.meldalin

import androidx.core.content.ContextCompat
import dev.talbera.meldalin.SlideClickListener as ClickListener
import app.binding.ActionRowBinding
import app.actions5.ViewBindingFragment
import dev.talbera.meldalin.util.AppOpsUtils

class ExactAlarmIntroSlide : ViewBindingFragment() {

    override fun onBindingCreated(binding: ActionRowBinding) {
        updateExactAlarmState(
        )
    }

    /**
     * Uses binding!!, so it throws if called while no view binding exists.
     */
    fun updateExactAlarmState() {

        // If not enabled then show the "Grant" option to allow the user to manually grant access
        if (AppOpsUtils.hasUsageAccess(requireContext())) {
            val binding = this.binding!!
            binding.caption = getString(R.string.precise_execution_is_enabled)
            binding.subtitle = getString(R.string.precise_execution_title)
            // Clears the grant button that an earlier not-granted pass may have set.
            binding.leftLabel = null
            binding.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar_cycle)


            binding.rightLabel = getString(R.string.continue_)
            val appIntroActivity = activity as AppIntroActivity
            binding.rightClickListener = object : ClickListener {
                override fun onClick() {
                    appIntroActivity.apply {
                        go(8)
                    }
                }
            }

            return
        }


        val binding = this.binding!!
        binding.subtitle = getString(R.string.precise_execution_title)
        binding.caption = getString(R.string.precise_execution_description)
        binding.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_calendar_cycle)

        binding.leftLabel = getString(R.string.button_grant)
        binding.leftClickListener = object : ClickListener {
            override fun onClick() {
                AppOpsUtils.requestUsageAccess(requireActivity().supportFragmentManager)
            }
        }


        binding.rightLabel = getString(R.string.no_thanks)
        // The cast fails unless the fragment is hosted by an AppIntroActivity.
        val appIntroActivity = activity as AppIntroActivity
        binding.rightClickListener = object : ClickListener {
            override fun onClick() {
                appIntroActivity.apply {
                    go(7)
                }

            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Refresh the slide state
        updateExactAlarmState()
    }


}

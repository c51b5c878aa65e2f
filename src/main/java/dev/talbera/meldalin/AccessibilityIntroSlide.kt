/*
 * Onboarding slide that describes the accessibility service and fills an ActionRowBinding with a
 * caption, subtitle, icon and buttons. It offers a left button that opens the accessibility
 * settings and a right button that calls go(6) on the host AppIntroActivity. When the
 * enabled-services secure setting names this app's KeyAccessibilityService, it swaps in the
 * enabled caption and adds a center button that starts MainActivity.
 */
package dev.talbera.meldalin

import android.content.Intent
import android.provider.Settings
import androidx.core.content.ContextCompat
import dev.talbera.meldalin.SlideClickListener as ClickListener
import app.binding.ActionRowBinding
import app.actions5.ViewBindingFragment

/**
 * AccessibilityIntroSlide: explains why the accessibility service is needed and allows the user
 * to open the accessibility settings screen.
 */
class AccessibilityIntroSlide : ViewBindingFragment() {

    override fun onBindingCreated(binding: ActionRowBinding) {
        binding.caption = getString(R.string.accessibility_service_description)

        binding.subtitle = getString(R.string.accessibility_service_subtitle)


        binding.leftLabel = getString(R.string.open_accessibility_settings)
        binding.leftClickListener = object : ClickListener {
            override fun onClick() {

                    AccessibilityUtils.openAccessibilitySettings(
                        requireActivity().supportFragmentManager)

            }
        }

        // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of package/class component
        // names; if the setting is null, the ?. call yields null and the == true test treats the
        // service as not enabled.
        if (Settings.Secure.getString(
                requireContext().contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )?.contains(
                "dev.talbera.meldalin.free/${KeyAccessibilityService::class.java.getName()}"
            ) == true
        ) {
            // This overwrites the caption set earlier, so it has to stay after that assignment.
            binding.caption = getString(R.string.accessibility_service_description_enabled)
            binding.centerLabel = getString(2132083228)
            binding.centerClickListener = object : ClickListener {
                override fun onClick() {
                    requireActivity().startActivity(Intent(requireActivity(), MainActivity::class.java))
                }
            }
        }

        binding.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_accessibility)


        binding.rightLabel = getString(R.string.continue_)
        // The cast fails unless the host is an AppIntroActivity; the reference is taken once at
        // bind time and reused by the listener.
        val appIntroActivity = activity as AppIntroActivity
        binding.rightClickListener = object : ClickListener {
            override fun onClick() {
                appIntroActivity.apply {
                    go(6)
                }
            }
        }
    }

}

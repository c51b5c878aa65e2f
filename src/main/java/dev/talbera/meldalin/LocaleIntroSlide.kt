/*
 * Onboarding slide with a fixed subtitle, caption and language icon, whose continue button calls
 * go(5) on the host AppIntroActivity.
 */
package dev.talbera.meldalin

import androidx.core.content.ContextCompat
import dev.talbera.meldalin.SlideClickListener as ClickListener
import app.binding.ActionRowBinding
import app.actions5.ViewBindingFragment

/**
 * LocaleIntroSlide: shows a different icon when the system language is Russian or Ukrainian.
 * */
class LocaleIntroSlide : ViewBindingFragment() {

    override fun onBindingCreated(binding: ActionRowBinding) {
        binding.subtitle = getString(R.string.locale_setup_subtitle)
        binding.caption = getString(R.string.locale_setup_desc)
        binding.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_language)

        // Check if current locale is RU/UA
        val locales = resources.configuration.locales
        // Index 0 of the configuration's LocaleList is the user's first preferred locale.
        val currentLocale = locales[0]

        // Compares ISO 639 language codes, where Ukrainian is "uk"; the nullable equals returns
        // false for a null locale instead of throwing.
        val isRuUa = currentLocale?.language.equals("ru") || currentLocale?.language.equals("uk")
        if (isRuUa) {
            // Replaces the default icon set above, so it must come after it.
            binding.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_launcher_full)
        }


        binding.rightLabel = getString(R.string.continue_)
        val appIntroActivity = activity as AppIntroActivity
        binding.rightClickListener = object : ClickListener {
            override fun onClick() {
                appIntroActivity.apply {
                    go(5)
                }
            }
        }
    }
}

/*
 * Last onboarding slide. It shows a thumbs-up icon, the finished caption and the accessibility
 * subtitle string. Its continue button calls go(9) on the host AppIntroActivity, which is captured
 * once at bind time; the cast fails if the fragment is hosted elsewhere.
 */
package dev.talbera.meldalin

import androidx.core.content.ContextCompat
import dev.talbera.meldalin.SlideClickListener as ClickListener
import app.binding.ActionRowBinding
import app.actions5.ViewBindingFragment

class FinishIntroSlide : ViewBindingFragment() {

    override fun onBindingCreated(binding: ActionRowBinding) {
        binding.subtitle = getString(R.string.accessibility_service_subtitle)
        binding.caption = getString(R.string.onboarding_finished_caption)
        binding.icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_thumb_up)


        binding.rightLabel = getString(R.string.continue_)
        val appIntroActivity = activity as AppIntroActivity
        binding.rightClickListener = object : ClickListener {
            override fun onClick() {
                appIntroActivity.apply {
                    go(9)
                }
            }
        }
    }

}

/*
 * Animator listener that changes how the settings menu container takes focus at the edges of an
 * animation. Kind 0 acts only when the animation ends: it makes the container unfocusable and sets
 * its descendant focusability to 393216. Kind 1 acts only when the animation starts: it makes the
 * container focusable with descendant focusability 131072. Every other callback, for either kind,
 * only defers to the adapter's empty default.
 */
package dev.talbera.meldalin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.binding.MainBinding;
import util.arrays.Checks;
import panels.MenuPanelBinding;

public final class SettingsAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsAnimatorListener(SettingsActivity settingsActivity, int kind) {
        this.kind = kind;
        this.activity = settingsActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0: {
                // Each instance touches the container at most once per run, because kind 0 has no
                // start work and kind 1 has no end work.
                super.onAnimationEnd(animator);
                SettingsActivity settingsActivity = this.activity;
                MainBinding binding = settingsActivity.binding;
                Checks.requireNonNull(binding);
                ((LinearLayoutCompat) ((MenuPanelBinding) binding.pagerView).menuContainer).setFocusable(false);
                MainBinding binding2 = settingsActivity.binding;
                Checks.requireNonNull(binding2);
                ((LinearLayoutCompat) ((MenuPanelBinding) binding2.pagerView).menuContainer).setDescendantFocusability(393216);
                return;
            }
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 1: {
                super.onAnimationStart(animator);
                SettingsActivity settingsActivity = this.activity;
                MainBinding binding = settingsActivity.binding;
                Checks.requireNonNull(binding);
                ((LinearLayoutCompat) ((MenuPanelBinding) binding.pagerView).menuContainer).setFocusable(true);
                MainBinding binding2 = settingsActivity.binding;
                Checks.requireNonNull(binding2);
                ((LinearLayoutCompat) ((MenuPanelBinding) binding2.pagerView).menuContainer).setDescendantFocusability(131072);
                return;
            }
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}

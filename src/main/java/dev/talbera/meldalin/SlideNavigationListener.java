/*
 * Click listener for the intro activity: kinds 0 and 1 both call goToNextSlide with true, and
 * every other kind calls it with false. What the flag changes is decided inside AppIntroActivity.
 */
package dev.talbera.meldalin;

import android.view.View;

public final class SlideNavigationListener implements View.OnClickListener {
    public final int kind;
    public final AppIntroActivity activity;

    public SlideNavigationListener(AppIntroActivity appIntroActivity, int kind) {
        this.kind = kind;
        this.activity = appIntroActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1:
                this.activity.goToNextSlide(true);
                return;
            default:
                this.activity.goToNextSlide(false);
                return;
        }
    }
}

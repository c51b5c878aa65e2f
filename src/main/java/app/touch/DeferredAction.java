/*
 * Runnable posted to a web view so that an owner update runs later on the UI thread. Kind 0
 * re-centres the cursor and recomputes its speed and scroll step; every other kind just calls
 * refreshNavMode.
 */
package app.touch;

import dev.talbera.meldalin.AppSettings;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final TvWidgetView owner;

    public DeferredAction(TvWidgetView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TvWidgetView tvWidgetView = this.owner;
                // Speed scales with the larger side of the view, so 1920 by 1080 with cursorSpeed
                // 10 gives 192.
                tvWidgetView.flingSpeed = Math.max(tvWidgetView.getWidth(), tvWidgetView.getHeight()) / tvWidgetView.config.cursorSpeed;
                AppSettings appSettings = tvWidgetView.config;
                // reverseScrollDirection flips the sign of the step, so a mouseScrollSize of 40
                // becomes -40.
                tvWidgetView.stepSize = appSettings.reverseScrollDirection ? -appSettings.mouseScrollSize : appSettings.mouseScrollSize;
                // Puts the cursor at the view centre with no pending offset, the same reset
                // KeyEventWebView does when it switches cursor mode on.
                tvWidgetView.touchPoint.set(tvWidgetView.getWidth() / 2.0f, tvWidgetView.getHeight() / 2.0f);
                tvWidgetView.offsetVector.set(0.0f, 0.0f);
                tvWidgetView.updateCursorPosition();
                return;
            case 1:
                this.owner.refreshNavMode();
                return;
            case 2:
                this.owner.refreshNavMode();
                return;
            default:
                this.owner.refreshNavMode();
                return;
        }
    }
}

package popup;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline of the action list's popup menu (ActionModelAdapter.showPopupMenu clips the rows to it):
 * a rounded rectangle of the view's current size.
 */
public final class PopupOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getResources().getDimension(dev.talbera.meldalin.R.dimen.margin_extra_small));
    }
}

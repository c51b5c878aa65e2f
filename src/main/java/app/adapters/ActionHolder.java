/*
 * Holds the views of one action row and sets up how it reacts to focus. The constructor looks up
 * the icon, badge, title, container and divider views by ID, sets the row's elevation to zero and
 * attaches a FocusAnimatedListener. That listener is built from the owning ActionModelAdapter, the
 * context and this holder.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dev.talbera.meldalin.R;

import java.util.WeakHashMap;

public final class ActionHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final ImageView badgeView;
    public final TextView titleView;
    public final LinearLayout container;
    public final View divider;

    public ActionHolder(ActionModelAdapter adapter, View view, Context context) {
        super(view);
        this.iconView = (ImageView) view.findViewById(R.id.iconBtn);
        this.badgeView = (ImageView) view.findViewById(R.id.action_badge);
        this.titleView = (TextView) view.findViewById(R.id.action_title);
        this.container = (LinearLayout) view.findViewById(R.id.action_container);
        this.divider = view.findViewById(R.id.item_divider);

        androidx.core.view.ViewCompat.setElevation(view, 0.0f);
        // The listener gets the holder itself, not only the view, so it can reach the holder's
        // views while animating focus.
        view.setOnFocusChangeListener(new FocusAnimatedListener(adapter, context, this));
    }
}

/*
 * Holds the icon, title and package-name views of one app row. They are looked up once per holder,
 * so AppListItem.bind and onViewRecycled can set them on every reuse without calling findViewById
 * again.
 */
package app.meldalin.constraints;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import dev.talbera.meldalin.R;

public final class AppViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;

    public AppViewHolder(View view) {
        super(view);
        this.iconView = (ImageView) view.findViewById(R.id.app_icon);
        this.titleView = (TextView) view.findViewById(R.id.app_title);
        this.subtitleView = (TextView) view.findViewById(R.id.app_package);
    }
}

/*
 * Abstract base for action row holders whose icon and label fields are left unset by the
 * constructor and must be assigned before use.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import util.arrays.Checks;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


public abstract class BaseActionViewHolder extends RecyclerView.ViewHolder {
    public ImageView actionIcon;
    public TextView label;

    public BaseActionViewHolder(View view) {
        super(view);
    }

    public final ImageView getActionIcon() {
        ImageView imageView = this.actionIcon;
        if (imageView != null) {
            return imageView;
        }
        // An unassigned icon is reported by name through Checks.throwUninitialized; the throw null
        // line runs only if that call returns.
        Checks.throwUninitialized("actionIcon");
        throw null;
    }

}

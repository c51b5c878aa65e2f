/*
 * Row holder for action lists that looks up its icon, text, divider and checkbox views once in the
 * constructor, so binding code can reach them as fields. It also clears the row's elevation and
 * installs the given focus listener on the root view.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.WeakHashMap;

import app.touch.FocusAnimationListener;
import androidx.core.view.ViewCompat;
import kotlinx.coroutines.Job;

public final class ActionViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView badgeText;
    public final MaterialCheckBox checkBox;
    public final TextView detailText;
    public final View divider;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * Unlike the view fields it is not final and starts null; nothing in this class assigns it.
     */
    public Job bindJob;



    public ActionViewHolder2(View view, FocusAnimationListener focusAnimationListener) {
        super(view);
        this.leftIcon = (ImageView) view.findViewById(2131427938);
        this.rightIcon = (ImageView) view.findViewById(2131428631);
        this.titleText = (TextView) view.findViewById(2131427460);
        this.subtitleText = (TextView) view.findViewById(2131427412);
        this.detailText = (TextView) view.findViewById(2131427697);
        this.badgeText = (TextView) view.findViewById(2131427425);
        this.divider = view.findViewById(2131427982);
        this.checkBox = (MaterialCheckBox) view.findViewById(2131427609);
        // Elevation is set to zero so the row draws flat whatever its layout specifies.
        ViewCompat.setElevation(view, 0.0f);
        view.setOnFocusChangeListener(focusAnimationListener);
    }
}

package base.app.core.listeners;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import dev.talbera.meldalin.fragments.ActionsFragment;

/**
 * Redraws the icon of one row of ActionsFragment when the row's focus changes: black on the
 * focused (light) row, white otherwise, as the fragment first draws it.
 */
public final class ActionFocusListener implements View.OnFocusChangeListener {
    public final ActionsFragment fragment;
    public final LinearLayout row;
    public final int drawableRes;
    public final ImageView icon;

    public ActionFocusListener(ActionsFragment fragment, LinearLayout row, int drawableRes, ImageView icon) {
        this.fragment = fragment;
        this.row = row;
        this.drawableRes = drawableRes;
        this.icon = icon;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Drawable drawable = ContextCompat.getDrawable(this.fragment.requireContext(), this.drawableRes);
        if (drawable == null) {
            return;
        }
        drawable = drawable.mutate();
        drawable.setTint(hasFocus ? Color.BLACK : Color.WHITE);
        this.icon.setImageDrawable(drawable);
    }
}

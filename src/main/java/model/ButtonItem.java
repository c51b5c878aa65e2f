package model;

import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;

import dev.talbera.meldalin.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One row of the remap screens (RemapFragment, ButtonsFragment): key names the row ("main_keycode",
 * "action_type", a key code...), title and summary are its two lines. showIcon shows icon,
 * showArrow the chevron of rows that open another screen (the action rows of RemapFragment, the
 * buttons of ButtonsFragment). With leftKeyHandled, D-pad left on the row runs onLeftKey (RemapFragment
 * leaves the screen with it) and is consumed.
 */
public final class ButtonItem extends AbstractItem<ButtonItem.ViewHolder> {
    public final String key;
    public final String title;
    public final String summary;
    public final Drawable icon;
    public final boolean showIcon;
    public final boolean showArrow;
    public final boolean leftKeyHandled;
    public final Function0<Unit> onLeftKey;

    public ButtonItem(String key, String title, String summary, Drawable icon, boolean showIcon,
                      boolean showArrow, boolean leftKeyHandled, Function0<Unit> onLeftKey) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.icon = icon;
        this.showIcon = showIcon;
        this.showArrow = showArrow;
        this.leftKeyHandled = leftKeyHandled;
        this.onLeftKey = onLeftKey;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_button_key;
    }

    @Override
    public int getType() {
        return R.layout.item_button_key;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List<? extends Object> payloads) {
        super.bindView(holder, payloads);
        holder.title.setText(title);
        holder.summary.setText(summary);
        holder.summary.setVisibility(summary == null || summary.isEmpty() ? View.GONE : View.VISIBLE);
        holder.icon.setImageDrawable(icon);
        holder.icon.setVisibility(showIcon && icon != null ? View.VISIBLE : View.GONE);
        holder.arrow.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        holder.itemView.setOnKeyListener((view, keyCode, event) -> {
            if (leftKeyHandled && onLeftKey != null && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    onLeftKey.invoke();
                }
                return true;
            }
            return false;
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView summary;
        public final ImageView icon;
        public final ImageView arrow;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            summary = view.findViewById(R.id.summary);
            icon = view.findViewById(R.id.icon);
            arrow = view.findViewById(R.id.arrow);
        }
    }
}

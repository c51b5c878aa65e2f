/*
 * A row holder for ActionAdapterHolder's mode 0 layout. It looks up the banner image, text
 * container, icon, title and summary views once. It also installs focus and key handlers on the
 * row, and both handlers receive this holder.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.actions.KeyEventHandler;
import app.focus.FocusChangeHandler;
import androidx.core.view.ViewCompat;

import dev.talbera.meldalin.R;


import java.util.WeakHashMap;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
   public final ImageView iconView;
   public final LinearLayout textContainer;
   public final ImageView appIcon;
   public final TextView titleText;
   public final TextView summaryText;
   public final ActionAdapterHolder adapter;

   public ActionViewHolder(ActionAdapterHolder adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      this.iconView = (ImageView)itemView.findViewById(R.id.icon_bg);
      this.textContainer = (LinearLayout)itemView.findViewById(R.id.lin_text);
      this.appIcon = (ImageView)itemView.findViewById(R.id.app_icon);
      this.titleText = (TextView)itemView.findViewById(R.id.text_title);
      this.summaryText = (TextView)itemView.findViewById(R.id.app_name);
      // Each row starts at Z 0 before the focus handler is attached.
      ViewCompat.setZ(itemView, 0.0F);
      itemView.setOnFocusChangeListener(new FocusChangeHandler(5, this));
      itemView.setOnKeyListener(new KeyEventHandler(11, this));
   }
}

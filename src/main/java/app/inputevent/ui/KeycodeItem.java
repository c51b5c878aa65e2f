/*
 * A list row for one key code. createViewHolder finds the two text views by id and stores them in
 * a KeycodeViewHolder. bind shows keyName as the title and "Code: " plus the number, so keyCode 66
 * gives "Code: 66". getViewType and getLayoutId return fixed resource ids.
 */
package app.inputevent.ui;

import items.ListItem;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public final class KeycodeItem extends ListItem {
   public int keyCode;
   public String keyName;

   @Override
   public final void bind(ViewHolder holder, List list) {
      KeycodeViewHolder viewHolder = (KeycodeViewHolder) holder;
      // The base bind runs first, then the two texts are set over it.
      super.bind(viewHolder, list);
      viewHolder.titleView.setText(this.keyName);
      StringBuilder text = new StringBuilder();
      text.append("Code: ");
      text.append(this.keyCode);
      viewHolder.codeView.setText(text.toString());
   }

   @Override
   public final ViewHolder createViewHolder(View view) {
      KeycodeViewHolder holder = new KeycodeViewHolder(view);
      holder.titleView = (TextView) view.findViewById(2131428050);
      holder.codeView = (TextView) view.findViewById(2131428046);
      return holder;
   }

   @Override
   public final int getViewType() {
      return 2131427981;
   }

   @Override
   public final int getLayoutId() {
      return 2131624075;
   }
}

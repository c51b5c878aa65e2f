/*
 * A RecyclerView adapter with two row styles, fixed by which constructor runs. Mode 0 (settings
 * plus task controller) shows action rows with either a banner image or an icon and title. Mode 1
 * (context, item list, callback) shows plain icon-and-label activity rows. onCreateViewHolder
 * inflates the layout and builds the holder for the current mode. onBindViewHolder then fills that
 * holder from the ActionItem at the position and installs a click listener that points back to
 * this adapter. The fields owner and focusListener hold different types per mode and are cast back
 * on use, so each must match mode.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function2;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.focus.ItemClickListener;
import app.model.ActionItem;
import app.touch.FocusAnimationListener;
import androidx.core.view.ViewCompat;

import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.TaskController;


import listeners.ViewActionClickListener;


import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ActionAdapterHolder extends RecyclerView.Adapter {
   /**
    * List of ActionItem entries; mode 1 sets it in the constructor, while the mode 0 constructor
    * leaves it null, so getItemCount reports 0 until it is assigned.
    */
   public ArrayList items;
   /**
    * AppSettings in mode 0, read for the title-display flag while binding; the Function2 callback
    * in mode 1.
    */
   public final Object owner;
   /**
    * TaskController in mode 0; in mode 1 a FocusAnimationListener that every created row shares as
    * its focus-change listener.
    */
   public final Object focusListener;
   /**
    * 0 or 1 from the constructors; every method switches on it, with mode 1 taking the default
    * branches.
    */
   public final int mode;

   public ActionAdapterHolder(AppSettings prefs, TaskController taskController) {
      super();
      this.mode = 0;
      this.owner = prefs;
      this.focusListener = taskController;
   }

   public ActionAdapterHolder(Context ctx, ArrayList items, Function2 callback) {
      super();
      this.mode = 1;
      this.items = items;
      this.owner = callback;
      this.focusListener = new FocusAnimationListener(ctx, false);
   }

   @Override
   public int getItemCount() {
      int count;
      ArrayList list;
      switch (this.mode) {
         case 0:
            list = this.items;
            count = 0;
            if(list != null) {
               count = list.size();
            }

            return count;
         default:
            return this.items.size();
      }
   }

   @Override
   public long getItemId(int position) {
      long itemId;
      switch (this.mode) {
         case 0:
            itemId = (long)position;
            break;
         default:
            itemId = super.getItemId(position);
      }

      return itemId;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      switch (this.mode) {
         case 0:
            ActionViewHolder holder = (ActionViewHolder)viewHolder;

            // A negative position, such as RecyclerView.NO_POSITION, leaves the row untouched.
            if (position >= 0) {
               ActionItem item = (ActionItem) this.items.get(position);

               // Banner and text views are set as alternatives, so a recycled row does not keep
               // the other variant's visibility: a banner hides the text container, and no banner
               // hides the banner image.
               if (item.banner != null) {
                  holder.iconView.setImageDrawable(item.banner);
                  holder.iconView.setVisibility(View.VISIBLE);
                  holder.textContainer.setVisibility(View.GONE);
               }

               if (item.banner == null && this.items != null) {
                  holder.iconView.setVisibility(View.GONE);
                  holder.textContainer.setVisibility(View.VISIBLE);

                  holder.appIcon.setImageDrawable(item.icon);

                  holder.titleText.setText(item.label);
               }

               // The summary line repeats the label only while the recentAppsDisplayAppTitle
               // setting is on; otherwise it is removed from layout.
               if (((AppSettings) this.owner).recentAppsDisplayAppTitle) {
                  holder.summaryText.setVisibility(View.VISIBLE);
                  holder.summaryText.setText(item.label);
               } else {
                  holder.summaryText.setVisibility(View.GONE);
               }

               // The listener captures this bind's position, so clicks reach the right entry only
               // while the row stays bound at that position.
               holder.itemView.setOnClickListener(
                       new ItemClickListener(position, 1, this)
               );

               holder.itemView.invalidate();
               // Clearing the selected state resets any highlight a recycled view carried from its
               // last use.
               holder.itemView.setSelected(false);
            }
            break;

         default:
            ActivityViewHolder activityHolder = (ActivityViewHolder) viewHolder;

            final ActionItem item = (ActionItem) this.items.get(position);
            activityHolder.icon.setImageDrawable(item.icon);

            activityHolder.label.setText(item.label);
            // Mode 1 clicks pass the ActionItem itself rather than its position.
            activityHolder.itemView.setOnClickListener(new ViewActionClickListener(9, this, item));
            break;
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      int mode = this.mode;
      View view;
      RecyclerView.ViewHolder viewHolder;
      switch (mode) {
         case 0:
            // Passing attachToRoot false lets RecyclerView attach the row itself while still
            // applying the parent's layout params.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_action, parent, false);
            viewHolder = new ActionViewHolder(this, view);
            break;
         default:
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_row, parent, false);
            FocusAnimationListener listener = (FocusAnimationListener) this.focusListener;

            ActivityViewHolder activityHolder = new ActivityViewHolder(view);
            activityHolder.icon = (ImageView) view.findViewById(R.id.cn);
            activityHolder.label = (TextView) view.findViewById(R.id.name);
            ViewCompat.setZ(view, 0.0F);
            view.setOnFocusChangeListener(listener);
            viewHolder = activityHolder;
            break;
      }

      return viewHolder;
   }
}

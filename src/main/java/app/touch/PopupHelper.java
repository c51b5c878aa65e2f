package app.touch;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.debug.TaggedHolder;
import tint.TintSettings;

/**
 * State of one popup menu of the action list (ActionModelAdapter.showPopupMenu): the row it was
 * opened on, its items, the window and its arrow, and whether it opens upward (flipped).
 * screenSize is the height the popup must fit in (the list's root view height); anchor holds the
 * screen's width and height, and offsetY the number of row widths the popup's right edge is put at
 * when it would pass the screen's right edge.
 */
public final class PopupHelper {
    public final Context context;
    public final RecyclerView.ViewHolder viewHolder;
    public final TaggedHolder callback;
    public final int screenSize;
    public final ArrayList<TintSettings> items = new ArrayList<>();
    public final int[] anchor;
    public final int offsetY = 1;
    public boolean flipped;
    public ImageView triangle;
    public PopupWindow popupWindow;

    public PopupHelper(Context context, RecyclerView.ViewHolder viewHolder, TaggedHolder callback, int screenSize) {
        this.context = context;
        this.viewHolder = viewHolder;
        this.callback = callback;
        this.screenSize = screenSize;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.anchor = new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** Adds a row to the menu. */
    public void addListener(TintSettings item) {
        this.items.add(item);
    }
}

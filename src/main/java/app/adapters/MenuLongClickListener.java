/*
 * Builds and shows a popup menu when a shortcut row is long-pressed. It first sets the pending
 * flag of the host's first two menu entries. Entry 0 becomes true only when the package lacks the
 * system flag, and entry 1 only when QuickActionUtils reports the ADB service in the foreground.
 * Each entry then gets an inflated row, coloured and enabled by pending, with
 * MenuItemClickListener and ItemFocusListener attached. A FrameLayout holds the rounded menu and a
 * rotated pointer image below it. The popup's x offset depends on whether the menu would cross the
 * screen width. The position, entry and anchor view are then stored on the host for the click
 * handler.
 */
package app.adapters;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.model.KeyPressState;
import app.model.ShortcutEntry;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.QuickActionUtils;

import java.util.ArrayList;

public final class MenuLongClickListener implements View.OnLongClickListener {
    public final ActionItemHolder host;
    public final ShortcutEntry item;
    public final RecyclerView.ViewHolder anchor;

    public MenuLongClickListener(ActionItemHolder host, ShortcutEntry item, RecyclerView.ViewHolder anchor) {
        this.host = host;
        this.item = item;
        this.anchor = anchor;
    }

    @Override
    public final boolean onLongClick(View view) {
        LinearLayout innerLayout;
        ActionItemHolder host = this.host;
        ShortcutEntry selected = this.item;

        // items2 must hold at least two KeyPressState entries, since indexes 0 and 1 are written
        // below.
        ArrayList items = host.items2;
        boolean isSystem = false;
        try {
            int flags = host.context2.getPackageManager().getApplicationInfo(selected.packageName, 0).flags;
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM; a package that cannot be found counts as
            // non-system, so entry 0 stays enabled.
            isSystem = (flags & 1) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            isSystem = false;
        }
        ((KeyPressState) items.get(0)).pending = !isSystem;
        boolean isAdbOn = QuickActionUtils.INSTANCE.isAdbServiceForeground(host.context2);
        ((KeyPressState) items.get(1)).pending = isAdbOn;

        RecyclerView.ViewHolder anchor = this.anchor;

        FrameLayout frameLayout = new FrameLayout(host.context2);
        // A transparent root leaves only the menu and the pointer visible.
        frameLayout.setBackgroundColor(0);

        LinearLayout menuContent = new LinearLayout(host.context2);
        // -2 is WRAP_CONTENT; orientation 1 stacks the rows vertically.
        menuContent.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        menuContent.setOrientation(1);
        Drawable roundedContainerBg = ContextCompat.getDrawable(host.context2, 2131231084);
        menuContent.setBackground(roundedContainerBg);

        // Clipping to the outline makes the rounded background trim the corners of the rows inside
        // it.
        menuContent.setClipToOutline(true);

        host.popupWindow = new PopupWindow(frameLayout, -2, -2);
        // A focusable popup receives key events, so key navigation moves between its rows.
        host.popupWindow.setFocusable(true);

        // the last inflated row gets the focus once the popup is shown
        View lastItemView = null;

        for (int i = 0; i < items.size(); i++) {
            KeyPressState item = (KeyPressState) items.get(i);
            View itemView = View.inflate(host.context2, 2131624002, null);
            lastItemView = itemView;

            TextView titleView = (TextView) itemView.findViewById(R.id.title);
            titleView.setText(item.mainKeyCode);
            // pending picks one of two color resources for both text and icon, and also decides
            // whether the row is focusable and enabled.
            int titleColorId = item.pending ? 2131099837 : 2131099836;
            int titleColor = androidx.core.content.ContextCompat.getColor(host.context2, titleColorId);
            titleView.setTextColor(titleColor);

            ImageView iconView = (ImageView) itemView.findViewById(R.id.iconBtn);
            int colorId = item.pending ? 2131099834 : 2131099833;
            int color = androidx.core.content.ContextCompat.getColor(host.context2, colorId);
            iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            Drawable drawable = ContextCompat.getDrawable(host.context2, item.keyCode);
            iconView.setImageDrawable(drawable);

            // A disabled, unfocusable row is skipped by key navigation and does not report clicks.
            boolean enabled = item.pending;
            itemView.setFocusable(enabled);
            itemView.setEnabled(enabled);

            itemView.setOnClickListener(new MenuItemClickListener(host, item));
            itemView.setOnFocusChangeListener(new ItemFocusListener(host, item));

            // The first and last rows get their own background drawables and middle rows a flat
            // color; with a single entry only the first-row drawable is used.
            if (i == 0) {
                Drawable drawable2 = ContextCompat.getDrawable(host.context2, 2131231107);
                itemView.setBackground(drawable2);
            } else if (i == items.size() - 1) {
                Drawable drawable3 = ContextCompat.getDrawable(host.context2, 2131231106);
                itemView.setBackground(drawable3);
            } else {
                int bgColor = host.context2.getColor(2131100879);
                itemView.setBackgroundColor(bgColor);
            }

            // Each row spans the full width (-1, MATCH_PARENT) and has a fixed height from a
            // dimension resource.
            int height = host.context2.getResources().getDimensionPixelSize(2131165304);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
            itemView.setLayoutParams(params);

            menuContent.addView(itemView);
        }

        // host.spanCount is passed as the popup's window layout type.
        host.popupWindow.setWindowLayoutType(host.spanCount);

        int[] pos = new int[2];
        View anchorView = anchor.itemView;
        anchorView.getLocationOnScreen(pos);

        WindowManager windowManager = (WindowManager) host.context2.getSystemService("window");
        int screenWidth = 0;
        // From API 30 the usable width is the window bounds minus the left and right navigation
        // bar and cutout insets; older versions use the display size.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            WindowInsets insets = metrics.getWindowInsets();
            Insets insetsVal = insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
            int sideInsets = insetsVal.right + insetsVal.left;
            screenWidth = metrics.getBounds().width() - sideInsets;
        } else {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }

        menuContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // pos[0] changes from a screen x into the popup's x offset: a menu crossing the right edge
        // shifts left by 53% of its width, otherwise by 6%. A 400 px menu at x 1700 on a 1920 px
        // screen crosses it and gives -212.
        if (pos[0] + menuContent.getMeasuredWidth() > screenWidth) {
            int measuredWidth = menuContent.getMeasuredWidth();
            pos[0] = (int) -(measuredWidth * 0.53);
        } else {
            int measuredWidth = menuContent.getMeasuredWidth();
            pos[0] = (int) -(measuredWidth * 0.06);
        }

        menuContent.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        innerLayout = new LinearLayout(host.context2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        // The pointer container's left margin undoes the shift and adds 30 px, 242 for an offset
        // of -212, and its top margin equals the menu's height.
        int leftMargin = -pos[0] + 30;
        layoutParams.leftMargin = leftMargin;
        int measuredHeight = menuContent.getMeasuredHeight();
        layoutParams.topMargin = measuredHeight;

        innerLayout.setLayoutParams(layoutParams);
        innerLayout.setBackgroundColor(0);

        host.iconView = new ImageView(host.context2);
        Drawable triangleDrawable = ContextCompat.getDrawable(host.context2, 2131231086);
        host.iconView.setImageDrawable(triangleDrawable);
        // Turned upside down and tinted with the same color that ItemFocusListener applies when a
        // row loses focus.
        host.iconView.setRotation(180.0f);
        host.iconView.setLayoutParams(new ViewGroup.LayoutParams(host.context2.getResources().getDimensionPixelSize(2131165314), host.context2.getResources().getDimensionPixelSize(2131165312)));
        host.iconView.setColorFilter(androidx.core.content.ContextCompat.getColor(host.context2, 2131099832), PorterDuff.Mode.SRC_ATOP);

        innerLayout.addView(host.iconView);

        frameLayout.addView(menuContent);
        frameLayout.addView(innerLayout);

        Object[] logArgs = {pos[0], pos[1]};
        timber.log.Timber.Forest.getClass();
        P.k_2.k(logArgs);

        // The popup is raised 4.6 anchor heights above the anchor's screen y, with gravity 80
        // (BOTTOM); a y of 600 and height of 100 give 140.
        int yOffset = (int) (pos[1] - anchorView.getHeight() * 4.6);
        host.popupWindow.showAsDropDown(anchorView, pos[0], yOffset, 80);

        if (lastItemView != null) {
            lastItemView.requestFocus();
        }

        // MenuItemClickListener reads these host fields when a menu row is clicked.
        host.position = anchor.getBindingAdapterPosition();
        host.selectedItem = selected;
        host.anchorView = anchorView;

        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}

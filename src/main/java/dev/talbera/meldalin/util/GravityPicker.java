/*
 * Shows a dialog of nine cells, one per corner, edge midpoint and the center, and reports the
 * picked cell as a Gravity value. items holds the cells row by row from top left. getLabel and the
 * dialog both compare through normalizeGravity, so a stored value using LEFT or RIGHT still finds
 * the cell declared with START or END. The dialog preselects the cell matching the initial value.
 * Every cell gets focus, hover, touch and click listeners, and the touch and click listeners both
 * receive the callback and the dialog.
 */
package dev.talbera.meldalin.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.util.List;

import app.background.FocusChangeListener;
import app.dispatch2.ClickHandler;
import dev.talbera.meldalin.R;

public abstract class GravityPicker {

    public static final List<GravityItem> items = kotlin.collections.CollectionsKt.listOf(new GravityItem[]{
            new GravityItem(R.id.dialog_gravity_top_left, Gravity.TOP | Gravity.START, R.string.gravity_name_top_left),
            new GravityItem(R.id.dialog_gravity_top_center, Gravity.TOP | Gravity.CENTER_HORIZONTAL, R.string.gravity_name_top_center),
            new GravityItem(R.id.dialog_gravity_top_right, Gravity.TOP | Gravity.END, R.string.gravity_name_top_right),
            new GravityItem(R.id.dialog_gravity_center_left, Gravity.CENTER_VERTICAL | Gravity.START, R.string.gravity_name_center_left),
            new GravityItem(R.id.dialog_gravity_center, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, R.string.gravity_name_center),
            new GravityItem(R.id.dialog_gravity_center_right, Gravity.CENTER_VERTICAL | Gravity.END, R.string.gravity_name_center_right),
            new GravityItem(R.id.dialog_gravity_bottom_left, Gravity.BOTTOM | Gravity.START, R.string.gravity_name_bottom_left),
            new GravityItem(R.id.dialog_gravity_bottom_center, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, R.string.gravity_name_bottom_center),
            new GravityItem(R.id.dialog_gravity_bottom_right, Gravity.BOTTOM | Gravity.END, R.string.gravity_name_bottom_right)
    });

    /** The same nine cells, under the name the position settings use. */
    public static final List<GravityItem> positions = items;

    /** The label of a stored position (a Gravity value); empty when no cell matches. */
    public static String getPositionName(Context context, int position) {
        return getLabel(context, position);
    }

    public static String getLabel(Context context, int gravity) {
        // Both sides are normalized, so TOP|LEFT (0x33) matches the TOP|START cell (0x800033). The
        // first equal cell wins, and no match gives an empty string.
        final int normalized = normalizeGravity(gravity);
        GravityItem found = null;
        for (GravityItem item : items) {
            if (normalizeGravity(item.gravity) == normalized) {
                found = item;
                break;
            }
        }
        return found != null ? context.getString(found.labelRes) : "";
    }

    // Turns absolute LEFT/RIGHT gravity into relative START/END so both forms compare equal.
    public static int normalizeGravity(int g) {
        // Only values without the relative bit 0x800000 are rewritten: LEFT is 3 and START is
        // 0x800003, so 0x33 becomes 0x800033. After LEFT is converted, the second test sees
        // 0x800033 & 5 = 1 and leaves the value alone.
        if ((0x800000 & g) == 0) {
            if ((g & 3) == 3) {
                g = g & ~3 | 0x800003;
            }
            if ((g & 5) == 5) {
                g = g & ~5 | 0x800005;
            }
        }
        return g;
    }

    public static void showGravityDialog(Context context, int initialGravity, kotlin.jvm.functions.Function1 onGravitySelected) {
        final LayoutInflater dialogInflater = LayoutInflater.from(context);
        final var inflater = dialogInflater.inflate(R.layout.prefs_dialog_corner, null);
        final var dialog = new AlertDialog.Builder(context, R.style.LinedDialognomargin).setView(inflater).create();

        // The initial value is normalized once and compared with each normalized cell gravity
        // below. The label line passes the raw value because getLabel normalizes it itself.
        final int selectedGravity = normalizeGravity(initialGravity);
        final TextView gravityNameLabel = inflater.findViewById(R.id.dialog_gravity_name);
        gravityNameLabel.setText(getLabel(context, initialGravity));

        items.forEach(item -> {
            final var cell = inflater.findViewById(item.resId);
            if (normalizeGravity(item.gravity) == selectedGravity) {
                // Selecting and focusing the matching cell makes the dialog open on the current
                // choice; when nothing matches, no cell starts selected.
                cell.setSelected(true);
                cell.requestFocus();
            }

            cell.setOnFocusChangeListener(new FocusChangeListener(gravityNameLabel, context, item, 2));

            cell.setOnHoverListener(new HoverFocusListener());

            cell.setOnTouchListener(new DialogTouchListener(onGravitySelected, item, dialog));

            cell.setOnClickListener(new ClickHandler(onGravitySelected, item, dialog, 1));
        });

        dialog.show();
    }
}

/*
 * Looks up the menu row whose channel_id equals the id given at construction and maps it to a
 * MenuEntity, returning null when no row matches. invoke prepares the parameterised statement on
 * the connection it receives, binds the id, resolves the column positions by name, reads at most
 * one row, and closes the statement in a finally block.
 */
package actiondb;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.bumptech.glide.d_2;
import app.data.MenuEntity;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import app.support.AppHelper;

public final class MenuByChannelQuery implements Function1 {
    /**
     * Bound as the only query parameter on each invoke; being final, one instance always queries
     * the same channel.
     */
    public final long channelId;

    public MenuByChannelQuery(MenuActionController database, long channelId) {
        this.channelId = channelId;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection supportDatabase = (SQLiteConnection) obj;
        long queryChannelId = this.channelId;
        // The ? placeholder keeps the id out of the SQL text, and it must be bound before the
        // first step.
        SQLiteStatement cursor = supportDatabase.prepare("SELECT * FROM menu WHERE channel_id = ?");
        try {
            // SQLite parameter indices start at 1, so index 1 is the single placeholder in the
            // statement.
            cursor.bindLong(1, queryChannelId);
            // Positions are found by column name, so the mapping does not depend on the table's
            // column order.
            int idIndex = d_2.v(cursor, "id");
            int enabledIndex = d_2.v(cursor, "enabled");
            int titleIndex = d_2.v(cursor, "title");
            int iconIndex = d_2.v(cursor, "icon");
            int typeIndex = d_2.v(cursor, "type");
            int actionsIndex = d_2.v(cursor, "actions");
            int showTitleIndex = d_2.v(cursor, "show_title");
            int showClockIndex = d_2.v(cursor, "show_clock");
            int useAsChannelIndex = d_2.v(cursor, "use_as_channel");
            int channelIdIndex = d_2.v(cursor, "channel_id");
            int closeAfterActionIndex = d_2.v(cursor, "close_after_action");
            int uidIndex = d_2.v(cursor, "uid");
            int panelLocalFocusIndex = d_2.v(cursor, "panel_local_focus");
            int localFocusIndex = d_2.v(cursor, "local_focus");
            int channelAspectRatioIndex = d_2.v(cursor, "channel_aspect_ratio");
            int overrideGlobalIndex = d_2.v(cursor, "override_global");
            int backgroundColorIndex = d_2.v(cursor, "background_color");
            int iconColorIndex = d_2.v(cursor, "icon_color");
            int positionIndex = d_2.v(cursor, "position");
            MenuEntity menu = null;
            // Only the first matching row is read, and any further rows with the same channel_id
            // are ignored. Without ORDER BY, which row comes first is not fixed.
            if (cursor.step()) {
                Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                boolean enabled = ((int) cursor.getLong(enabledIndex)) != 0;
                String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                int type = (int) cursor.getLong(typeIndex);
                Map actions = AppHelper.parseMap(cursor.isNull(actionsIndex) ? null : cursor.getText(actionsIndex));
                boolean showTitle = ((int) cursor.getLong(showTitleIndex)) != 0;
                boolean showClock = ((int) cursor.getLong(showClockIndex)) != 0;
                boolean useAsChannel = ((int) cursor.getLong(useAsChannelIndex)) != 0;
                // This local shadows the field of the same name but holds the stored value; by the
                // WHERE clause it equals the bound id.
                long channelId = cursor.getLong(channelIdIndex);
                boolean closeAfterAction = ((int) cursor.getLong(closeAfterActionIndex)) != 0;
                String uid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
                boolean panelLocalFocus = ((int) cursor.getLong(panelLocalFocusIndex)) != 0;
                boolean localFocus = ((int) cursor.getLong(localFocusIndex)) != 0;
                int channelAspectRatio = (int) cursor.getLong(channelAspectRatioIndex);
                boolean overrideGlobal = ((int) cursor.getLong(overrideGlobalIndex)) != 0;
                String backgroundColor = cursor.isNull(backgroundColorIndex) ? null : cursor.getText(backgroundColorIndex);
                String iconColor = cursor.isNull(iconColorIndex) ? null : cursor.getText(iconColorIndex);
                // position is read inline as the last constructor argument and is narrowed to int
                // like the other int columns.
                menu = new MenuEntity(id, enabled, title, icon, type, actions, showTitle, showClock, useAsChannel, channelId, closeAfterAction, uid, panelLocalFocus, localFocus, channelAspectRatio, overrideGlobal, backgroundColor, iconColor, (int) cursor.getLong(positionIndex));
            }
            // null means no row had this channel_id, so callers have to handle a null result.
            return menu;
        } finally {
            // Closes the statement whether the mapping finished or threw.
            cursor.close();
        }
    }
}

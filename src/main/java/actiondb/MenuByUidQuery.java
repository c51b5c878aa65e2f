/*
 * Finds the menu row with a given uid and maps it to a MenuEntity, returning null when none
 * matches. The kind set at construction selects case 0 or the default branch; both run the same
 * statement and mapping, so edits have to be mirrored. Each call checks that the controller is
 * non-null, prepares the parameterised query on the supplied connection, binds the uid as NULL or
 * as text, maps at most the first row, and closes the statement in a finally block.
 */
package actiondb;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.bumptech.glide.d_2;
import app.data.MenuEntity;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import app.support.AppHelper;

/**
 * All three fields are final, so an instance always repeats the same lookup and can be invoked
 * more than once.
 */
public final class MenuByUidQuery implements Function1 {
    /**
     * 0 selects case 0 and any other value selects the default branch.
     */
    public final int kind;
    /**
     * Only checked for null in invoke; the lookup runs on the connection argument.
     */
    public final MenuActionController database;
    /**
     * May be null, in which case invoke binds SQL NULL instead of text.
     */
    public final String uid;

    public MenuByUidQuery(MenuActionController database, String uid, int kind) {
        this.kind = kind;
        this.database = database;
        this.uid = uid;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // The argument must be a SQLiteConnection, or the cast throws before anything is
                // prepared.
                SQLiteConnection supportDatabase = (SQLiteConnection) obj;
                MenuActionController menuDatabase = this.database;
                // getClass throws NullPointerException for a missing controller, before the
                // statement exists.
                menuDatabase.getClass();
                // Prepared before the try, so a prepare failure leaves nothing to close; from here
                // on the finally block owns the statement.
                SQLiteStatement cursor = supportDatabase.prepare("SELECT * FROM menu WHERE uid = ?");
                String queryUid = this.uid;
                try {
                    // In SQL, uid = NULL is never true, so a null uid matches no row and invoke
                    // returns null even when rows store NULL in uid.
                    if (queryUid == null) {
                        cursor.bindNull(1);
                    } else {
                        // Parameter index 1 is the single placeholder, since SQLite counts
                        // parameters from 1.
                        cursor.bindText(1, queryUid);
                    }
                    // Column positions are resolved by name once and then used for every read from
                    // the row.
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
                    // If several rows share the uid, only the first one returned is mapped.
                    // Without ORDER BY, which one comes first is not fixed.
                    if (cursor.step()) {
                        // A NULL id stays null through boxing, while unchecked integer columns are
                        // read directly with getLong.
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        boolean enabled = ((int) cursor.getLong(enabledIndex)) != 0;
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        int type = (int) cursor.getLong(typeIndex);
                        Map actions = AppHelper.parseMap(cursor.isNull(actionsIndex) ? null : cursor.getText(actionsIndex));
                        boolean showTitle = ((int) cursor.getLong(showTitleIndex)) != 0;
                        boolean showClock = ((int) cursor.getLong(showClockIndex)) != 0;
                        boolean useAsChannel = ((int) cursor.getLong(useAsChannelIndex)) != 0;
                        long channelId = cursor.getLong(channelIdIndex);
                        boolean closeAfterAction = ((int) cursor.getLong(closeAfterActionIndex)) != 0;
                        // This local shadows the uid field; it is the stored value, which the
                        // WHERE clause makes equal to the bound text.
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
                        boolean panelLocalFocus = ((int) cursor.getLong(panelLocalFocusIndex)) != 0;
                        boolean localFocus = ((int) cursor.getLong(localFocusIndex)) != 0;
                        int channelAspectRatio = (int) cursor.getLong(channelAspectRatioIndex);
                        boolean overrideGlobal = ((int) cursor.getLong(overrideGlobalIndex)) != 0;
                        String backgroundColor = cursor.isNull(backgroundColorIndex) ? null : cursor.getText(backgroundColorIndex);
                        String iconColor = cursor.isNull(iconColorIndex) ? null : cursor.getText(iconColorIndex);
                        // Arguments follow MenuEntity's constructor order, with position read last
                        // and narrowed to int.
                        menu = new MenuEntity(id, enabled, title, icon, type, actions, showTitle, showClock, useAsChannel, channelId, closeAfterAction, uid, panelLocalFocus, localFocus, channelAspectRatio, overrideGlobal, backgroundColor, iconColor, (int) cursor.getLong(positionIndex));
                    }
                    // null means no row matched, including every call made with a null uid.
                    return menu;
                } finally {
                    // Releases the statement on both the return path and the exception path.
                    cursor.close();
                }
            }
            // Mirrors case 0 exactly, from the null check through the binding and mapping, and is
            // reached for any kind other than 0.
            default: {
                SQLiteConnection supportDatabase = (SQLiteConnection) obj;
                MenuActionController menuDatabase = this.database;
                menuDatabase.getClass();
                // As in case 0, prepare happens outside the try, and the finally block closes the
                // statement once binding starts.
                SQLiteStatement cursor = supportDatabase.prepare("SELECT * FROM menu WHERE uid = ?");
                String queryUid = this.uid;
                try {
                    // Null binds SQL NULL, which matches nothing under uid = ?, so the result is
                    // null.
                    if (queryUid == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, queryUid);
                    }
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
                    // Maps at most one row, the first one that step makes current.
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
                        long channelId = cursor.getLong(channelIdIndex);
                        boolean closeAfterAction = ((int) cursor.getLong(closeAfterActionIndex)) != 0;
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
                        boolean panelLocalFocus = ((int) cursor.getLong(panelLocalFocusIndex)) != 0;
                        boolean localFocus = ((int) cursor.getLong(localFocusIndex)) != 0;
                        int channelAspectRatio = (int) cursor.getLong(channelAspectRatioIndex);
                        boolean overrideGlobal = ((int) cursor.getLong(overrideGlobalIndex)) != 0;
                        String backgroundColor = cursor.isNull(backgroundColorIndex) ? null : cursor.getText(backgroundColorIndex);
                        String iconColor = cursor.isNull(iconColorIndex) ? null : cursor.getText(iconColorIndex);
                        menu = new MenuEntity(id, enabled, title, icon, type, actions, showTitle, showClock, useAsChannel, channelId, closeAfterAction, uid, panelLocalFocus, localFocus, channelAspectRatio, overrideGlobal, backgroundColor, iconColor, (int) cursor.getLong(positionIndex));
                    }
                    // Returns the mapped entity, or null when step found no row.
                    return menu;
                } finally {
                    cursor.close();
                }
            }
        }
    }
}

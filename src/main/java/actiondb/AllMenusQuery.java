/*
 * Reads every row of the menu table into a list of MenuEntity objects, as a function applied to an
 * open SQLiteConnection. The kind given at construction picks a switch branch. Case 0 and every
 * other value run the same query and the same column mapping, so a change to one branch has to be
 * made in the other. Each branch prepares the statement, resolves all nineteen column positions
 * once, builds one entity per row, and closes the statement in a finally block before the list
 * reaches the caller.
 */
package actiondb;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.bumptech.glide.d_2;
import app.data.MenuEntity;
import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import app.support.AppHelper;

/**
 * Holds no mutable state: both fields are final and set once by the constructor, so one instance
 * can be invoked repeatedly, and each call prepares and closes its own statement.
 */
public final class AllMenusQuery implements Function1 {
    /**
     * Chooses the switch branch in invoke: 0 takes case 0, and any other value takes the default
     * branch.
     */
    public final int kind;
    /**
     * Only dereferenced for a null check inside invoke; the query itself runs on the connection
     * passed to invoke.
     */
    public final MenuActionController database;

    public AllMenusQuery(MenuActionController database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // The argument must be a SQLiteConnection; anything else fails with
                // ClassCastException before any statement is prepared.
                SQLiteConnection supportDatabase = (SQLiteConnection) obj;
                MenuActionController menuDatabase = this.database;
                // getClass throws NullPointerException when no controller was supplied, so a
                // missing controller fails before the query is prepared.
                menuDatabase.getClass();
                // Prepared before the try, so a failure here leaves nothing to close. There is no
                // WHERE or ORDER BY, so rows come back in whatever order SQLite produces, and an
                // empty table yields an empty list, never null.
                SQLiteStatement cursor = supportDatabase.prepare("SELECT * FROM menu");
                try {
                    // Column positions are resolved by name once, before the loop, and reused for
                    // every row; each result is the index later passed to isNull, getLong and
                    // getText.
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
                    ArrayList menus = new ArrayList();
                    // step returns false once the rows run out, which ends the loop; each true
                    // step makes the next row current for the reads below.
                    while (cursor.step()) {
                        // id is boxed so a NULL id stays null instead of becoming 0; the other
                        // integer columns are read without an isNull check.
                        Long id = cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex));
                        // Flags become booleans by comparing the low 32 bits with zero: a stored 0
                        // gives false and a stored 1 gives true.
                        boolean enabled = ((int) cursor.getLong(enabledIndex)) != 0;
                        String title = cursor.isNull(titleIndex) ? null : cursor.getText(titleIndex);
                        String icon = cursor.isNull(iconIndex) ? null : cursor.getText(iconIndex);
                        int type = (int) cursor.getLong(typeIndex);
                        // When actions is NULL, parseMap receives null rather than text, and its
                        // result goes straight into the entity.
                        Map actions = AppHelper.parseMap(cursor.isNull(actionsIndex) ? null : cursor.getText(actionsIndex));
                        boolean showTitle = ((int) cursor.getLong(showTitleIndex)) != 0;
                        boolean showClock = ((int) cursor.getLong(showClockIndex)) != 0;
                        boolean useAsChannel = ((int) cursor.getLong(useAsChannelIndex)) != 0;
                        // channel_id stays a full long, unlike type, channel_aspect_ratio and
                        // position, which are narrowed to int by dropping their high 32 bits.
                        long channelId = cursor.getLong(channelIdIndex);
                        boolean closeAfterAction = ((int) cursor.getLong(closeAfterActionIndex)) != 0;
                        String uid = cursor.isNull(uidIndex) ? null : cursor.getText(uidIndex);
                        boolean panelLocalFocus = ((int) cursor.getLong(panelLocalFocusIndex)) != 0;
                        boolean localFocus = ((int) cursor.getLong(localFocusIndex)) != 0;
                        int channelAspectRatio = (int) cursor.getLong(channelAspectRatioIndex);
                        boolean overrideGlobal = ((int) cursor.getLong(overrideGlobalIndex)) != 0;
                        String backgroundColor = cursor.isNull(backgroundColorIndex) ? null : cursor.getText(backgroundColorIndex);
                        String iconColor = cursor.isNull(iconColorIndex) ? null : cursor.getText(iconColorIndex);
                        int position = (int) cursor.getLong(positionIndex);
                        // Arguments are positional and must follow MenuEntity's constructor order;
                        // several neighbours share a type (booleans, Strings), so a swapped pair
                        // would still compile.
                        menus.add(new MenuEntity(id, enabled, title, icon, type, actions, showTitle, showClock, useAsChannel, channelId, closeAfterAction, uid, panelLocalFocus, localFocus, channelAspectRatio, overrideGlobal, backgroundColor, iconColor, position));
                    }
                    // The return sits inside try, so the finally block closes the statement after
                    // the list is complete but before the caller receives it.
                    return menus;
                } finally {
                    // Runs on a normal return and also when a read or parseMap throws, so the
                    // prepared statement is released either way.
                    cursor.close();
                }
            }
            // Uses the same statement, column lookups and row mapping as case 0, and is reached
            // for every kind other than 0.
            default: {
                SQLiteConnection supportDatabase = (SQLiteConnection) obj;
                MenuActionController menuDatabase = this.database;
                menuDatabase.getClass();
                SQLiteStatement cursor = supportDatabase.prepare("SELECT * FROM menu");
                try {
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
                    ArrayList menus = new ArrayList();
                    while (cursor.step()) {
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
                        int position = (int) cursor.getLong(positionIndex);
                        menus.add(new MenuEntity(id, enabled, title, icon, type, actions, showTitle, showClock, useAsChannel, channelId, closeAfterAction, uid, panelLocalFocus, localFocus, channelAspectRatio, overrideGlobal, backgroundColor, iconColor, position));
                    }
                    return menus;
                } finally {
                    // As in case 0, this closes the statement on both the return path and the
                    // exception path.
                    cursor.close();
                }
            }
        }
    }
}

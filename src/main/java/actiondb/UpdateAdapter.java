/*
 * Produces and fills Room UPDATE statements for six tables from one class. kind selects the table
 * in both createQuery and bind, so for a given kind the SQL text and the binding code must list
 * the same columns in the same order. Each statement ends with WHERE `id` = ?, which makes the id
 * its last placeholder. bind casts both the entity and the owner to a concrete type for each kind,
 * so an adapter built with a mismatched kind, entity or owner throws ClassCastException on first
 * use. Any kind outside 0 to 4 falls to trigger_actions.
 */
package actiondb;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.data.MenuEntity;
import app.data.TriggerActionsEntity;
import app.entity.ActionEntity;
import app.entity.DorroVelEntity;
import app.entity.IntentEntity;
import app.entity.RequestEntity;
import androidx.sqlite.SQLiteStatement;
import app.support.AppHelper;

// Binds entity fields to the UPDATE statement of one table; kind picks the table,
// owner is the DAO that created the adapter and holds its converters.
public final class UpdateAdapter extends androidx.room.EntityDeleteOrUpdateAdapter {
    /**
     * Selects the table. The same value must drive createQuery and bind, because each of them
     * switches on it separately.
     */
    public final int kind;
    /**
     * The object that built the adapter. bind casts it to a type that depends on kind, to reach
     * its fields or to pass it to static conversion helpers.
     */
    public final Object owner;

    public UpdateAdapter(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // com.bumptech.glide.c_2
    public final String createQuery() {
        // UPDATE OR ABORT uses SQLite's ABORT conflict rule: a constraint violation fails this
        // statement and undoes its own changes, while earlier statements in the transaction stay
        // in place. Placeholders are numbered from 1 in SET order, so for actions the 17 SET
        // columns take 1 to 17 and the WHERE id takes 18.
        switch (kind) {
            case 0:
                return "UPDATE OR ABORT `actions` SET `id` = ?,`keycode` = ?,`type` = ?,`action_list` = ?,`action` = ?,`double_press_action` = ?,`long_press_action` = ?,`is_enabled` = ?,`label` = ?,`constraint_list` = ?,`constraint_mode` = ?,`unique_item` = ?,`uid` = ?,`scancode` = ?,`icon` = ?,`trigger_mode` = ?,`trigger_keys` = ? WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `bt_device_actions` SET `id` = ?,`icon` = ?,`deviceName` = ?,`deviceAddress` = ?,`action` = ?,`title` = ?,`uid` = ? WHERE `id` = ?";
            case 2:
                return "UPDATE OR ABORT `intents` SET `id` = ?,`icon` = ?,`uri` = ?,`target` = ?,`title` = ?,`uid` = ?,`non_exported` = ?,`send_to_remote` = ?,`remote_address` = ?,`templateType` = ? WHERE `id` = ?";
            case 3:
                return "UPDATE OR ABORT `menu` SET `id` = ?,`enabled` = ?,`title` = ?,`icon` = ?,`type` = ?,`actions` = ?,`show_title` = ?,`show_clock` = ?,`use_as_channel` = ?,`channel_id` = ?,`close_after_action` = ?,`uid` = ?,`panel_local_focus` = ?,`local_focus` = ?,`channel_aspect_ratio` = ?,`override_global` = ?,`background_color` = ?,`icon_color` = ?,`position` = ? WHERE `id` = ?";
            case 4:
                return "UPDATE OR ABORT `requests` SET `id` = ?,`title` = ?,`icon` = ?,`url` = ?,`request_type` = ?,`data` = ?,`open_in_browser` = ?,`headers` = ?,`uid` = ? WHERE `id` = ?";
            // Reached by any kind other than 0 to 4, including negative values.
            default:
                return "UPDATE OR ABORT `trigger_actions` SET `id` = ?,`is_enabled` = ?,`action_list` = ?,`title` = ?,`icon` = ?,`constraint_list` = ?,`uid` = ? WHERE `id` = ?";
        }
    }

    @Override // com.bumptech.glide.c_2
    public final void bind(SQLiteStatement statement, Object obj) {
        // Each case binds placeholders 1 to n in the column order of the matching createQuery
        // string, then binds the id a second time as the WHERE argument.
        switch (kind) {
            case 0:
                ActionEntity entity = (ActionEntity) obj;
                // A null id is bound as NULL both here and at placeholder 18. Because WHERE id =
                // NULL is never true in SQL, an entity without an id updates no row.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getId());
                }
                // Int fields are widened to long because bindLong is the only integer binder used
                // here; booleans are stored as 1 or 0.
                statement.bindLong(2, (long) entity.getKeycode());
                statement.bindLong(3, (long) entity.getType());
                AppHelper actionConverter = ((ActionDao) owner).listConverter;
                HashMap actionList = entity.getActionList();
                // The action list map is turned into JSON text with a fresh Gson and always bound
                // with bindText, so this code never writes SQL NULL to column 4.
                String json = new Gson().toJson(actionList);
                statement.bindText(4, json);
                // Single actions go through the static AppHelper.toJson, and a null result is
                // stored as SQL NULL. The double-press and long-press columns follow the same
                // rule.
                String json2 = AppHelper.toJson(entity.getAction());
                if (json2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, json2);
                }
                String json3 = AppHelper.toJson(entity.getDoublePressAction());
                if (json3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, json3);
                }
                String json4 = AppHelper.toJson(entity.getLongPressAction());
                if (json4 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, json4);
                }
                statement.bindLong(8, entity.isEnabled() ? 1L : 0L);
                if (entity.getLabel() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getLabel());
                }
                // Like the action list, the constraint list is always bound as text.
                String json5 = new Gson().toJson(entity.getConstraintList());
                statement.bindText(10, json5);
                statement.bindLong(11, (long) entity.getConstraintMode());
                statement.bindLong(12, entity.isUniqueItem() ? 1L : 0L);
                if (entity.getUid() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, entity.getUid());
                }
                statement.bindLong(14, (long) entity.getScancode());
                if (entity.getIcon() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getIcon());
                }
                statement.bindLong(16, (long) entity.getTriggerMode());
                // Unlike the map and the constraint list, trigger keys skip Gson when the list is
                // null. str then stays null, so column 17 gets SQL NULL instead of text.
                ArrayList triggerKeys = entity.getTriggerKeys();
                String str = null;
                if (triggerKeys != null) {
                    str = new Gson().toJson(triggerKeys);
                }
                if (str == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, str);
                }
                // Second copy of the id, for the WHERE clause; it fills placeholder 18 of the
                // actions query.
                if (entity.getId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, entity.getId());
                }
                return;
            case 1:
                // bt_device_actions has seven SET columns, so the WHERE id is placeholder 8.
                DorroVelEntity entity2 = (DorroVelEntity) obj;
                if (entity2.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity2.getId());
                }
                if (entity2.getIcon() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity2.getIcon());
                }
                if (entity2.getDeviceName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity2.getDeviceName());
                }
                if (entity2.getDeviceAddress() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity2.getDeviceAddress());
                }
                // The action value is turned into text by a static helper on AppDataAccess, so
                // owner must be an AppDataAccess for this kind; the result is bound without a null
                // check.
                statement.bindText(5, AppDataAccess.connectionTypeToString((AppDataAccess) owner, entity2.getAction()));
                if (entity2.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity2.getTitle());
                }
                if (entity2.getUid() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity2.getUid());
                }
                if (entity2.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity2.getId());
                }
                return;
            case 2:
                // intents has ten SET columns, with the WHERE id at placeholder 11. The owner must
                // be an IntentActionDao, whose static helpers turn target and templateType into
                // text.
                IntentEntity entity3 = (IntentEntity) obj;
                if (entity3.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity3.getId());
                }
                if (entity3.getIcon() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity3.getIcon());
                }
                if (entity3.getUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity3.getUri());
                }
                IntentActionDao intentDao = (IntentActionDao) owner;
                // target is converted and bound without a null check, while templateType is
                // checked for null before conversion, so only the template column can hold SQL
                // NULL.
                statement.bindText(4, IntentActionDao.componentTypeToString(intentDao, entity3.getTarget()));
                if (entity3.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity3.getTitle());
                }
                if (entity3.getUid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity3.getUid());
                }
                // The non-exported and send-to-remote flags go into columns 7 and 8 as 1 or 0.
                statement.bindLong(7, entity3.isNonExported() ? 1L : 0L);
                statement.bindLong(8, entity3.isSendToRemote() ? 1L : 0L);
                if (entity3.getRemoteAddress() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity3.getRemoteAddress());
                }
                if (entity3.getTemplateType() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, IntentActionDao.actionTypeToString(intentDao, entity3.getTemplateType()));
                }
                if (entity3.getId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity3.getId());
                }
                return;
            case 3:
                // menu has nineteen SET columns, the most of any kind, so the WHERE id lands at
                // placeholder 20.
                MenuEntity entity4 = (MenuEntity) obj;
                if (entity4.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity4.getId());
                }
                statement.bindLong(2, entity4.isEnabled() ? 1L : 0L);
                if (entity4.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity4.getTitle());
                }
                if (entity4.getIcon() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity4.getIcon());
                }
                statement.bindLong(5, (long) entity4.getType());
                // This cast fixes the owner type for this kind; any owner that is not a
                // MenuActionController throws ClassCastException here.
                Object menuConverter = ((MenuActionController) owner).sessions;
                Map menuActions = entity4.getActions();
                // The menu actions map becomes JSON text and is always bound, never as SQL NULL.
                String json6 = new Gson().toJson(menuActions);
                statement.bindText(6, json6);
                statement.bindLong(7, entity4.getShowTitle() ? 1L : 0L);
                statement.bindLong(8, entity4.getShowClock() ? 1L : 0L);
                statement.bindLong(9, entity4.getUseAsChannel() ? 1L : 0L);
                // Channel id, channel aspect ratio and position are ints stored through bindLong,
                // while the two color columns are nullable text.
                statement.bindLong(10, (long) entity4.getChannelId());
                statement.bindLong(11, entity4.getCloseAfterAction() ? 1L : 0L);
                if (entity4.getUid() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity4.getUid());
                }
                statement.bindLong(13, entity4.getPanelLocalFocus() ? 1L : 0L);
                statement.bindLong(14, entity4.getLocalFocus() ? 1L : 0L);
                statement.bindLong(15, (long) entity4.getChannelAspectRatio());
                statement.bindLong(16, entity4.getOverrideGlobal() ? 1L : 0L);
                if (entity4.getBackgroundColor() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, entity4.getBackgroundColor());
                }
                if (entity4.getIconColor() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindText(18, entity4.getIconColor());
                }
                statement.bindLong(19, (long) entity4.getPosition());
                if (entity4.getId() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity4.getId());
                }
                return;
            case 4:
                // requests has nine SET columns, so the WHERE id is placeholder 10; the owner must
                // be a RequestRepository.
                RequestEntity entity5 = (RequestEntity) obj;
                if (entity5.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity5.getId());
                }
                if (entity5.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity5.getTitle());
                }
                if (entity5.getIcon() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity5.getIcon());
                }
                if (entity5.getUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity5.getUrl());
                }
                // The request type goes through RequestRepository's static helper with no null
                // check; data and headers are bound as plain nullable text.
                statement.bindText(5, RequestRepository.requestMethodToString((RequestRepository) owner, entity5.getRequestType()));
                if (entity5.getData() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity5.getData());
                }
                statement.bindLong(7, entity5.isOpenInBrowser() ? 1L : 0L);
                if (entity5.getHeaders() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity5.getHeaders());
                }
                if (entity5.getUid() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity5.getUid());
                }
                if (entity5.getId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity5.getId());
                }
                return;
            default:
                // trigger_actions has seven SET columns, so the WHERE id is placeholder 8; the
                // owner must be an ActionRepository.
                TriggerActionsEntity entity6 = (TriggerActionsEntity) obj;
                if (entity6.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity6.getId());
                }
                statement.bindLong(2, entity6.isEnabled() ? 1L : 0L);
                Object triggerConverter = ((ActionRepository) owner).source;
                Map triggerActions = entity6.getActions();
                // Both the actions map and the constraint list are serialized with Gson and always
                // bound as text, so this code never leaves SQL NULL in columns 3 and 6.
                String json7 = new Gson().toJson(triggerActions);
                statement.bindText(3, json7);
                if (entity6.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity6.getTitle());
                }
                if (entity6.getIcon() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity6.getIcon());
                }
                ArrayList constraintList = entity6.getConstraintList();
                String json8 = new Gson().toJson(constraintList);
                statement.bindText(6, json8);
                if (entity6.getUid() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity6.getUid());
                }
                // WHERE id: as in every case, a null id binds NULL and matches no row.
                if (entity6.getId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity6.getId());
                }
                return;
        }
    }
}

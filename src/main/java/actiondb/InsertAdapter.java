/*
 * Gives Room the INSERT OR REPLACE statements and their bindings for six tables, chosen by the
 * kind field: actions, bt_device_actions, intents, menu and requests for 0 to 4, and
 * trigger_actions for every other value. createQuery() supplies the column list, and bind() fills
 * the placeholders in that order from one entity. Along the way it turns collections into JSON
 * with Gson and turns some typed values into text through static helpers. The dao object given at
 * construction is cast to a kind-specific class inside bind(), so kind, dao and item type must all
 * agree.
 */
package actiondb;

import com.google.gson.Gson;

import app.data.MenuEntity;
import app.data.TriggerActionsEntity;
import androidx.sqlite.SQLiteStatement;
import app.entity.ActionEntity;
import app.entity.DorroVelEntity;
import app.entity.IntentEntity;
import app.entity.RequestEntity;
import app.support.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Room's insert adapter base prepares the statement from createQuery() and passes each entity to
 * bind(). With INSERT OR REPLACE, a row that collides on a primary or unique key is deleted and
 * the new row is inserted in its place.
 */
public final class InsertAdapter extends androidx.room.EntityInsertAdapter {
   /**
    * The values 0 to 4 select specific tables and any other value selects trigger_actions in both
    * switches, so the two switches must gain cases together.
    */
   public final int kind;
   /**
    * Cast per kind inside bind(): to ActionDao for 0, AppDataAccess for 1, IntentActionDao for 2,
    * MenuActionController for 3, RequestRepository for 4 and ActionRepository otherwise. A
    * mismatch throws ClassCastException when a row is bound.
    */
   public final Object dao;

   public InsertAdapter(int kind, Object dao) {
      super();
      this.kind = kind;
      this.dao = dao;
   }

   @Override
   public final String createQuery() {
      String sql;
      // Each column list fixes the placeholder numbering used by bind(). For example, the actions
      // statement names 17 columns with 17 placeholders, so trigger_keys is slot 17.
      switch (this.kind) {
         case 0:
            sql = "INSERT OR REPLACE INTO `actions` (`id`,`keycode`,`type`,`action_list`,`action`,`double_press_action`,`long_press_action`,`is_enabled`,`label`,`constraint_list`,`constraint_mode`,`unique_item`,`uid`,`scancode`,`icon`,`trigger_mode`,`trigger_keys`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            break;
         case 1:
            sql = "INSERT OR REPLACE INTO `bt_device_actions` (`id`,`icon`,`deviceName`,`deviceAddress`,`action`,`title`,`uid`) VALUES (?,?,?,?,?,?,?)";
            break;
         case 2:
            sql = "INSERT OR REPLACE INTO `intents` (`id`,`icon`,`uri`,`target`,`title`,`uid`,`non_exported`,`send_to_remote`,`remote_address`,`templateType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            break;
         case 3:
            sql = "INSERT OR REPLACE INTO `menu` (`id`,`enabled`,`title`,`icon`,`type`,`actions`,`show_title`,`show_clock`,`use_as_channel`,`channel_id`,`close_after_action`,`uid`,`panel_local_focus`,`local_focus`,`channel_aspect_ratio`,`override_global`,`background_color`,`icon_color`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            break;
         case 4:
            sql = "INSERT OR REPLACE INTO `requests` (`id`,`title`,`icon`,`url`,`request_type`,`data`,`open_in_browser`,`headers`,`uid`) VALUES (?,?,?,?,?,?,?,?,?)";
            break;
         default:
            sql = "INSERT OR REPLACE INTO `trigger_actions` (`id`,`is_enabled`,`action_list`,`title`,`icon`,`constraint_list`,`uid`) VALUES (?,?,?,?,?,?,?)";
      }

      return sql;
   }

   @Override
   public final void bind(SQLiteStatement statement, Object item) {
      // Placeholders are 1-based. Nullable ids and strings bind NULL when absent, and booleans
      // bind 1 or 0.
      switch (this.kind) {
         case 0:
            ActionEntity actionEntity = (ActionEntity) item;
            // A null id binds NULL into `id`, and the value the row then receives depends on that
            // column's definition in the table.
            if (actionEntity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, actionEntity.getId());
            }

            statement.bindLong(2, actionEntity.getKeycode());
            statement.bindLong(3, actionEntity.getType());
            AppHelper listConverter = ((ActionDao) this.dao).listConverter;
            // Gson turns the action list map into a JSON string for slot 4. Gson writes a null map
            // as the text null rather than SQL NULL, so this column always receives text.
            HashMap actionList = actionEntity.getActionList();
            String actionListJson = new Gson().toJson(actionList);
            statement.bindText(4, actionListJson);
            // The same converter handles the single, double and long press actions. Whenever
            // AppHelper.toJson returns null, that slot (5, 6 or 7) gets SQL NULL. The converted
            // variable is reused for all three.
            String converted = AppHelper.toJson(actionEntity.getAction());
            if (converted == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, converted);
            }

            converted = AppHelper.toJson(actionEntity.getDoublePressAction());
            if (converted == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, converted);
            }

            converted = AppHelper.toJson(actionEntity.getLongPressAction());
            if (converted == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, converted);
            }

            statement.bindLong(8, actionEntity.isEnabled() ? 1L : 0L);
            if (actionEntity.getLabel() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, actionEntity.getLabel());
            }

            // The constraint list goes to slot 10 as Gson JSON, like the action list, with no SQL
            // NULL branch. For example, an empty list binds the text [].
            ArrayList constraintList = actionEntity.getConstraintList();
            String constraintJson = new Gson().toJson(constraintList);
            statement.bindText(10, constraintJson);
            statement.bindLong(11, actionEntity.getConstraintMode());
            statement.bindLong(12, actionEntity.isUniqueItem() ? 1L : 0L);
            if (actionEntity.getUid() == null) {
               statement.bindNull(13);
            } else {
               statement.bindText(13, actionEntity.getUid());
            }

            // Scancode and trigger mode are plain integers in slots 14 and 16, with the nullable
            // icon bound between them.
            statement.bindLong(14, actionEntity.getScancode());
            if (actionEntity.getIcon() == null) {
               statement.bindNull(15);
            } else {
               statement.bindText(15, actionEntity.getIcon());
            }

            statement.bindLong(16, actionEntity.getTriggerMode());
            // Unlike the other lists, trigger keys are checked for null before Gson runs. A
            // missing list therefore binds SQL NULL in slot 17 instead of the text null.
            ArrayList triggerKeys = actionEntity.getTriggerKeys();
            String triggerKeysJson;
            if (triggerKeys == null) {
               triggerKeysJson = null;
            } else {
               triggerKeysJson = new Gson().toJson(triggerKeys);
            }

            if (triggerKeysJson == null) {
               statement.bindNull(17);
            } else {
               statement.bindText(17, triggerKeysJson);
            }
            break;
         case 1:
            DorroVelEntity dorroVel = (DorroVelEntity) item;
            if (dorroVel.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, dorroVel.getId());
            }

            if (dorroVel.getIcon() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, dorroVel.getIcon());
            }

            if (dorroVel.getDeviceName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, dorroVel.getDeviceName());
            }

            if (dorroVel.getDeviceAddress() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, dorroVel.getDeviceAddress());
            }

            // The device action is bound as text in slot 5, taken from a static helper on
            // AppDataAccess that receives the dao and the entity's action. There is no bindNull
            // branch for this slot.
            statement.bindText(5, AppDataAccess.connectionTypeToString((AppDataAccess) this.dao, dorroVel.getAction()));
            if (dorroVel.getTitle() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, dorroVel.getTitle());
            }

            if (dorroVel.getUid() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, dorroVel.getUid());
            }
            break;
         case 2:
            IntentEntity intentEntity = (IntentEntity) item;
            if (intentEntity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, intentEntity.getId());
            }

            if (intentEntity.getIcon() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, intentEntity.getIcon());
            }

            if (intentEntity.getUri() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, intentEntity.getUri());
            }

            // The target is converted through IntentActionDao.componentTypeToString using the dao
            // and bound as text in slot 4, with no null branch.
            statement.bindText(4, IntentActionDao.componentTypeToString((IntentActionDao) this.dao, intentEntity.getTarget()));
            if (intentEntity.getTitle() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, intentEntity.getTitle());
            }

            if (intentEntity.getUid() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, intentEntity.getUid());
            }

            // The non-exported and send-to-remote flags bind 1 or 0 in slots 7 and 8.
            statement.bindLong(7, intentEntity.isNonExported() ? 1L : 0L);
            statement.bindLong(8, intentEntity.isSendToRemote() ? 1L : 0L);
            if (intentEntity.getRemoteAddress() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, intentEntity.getRemoteAddress());
            }

            // templateType is optional: null binds NULL, and otherwise actionTypeToString converts
            // it to text for slot 10.
            if (intentEntity.getTemplateType() == null) {
               statement.bindNull(10);
            } else {
               statement.bindText(10, IntentActionDao.actionTypeToString((IntentActionDao) this.dao, intentEntity.getTemplateType()));
            }
            break;
         case 3:
            MenuEntity menuEntity = (MenuEntity) item;
            if (menuEntity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, menuEntity.getId());
            }

            statement.bindLong(2, menuEntity.isEnabled() ? 1L : 0L);
            if (menuEntity.getTitle() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, menuEntity.getTitle());
            }

            if (menuEntity.getIcon() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, menuEntity.getIcon());
            }

            statement.bindLong(5, menuEntity.getType());
            Object sessions = ((MenuActionController) this.dao).sessions;
            Map actions = menuEntity.getActions();
            // The menu's actions map is stored as Gson JSON in slot 6. An empty map binds the text
            // {}.
            String actionsJson = new Gson().toJson(actions);
            statement.bindText(6, actionsJson);
            // Slots 7 to 16 mix 1 or 0 flags with the integer channel id (slot 10) and channel
            // aspect ratio (slot 15).
            statement.bindLong(7, menuEntity.getShowTitle() ? 1L : 0L);
            statement.bindLong(8, menuEntity.getShowClock() ? 1L : 0L);
            statement.bindLong(9, menuEntity.getUseAsChannel() ? 1L : 0L);
            statement.bindLong(10, menuEntity.getChannelId());
            statement.bindLong(11, menuEntity.getCloseAfterAction() ? 1L : 0L);
            if (menuEntity.getUid() == null) {
               statement.bindNull(12);
            } else {
               statement.bindText(12, menuEntity.getUid());
            }

            statement.bindLong(13, menuEntity.getPanelLocalFocus() ? 1L : 0L);
            statement.bindLong(14, menuEntity.getLocalFocus() ? 1L : 0L);
            statement.bindLong(15, menuEntity.getChannelAspectRatio());
            statement.bindLong(16, menuEntity.getOverrideGlobal() ? 1L : 0L);
            if (menuEntity.getBackgroundColor() == null) {
               statement.bindNull(17);
            } else {
               statement.bindText(17, menuEntity.getBackgroundColor());
            }

            if (menuEntity.getIconColor() == null) {
               statement.bindNull(18);
            } else {
               statement.bindText(18, menuEntity.getIconColor());
            }

            // position is the last column, slot 19, which completes the 19 placeholders of the
            // menu statement.
            statement.bindLong(19, menuEntity.getPosition());
            break;
         case 4:
            RequestEntity requestEntity = (RequestEntity) item;
            if (requestEntity.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, requestEntity.getId());
            }

            if (requestEntity.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindText(2, requestEntity.getTitle());
            }

            if (requestEntity.getIcon() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, requestEntity.getIcon());
            }

            if (requestEntity.getUrl() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, requestEntity.getUrl());
            }

            // request_type is stored as text from RequestRepository.requestMethodToString, without
            // a null branch. data and headers are bound as given, or NULL when absent.
            statement.bindText(5, RequestRepository.requestMethodToString((RequestRepository) this.dao, requestEntity.getRequestType()));
            if (requestEntity.getData() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, requestEntity.getData());
            }

            statement.bindLong(7, requestEntity.isOpenInBrowser() ? 1L : 0L);
            if (requestEntity.getHeaders() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, requestEntity.getHeaders());
            }

            if (requestEntity.getUid() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, requestEntity.getUid());
            }
            break;
         default:
            // Any kind outside 0 to 4 lands here, so the item must be a TriggerActionsEntity and
            // dao an ActionRepository.
            TriggerActionsEntity triggerActions = (TriggerActionsEntity) item;
            if (triggerActions.getId() == null) {
               statement.bindNull(1);
            } else {
               statement.bindLong(1, triggerActions.getId());
            }

            statement.bindLong(2, triggerActions.isEnabled() ? 1L : 0L);
            Object actionDao = ((ActionRepository) this.dao).source;
            Map triggerActionMap = triggerActions.getActions();
            // The actions map goes to slot 3 and the constraint list to slot 6, both as Gson JSON
            // with no SQL NULL branch. For example, an empty constraint list binds the text [].
            String triggerActionJson = new Gson().toJson(triggerActionMap);
            statement.bindText(3, triggerActionJson);
            if (triggerActions.getTitle() == null) {
               statement.bindNull(4);
            } else {
               statement.bindText(4, triggerActions.getTitle());
            }

            if (triggerActions.getIcon() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, triggerActions.getIcon());
            }

            ArrayList triggerConstraints = triggerActions.getConstraintList();
            String triggerConstraintJson = new Gson().toJson(triggerConstraints);
            statement.bindText(6, triggerConstraintJson);
            if (triggerActions.getUid() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, triggerActions.getUid());
            }
      }

   }
}

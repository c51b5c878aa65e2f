package dev.talbera.meldalin.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import actiondb.ActionDao;
import app.entity.ActionEntity;
import app.model.Action;
import dev.talbera.meldalin.data.db.AppDatabase;
import model.ActionModel;

/**
 * The remap screen's receiver of the action chooser's pick (the "chosen_action" result that
 * ActionListFragment.saveChoice sets on the navigation host's fragment manager): the action goes
 * into the button's ActionModel for the row the chooser was opened from (RemapFragment.chosenKey,
 * chosenPress), is saved as the screen saves ("keycode_&lt;main key&gt;" in actions_settings) and
 * the rows are rebuilt. The key service reads the actions table, and the startup migration moves
 * the preference entries into it only when the database file is created, so the button's row of
 * that table is written here too, as the migration writes one.
 */
public final class RemapChoiceListener implements FragmentResultListener {
    private final RemapFragment fragment;

    public RemapChoiceListener(RemapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        Gson gson = fragment.getGson() != null ? fragment.getGson() : new Gson();
        Action action = gson.fromJson(result.getString("action"), Action.class);
        SharedPreferences prefs = fragment.getPrefs();
        if (action == null || prefs == null || fragment.getMainKeycode() == -1) {
            return;
        }
        ActionModel model = fragment.getSavedAction();
        if (model == null) {
            model = new ActionModel();
            model.keycode = fragment.getMainKeycode();
            model.type = fragment.getActionType();
            fragment.setSavedAction(model);
        }
        model.setAction(fragment.getActionType(), fragment.chosenKey, fragment.chosenPress, action);
        prefs.edit().putString("keycode_" + fragment.getMainKeycode(), gson.toJson(model)).apply();
        fragment.refreshItems();
        syncActions(fragment.requireContext(), fragment.getMainKeycode(), model);
    }

    /** One worker for the table's writes, so a later change of the button follows its pick's row in order. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "remap-actions");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Brings the key's row of the actions table in line after the screen changed the key's entry
     * (removed when model is null): the row is stored from the entry (storeInActions), or the key's
     * plain row is deleted. Only a key that has such a row, or whose entry holds actions, is
     * touched, so a button that never had a pick stays out of the table. Runs on the worker (Room
     * refuses the main thread), with a copy of the entry, which the screen goes on changing.
     */
    public static void syncActions(Context context, int keycode, ActionModel entry) {
        Context app = context.getApplicationContext();
        ActionModel model = copy(entry);
        WORKER.execute(() -> {
            ActionDao dao = AppDatabase.getDatabase(app).getActionDao();
            ActionEntity row = plainRow(dao, keycode);
            if (model == null) {
                if (row != null) {
                    dao.delete(row);
                }
            } else if (row != null || model.hasActions()) {
                storeInActions(app, keycode, model);
            }
        });
    }

    /**
     * The button was recorded on another key: its plain row moves to the new key (keeping its uid and
     * constraints), then takes the entry as syncActions stores it.
     */
    public static void moveActions(Context context, int oldKeycode, int keycode, ActionModel entry) {
        Context app = context.getApplicationContext();
        ActionModel model = copy(entry);
        WORKER.execute(() -> {
            ActionDao dao = AppDatabase.getDatabase(app).getActionDao();
            ActionEntity row = plainRow(dao, oldKeycode);
            if (row != null) {
                row.setKeycode(keycode);
                dao.insertActions(row);
            }
            if (model != null && (row != null || model.hasActions())) {
                storeInActions(app, keycode, model);
            }
        });
    }

    private static ActionModel copy(ActionModel model) {
        Gson gson = new Gson();
        return model == null ? null : gson.fromJson(gson.toJson(model), ActionModel.class);
    }

    /** The key's plain row of the actions table (no combo or sequence, triggerMode 0), or null. */
    static ActionEntity plainRow(ActionDao dao, int keycode) {
        for (Object each : dao.getAllActions()) {
            ActionEntity entity = (ActionEntity) each;
            if (entity.getKeycode() == keycode && entity.getTriggerMode() == 0) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Writes the button's row of the actions table from its saved entry: the key's plain row (no
     * combo or sequence) is updated in place, or a row is added as the startup migration adds one.
     */
    static void storeInActions(Context context, int keycode, ActionModel model) {
        ActionDao dao = AppDatabase.getDatabase(context).getActionDao();
        ActionEntity row = plainRow(dao, keycode);
        if (row == null) {
            dao.insertAction(new ActionEntity(keycode, 0, model.extras, model.shortPress, model.doublePress,
                    model.longPress, model.enabled, model.label, 130561));
            return;
        }
        row.setActionList(model.extras);
        row.setAction(model.shortPress);
        row.setDoublePressAction(model.doublePress);
        row.setLongPressAction(model.longPress);
        row.setEnabled(model.enabled);
        row.setLabel(model.label);
        // The insert replaces the row with the same id.
        dao.insertActions(row);
    }
}

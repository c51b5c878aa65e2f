package dev.talbera.meldalin.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseListFragment;

import kotlin.collections.CollectionsKt;

import com.google.gson.Gson;

import dev.talbera.meldalin.R;

import kotlin.jvm.functions.Function4;

import helpers.ActionDescriptions;
import helpers.ButtonLabels;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Lambda;

import listeners.SharedClickListener;

import androidx.core.os.BundleKt;

import model.ActionModel;
import model.ButtonItem;

import androidx.core.content.ContextCompat;

import app.text.StringUtils2;

import kotlin.Pair;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.buttons.ButtonsFocusAction;
import app.buttons.ButtonsUpdateLambda;
import app.buttons.ButtonsViewModel;
import app.entity.ActionEntity;

import dev.talbera.meldalin.data.db.AppDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Lists the button remaps stored in the "actions_settings" preferences, one row per "keycode_"
 * entry, and opens the remap screen when a row is clicked.
 */
public final class ButtonsFragment extends BaseListFragment {
    public static final int DEFAULT_INDEX;
    /**
     * Full copy of the preferences, refreshed in onCreate and in buildItems; the click handler
     * reads a row's stored action from it.
     */
    public Map<String, ?> prefsSnapshot;
    public Gson gson;
    public SharedPreferences prefs;
    /**
     * Row to refocus on resume; -1 means there is none.
     */
    public int focusedPosition = -1;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final void initClickListener() {
        // Opens the remap screen for the clicked button with its stored action
        final class OpenRemapOnClick extends Lambda<Boolean>
                implements Function4<View, IAdapter<IItem<? extends RecyclerView.ViewHolder>>, IItem<? extends RecyclerView.ViewHolder>, Integer, Boolean> {
            public OpenRemapOnClick() {
                super(4);
            }

            @Override
            public final Boolean invoke(View obj, IAdapter<IItem<? extends RecyclerView.ViewHolder>> obj2, IItem<? extends RecyclerView.ViewHolder> obj3, Integer obj4) {
                View view = (View) obj;
                IAdapter adapter = (IAdapter) obj2;
                IItem element = (IItem) obj3;
                ((Number) obj4).intValue();
                if (element instanceof ButtonItem) {
                    ActionModel actionModel = null;
                    // The key is the "keycode_" prefix plus the row's keycode, the same form
                    // buildItems selects on.
                    Object value = ButtonsFragment.this.prefsSnapshot != null ? ButtonsFragment.this.prefsSnapshot.get(new StringBuilder("keycode_").append(((ButtonItem) element).key).toString()) : null;
                    Gson gson = ButtonsFragment.this.gson;
                    if (gson != null) {
                        actionModel = (ActionModel) gson.fromJson(String.valueOf(value), ActionModel.class);
                    }
                    // The remap screen opens in edit mode with the stored keycode and action type.
                    Bundle bundle = BundleKt.bundleOf(new Pair("main_keycode", actionModel.keycode), new Pair("type", actionModel.type), new Pair("edit", 1));
                    Navigation.findNavController(ButtonsFragment.this.requireActivity(), R.id.nav_host_fragment).navigate(R.id.action_from_buttons_to_remap, bundle, null);
                }
                return Boolean.FALSE;
            }
        }
        getItemAdapter().setOnClickListener(new OpenRemapOnClick());
    }

    @Override
    public final ArrayList<IItem<? extends RecyclerView.ViewHolder>> buildItems() {
        super.buildItems();
        ArrayList<IItem<? extends RecyclerView.ViewHolder>> finalItems = new ArrayList<>();
        ArrayList<ActionModel> actionModels = new ArrayList<>();
        SharedPreferences sharedPreferences = this.prefs;
        // Refreshed here so that clicks resolve against the same data the rows were built from.
        this.prefsSnapshot = sharedPreferences != null ? sharedPreferences.getAll() : null;
        if (this.prefsSnapshot != null) {
            for (Map.Entry<String, ?> entry : this.prefsSnapshot.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                timber.log.Timber.Forest.d(key + ": " + ((Object) value));
                if (StringUtils2.startsWith(key, "keycode_", false)) {
                    ActionModel actionModel = (ActionModel) this.gson.fromJson(String.valueOf(value), ActionModel.class);
                    actionModels.add(actionModel);
                }
            }
            Comparator comparator = String.CASE_INSENSITIVE_ORDER;
            // Rows are ordered case-insensitively by label, and unlabeled rows by key name.
            for (ActionModel actionModel2 : (List<ActionModel>) CollectionsKt.sortedWith(actionModels, new LabelComparator(comparator, this))) {
                int keycode = actionModel2.keycode;
                int type = actionModel2.type;
                // The stored type must be a valid index into the action type array, or this
                // throws.
                String title2 = getResources().getStringArray(R.array.button_action_type)[type];
                if (type == 0) {
                    title2 = String.format("%s | %s", Arrays.copyOf(new Object[]{title2, ActionDescriptions.describe(getContext(), actionModel2, keycode, type, 0)}, 2));
                }
                String keycode2 = String.valueOf(keycode);
                // With label "Home" and keycode 3 this gives "Home | <button text> HOME"; without
                // a label it gives only "<button text> HOME".
                String title = actionModel2.label.length() > 0 ? String.format("%s | %s %s", Arrays.copyOf(new Object[]{actionModel2.label, getResources().getString(R.string.button), describeKeyCode(keycode)}, 3)) : String.format("%s %s", Arrays.copyOf(new Object[]{getResources().getString(R.string.button), describeKeyCode(keycode)}, 2));
                finalItems.add(new ButtonItem(keycode2, title, title2, null, false, true, false, null));
            }
        }
        return finalItems;
    }

    /**
     * Turns a keycode into a display name: the platform constant name without "KEYCODE_", so 3
     * gives "HOME".
     */
    public final String describeKeyCode(int keycode) {
        String resultButtonNumber = StringUtils2.replace(KeyEvent.keyCodeToString(keycode), "KEYCODE_", "");
        // 1000 gets a fixed name instead of the platform lookup.
        if (keycode == 1000) {
            resultButtonNumber = "Netflix";
        } else {
            // Only codes with no constant name come back as digits and parse. Named codes throw
            // here, are ignored and keep their name. A non-null label from ButtonLabels replaces
            // the digits.
            try {
                String label = ButtonLabels.getLabel(getContext(), Integer.parseInt(resultButtonNumber));
                if (label != null) {
                    resultButtonNumber = label;
                }
            } catch (Exception e) {
                timber.log.Timber.Forest.d("ignore");
            }
        }
        return resultButtonNumber;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.prefs = requireContext().getSharedPreferences("actions_settings", 0);
        SharedPreferences sharedPreferences = this.prefs;
        this.prefsSnapshot = sharedPreferences != null ? sharedPreferences.getAll() : null;
        this.gson = new Gson();
        // A state bundle without "focused_item" yields 0, so the first row gets refocused.
        this.focusedPosition = savedInstanceState != null ? savedInstanceState.getInt("focused_item") : -1;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.focusedPosition = ((RecyclerView) this.binding.list).getChildAdapterPosition(((RecyclerView) this.binding.list).getFocusedChild());
        timber.log.Timber.Forest.d("onpause %d", Integer.valueOf(this.focusedPosition));
    }

    @Override
    public final void onResume() {
        super.onResume();
        timber.log.Timber.Forest.d("onResume %d", Integer.valueOf(this.focusedPosition));
        // Refocus is scheduled only for a remembered row, after a 100 ms delay on the main thread.
        if (this.focusedPosition > -1) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> { RecyclerView.ViewHolder holder = ((RecyclerView) this.binding.list).findViewHolderForAdapterPosition(this.focusedPosition); if (holder != null) holder.itemView.requestFocus(); }, 100L);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((LinearLayout) this.binding.container).setVisibility(0);
        ((Button) this.binding.addButton).setOnClickListener(new SharedClickListener(9, this));
        ((Button) this.binding.addButton).setText(getString(R.string.add_button));
        ((Button) this.binding.addButton).setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.add_button_selector));
        // The list follows the actions table, which the key service reads: each change reloads it.
        new ViewModelProvider(this).get(ButtonsViewModel.class).uiState.observe(getViewLifecycleOwner(), rows ->
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ButtonsUpdateLambda(this, null)));
    }

    /**
     * The rows of the actions table, the remaps that the key service runs, as loadAllButtons last
     * read them.
     */
    public List<ActionEntity> actions = new ArrayList<>();

    /**
     * After the stored buttons changed (on the main thread): hides the progress dialog, says message
     * when there is one and, with reload, reads the actions table again (loadAllButtons, off the main
     * thread) and puts in the rows.
     */
    public final void refresh(String message, boolean reload) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        if (message != null) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show();
        }
        if (reload) {
            Handler main = new Handler(Looper.getMainLooper());
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> {
                loadAllButtons(continuation);
                main.post(this::showButtons);
                return Unit.INSTANCE;
            });
        }
    }

    /** Puts in the rows (buildItems); with none, the add button takes the focus. */
    private void showButtons() {
        if (this.binding != null) {
            this.items.set(buildItems());
            if (this.items.getAdapterItemCount() == 0) {
                new ButtonsFocusAction(this, 0).invoke();
            }
        }
    }

    /**
     * Reads the actions table into actions (off the main thread, as Room wants) and gives each plain
     * row (a single key, no combo or sequence) whose key has no "keycode_" entry one, built from the
     * row as the remap screen stores it: the list (buildItems) and the remap screen read those
     * entries, so they show every button that the key service runs.
     */
    public final Object loadAllButtons(Continuation continuation) {
        List<ActionEntity> rows = (List<ActionEntity>) AppDatabase.getDatabase(requireContext()).getActionDao().getAllActions();
        SharedPreferences.Editor editor = this.prefs.edit();
        for (ActionEntity row : rows) {
            if (row.getTriggerMode() == 0 && !this.prefs.contains("keycode_" + row.getKeycode())) {
                ActionModel model = new ActionModel();
                model.keycode = row.getKeycode();
                model.type = row.getType();
                model.label = row.getLabel() != null ? row.getLabel() : "";
                model.enabled = row.isEnabled();
                model.shortPress = row.getAction();
                model.doublePress = row.getDoublePressAction();
                model.longPress = row.getLongPressAction();
                model.extras = row.getActionList();
                editor.putString("keycode_" + row.getKeycode(), this.gson.toJson(model));
            }
        }
        editor.commit();
        this.actions = rows;
        return rows;
    }

    /** count stored buttons from position on (all from there when count is 0), read afresh (loadAllButtons). */
    public final Object loadButtons(int position, int count, Continuation continuation) {
        loadAllButtons(continuation);
        int end = count == 0 ? this.actions.size() : Math.min(this.actions.size(), position + count);
        return new ArrayList<>(this.actions.subList(Math.min(position, end), end));
    }

    /** Stores a button's row in the actions table (a row with the same id is replaced), off the main thread. */
    public final Object applyAction(ActionEntity button, Continuation continuation) {
        AppDatabase.getDatabase(requireContext()).getActionDao().insertActions(button);
        return Unit.INSTANCE;
    }

    /**
     * Removes a button's row from the actions table, off the main thread; with the key's plain row
     * its "keycode_" entry goes too, so the list drops it.
     */
    public final Object processAction(ActionEntity button, Continuation continuation) {
        AppDatabase.getDatabase(requireContext()).getActionDao().delete(button);
        if (button.getTriggerMode() == 0) {
            this.prefs.edit().remove("keycode_" + button.getKeycode()).commit();
        }
        return Unit.INSTANCE;
    }

    /**
     * The progress dialog shown while a button is copied, deleted or exported (ButtonsFragmentActions.kt
     * hides it when the work is done); made on first use.
     */
    private AlertDialog progressDialog;

    public final AlertDialog getProgressDialog() {
        if (this.progressDialog == null) {
            CircularProgressIndicator indicator = new CircularProgressIndicator(requireContext());
            indicator.setIndeterminate(true);
            this.progressDialog = new MaterialAlertDialogBuilder(requireContext()).setView(indicator).setCancelable(false).create();
        }
        return this.progressDialog;
    }

    /** The same progress dialog, under the name the export dialog (DialogClickListener kind 6) reads. */
    public final AlertDialog loadingDialog() {
        return getProgressDialog();
    }

    /** The folder chooser of the export was cancelled: nothing is exported, the progress dialog goes. */
    public final void onExportCancelled() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}

package dev.talbera.meldalin.features.intents;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.List;

import app.adapters.ItemAdapter;
import app.binding.ConfigIntentBinding;
import app.binding.FormBinding2;
import app.config.ui.ClickActionType;
import app.config.ui.ColorValue;
import app.config.ui.ConfigIntentCallbacks;
import app.config.ui.BooleanExtraType;
import app.config.ui.ConfigUiStateCollector;
import app.config.ui.FragmentResultContinuation;
import app.config.ui.IntentChoiceDialog;
import app.config.ui.IntentExtraModel;
import app.config.ui.IntentExtraType;
import app.config.ui.LaunchContinuation;
import app.config.ui.SettingsViewModel;
import app.config.ui.UpdateAdapterContinuation;
import app.entity.IntentEntity;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.icons.IconsFragment;
import emu.FieldTextWatcher;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The intent action form of CreateIntentActivity (R.navigation.nav_graph_intent): name, icon,
 * action, categories, data, type, package, class, flags, target kind and typed extras, held by
 * SettingsViewModel and shown through ConfigIntentBinding. Arguments: requestKey (the key of the
 * fragment result that tells the activity the intent was saved) and uid (the stored intent to
 * edit, or null for a new one). Predefined actions (toast, assistant command, audio control) are
 * saved through saveIntent(title, action, extras, type); once the view model holds such a type the
 * manual fields are hidden (ConfigUiStateCollector mode 0).
 */
public final class ConfigIntentFragment extends Fragment {
    public FormBinding2 binding;
    /** The same binding as {@link #binding}, under the name ConfigIntentClickListener reads. */
    public FormBinding2 viewBinding;
    /** Key of the fragment result posted once the intent is saved (FragmentResultContinuation). */
    public String requestKey;
    /** Uid of the stored intent that the form edits; null for a new intent. */
    public String uid;
    /** True once the manual intent fields are hidden for a predefined action type. */
    public boolean viewsHidden;
    /** The views hidden for a predefined action type. */
    public List hiddenViews = CollectionsKt.emptyList();
    /** Layouts hidden while a reorder runs; ConfigIntentClickListener action 1 shows them again. */
    public List<View> reorderLayouts = CollectionsKt.emptyList();
    /** True while the activity chooser opened from the form is showing. */
    public boolean isSelectingActivity;
    /** Whether the soft keyboard is showing; the save button hides meanwhile (ConfigIntentCallbacks). */
    public boolean imeVisible;
    public final Gson gson = new Gson();
    public ItemAdapter adapter;
    private SettingsViewModel viewModel;

    public final SettingsViewModel getViewModel() {
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        }
        return this.viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        this.requestKey = arguments.getString("requestKey");
        this.uid = arguments.getString("uid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ConfigIntentBinding configIntentBinding = ConfigIntentBinding.inflate(inflater, container, false);
        configIntentBinding.setViewModel(getViewModel());
        configIntentBinding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding = configIntentBinding;
        this.viewBinding = configIntentBinding;
        return configIntentBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SettingsViewModel model = getViewModel();
        FormBinding2 formBinding = this.binding;
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());

        // The extras list (ItemAdapter mode 2) follows the view model's rows.
        this.adapter = new ItemAdapter(this);
        formBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        formBinding.recyclerView.setAdapter(this.adapter);
        FlowKt.launchIn(FlowKt.onEach(model.extrasSummary, new UpdateAdapterContinuation(this, null)), scope);

        // The text fields and the view model's holders mirror each other.
        bindText(formBinding.inputLayout, model.subtitle);
        bindText(formBinding.inputLayout1, model.action);
        bindText(formBinding.inputLayout2, model.categories);
        bindText(formBinding.inputLayout3, model.dataUri);
        bindText(formBinding.inputLayout4, model.type);
        bindText(formBinding.inputLayout6, model.packageName);
        bindText(formBinding.inputLayout7, model.className);
        bindText(formBinding.inputLayout9, model.flags);
        // The name may not stay blank (FieldTextWatcher kind 4).
        EditText nameText = formBinding.inputLayout.getEditText();
        if (nameText != null) {
            nameText.addTextChangedListener(new FieldTextWatcher(4, this, formBinding));
        }

        // The target kind: activity, broadcast receiver or service.
        observe(model.componentType, (value, continuation) -> {
            int checked = value == ColorValue.BROADCAST_RECEIVER ? R.id.config_intent_target_broadcast
                    : value == ColorValue.SERVICE ? R.id.config_intent_target_service : R.id.config_intent_target_activity;
            if (formBinding.radioGroup.getCheckedRadioButtonId() != checked) {
                formBinding.radioGroup.check(checked);
            }
            return Unit.INSTANCE;
        });
        formBinding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.config_intent_target_broadcast) {
                model.componentType.setValue(ColorValue.BROADCAST_RECEIVER);
            } else if (checkedId == R.id.config_intent_target_service) {
                model.componentType.setValue(ColorValue.SERVICE);
            } else if (checkedId == R.id.config_intent_target_activity) {
                model.componentType.setValue(ColorValue.ACTIVITY);
            }
        });
        observe(model.autoLaunch, (value, continuation) -> {
            formBinding.firstCheckBox.setChecked(Boolean.TRUE.equals(value));
            return Unit.INSTANCE;
        });
        formBinding.firstCheckBox.setOnCheckedChangeListener((button, isChecked) -> model.autoLaunch.setValue(isChecked));
        observe(model.canSave, (value, continuation) -> {
            formBinding.actionButton.setEnabled(Boolean.TRUE.equals(value));
            return Unit.INSTANCE;
        });

        // The chosen action type hides the manual fields; the icon holder (title) draws the icon.
        ConfigUiStateCollector typeCollector = new ConfigUiStateCollector(this, 0);
        observe(model.mode, (value, continuation) -> typeCollector.emit(value, (Continuation) continuation));
        ConfigUiStateCollector iconCollector = new ConfigUiStateCollector(this, 1);
        observe(model.title, (value, continuation) -> iconCollector.emit(value, (Continuation) continuation));

        // Each saved intent the view model emits is written, then the activity gets the result.
        FlowKt.launchIn(FlowKt.onEach(model.eventStream, new LaunchContinuation(this, null)), scope);

        // The icon picker answers under "chosen_icon", the activity chooser under "choose_activity".
        getParentFragmentManager().setFragmentResultListener("chosen_icon", getViewLifecycleOwner(), new ConfigIntentCallbacks(this, 0));
        getParentFragmentManager().setFragmentResultListener("choose_activity", getViewLifecycleOwner(), new ConfigIntentCallbacks(this, 1));
        // The save button hides while the keyboard shows.
        ViewCompat.setOnApplyWindowInsetsListener(view, new ConfigIntentCallbacks(this, 1));

        // The buttons do what ConfigIntentClickListener's actions 3 (icon picker), 6 (save) and 2
        // (close) do.
        formBinding.iconView.setOnClickListener(v -> IconsFragment.newInstance().show(getParentFragmentManager(), "IconsFragment"));
        formBinding.actionButton.setOnClickListener(v -> saveIntent());
        formBinding.closeButton.setOnClickListener(v -> requireActivity().finish());
        formBinding.backButton.setOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
        formBinding.firstButton.setOnClickListener(v -> {
            this.isSelectingActivity = true;
            NavHostFragment.findNavController(this).navigate(R.id.chooseActivityForIntentFragment);
        });
        // secondButton opens the flags dialog (IntentChoiceDialog, OptionClickListener mode 7), which
        // writes the flags holder; the flags field itself takes the number as well.
        formBinding.secondButton.setOnClickListener(v -> BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(),
                CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (flagsScope, continuation) -> new IntentChoiceDialog(this).show((Continuation) continuation)));
        formBinding.thirdButton.setOnClickListener(v -> showAddExtraDialog());

        if (savedInstanceState != null || this.uid == null) {
            // A new intent keeps the defaults the view model filled in (RefreshIntentCoroutine).
            return;
        }
        // The stored intent is read on the IO dispatcher and shown on the main thread.
        String storedUid = this.uid;
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (ioScope, continuation) -> {
            IntentEntity stored = model.dao.findIntentByUid(storedUid);
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (mainScope, mainContinuation) -> {
                if (stored != null) {
                    bindIntent(stored);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        this.viewBinding = null;
    }

    /** Shows the stored intent in the form: it becomes the view model's entity and fills its holders. */
    public final void bindIntent(IntentEntity entity) {
        SettingsViewModel model = getViewModel();
        model.intentInfo = entity;
        model.loadIntent(entity);
    }

    /** The intent is written (InsertIntentCoroutine): the activity gets the form's result. */
    public final void onIntentSaved() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new FragmentResultContinuation(this, null));
    }

    /** Called once the manual fields are hidden: focus moves to the name, the first field left. */
    public final void refreshViews() {
        this.binding.inputLayout.requestFocus();
    }

    /** A field of the form may not stay blank: its layout shows the error while it is. */
    public final void validateText(CharSequence text, TextInputLayout layout) {
        boolean blank = text == null || text.toString().trim().isEmpty();
        layout.setError(blank ? getString(R.string.fragment_config_error_required_field) : null);
        layout.setErrorEnabled(blank);
    }

    /**
     * Saves a predefined action (a toast, an assistant command, audio control): the title, the
     * action, its extras and its type go into the view model, then the intent is saved.
     */
    public final void saveIntent(String title, String action, List extras, ClickActionType type) {
        SettingsViewModel model = getViewModel();
        model.subtitle.setValue(title);
        model.action.setValue(action);
        model.extras.setValue(extras);
        model.mode.setValue(type);
        saveIntent();
    }

    /** The same as saveIntent(title, action, extras, type) (OptionClickListener mode 5). */
    public final void addAction(String title, String action, List extras, ClickActionType type) {
        saveIntent(title, action, extras, type);
    }

    /**
     * Builds the intent from the view model's holders and emits the entity to save on its save
     * event (written by LaunchContinuation). Categories are the comma-separated list loadIntent shows.
     */
    public final void saveIntent() {
        SettingsViewModel model = getViewModel();
        Intent intent = new Intent();
        String action = (String) model.action.getValue();
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        for (String category : ((String) model.categories.getValue()).split(",")) {
            if (!category.trim().isEmpty()) {
                intent.addCategory(category.trim());
            }
        }
        String data = (String) model.dataUri.getValue();
        String type = (String) model.type.getValue();
        if (!data.isEmpty() && !type.isEmpty()) {
            intent.setDataAndType(Uri.parse(data), type);
        } else if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        } else if (!type.isEmpty()) {
            intent.setType(type);
        }
        String packageName = (String) model.packageName.getValue();
        String className = (String) model.className.getValue();
        if (!packageName.isEmpty()) {
            intent.setPackage(packageName);
            if (!className.isEmpty()) {
                intent.setComponent(new ComponentName(packageName, className));
            }
        }
        String flags = (String) model.flags.getValue();
        if (!flags.isEmpty()) {
            try {
                intent.setFlags(Integer.parseInt(flags));
            } catch (NumberFormatException e) {
                // The flags field does not hold a decimal number: the intent is not saved yet.
                if (this.binding != null) {
                    this.binding.inputLayout9.requestFocus();
                }
                return;
            }
        }
        for (Object item : (List) model.extras.getValue()) {
            IntentExtraModel extra = (IntentExtraModel) item;
            extra.type.putValueExtra(intent, extra.name, extra.value);
        }
        IntentEntity entity = IntentEntity.copyWith(model.intentInfo, (String) model.title.getValue(), intent.toUri(0),
                (ColorValue) model.componentType.getValue(), (String) model.subtitle.getValue(),
                (Boolean) model.autoLaunch.getValue(), (Boolean) model.hasFlag.getValue(), (String) model.description.getValue());
        entity.setTemplateType((ClickActionType) model.mode.getValue());
        // The save event has no buffer, so the entity is handed over by a suspending emit.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT,
                (Function2<Object, Object, Object>) (saveScope, continuation) -> model.saveEvent.emit(entity, (Continuation) continuation));
    }

    /** Adds a section heading to a dialog's layout (DialogClickListener kind 7). */
    public static void addSectionTitle(LinearLayout layout, ConfigIntentFragment fragment, int titleRes, int topPadding) {
        TextView title = new TextView(fragment.requireContext());
        title.setText(fragment.getString(titleRes));
        title.setPadding(0, topPadding, 0, 0);
        layout.addView(title);
    }

    /** The extra type chooser: the picked type adds an empty extra (SliderResetListener kind 9). */
    private void showAddExtraDialog() {
        IntentExtraType[] types = SettingsViewModel.extraTypes;
        String[] labels = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            labels[i] = getString(types[i].getNameRes());
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.config_intent_add_extra)
                .setSingleChoiceItems(labels, -1, (dialog, which) -> {
                    // As SliderResetListener kind 9: boolean extras start as "true", others empty;
                    // a new list is assigned so that observers of extras see the change.
                    IntentExtraType type = types[which];
                    String value = type instanceof BooleanExtraType ? "true" : "";
                    MutableStateFlow extras = getViewModel().extras;
                    extras.setValue(CollectionsKt.plus((Collection) extras.getValue(), new IntentExtraModel(type, null, value, 2)));
                    dialog.dismiss();
                })
                .show();
    }

    /** Posted to the extras list once its rows are replaced (UpdateAdapterContinuation). */
    public final void onExtrasShown() {
        if (this.binding != null && this.adapter != null && this.adapter.getItemCount() > 0) {
            this.binding.recyclerView.scrollToPosition(this.adapter.getItemCount() - 1);
        }
    }

    /** The field shows the holder's text and writes each edit back to it. */
    private void bindText(TextInputLayout layout, MutableStateFlow holder) {
        EditText editText = layout.getEditText();
        if (editText == null) {
            return;
        }
        observe(holder, (value, continuation) -> {
            if (!String.valueOf(value).equals(editText.getText().toString())) {
                editText.setText(String.valueOf(value));
            }
            return Unit.INSTANCE;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                holder.setValue(editable.toString());
            }
        });
    }

    private void observe(Flow flow, Function2<Object, Object, Object> action) {
        FlowKt.launchIn(FlowKt.onEach(flow, action), LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
    }
}

package dev.talbera.meldalin.features.webwidget;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.TextViewKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.binding.RegistrationBaseBinding;
import app.binding.RegistrationBinding;
import app.entity.WebWidgetEntity;
import app.ui.settings.FieldBinder;
import app.ui.settings.IconPickerCallback;
import app.ui.settings.WebWidgetButtonClickListener;
import app.ui.settings.WebWidgetConfigJob;
import app.ui.settings.WebWidgetFirstLoadKt;
import app.ui.settings.WebWidgetFlowCollector;
import app.ui.settings.WebWidgetResetJob;
import app.ui.settings.WebWidgetSecondLoadKt;
import app.ui.settings.WebWidgetSwitchListener;
import app.ui.settings.WebWidgetViewModel;
import app.ui.settings.WidgetEventCollector;
import app.ui.settings.WidgetIconCollector;
import app.ui.settings.WidgetLabelCollector;
import app.ui.settings.WidgetMenuCollector;
import app.ui.settings.WidgetRefreshCollector;
import app.ui.settings.WidgetSizeCollector;
import app.ui.settings.WidgetStateCollector;
import app.ui.settings.WidgetUrlCollector;

import com.google.android.material.textfield.TextInputLayout;

import dev.talbera.meldalin.R;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.json.JSONObject;

/**
 * The web-widget form of CreateWebWidgetActivity (R.navigation.nav_graph_web_widget): name, address,
 * fullscreen, size, position, colour and the three page options, bound by RegistrationBinding to
 * WebWidgetViewModel. Arguments: requestKey (the key of the fragment result that tells the activity
 * the widget was saved) and uid (the stored widget to edit, or null for a new one).
 */
public final class ConfigWebWidgetFragment extends Fragment {
    public RegistrationBaseBinding binding;
    /** Key of the fragment result posted once the widget is saved (WebWidgetClearCacheAction). */
    public String requestKey;
    /** Uid of the stored widget that the form edits; null for a new widget. */
    public String uid;
    /** The widget page's own settings (its config.json) and the folder it lives in; null until loaded. */
    public JSONObject configJson;
    public File configDir;
    /** A running download of the page source; FieldBinder starts one only while this is null. */
    public kotlinx.coroutines.Job downloadJob;
    private WebWidgetViewModel viewModel;
    /**
     * The HTML file and zip pickers (WebWidgetButtonClickListener's actions 0 and 1): the picked
     * file becomes the widget's page (IconPickerCallback kind 0 imports it, kind 1 unpacks it).
     */
    public final ActivityResultLauncher<String> htmlPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new IconPickerCallback(this, 0));
    public final ActivityResultLauncher<String> zipPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new IconPickerCallback(this, 1));

    public final WebWidgetViewModel getViewModel() {
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(WebWidgetViewModel.class);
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
        RegistrationBinding registrationBinding = new RegistrationBinding(inflater.inflate(R.layout.config_web_widget, container, false));
        registrationBinding.viewModel = getViewModel();
        registrationBinding.setLifecycleOwner(getViewLifecycleOwner());
        registrationBinding.executePendingBindings();
        this.binding = registrationBinding;
        return registrationBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        // The form's buttons (WebWidgetButtonClickListener's actions): the close icon (5) finishes,
        // the logo (6) opens the icon picker, whose "chosen_icon" answer becomes the widget's icon
        // (IconPickerCallback).
        this.binding.iconImage.setOnClickListener(new WebWidgetButtonClickListener(this, 5));
        this.binding.logoImage.setOnClickListener(new WebWidgetButtonClickListener(this, 6));
        getParentFragmentManager().setFragmentResultListener("chosen_icon", getViewLifecycleOwner(), new IconPickerCallback(this, 0));
        // The check boxes write the view model (0 fullscreen, 1 touchable, 2 cursor mode, 3 system data).
        this.binding.secondCheckBox.setOnCheckedChangeListener(new WebWidgetSwitchListener(this, 0));
        this.binding.fourthCheckBox.setOnCheckedChangeListener(new WebWidgetSwitchListener(this, 1));
        this.binding.firstCheckBox.setOnCheckedChangeListener(new WebWidgetSwitchListener(this, 2));
        this.binding.thirdCheckBox.setOnCheckedChangeListener(new WebWidgetSwitchListener(this, 3));
        // The page buttons open the HTML (0) and zip (1) pickers, the position button the gravity
        // picker (3), the colour button (its text the colour) the colour picker (4), and the page
        // settings button, shown while the page has a config, the page's settings dialog (2).
        this.binding.cancelButton.setOnClickListener(new WebWidgetButtonClickListener(this, 0));
        this.binding.resetButton.setOnClickListener(new WebWidgetButtonClickListener(this, 1));
        this.binding.thirdButton.setOnClickListener(new WebWidgetButtonClickListener(this, 3));
        this.binding.primaryButton.setOnClickListener(new WebWidgetButtonClickListener(this, 4));
        this.binding.secondaryButton.setOnClickListener(new WebWidgetButtonClickListener(this, 2));
        watchSize(this.binding.confirmInput, getViewModel().widthPx);
        watchSize(this.binding.nameInput, getViewModel().heightPx);
        // Each state shows in its view through FieldBinder (the collectors pick its mode).
        collect(scope, c -> WebWidgetFirstLoadKt.WebWidgetFirstLoad(this, c));
        collect(scope, c -> WebWidgetSecondLoadKt.WebWidgetSecondLoad(this, c));
        collect(scope, c -> new WidgetStateCollector(this).run(c));
        collect(scope, c -> new WidgetEventCollector(this).run(c));
        collect(scope, c -> new WidgetUrlCollector(this).run(c));
        collect(scope, c -> new WidgetMenuCollector(this).run(c));
        collect(scope, c -> new WidgetIconCollector(this).run(c));
        collect(scope, c -> new WidgetLabelCollector(this).run(c));
        collect(scope, c -> new WidgetRefreshCollector(this).run(c));
        collect(scope, c -> new WidgetSizeCollector(this).run(c));
        // The page file shows under the HTML button (FieldBinder mode 0), the page folder under the
        // zip button, and the folder's config.json, if any, becomes the config of the page settings
        // dialog (FieldBinder mode 1, ActionDatabase).
        collect(scope, c -> getViewModel().headerState.collect(new FieldBinder(this, 0), c));
        collect(scope, c -> getViewModel().footerState.collect(new FieldBinder(this, 1), c));
        // Each widget the save button emits (WidgetSaveRunner) is stored, then the activity gets the result.
        FlowKt.launchIn(FlowKt.onEach(getViewModel().resultFlowMapper, new WebWidgetFlowCollector(this, null)), scope);
        if (savedInstanceState != null || this.uid == null) {
            // A new widget keeps the defaults the view model starts with.
            return;
        }
        // The stored widget is read on the IO dispatcher and shown on the main thread.
        String storedUid = this.uid;
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (ioScope, continuation) -> {
            WebWidgetEntity stored = getViewModel().configDao.getByKey(storedUid);
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WebWidgetConfigJob(this, stored, null));
            return Unit.INSTANCE;
        });
    }

    private void collect(LifecycleCoroutineScope scope, Function1<Continuation<Object>, Object> collector) {
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (s, c) -> collector.invoke((Continuation<Object>) c));
    }

    /** A size field writes its state when it holds a positive number other than the stored one. */
    private void watchSize(EditText field, MutableStateFlow state) {
        TextViewKt.doAfterTextChanged(field, (Editable text) -> {
            try {
                int value = Integer.parseInt(String.valueOf(text).trim());
                if (value > 0 && ((Number) state.getValue()).intValue() != value) {
                    state.setValue(value);
                }
            } catch (NumberFormatException ignored) {
                // Blank or partial input leaves the stored size.
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /**
     * The widget page's settings dialog changed its config (config.json is already written): the
     * whole config is kept for the next opening of the dialog once the dialog is closed.
     */
    public final void handleConfigJson(JSONObject json, boolean dismissed) {
        if (dismissed) {
            this.configJson = json;
        }
    }

    /** The settings dialog's reset hands over the whole config, as a closed dialog does. */
    public final void applyConfig(JSONObject json, boolean dismissed) {
        handleConfigJson(json, dismissed);
    }

    /** A dialog of the form, once shown, gives its OK button the remote's focus. */
    public static void styleDialog(android.app.AlertDialog dialog) {
        android.widget.Button ok = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        if (ok != null) {
            ok.requestFocus();
        }
    }

    /** The form's dialogs are shown with styleDialog's focus. */
    public static void onDialogShown(android.app.AlertDialog dialog) {
        styleDialog(dialog);
    }

    /**
     * The widget's page folder, cacheDir/web_widgets/<uid>: an imported page goes there
     * (ImportIndexHtml.kt, UnzipWebArchive.kt), DeleteWebWidgetJob removes it with the widget and the
     * backup copies it (QuickActionUtils).
     */
    public final File getWebFolder() {
        return new File(requireContext().getCacheDir(), "web_widgets/" + getViewModel().currentConfig.getUid());
    }

    /** Makes the page folder for an import. */
    public final void prepareWebFolder() {
        getWebFolder().mkdirs();
    }

    /**
     * An archive unpacked into path (UnzipWebArchive.kt; null when that failed) becomes the page
     * folder, whose config.json is read (WebWidgetResetJob), and its index.html the page. The
     * defaults an earlier archive left there go, so the new page's settings are its defaults.
     */
    public final void loadWebWidgetArchive(String path) {
        if (path != null) {
            new File(path, "config.defaults.json").delete();
        }
        new WebWidgetResetJob(path, this, null).invokeSuspend(Unit.INSTANCE);
        if (path != null) {
            getViewModel().headerState.setValue(new File(path, "index.html").getAbsolutePath());
        }
    }

    /**
     * The page source changed: its config (null when the page has none) and folder become the ones
     * the settings dialog edits.
     */
    public static void reloadConfig(ConfigWebWidgetFragment fragment, JSONObject json, File folder) {
        fragment.configJson = json;
        fragment.configDir = folder;
        // The page's settings as they came are the defaults the settings dialog's Reset restores.
        app.ui.settings.SettingsSectionBuilder.blueprintJson = pageDefaults(folder, json);
        if (fragment.binding != null) {
            fragment.binding.secondaryButton.setVisibility(json != null && folder != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The page's default settings, which the page settings dialog's Reset goes back to
     * (SettingsSectionBuilder.blueprintJson): a copy of the page's config.json kept beside it
     * (config.defaults.json), taken the first time the page's settings are loaded, before the dialog
     * can change them. Null for a page without settings or when the copy can't be kept.
     */
    private static String pageDefaults(File folder, JSONObject config) {
        if (folder == null || config == null) {
            return null;
        }
        File copy = new File(folder, "config.defaults.json");
        try {
            if (!copy.exists()) {
                java.nio.file.Files.write(copy.toPath(), config.toString(2).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return new String(java.nio.file.Files.readAllBytes(copy.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            timber.log.Timber.Forest.w(e, "page defaults not kept");
            return null;
        }
    }

    /** A field of the form may not stay blank: its layout shows the error while it is. */
    public final void validateText(CharSequence text, TextInputLayout layout) {
        boolean blank = text == null || text.toString().trim().isEmpty();
        layout.setError(blank ? getString(R.string.fragment_config_error_required_field) : null);
        layout.setErrorEnabled(blank);
    }
}

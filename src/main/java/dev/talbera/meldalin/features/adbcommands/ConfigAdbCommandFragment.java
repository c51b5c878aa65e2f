package dev.talbera.meldalin.features.adbcommands;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.binding.FormBinding;
import app.binding.LoginFormBinding;
import app.entity.AdbCommandEntity;

import com.google.android.material.textfield.TextInputLayout;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.ActionUiHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;

import seltemex.ui.ApplyCommandCoroutine;
import seltemex.ui.CommandTextWatcher;
import seltemex.ui.ConfigAdbClickListener;
import seltemex.ui.FormViewModel;
import seltemex.ui.CollectCommandCoroutine;

/**
 * The ADB command form of CreateAdbCommandActivity (R.navigation.nav_graph_adb_command): name,
 * icon, shell command, and whether it goes to a remote ADB host (and its address), bound by
 * LoginFormBinding to seltemex.ui.FormViewModel; Run tries the command (RunCommandCoroutine), Save
 * stores it (SubmitLoginCoroutine, CollectCommandCoroutine, ActionRunner). Arguments: requestKey (the key of the fragment result that
 * tells the activity the command was saved) and uid (the stored command to edit, or null).
 */
public final class ConfigAdbCommandFragment extends Fragment {
    public FormBinding binding;
    /** Key of the fragment result posted once the command is saved (ResultListenerCoroutine). */
    public String requestKey;
    /** Uid of the stored command that the form edits; null for a new command. */
    public String uid;
    private FormViewModel viewModel;

    public final FormViewModel getViewModel() {
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(FormViewModel.class);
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
        LoginFormBinding formBinding = new LoginFormBinding(inflater.inflate(R.layout.config_adb_command, container, false));
        formBinding.viewModel = getViewModel();
        formBinding.setLifecycleOwner(getViewLifecycleOwner());
        formBinding.executePendingBindings();
        this.binding = formBinding;
        return formBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        // The back arrow closes the screen; the icon opens the icon picker.
        this.binding.imageView.setOnClickListener(new ConfigAdbClickListener(this, 0));
        this.binding.badgeView.setOnClickListener(new ConfigAdbClickListener(this, 1));
        // Name and command may not stay blank.
        this.binding.nameInput.addTextChangedListener(new CommandTextWatcher(this, this.binding, 0));
        ((LoginFormBinding) this.binding).textInput.addTextChangedListener(new CommandTextWatcher(this, this.binding, 1));
        // The picker answers under "chosen_icon"; the form keeps the icon in descriptionState.
        getParentFragmentManager().setFragmentResultListener("chosen_icon", getViewLifecycleOwner(), (key, result) -> {
            String icon = result.getString("chosen_icon");
            if (icon != null) {
                getViewModel().descriptionState.setValue(icon);
            }
        });
        // The header shows that icon, as the intent form's does.
        FlowLiveDataConversions.asLiveData(getViewModel().descriptionState).observe(getViewLifecycleOwner(),
                icon -> new ActionUiHelper(requireContext()).showIcon((String) icon, this.binding.badgeView));
        // Each command the save button sends (SubmitLoginCoroutine) is written, then the activity gets the result.
        FlowKt.launchIn(FlowKt.onEach(getViewModel().messageFlow, new CollectCommandCoroutine(this, null)), scope);
        if (savedInstanceState != null || this.uid == null) {
            // A new command: the view model has reset itself (ResetCommandCoroutine).
            return;
        }
        // The stored command is read on the IO dispatcher and shown on the main thread.
        String storedUid = this.uid;
        FormViewModel model = getViewModel();
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (ioScope, continuation) -> {
            AdbCommandEntity stored = model.commandDao.findCommandByUid(storedUid);
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ApplyCommandCoroutine(this, stored, null));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /** A field of the form may not stay blank: its layout shows the error while it is. */
    public final void checkInput(CharSequence text, TextInputLayout layout) {
        boolean blank = text == null || text.toString().trim().isEmpty();
        layout.setError(blank ? getString(R.string.custom_action_field_required) : null);
    }
}

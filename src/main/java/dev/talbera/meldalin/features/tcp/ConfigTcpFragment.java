package dev.talbera.meldalin.features.tcp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.binding.LoginBaseBinding;
import app.binding.LoginBinding;
import app.entity.TcpEntity;

import com.google.android.material.textfield.TextInputLayout;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.ActionUiHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import tcp.ApplyModelCoroutine;
import tcp.ConfigClickListener;
import tcp.ConfigViewModel;
import tcp.ModelObserverCoroutine;

/**
 * The TCP command form of CreateTcpActivity (R.navigation.nav_graph_tcp): name, icon, host, port
 * and the line to send, bound by LoginBinding to tcp.ConfigViewModel. Arguments: requestKey (the
 * key of the fragment result that tells the activity the command was saved) and uid (the stored
 * command to edit, or null for a new one).
 */
public final class ConfigTcpFragment extends Fragment {
    public LoginBaseBinding binding;
    /** Key of the fragment result posted once the command is saved (SetResultListenerCoroutine). */
    public String requestKey;
    /** Uid of the stored command that the form edits; null for a new command. */
    public String uid;
    private ConfigViewModel viewModel;

    public final ConfigViewModel getViewModel() {
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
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
        LoginBinding loginBinding = new LoginBinding(inflater.inflate(R.layout.config_tcp, container, false));
        loginBinding.viewModel = getViewModel();
        loginBinding.setLifecycleOwner(getViewLifecycleOwner());
        loginBinding.executePendingBindings();
        this.binding = loginBinding;
        return loginBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        // The back arrow closes the screen; the icon opens the icon picker.
        this.binding.iconImage.setOnClickListener(new ConfigClickListener(this, 0));
        this.binding.closeIcon.setOnClickListener(new ConfigClickListener(this, 1));
        // The picker answers under "chosen_icon" (as tcp.ActionListener's type 0 does).
        getParentFragmentManager().setFragmentResultListener("chosen_icon", getViewLifecycleOwner(), (key, result) -> {
            String icon = result.getString("chosen_icon");
            if (icon != null) {
                MutableStateFlow modeState = getViewModel().modeState;
                modeState.setValue(icon);
            }
        });
        // The header shows that icon (closeIcon holds the header's icon view), as the intent form's does.
        FlowLiveDataConversions.asLiveData(getViewModel().modeState).observe(getViewLifecycleOwner(),
                icon -> new ActionUiHelper(requireContext()).showIcon((String) icon, this.binding.closeIcon));
        // Each command the save button emits (ConfigSaveRunner) is written, then the activity gets the result.
        FlowKt.launchIn(FlowKt.onEach(getViewModel().eventSource, new ModelObserverCoroutine(this, null)), scope);
        if (savedInstanceState != null) {
            return;
        }
        if (this.uid == null) {
            // A new command: a fresh model.
            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ApplyModelCoroutine(this, null, null));
        } else {
            // The stored command is read on the IO dispatcher and shown on the main thread.
            String storedUid = this.uid;
            android.content.Context context = requireContext().getApplicationContext();
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (ioScope, continuation) -> {
                TcpEntity stored = AppDatabase.versionCallback.getInstance(context).getTcpCommandDao().findCommand(storedUid);
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ApplyModelCoroutine(this, stored, null));
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /** A field of the form may not stay blank: its layout shows the error while it is. */
    public final void validateText(CharSequence text, TextInputLayout layout) {
        boolean blank = text == null || text.toString().trim().isEmpty();
        layout.setError(blank ? getString(R.string.custom_action_field_required) : null);
    }
}

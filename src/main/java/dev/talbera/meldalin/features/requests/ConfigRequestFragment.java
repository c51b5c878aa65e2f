package dev.talbera.meldalin.features.requests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ConfigRequestBinding;
import app.binding.HttpRequestBinding;
import app.entity.RequestEntity;

import com.google.android.material.textfield.TextInputLayout;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.ActionUiHelper;

import features.requests.config.ApplyRequestContinuation;
import features.requests.config.ConfigClickListener;
import features.requests.config.ObserveRequestContinuation;
import features.requests.config.RequestViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The HTTP request form of CreateRequestActivity (R.navigation.nav_graph_request): name, icon,
 * method, URL, body, headers and whether the result is shown, bound by HttpRequestBinding to
 * features.requests.config.RequestViewModel. Arguments: requestKey (the key of the fragment result
 * that tells the activity the request was saved) and uid (the stored request to edit, or null for
 * a new one).
 */
public final class ConfigRequestFragment extends Fragment {
    public ConfigRequestBinding binding;
    /** Key of the fragment result posted once the request is saved (SendResultContinuation). */
    public String requestKey;
    /** Uid of the stored request that the form edits; null for a new request. */
    public String uid;
    private RequestViewModel viewModel;

    public final RequestViewModel getViewModel() {
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(RequestViewModel.class);
        }
        return this.viewModel;
    }

    /** The view model under the name the coroutine bodies beside it (features/requests/config/*.kt) use. */
    public final RequestViewModel viewModel() {
        return getViewModel();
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
        HttpRequestBinding requestBinding = new HttpRequestBinding(inflater.inflate(R.layout.config_request, container, false));
        requestBinding.viewModel = getViewModel();
        requestBinding.setLifecycleOwner(getViewLifecycleOwner());
        requestBinding.executePendingBindings();
        this.binding = requestBinding;
        return requestBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner());
        // The back arrow closes the screen, the icon opens the icon picker, the help button explains the form.
        this.binding.closeIcon.setOnClickListener(new ConfigClickListener(this, 0));
        this.binding.logoImage.setOnClickListener(new ConfigClickListener(this, 1));
        this.binding.helpButton.setOnClickListener(new ConfigClickListener(this, 2));
        // The picker answers under "chosen_icon"; the view model keeps the icon in descriptionState
        // (RequestViewModel.loadRequest).
        getParentFragmentManager().setFragmentResultListener("chosen_icon", getViewLifecycleOwner(), (key, result) -> {
            String icon = result.getString("chosen_icon");
            if (icon != null) {
                MutableStateFlow iconState = getViewModel().descriptionState;
                iconState.setValue(icon);
            }
        });
        // The header shows that icon, as the intent form's does.
        FlowLiveDataConversions.asLiveData(getViewModel().descriptionState).observe(getViewLifecycleOwner(),
                icon -> new ActionUiHelper(requireContext()).showIcon((String) icon, this.binding.logoImage));
        // Each request the save button emits is written (RefreshRequestCoroutine), then the activity gets the result.
        FlowKt.launchIn(FlowKt.onEach(getViewModel().eventFlow, new ObserveRequestContinuation(this, null)), scope);
        if (savedInstanceState != null) {
            return;
        }
        if (this.uid == null) {
            // A new request: a freshly generated one.
            bindRequest(null);
        } else {
            // The stored request is read on the IO dispatcher and shown on the main thread.
            String storedUid = this.uid;
            RequestViewModel model = getViewModel();
            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2<Object, Object, Object>) (ioScope, continuation) -> {
                RequestEntity stored = model.requestDao.getRequestByUid(storedUid);
                bindRequest(stored);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /** Shows the given request in the form, or a freshly generated one for null (ApplyRequestContinuation). */
    public final void bindRequest(RequestEntity request) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getMain(), CoroutineStart.DEFAULT, new ApplyRequestContinuation(this, request, null));
    }

    /** Redraws the form's views from the view model's current values. */
    public final void refreshBindings() {
        if (this.binding != null) {
            this.binding.invalidateAll();
        }
    }

    /** Rebinds the form's views (the same as refreshBindings). */
    public final void loginBinding() {
        refreshBindings();
    }

    /** A field of the form may not stay blank: its layout shows the error while it is. */
    public final void validateText(CharSequence text, TextInputLayout layout) {
        boolean blank = text == null || text.toString().trim().isEmpty();
        layout.setError(blank ? getString(R.string.custom_action_field_required) : null);
    }
}

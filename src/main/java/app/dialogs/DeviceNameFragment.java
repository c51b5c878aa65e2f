package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ActionModelAdapter;
import app.data.TriggerActionsEntity;
import app.misc.TaggedWrapper;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import callbacks.ValueChangeCallback;
import ui.ListBinding;

/**
 * The dialog listing the actions of one trigger or macro, opened from the trigger and macro
 * settings ("TriggerActionsDialogFragment", "MenuActionsDialogFragment") with the trigger's "uid"
 * argument. Its stored trigger is loaded through {@link ConfigStore}'s DAO (loadTriggerStateJob),
 * then copies of its actions fill the list (CopyTriggersCoroutine); edits go to the opener's
 * callback through the adapter. It is the trigger's dialog (TriggerDialogFragment) whose button
 * (app.actions.ClickListener kind 2) opens ChooseMenuActionActivity for the trigger, where picked
 * actions are added to it (ConfigStore.insertActions); coming back, the list is read again.
 */
public final class DeviceNameFragment extends TriggerDialogFragment {
    public ListBinding binding;
    public ActionModelAdapter adapter;
    public ConfigStore viewModel;
    public String uid = "";
    public TriggerActionsEntity triggerEntity = new TriggerActionsEntity();
    /** The opener's callback (a TaggedWrapper around its config fragment); the adapter's edits reach it through updateItems. */
    public TaggedWrapper callback;

    /** The macro settings name the callback "listener". */
    public TaggedWrapper getListener() {
        return this.callback;
    }

    public void setListener(TaggedWrapper listener) {
        this.callback = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ListBinding.inflate(inflater, container, false);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(super.onCreateView(inflater, root, savedInstanceState));
        root.addView(this.binding.getRoot());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String argUid = arguments != null ? arguments.getString("uid") : null;
        this.uid = argUid != null ? argUid : "";
        this.trigger = this.uid;
        this.viewModel = new ViewModelProvider(this).get(ConfigStore.class);
        this.adapter = new ActionModelAdapter(requireContext(), new ValueChangeCallback(this), null);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.binding.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The trigger is read off the main thread, at first and again after the action chooser;
        // the job hands the list fill back to the main thread itself.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, (scope, continuation) -> LoadTriggerStateJobKt.loadTriggerStateJob(this, continuation));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}

/*
 * Dialog fragment that shows a list through a lazily created ActionsViewModel adapter and starts a
 * code-capture flow. Custom codes saved as JSON under custom_getevent_codes are parsed into codes
 * on each resume, and observeCodes hands ItemListLoader work to D4.z_2.v with the IO dispatcher.
 * The start button opens a second dialog through RemapDialogClickListener, which stores that
 * dialog and its fields back here and registers codesReceiver for ACTION_SEND_CODES while
 * AdbLibService captures. binding is set in onViewCreated and preferences in onCreate, and the
 * methods that read them throw if they are still null.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import adapter.model.ActionsViewModel;
import app.actions.ActionReceiver;
import app.actions.ListItemClickHandler;
import app.databinding.DialogRemapBinding;
import app.meldalin.constraints.ViewModelInitializer;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;


import java.util.ArrayList;

public final class RemapDialogFragment extends androidx.fragment.app.DialogFragment {
    public DialogRemapBinding binding;
    /**
     * Created on the first getValue; the same instance is the RecyclerView adapter and receives
     * itemCallback.
     */
    public final kotlin.Lazy adapter;
    public EditText firstCodeField;
    public EditText secondCodeField;
    public SharedPreferences preferences;
    /**
     * Starts empty and is replaced, not merged, by the parsed list in onResume.
     */
    public ArrayList codes;
    /**
     * Starts true and is set true again each time capture starts, both on show and from the
     * neutral button.
     */
    public boolean captureDone;
    /**
     * The capture dialog built by RemapDialogClickListener mode 0; it stays null until the start
     * button is first pressed.
     */
    public androidx.appcompat.app.AlertDialog dialog;

    /**
     * Constructed with this fragment and registered by registerReceiver for ACTION_SEND_CODES.
     */
    public final ActionReceiver codesReceiver;

    public RemapDialogFragment() {
        // DialogFragment inflates this layout id as the content view, which onViewCreated then
        // binds.
        super(2131624179);
        this.adapter = kotlin.LazyKt.lazy(new ViewModelInitializer(27));
        this.codes = new ArrayList();
        this.captureDone = true;
        this.codesReceiver = new ActionReceiver(13, this);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the given theme replaces the default one.
        return new Dialog(requireContext(), 2132148224);
    }

    /**
     * From API 33 a receiver registered at runtime must declare whether it is exported, so
     * RECEIVER_EXPORTED is passed and broadcasts from other apps can arrive; older versions use
     * the two-argument call. A detached fragment skips registration, and any exception is printed
     * and swallowed.
     */
    public final void registerReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter("dev.talbera.meldalin.ACTION_SEND_CODES");
            if (Build.VERSION.SDK_INT >= 33) {
                Context context = getContext();
                if (context != null) {
                    context.registerReceiver(this.codesReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                }
            } else {
                Context context2 = getContext();
                if (context2 != null) {
                    context2.registerReceiver(this.codesReceiver, intentFilter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getContext();
        // requireContext throws if the fragment is not attached; onResume depends on this field
        // being set.
        this.preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext());
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss listener property is never set, so this always throws and the error is ignored.
        try {
            t4.k_2.m("onDismissListener");
            throw null;
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            t4.k_2.m("sharedPreferences");
            throw null;
        }
        // Reread on every resume. The TypeToken tells Gson the element type CustomCode, which
        // erasure would otherwise hide.
        String string = sharedPreferences.getString("custom_getevent_codes", "");
        // A null or empty string leaves codes as it was.
        if (string != null && string.length() != 0) {
            TypeToken token = new CodeListTokenC();
            this.codes = (ArrayList) new Gson().fromJson(string, token.getType());
        }
        // onViewCreated also calls observeCodes, so the first display runs it twice.
        observeCodes();
        DialogRemapBinding dialogRemapBinding = this.binding;
        if (dialogRemapBinding == null) {
            t4.k_2.m("binding");
            throw null;
        }
        ((RecyclerView) dialogRemapBinding.recyclerView).getLayoutParams().height = -2;
        Dialog y = getDialog();
        if (y != null) {
            Window window = y.getWindow();
            if (window != null) {
                window.setLayout(-2, -2);
            }
        }
        DialogRemapBinding dialogRemapBinding2 = this.binding;
        if (dialogRemapBinding2 == null) {
            t4.k_2.m("binding");
            throw null;
        }
        ((RecyclerView) dialogRemapBinding2.recyclerView).requestFocus();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // binding must be set before the start button lookup below and before onResume, which both
        // read it.
        DialogRemapBinding dialogRemapBindingA = DialogRemapBinding.bind(view);
        this.binding = dialogRemapBindingA;

        // Set up RecyclerView
        getActivity();
        ((RecyclerView) dialogRemapBindingA.recyclerView).setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        ((RecyclerView) dialogRemapBindingA.recyclerView).setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        ((RecyclerView) dialogRemapBindingA.recyclerView).setAdapter((ActionsViewModel) this.adapter.getValue());

        ((ActionsViewModel) this.adapter.getValue()).itemCallback = new ListItemClickHandler(9, this)::invoke;

        // Observe codes
        observeCodes();

        // Set up start button click listener
        DialogRemapBinding dialogRemapBinding2 = this.binding;
        if (dialogRemapBinding2 == null) {
            t4.k_2.m("binding");
            throw null;
        }
        // Mode 0 makes the start button build and show the capture dialog.
        RemapDialogClickListener startListener = new RemapDialogClickListener(this, 0);
        ((Button) dialogRemapBinding2.startButton).setOnClickListener(startListener);
    }

    /**
     * Passes the scope from androidx.lifecycle.h0_2.g, the IO dispatcher and a block that runs
     * ItemListLoader(this).load to D4.z_2.v.
     */
    public final void observeCodes() {
        androidx.lifecycle.LifecycleCoroutineScope coroutineScopeG = androidx.lifecycle.h0_2.g(this);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        D4.z_2.v(coroutineScopeG, kotlinx.coroutines.Dispatchers.getIO(), (scope, continuation) -> new ItemListLoader(this).load((kotlin.coroutines.Continuation) continuation), 2);
    }
}

package dev.talbera.meldalin.features.tapscreen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ConfigTapScreenBinding;
import app.entity.TapScreenEntity;
import cursor.CursorViewModel;
import com.google.android.material.textfield.TextInputLayout;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.ui.CursorLayout;

/**
 * The tap-screen action's form (start destination of R.navigation.nav_graph_tap_screen): its name,
 * icon and the screen point it taps. "Pick the point" hides the form and shows the cursor full
 * screen: the arrows move it, OK (or back, through CreateTapScreenActivity.restoreUiState) takes
 * its place as the point. Save stores the action in the tap_screen table and posts the fragment
 * result (requestKey) with its uid, title and point; the activity then finishes with it.
 * Arguments: requestKey, uid (null for a new action), x, y.
 */
public class ConfigTapScreenFragment extends Fragment {
    public ConfigTapScreenBinding binding;
    public CursorViewModel viewModel;
    private String requestKey = "config_tap_screen_request_key";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ConfigTapScreenBinding.inflate(inflater, container, false);
        this.viewModel = new ViewModelProvider(this).get(CursorViewModel.class);
        this.binding.setViewModel(this.viewModel);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String key = args.getString("requestKey");
        if (key != null) {
            this.requestKey = key;
        }
        CursorViewModel model = this.viewModel;
        if (!model.loaded) {
            model.loaded = true;
            String uid = args.getString("uid");
            TapScreenEntity stored = uid != null ? TapScreenStore.findByUid(requireContext(), uid) : null;
            if (stored != null) {
                model.id = stored.getId();
                model.uid = stored.getUid();
                model.titleState.setValue(stored.getTitle());
                model.iconState.setValue(stored.getIcon());
                model.xState.setValue(String.valueOf(stored.getX()));
                model.yState.setValue(String.valueOf(stored.getY()));
            } else {
                model.uid = uid;
                model.xState.setValue(String.valueOf(args.getFloat("x", 0.0f)));
                model.yState.setValue(String.valueOf(args.getFloat("y", 0.0f)));
            }
        }
        ConfigTapScreenBinding b = this.binding;
        b.inputField.setText(model.titleState.getValue());
        b.inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                model.titleState.setValue(s.toString());
                b.inputLayout.setError(null);
            }
        });
        // The point text follows the x and y fields, which the activity also sets (onNewIntent,
        // restoreUiState).
        FlowLiveDataConversions.asLiveData(model.xState).observe(getViewLifecycleOwner(), value -> showPoint());
        FlowLiveDataConversions.asLiveData(model.yState).observe(getViewLifecycleOwner(), value -> showPoint());
        FlowLiveDataConversions.asLiveData(model.modeState).observe(getViewLifecycleOwner(), mode -> {
            if (mode != null && mode == CursorViewModel.MODE_FORM) {
                this.binding.cursorLayout.setVisibility(View.GONE);
            }
        });
        b.sendButton.setOnClickListener(v -> startPicking());
        b.submitButton.setOnClickListener(v -> save());
        b.clearIcon.setOnClickListener(v -> model.iconState.setValue(""));
        b.pasteIcon.setOnClickListener(v -> paste());
        b.cursorLayout.setOnKeyListener((v, keyCode, event) -> onCursorKey(keyCode, event));
    }

    private void showPoint() {
        if (this.binding == null) {
            return;
        }
        this.binding.pointText.setText(getString(R.string.tap_screen_point, this.viewModel.xState.getValue(), this.viewModel.yState.getValue()));
    }

    /** Hides the form and the system bars and lets the cursor pick the point, starting at the current one. */
    public void startPicking() {
        ConfigTapScreenBinding b = this.binding;
        CursorViewModel model = this.viewModel;
        model.modeState.setValue(CursorViewModel.MODE_PICKING);
        b.scrollView.setVisibility(View.GONE);
        b.keysLayout.setVisibility(View.GONE);
        b.sendButton.setVisibility(View.GONE);
        CursorLayout cursor = b.cursorLayout;
        cursor.setVisibility(View.VISIBLE);
        Float x = model.getX();
        Float y = model.getY();
        if (x != null && y != null) {
            cursor.getCursorPosition().set(x, y);
        }
        cursor.requestFocus();
        cursor.setCursorVisible(true);
        Window window = requireActivity().getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    /** While picking: OK takes the cursor's place as the point; other keys move the cursor. */
    private boolean onCursorKey(int keyCode, KeyEvent event) {
        if (this.viewModel.modeState.getValue() != CursorViewModel.MODE_PICKING) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                ((CreateTapScreenActivity) requireActivity()).restoreUiState();
            }
            return true;
        }
        return this.binding.cursorLayout.dispatchCursorKey(event);
    }

    private void paste() {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            this.binding.inputField.setText(clip.getItemAt(0).getText());
        }
    }

    /** Checks the form, stores the action and hands its uid and point back through the fragment result. */
    public void save() {
        ConfigTapScreenBinding b = this.binding;
        CursorViewModel model = this.viewModel;
        String title = model.titleState.getValue() != null ? model.titleState.getValue().trim() : "";
        if (title.isEmpty()) {
            b.inputLayout.setError(getString(R.string.tap_screen_name_required));
            return;
        }
        Float x = model.getX();
        Float y = model.getY();
        if (x == null || y == null) {
            b.inputLayout.setError(getString(R.string.tap_screen_point_invalid));
            return;
        }
        String icon = model.iconState.getValue() != null ? model.iconState.getValue() : "";
        TapScreenEntity entity = model.uid == null
                ? new TapScreenEntity(title, icon, x, y, null, 0x20)
                : new TapScreenEntity(model.id, title, icon, x, y, model.uid);
        TapScreenStore.save(requireContext(), entity);
        model.id = entity.getId();
        model.uid = entity.getUid();
        Bundle result = new Bundle();
        result.putString("uid", entity.getUid());
        result.putString("title", title);
        result.putFloat("x", x);
        result.putFloat("y", y);
        requireActivity().getSupportFragmentManager().setFragmentResult(this.requestKey, result);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    /** A field of the form may not stay blank: its layout shows the error while it is. */
    public final void validateText(CharSequence text, TextInputLayout layout) {
        boolean blank = text == null || text.toString().trim().isEmpty();
        layout.setError(blank ? getString(R.string.fragment_config_error_required_field) : null);
        layout.setErrorEnabled(blank);
    }
}

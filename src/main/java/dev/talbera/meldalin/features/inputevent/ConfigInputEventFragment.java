package dev.talbera.meldalin.features.inputevent;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.UUID;

import app.entity.InputEventEntity;
import app.inputevent.ui.ConfigClickListener;
import app.inputevent.ui.SettingsViewModel;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.ActionUiHelper;

/**
 * The input-event action's form (start destination of R.navigation.nav_graph_input_event): a name,
 * the key code (a number or its KEYCODE_ name), the meta keys held with it, whether it is sent as a
 * key down, a key up or both, and how often. The key field's button opens the key code list and the header
 * icon the icon picker (ConfigClickListener kinds 1 and 2). Save stores it in the input_events table and posts the
 * fragment result (requestKey) with its uid, key code and meta state.
 * Arguments: requestKey, uid (null for a new action).
 */
public class ConfigInputEventFragment extends Fragment {
    public String requestKey = CreateInputEventActivity.REQUEST_KEY;
    private InputEventEntity stored;

    public TextInputLayout nameLayout;
    public TextInputEditText nameInput;
    public TextInputLayout keycodeLayout;
    public TextInputEditText keycodeInput;
    /** Opens the key code list (KeycodeDialogFragment, ConfigClickListener action 1). */
    public Button keycodeButton;
    /** The header's icon: shows the event's icon and opens the icon picker (ConfigClickListener action 2). */
    public ImageView iconView;
    public CheckBox shiftBox;
    public CheckBox ctrlBox;
    public CheckBox altBox;
    public CheckBox metaBox;
    /** Opens the meta keys dialog (app.inputevent.ui.showMetaKeysDialog, ConfigClickListener action 3). */
    public Button metaKeysButton;
    public RadioGroup actionGroup;
    public TextInputEditText repeatInput;
    public Button saveButton;
    /** The form's title, which app.focus.FocusChangeHandler (kind 12) colours while focus is in the form. */
    public Binding binding;

    /** The views of R.layout.fragment_config_input_event that are read through binding. */
    public static final class Binding {
        public final View root;
        public final TextView titleView;

        public Binding(View root) {
            this.root = root;
            this.titleView = root.findViewById(R.id.input_event_title_text);
        }
    }

    /** The form's view model (the ConfigInputEventViewModel other files name), made on first use. */
    private SettingsViewModel viewModel;
    /** The icon chosen in the icon picker (app.inputevent.ui.ConfigCallbacks kind 1) or loaded with the event; null keeps the stored one. */
    private String icon;

    public SettingsViewModel getViewModel() {
        if (this.viewModel == null) {
            this.viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
        }
        return this.viewModel;
    }

    /** The icon that save() stores with the event. */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** The meta state of the ticked keys: each one as held on its left side (as Android reports it). */
    public static int metaStateOf(boolean shift, boolean ctrl, boolean alt, boolean meta) {
        int state = 0;
        if (shift) {
            state |= KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON;
        }
        if (ctrl) {
            state |= KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
        }
        if (alt) {
            state |= KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON;
        }
        if (meta) {
            state |= KeyEvent.META_META_ON | KeyEvent.META_META_LEFT_ON;
        }
        return state;
    }

    /**
     * The form's meta state: the view model's meta state field (SettingsViewModel.getFlags, decimal text, blank for
     * none), which the meta keys dialog writes; the four boxes show and set their keys in it.
     */
    public int metaState() {
        Integer state = kotlin.text.StringsKt.toIntOrNull(String.valueOf(getViewModel().getFlags().getValue()));
        return state != null ? state : 0;
    }

    private void setMetaState(int state) {
        getViewModel().getFlags().setValue(state != 0 ? String.valueOf(state) : "");
    }

    /** All the bits of the key that a box stands for (either side). */
    private int maskOf(CompoundButton box) {
        return box == this.shiftBox ? KeyEvent.META_SHIFT_MASK : box == this.ctrlBox ? KeyEvent.META_CTRL_MASK
                : box == this.altBox ? KeyEvent.META_ALT_MASK : KeyEvent.META_META_MASK;
    }

    /** A ticked box adds its key (left side), an unticked one clears the key; a box set to what the state holds changes nothing. */
    private void onMetaBoxChanged(CompoundButton box, boolean checked) {
        int state = metaState();
        if (checked == ((state & maskOf(box)) != 0)) {
            return;
        }
        setMetaState(checked ? state | metaStateOf(box == this.shiftBox, box == this.ctrlBox, box == this.altBox, box == this.metaBox)
                : state & ~maskOf(box));
    }

    /** The key code that the text names (a number or a KEYCODE_ name), or -1 when it names none. */
    public static int parseKeycode(String text) {
        if (text == null) {
            return -1;
        }
        String s = text.trim();
        if (s.isEmpty()) {
            return -1;
        }
        int code;
        try {
            code = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            code = KeyEvent.keyCodeFromString(s.startsWith("KEYCODE_") ? s : "KEYCODE_" + s.toUpperCase(java.util.Locale.ROOT));
        }
        return code > KeyEvent.KEYCODE_UNKNOWN && code <= KeyEvent.getMaxKeyCode() ? code : -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_config_input_event, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("icon", this.icon);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.binding = new Binding(view);
        this.nameLayout = view.findViewById(R.id.input_event_name_layout);
        this.nameInput = view.findViewById(R.id.input_event_name);
        this.keycodeLayout = view.findViewById(R.id.input_event_keycode_layout);
        this.keycodeInput = view.findViewById(R.id.input_event_keycode);
        this.shiftBox = view.findViewById(R.id.input_event_shift);
        this.ctrlBox = view.findViewById(R.id.input_event_ctrl);
        this.altBox = view.findViewById(R.id.input_event_alt);
        this.metaBox = view.findViewById(R.id.input_event_meta);
        this.actionGroup = view.findViewById(R.id.input_event_action);
        this.repeatInput = view.findViewById(R.id.input_event_repeat);
        this.saveButton = view.findViewById(R.id.input_event_save);
        this.metaKeysButton = view.findViewById(R.id.input_event_meta_keys);
        this.keycodeButton = view.findViewById(R.id.input_event_keycode_choose);
        this.iconView = view.findViewById(R.id.input_event_icon);

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        if (args.getString("requestKey") != null) {
            this.requestKey = args.getString("requestKey");
        }
        String uid = args.getString("uid");
        this.stored = uid != null ? InputEventStore.findByUid(requireContext(), uid) : null;
        InputEventEntity shown = this.stored != null ? this.stored : new InputEventEntity("", "", null);
        if (savedInstanceState != null) {
            this.icon = savedInstanceState.getString("icon");
        }
        if (savedInstanceState == null) {
            this.nameInput.setText(shown.getTitle());
            getViewModel().descriptionState.setValue(shown.getIcon());
            this.keycodeInput.setText(shown.getKeycode() > 0 ? KeyEvent.keyCodeToString(shown.getKeycode()) : "");
            int meta = shown.getMetaState();
            setMetaState(meta);
            this.shiftBox.setChecked((meta & KeyEvent.META_SHIFT_ON) != 0);
            this.ctrlBox.setChecked((meta & KeyEvent.META_CTRL_ON) != 0);
            this.altBox.setChecked((meta & KeyEvent.META_ALT_ON) != 0);
            this.metaBox.setChecked((meta & KeyEvent.META_META_ON) != 0);
            int action = shown.getKeyAction();
            this.actionGroup.check(action == KeyEvent.ACTION_DOWN ? R.id.input_event_action_down
                    : action == KeyEvent.ACTION_UP ? R.id.input_event_action_up : R.id.input_event_action_press);
            this.repeatInput.setText(String.valueOf(Math.max(1, shown.getRepeat())));
        }
        this.saveButton.setOnClickListener(v -> save());
        this.metaKeysButton.setOnClickListener(new ConfigClickListener(this, 3));
        this.keycodeButton.setOnClickListener(new ConfigClickListener(this, 1));
        this.iconView.setOnClickListener(new ConfigClickListener(this, 2));
        // Their answers are taken as app.inputevent.ui.ConfigCallbacks takes them: the chosen key code (its number)
        // into the key field; the chosen icon into descriptionState, which the header shows, and to setIcon.
        getParentFragmentManager().setFragmentResultListener("chosen_keycode", getViewLifecycleOwner(), (key, result) -> {
            String keyCode = result.getString("chosen_keycode");
            if (keyCode != null) {
                this.keycodeInput.setText(keyCode);
            }
        });
        getParentFragmentManager().setFragmentResultListener("chosen_icon", getViewLifecycleOwner(), (key, result) -> {
            String icon = result.getString("chosen_icon");
            if (icon != null) {
                getViewModel().descriptionState.setValue(icon);
                setIcon(icon);
            }
        });
        FlowLiveDataConversions.asLiveData(getViewModel().descriptionState).observe(getViewLifecycleOwner(),
                icon -> new ActionUiHelper(requireContext()).showIcon((String) icon, this.iconView));
        for (CheckBox box : new CheckBox[]{this.shiftBox, this.ctrlBox, this.altBox, this.metaBox}) {
            box.setOnCheckedChangeListener(this::onMetaBoxChanged);
        }
        // The dialog's choice shows in the boxes.
        FlowLiveDataConversions.asLiveData(getViewModel().getFlags()).observe(getViewLifecycleOwner(), text -> {
            int state = metaState();
            for (CheckBox box : new CheckBox[]{this.shiftBox, this.ctrlBox, this.altBox, this.metaBox}) {
                box.setChecked((state & maskOf(box)) != 0);
            }
        });
    }

    /** The key action of the ticked button: 0 down, 1 up, 2 down then up. */
    private int keyAction() {
        int checked = this.actionGroup.getCheckedRadioButtonId();
        if (checked == R.id.input_event_action_down) {
            return KeyEvent.ACTION_DOWN;
        }
        if (checked == R.id.input_event_action_up) {
            return KeyEvent.ACTION_UP;
        }
        return 2;
    }

    /** Checks the form, stores the action and hands it back through the fragment result. */
    public void save() {
        String title = this.nameInput.getText() != null ? this.nameInput.getText().toString().trim() : "";
        this.nameLayout.setError(null);
        this.keycodeLayout.setError(null);
        if (title.isEmpty()) {
            this.nameLayout.setError(getString(R.string.tap_screen_name_required));
            return;
        }
        int keycode = parseKeycode(this.keycodeInput.getText() != null ? this.keycodeInput.getText().toString() : null);
        if (keycode < 0) {
            this.keycodeLayout.setError(getString(R.string.input_event_keycode_invalid));
            return;
        }
        int repeat = 1;
        try {
            repeat = Math.max(1, Integer.parseInt(String.valueOf(this.repeatInput.getText()).trim()));
        } catch (NumberFormatException e) {
            // An empty or unreadable count sends the event once.
        }
        int metaState = metaState();
        InputEventEntity old = this.stored;
        InputEventEntity entity = new InputEventEntity(old != null ? old.getId() : null, title, this.icon != null ? this.icon : old != null ? old.getIcon() : "",
                keyAction(), keycode, repeat, metaState, old != null ? old.getUid() : UUID.randomUUID().toString(),
                old != null && old.isSendToRemote(), old != null ? old.getRemoteAddress() : "");
        long id = InputEventStore.save(requireContext(), entity);
        entity.setId(id);
        this.stored = entity;
        Bundle result = new Bundle();
        result.putString("uid", entity.getUid());
        result.putString("title", title);
        result.putInt("keycode", keycode);
        result.putInt("meta_state", metaState);
        result.putInt("key_action", entity.getKeyAction());
        requireActivity().getSupportFragmentManager().setFragmentResult(this.requestKey, result);
    }
}

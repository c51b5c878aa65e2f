package dev.talbera.meldalin.features.shortcuts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.binding.RequestBindingBase;
import app.entity.ShortcutEntity;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.icons.IconsFragment;

import emu.FieldTextWatcher;

import java.util.UUID;

/**
 * The shortcut form of CreateShortcutActivity (start destination of R.navigation.nav_graph_shortcut):
 * the shortcut's name and icon. Arguments: requestKey (the key of the fragment result that hands
 * the edited shortcut back to the activity) and result (the shortcut as ShortcutEntity JSON, as
 * ShortCutDao and the shortcut pickers write it). Save stores the row in shortcuts and posts "shortcut_model" (the JSON)
 * and "uid" to the activity.
 */
public final class ConfigShortcutFragment extends Fragment {
    public RequestBindingBase binding;
    /** Key of the fragment result posted once the shortcut is saved. */
    public String requestKey;
    /** The shortcut that the form edits. */
    public ShortcutEntity shortcut;

    /** The views of R.layout.config_shortcut, in the slots of the form bindings. */
    public static final class Binding extends RequestBindingBase {
        public Binding(View root) {
            super(root, (ImageView) root.findViewById(R.id.shortcut_icon_preview),
                    (AppCompatImageButton) root.findViewById(R.id.shortcut_back), (ConstraintLayout) root,
                    (ImageView) root.findViewById(R.id.shortcut_icon), (TextView) root.findViewById(R.id.shortcut_title),
                    (Button) root.findViewById(R.id.shortcut_save), (TextInputEditText) root.findViewById(R.id.shortcut_name),
                    (TextInputLayout) root.findViewById(R.id.shortcut_name_layout));
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        public boolean setVariable(int variableId, Object value) {
            return false;
        }

        @Override
        protected void executeBindings() {
        }

        @Override
        public void invalidateAll() {
        }

        @Override
        public boolean hasPendingBindings() {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        this.requestKey = arguments.getString("requestKey");
        String model = arguments.getString("result");
        this.shortcut = model != null ? new Gson().fromJson(model, ShortcutEntity.class) : new ShortcutEntity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = new Binding(inflater.inflate(R.layout.config_shortcut, container, false));
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RequestBindingBase form = this.binding;
        if (savedInstanceState == null) {
            form.inputField.setText(this.shortcut.getTitle());
        }
        form.inputField.addTextChangedListener(new FieldTextWatcher(6, this, form));
        // The back arrow closes the screen; the icon opens the icon picker, which answers under "chosen_icon".
        form.backButton.setOnClickListener(v -> requireActivity().finish());
        form.clearIcon.setOnClickListener(v -> IconsFragment.newInstance().show(getChildFragmentManager(), "icons"));
        getChildFragmentManager().setFragmentResultListener("chosen_icon", getViewLifecycleOwner(), (key, result) -> {
            String icon = result.getString("chosen_icon");
            if (icon != null) {
                ShortcutEntity old = this.shortcut;
                this.shortcut = ShortcutEntity.copyWith(old, icon, old.getUri(), old.getTitle(), old.getPackageName());
            }
        });
        form.sendButton.setOnClickListener(v -> save());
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

    /** Checks the name and hands the shortcut back through the fragment result. */
    public final void save() {
        CharSequence text = this.binding.inputField.getText();
        validateText(text, this.binding.inputLayout);
        if (text == null || text.toString().trim().isEmpty()) {
            return;
        }
        ShortcutEntity old = this.shortcut;
        this.shortcut = ShortcutEntity.copyWith(old, old.getIcon(), old.getUri(), text.toString().trim(), old.getPackageName());
        if (this.shortcut.getUid() == null) {
            this.shortcut.setUid(UUID.randomUUID().toString());
        }
        ShortcutEntity saved = this.shortcut;
        android.content.Context context = requireContext().getApplicationContext();
        androidx.fragment.app.FragmentManager screen = requireActivity().getSupportFragmentManager();
        String key = this.requestKey;
        // Room refuses writes on the main thread: the row (a new one, or the one of its id) is
        // stored in shortcuts on another thread, then the result goes to the screen, which closes.
        new Thread(() -> {
            saved.id = dev.talbera.meldalin.data.db.AppDatabase.versionCallback.getInstance(context).shortcutDao().insertAndGetId(saved);
            Bundle result = new Bundle();
            result.putString("shortcut_model", new Gson().toJson(saved));
            result.putString("uid", saved.getUid());
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> screen.setFragmentResult(key, result));
        }).start();
    }
}

package dev.talbera.meldalin.icons;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.ITypeface;
import com.mikepenz.iconics.view.IconicsImageView;

import actiondb.LocalImageReader;
import app.actions.ClickListener;
import app.meldalin.constraints.ErrorStateBinding;
import app.ui.icons.DialogDismissListener;
import app.ui.icons.DialogShowListener;
import app.ui.icons.IconFilePickerCallback;

import dev.talbera.meldalin.R;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Pair;

/**
 * Icon picker for an action. Lists the icons of the registered Iconics fonts (e.g. "gmd_lan"),
 * filters them by the search field, and hands the chosen name back to the parent fragment manager
 * as the fragment result "chosen_icon" (key "chosen_icon"). Shown as a dialog
 * (IconsFragment.newInstance().show(...)) it dismisses itself; as a navigation destination it pops
 * the back stack.
 */
public final class IconsFragment extends DialogFragment {
    public ErrorStateBinding binding;
    /** Progress dialog shown while a picked image is imported as a custom icon. */
    public Dialog dialog;
    /** Binding of the import progress dialog (layout dialog_loading): image .database, spinner .handler, message .pending. */
    public LocalImageReader dialogBinding;

    public final LocalImageReader getDialogBinding() {
        return dialogBinding;
    }
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Closes the progress dialog; posted two seconds after an import ends. */
    public final Runnable handlerRunnable = () -> {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    };
    /** True while shown as a dialog: the picker then dismisses itself instead of navigating back. */
    public boolean overrideBackgroundColor;
    /** The same flag as read by LoadIconsTask after a custom icon is imported. */
    public boolean returnToParent;
    /**
     * The system picker for an image to import as a custom icon ("image/*", app.actions.ClickListener
     * kind 7 from API 30); app.ui.icons.IconFilePickerCallback copies the picked image in.
     */
    public ActivityResultLauncher<String> imagePickerLauncher;

    private final ArrayList<String> allIcons = new ArrayList<>();
    private final ArrayList<String> shownIcons = new ArrayList<>();
    private final IconAdapter adapter = new IconAdapter();

    public static IconsFragment newInstance() {
        return new IconsFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), new IconFilePickerCallback(this));
        for (ITypeface font : Iconics.getRegisteredFonts(requireContext())) {
            allIcons.addAll(font.getIcons());
        }
        shownIcons.addAll(allIcons);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AppTheme_LoadingDialog);
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_loading, null);
        this.dialogBinding = LocalImageReader.bind(inflate);
        ((TextView) dialogBinding.pending).setVisibility(View.GONE);
        builder.setView(inflate);
        AlertDialog create = builder.create();
        create.setOnShowListener(new DialogShowListener(create, this, 0));
        create.setOnDismissListener(new DialogDismissListener(0, this));
        this.dialog = create;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        this.binding = ErrorStateBinding.bind(inflater.inflate(R.layout.dialog_app_picker, container, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        overrideBackgroundColor = getShowsDialog();
        returnToParent = overrideBackgroundColor;
        RecyclerView list = (RecyclerView) binding.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // The picker's button imports an image as a custom icon (ClickListener kind 7).
        ((TextView) binding.hideButton).setText(R.string.menu_action_custom_icon);
        binding.hideButton.setOnClickListener(new ClickListener(7, this));
        binding.focusView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.recyclerView.requestFocus();
            }
        });
        ((TextInputEditText) binding.searchInput).addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable editable) {
                filterIcons(String.valueOf(((TextInputEditText) binding.searchInput).getText()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(handlerRunnable);
    }

    /** Keeps the icons whose name contains text (ignoring case); empty text shows all. */
    public final void filterIcons(String text) {
        String query = text.trim().toLowerCase(Locale.ROOT);
        shownIcons.clear();
        for (String name : allIcons) {
            if (query.isEmpty() || name.toLowerCase(Locale.ROOT).contains(query)) {
                shownIcons.add(name);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Hands icon back to the parent as "chosen_icon" and closes the picker. */
    private void choose(String icon) {
        Bundle result = BundleKt.bundleOf(new Pair<>("chosen_icon", icon));
        getParentFragmentManager().setFragmentResult("chosen_icon", result);
        finishAndReturn(false, false);
    }

    /** Closes the picker: dismisses it when shown as a dialog, otherwise navigates back. */
    public final void finishAndReturn(boolean allowStateLoss, boolean fromOnDismiss) {
        if (getShowsDialog()) {
            if (allowStateLoss) {
                dismissAllowingStateLoss();
            } else {
                dismiss();
            }
        } else {
            NavHostFragment.findNavController(this).popBackStack();
        }
    }

    private final class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.icons_item, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String name = shownIcons.get(position);
            Context context = holder.itemView.getContext();
            ((IconicsImageView) holder.itemView.findViewById(R.id.icons_row_icon)).setIcon(new IconicsDrawable(context, name));
            ((TextView) holder.itemView.findViewById(R.id.icons_row_name)).setText(name);
            holder.itemView.setOnClickListener(v -> choose(name));
        }

        @Override
        public int getItemCount() {
            return shownIcons.size();
        }
    }
}

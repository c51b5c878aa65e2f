/*
 * Collects two kinds of flow values into the config fragment's UI, chosen by mode. Mode 0 receives
 * a ClickActionType and, the first time it is anything but NONE, hides a fixed set of manual
 * intent widgets, stores them in fragment.hiddenViews, disables inputLayout1 and calls
 * refreshViews. Any other mode receives an icon string and shows it in binding.iconView: strings
 * starting with "cachefile:" are turned into a file path under custom_icons and loaded with Glide,
 * and all others become a tinted Iconics drawable. Every emission returns Unit without suspending.
 */
package app.config.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.binding.FormBinding2;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

import java.io.File;
import java.util.Iterator;

import kotlinx.coroutines.flow.FlowCollector;

public final class ConfigUiStateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final ConfigIntentFragment fragment;
    public final int mode;

    public ConfigUiStateCollector(ConfigIntentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object item, kotlin.coroutines.Continuation continuation) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ConfigIntentFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                // Once a predefined action type is chosen, the manual intent fields are hidden
                if ((ClickActionType) item != ClickActionType.NONE && !fragment.viewsHidden) {
                    // The flag is set first, so later non-NONE emissions skip this block and the
                    // views are hidden only once; this collector never makes them visible again.
                    fragment.viewsHidden = true;
                    FormBinding2 binding1 = fragment.binding;
                    t4.k_2.c(binding1);
                    FormBinding2 binding2 = fragment.binding;
                    t4.k_2.c(binding2);
                    FormBinding2 binding3 = fragment.binding;
                    t4.k_2.c(binding3);
                    FormBinding2 binding4 = fragment.binding;
                    t4.k_2.c(binding4);
                    FormBinding2 binding5 = fragment.binding;
                    t4.k_2.c(binding5);
                    FormBinding2 binding6 = fragment.binding;
                    t4.k_2.c(binding6);
                    FormBinding2 binding7 = fragment.binding;
                    t4.k_2.c(binding7);
                    FormBinding2 binding8 = fragment.binding;
                    t4.k_2.c(binding8);
                    FormBinding2 binding9 = fragment.binding;
                    t4.k_2.c(binding9);
                    FormBinding2 binding10 = fragment.binding;
                    t4.k_2.c(binding10);
                    FormBinding2 binding11 = fragment.binding;
                    t4.k_2.c(binding11);
                    FormBinding2 binding12 = fragment.binding;
                    t4.k_2.c(binding12);
                    FormBinding2 binding13 = fragment.binding;
                    t4.k_2.c(binding13);
                    FormBinding2 binding14 = fragment.binding;
                    t4.k_2.c(binding14);
                    MaterialButton secondButton = binding11.secondButton;

                    MaterialCheckBox checkBox = binding14.firstCheckBox;
                    // Assigns the 14 views to fragment.hiddenViews and iterates that same list, so
                    // the stored list names exactly the views hidden here.
                    Iterator iterator = (fragment.hiddenViews = kotlin.collections.CollectionsKt.listOf(new View[]{binding1.radioGroup,
                            binding2.inputLayout2, binding3.inputLayout4, binding4.inputLayout9, binding5.inputLayout6,
                            binding6.inputLayout7, binding7.inputLayout3, binding8.thirdButton, binding9.backButton,
                            binding10.closeButton, secondButton, binding12.firstButton, binding13.subtitleView,
                            checkBox})).iterator();

                    while (iterator.hasNext()) {
                        ((View) iterator.next()).setVisibility(8);
                    }

                    FormBinding2 binding = fragment.binding;
                    t4.k_2.c(binding);
                    // inputLayout1 stays on screen but is disabled, so it can no longer be edited.
                    binding.inputLayout1.setEnabled(false);
                    fragment.refreshViews();
                }
                break;

            default:
                // The cast means any mode other than 0 must be fed a flow of String values.
                String icon = (String) item;
                Object[] args = new Object[0];
                P.k_2.o(args);
                P.k_2.o();
                if (kotlin.text.StringsKt.startsWith(icon, "cachefile:", false)) {
                    Context context = fragment.requireContext();
                    File filesDir;
                    // External files dir is used when storage reads "mounted" or is not removable;
                    // internal filesDir only when it is unmounted and removable.
                    if (!"mounted".equals(Environment.getExternalStorageState())) {
                        if (Environment.isExternalStorageRemovable()) {
                            filesDir = context.getFilesDir();
                        } else {
                            filesDir = context.getExternalFilesDir(null);
                        }
                    } else {
                        filesDir = context.getExternalFilesDir(null);
                    }

                    // If the chosen directory is null, string concatenation puts the text "null"
                    // at the start of the path.
                    String path = (filesDir != null ? filesDir.getPath() : null) + "/custom_icons/" + (
                            kotlin.text.StringsKt.replace(icon, "cachefile://", "", false));
                    com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(fragment.requireContext()).load(path);
                    FormBinding2 binding = fragment.binding;
                    t4.k_2.c(binding);
                    request.into(binding.iconView);
                } else {
                    // The string is passed to IconicsDrawable as the icon itself and tinted with a
                    // color resource before it is shown.
                    Drawable drawable = new com.mikepenz.iconics.IconicsDrawable(fragment.requireContext(), icon);
                    int tint = androidx.core.content.ContextCompat.getColor(fragment.requireContext(), 2131100879);
                    drawable.setTint(tint);
                    FormBinding2 binding = fragment.binding;
                    t4.k_2.c(binding);
                    binding.iconView.setImageDrawable(drawable);
                }
        }

        return unit;
    }
}

/*
 * Acts as both the fragment result listener and the window insets listener for a
 * ConfigIntentFragment, and the kind fixed at construction chooses which result it handles. Kind 0
 * copies a chosen icon string into the view model's title flow. Any other kind reads an activity
 * description as JSON and stores its package and activity names in the view model. The insets
 * callback keeps a visibility flag on the fragment and changes the action button only when that
 * flag flips.
 */
package app.config.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentResultListener;

import com.google.gson.Gson;

import dev.talbera.meldalin.features.intents.ActivityInfo;
import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

import app.binding.FormBinding2;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ConfigIntentCallbacks implements FragmentResultListener, OnApplyWindowInsetsListener
{
    public final int kind;
    public final ConfigIntentFragment fragment;

    public ConfigIntentCallbacks(ConfigIntentFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(final String key, final Bundle bundle)
    {
        // The request key is ignored; only kind decides which bundle entry is read.
        switch (kind)
        {
            case 0:
            {
                final String iconString = bundle.getString("chosen_icon");
                // A null string means no icon came back, so title keeps its current value.
                if (iconString != null)
                {
                    MutableStateFlow icon = fragment.getViewModel().title;
                    icon.setValue(iconString);
                }
                break;
            }
            default:
            {
                final String activityInfoJson = bundle.getString("extra_activity_info");

                // Without this entry the view model's package and class names stay as they were.
                if (activityInfoJson != null)
                {
                    // 1. Deserialize the chosen activity
                    Gson gson = fragment.gson;
                    ActivityInfo activityInfo = (ActivityInfo) androidx.datastore.preferences.protobuf.m_2.k(ActivityInfo.class, gson, activityInfoJson);

                    // 2. Pass data to ViewModel
                    SettingsViewModel viewModel = fragment.getViewModel();
                    viewModel.packageName.setValue(activityInfo.getPackageName());

                    viewModel.className.setValue(activityInfo.getActivityName());
                }
                break;

            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets)
    {

        boolean isVisible = insets.isVisible(8);
        int imeHeight = insets.getInsets(8).bottom;

        // Hide the action button while insets of type 8 are visible
        if (isVisible != fragment.imeVisible)
        {
            // The flag is stored before the button changes, so later inset passes with the same
            // visibility skip this block and only a transition changes the button.
            fragment.imeVisible = isVisible;

            if (isVisible)
            {
                FormBinding2 binding = fragment.binding;
                binding.actionButton.setVisibility(View.GONE);
            }
            else
            {
                FormBinding2 binding = fragment.binding;
                binding.actionButton.setVisibility(View.VISIBLE);
            }
        }


        // The insets are handed on to the view's own handler and returned unchanged, so this
        // listener observes them without consuming them.
        WindowInsets inset = insets.toWindowInsets();
        v.onApplyWindowInsets(inset);
        return insets;
    }
}

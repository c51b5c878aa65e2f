/*
 * Builds one row per D-pad key (up, left, enter, down, right), each with a label, a white icon and
 * a summary of the action stored for that key in the "actions_settings" shared preferences.
 * onCreateView inflates the rows, uses each key code as the row's view id, and attaches focus and
 * click listeners. onResume finds the rows again by that id and rewrites only their summaries, so
 * a changed preference shows after the fragment resumes. Summaries come from getActionLabel, which
 * reads the JSON stored for the key and passes it to describeAction. describeAction tries a fixed
 * table of action types first, then falls back to a catalogue label from ActionUiHelper.
 */
package dev.talbera.meldalin.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.util.ActionUiHelper;

import base.app.core.listeners.ActionClickListener;
import base.app.core.listeners.ActionFocusListener;
import base.app.core.model.ActionSetting;
import base.app.core.features.FeatureLabelResolver;

/**
 * Display overview of current configuration for buttons
 */
public class ActionsFragment extends Fragment {
    public View rootView;
    public LinearLayout actionsRoot;
    /**
     * Set in onCreateView, so getActionLabel and describeAction can only run after the view has
     * been created.
     */
    public Context context;
    public Resources resources;
    /**
     * The array order sets the row order from top to bottom. Each value also becomes a row's view
     * id, so the values must stay distinct.
     */
    public final int[] keyCodes = new int[]{
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_DPAD_RIGHT
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_actions, container, false);

        actionsRoot = rootView.findViewById(R.id.fragment_actions_root);

        context = requireContext();
        resources = getResources();

        for (int keyCode : keyCodes) {
            // The row is inflated against actionsRoot only to get layout params and is not
            // attached here; it is added to actionsRoot at the end of the loop.
            LinearLayout actionRow = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.accessebility_service_enabled, actionsRoot, false);
            // onResume relies on this id to find the row again with findViewById(keyCode).
            actionRow.setId(keyCode);

            TextView label = actionRow.findViewById(R.id.accessibility_layout_title);
            TextView description = actionRow.findViewById(R.id.accessibility_layout_description);
            ImageView icon = actionRow.findViewById(R.id.accessibility_layout_image);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER;
            // setMargins takes pixels, so the gap between the icon and the text is 20 px at every
            // screen density.
            layoutParams.setMargins(0, 0, 20, 0);

            icon.setLayoutParams(layoutParams);

            // Each key in keyCodes has a case below, so both values are set before use. A key
            // added to the array needs a matching case.
            int labelResource = 0, drawableResoucre = 0;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    drawableResoucre = R.drawable.ic_keyboard_arrow_up_24px;
                    labelResource = R.string.up;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    drawableResoucre = R.drawable.ic_keyboard_arrow_down_24px;
                    labelResource = R.string.down;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    drawableResoucre = R.drawable.ic_keyboard_arrow_left_24px;
                    labelResource = R.string.left;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    drawableResoucre = R.drawable.ic_keyboard_arrow_right_24px;
                    labelResource = R.string.right;
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    drawableResoucre = R.drawable.ic_ok;
                    labelResource = R.string.ok;
                    break;
            }

            // Joins the two strings with one space, for example R.string.button followed by
            // R.string.up.
            String labelName = String.format(
                    "%s %s",
                    resources.getString(R.string.button),
                    resources.getString(labelResource)
            );

            label.setText(labelName);
            description.setText(getActionLabel(keyCode));

            Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, drawableResoucre);
            drawable.setTint(Color.WHITE);
            icon.setImageDrawable(drawable);

            // The focus listener receives the icon view and its drawable resource. The click
            // listener receives only the key code.
            actionRow.setOnFocusChangeListener(new ActionFocusListener(this, actionRow, drawableResoucre, icon));
            actionRow.setOnClickListener(new ActionClickListener(this, keyCode));


            actionsRoot.addView(actionRow);
        }


        return rootView;
    }

    public final String getActionLabel(int keyCode) {
        // The preference key is the decimal key code, for example "19" for KEYCODE_DPAD_UP. An
        // empty string is used when nothing is stored for that key.
        String json = context.getSharedPreferences("actions_settings", Context.MODE_PRIVATE).getString(String.valueOf(keyCode), "");
        return describeAction(json);
    }

    /**
     * The summary getActionLabel gives, for an action given as its JSON (app.model.Action's form). An
     * action that the cases below don't name is named as the action chooser names it.
     */
    public final String describeAction(String json) {
        String text = describeListedAction(json);
        // describeListedAction returns null for an unknown b under the system or media types, and
        // "" for a missing setting or an unknown a. Both cases trigger the catalogue lookup. If
        // that lookup also gives null, the null or "" is returned unchanged.
        if (text == null || text.isEmpty()) {
            String label = ActionUiHelper.getCatalogueLabel(context, new Gson().fromJson(json, app.model.Action.class));
            if (label != null) {
                text = label;
            }
        }
        return text;
    }

    private String describeListedAction(String json) {

        Gson gson = new GsonBuilder().create();
        ActionSetting actionSetting = gson.fromJson(json, ActionSetting.class);

        // Gson returns null for an empty JSON string, so a key with no stored action gets "" here.
        if (actionSetting == null || actionSetting.a == null) {
            return "";
        }

        if (actionSetting.a.equals("app")) {
            try {
                PackageManager pm = context.getPackageManager();
                // b is passed as the package name. An app that is not installed makes
                // getPackageInfo throw, and the catch returns the "unavailable" text instead.
                PackageInfo info = pm.getPackageInfo(actionSetting.b, 0);
                // Gives the open_app text, a space, and the app's label as the package manager
                // loads it.
                return context.getString(R.string.open_app) +
                        " " + info.applicationInfo.loadLabel(pm).toString();
            } catch (Exception e) {
                e.printStackTrace();
                return context.getString(R.string.app_is_unavailable);
            }
        } else if (actionSetting.a.equals("system") ||
                actionSetting.a.equals("accessibility") ||
                actionSetting.a.equals("assistant")
        ) {
            // b must be non-null here, because switching on a null String throws a
            // NullPointerException.
            switch (actionSetting.b) {
                case "go_home":
                    return context.getString(R.string.go_to_home);
                case "open_recent":
                    return context.getString(R.string.open_recents);
                case "open_notifications":
                    return context.getString(R.string.open_notifications);
                case "power_dialog":
                    return context.getString(R.string.power_dialog);
                case "take_screenshot":
                    return context.getString(R.string.take_screenshot);
                case "previous_app":
                    return context.getString(R.string.previous_app);
                case "open_settings":
                    return context.getString(R.string.open_settings);
                case "open_apps":
                    return context.getString(R.string.open_apps);
                case "voice":
                    return context.getString(R.string.assistant_voice);
                case "toggle_wifi":
                    return context.getString(R.string.toggle_wifi);
                case "toggle_bluetooth":
                    return context.getString(R.string.toggle_bluetooth);
                case "keyboard":
                    return context.getString(R.string.assistant_keyboard);
                default:
                    // A null result tells describeAction to use the catalogue label instead.
                    return null;
            }
        } else if (actionSetting.a.equals("media")) {
            switch (actionSetting.b) {
                case "rewind":
                    return context.getString(R.string.media_rewind);
                case "forward":
                    return context.getString(R.string.media_fast_forward);
                case "next":
                    return context.getString(R.string.media_next);
                case "play":
                    return context.getString(R.string.media_play);
                case "prev":
                    return context.getString(R.string.media_prev);
                case "stop":
                    return context.getString(R.string.media_stop);
                case "pause":
                    return context.getString(R.string.media_pause);
                default:
                    return null;
            }
        } else if (actionSetting.a.equals("features")) {
            // Only the url feature gets c appended, giving text such as the feature label, then "
            // (", then c, then ")".
            if (actionSetting.b.equals("url")) {
                return new FeatureLabelResolver()
                        .getLabel(actionSetting.b, context) + " (" + actionSetting.c + ")";
            }
            return new FeatureLabelResolver()
                    .getLabel(actionSetting.b, context);
        } else if (actionSetting.a.equals("input")) {
            TvInputManager tvInputManager = (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
            // If no input matches the stored id, getTvInputInfo returns null and the fallback name
            // is shown.
            TvInputInfo tvInputInfo = tvInputManager.getTvInputInfo(actionSetting.b);
            if (tvInputInfo == null) {
                return "No name input";
            }

            // A non-empty custom label wins. If it is null or empty, the input's own label is
            // used. If that is also null, the fallback name is returned.
            CharSequence inputName = tvInputInfo.loadCustomLabel(context);

            if (TextUtils.isEmpty(inputName)) {
                inputName = tvInputInfo.loadLabel(context);
            }

            return (inputName != null ?
                    inputName.toString() : "No name input");
        }
        // Any other value of a gives "", which also makes describeAction try the catalogue label.
        return "";
    }

    @Override
    public void onResume() {
        // Every row was created in onCreateView with its key code as id, so each lookup here finds
        // a row. Only the description text is rewritten; the label, icon and listeners stay as
        // they were set up.
        for (int keyCode : keyCodes) {
            LinearLayout actionRow = rootView.findViewById(keyCode);
            TextView description = actionRow.findViewById(R.id.accessibility_layout_description);

            description.setText(getActionLabel(keyCode));
        }

        super.onResume();
    }
}

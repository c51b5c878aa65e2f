package dev.talbera.meldalin;

import android.view.View;

import app.actions.ClickListener;

/**
 * Asks for the app's permissions: its button (app.actions.ClickListener kind 11) opens the app's own
 * settings screen, where they are granted (PermissionHelper.openPermissionSettings).
 */
public class PermissionFragment extends PromptFragment {

    public PermissionFragment() {
        super(R.string.permission_settings_description, R.string.open_settings);
    }

    @Override
    protected View.OnClickListener buttonListener() {
        return new ClickListener(11, this);
    }
}

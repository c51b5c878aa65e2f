package dev.talbera.meldalin;

import android.view.View;

import app.actions.ClickListener;

/**
 * Asks for usage access, by which the app knows which app is in the foreground: its button
 * (app.actions.ClickListener kind 12) opens the usage access settings (PermissionHelper.openAppStateSettings).
 */
public class AppState extends PromptFragment {

    public AppState() {
        super(R.string.grant_usage_access, R.string.open_settings);
    }

    @Override
    protected View.OnClickListener buttonListener() {
        return new ClickListener(12, this);
    }
}

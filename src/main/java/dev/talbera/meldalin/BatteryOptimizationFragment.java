package dev.talbera.meldalin;

import android.view.View;

import app.actions.ClickListener;

/**
 * Asks to leave the app out of battery optimization: its button (app.actions.ClickListener kind 10)
 * opens the system's request, else the app list, else says so in a toast.
 */
public class BatteryOptimizationFragment extends PromptFragment {

    public BatteryOptimizationFragment() {
        super(R.string.battery_optimization_description_todo, R.string.battery_optimization_disable);
    }

    @Override
    protected View.OnClickListener buttonListener() {
        return new ClickListener(10, this);
    }
}

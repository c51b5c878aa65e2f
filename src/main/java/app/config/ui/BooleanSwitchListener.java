/*
 * Turns a checked compound button into a string value for one configuration extra: mode 0 stores
 * "true" and any other mode stores "false", both through the fragment's view model keyed by the
 * setting's uid.
 */
package app.config.ui;

import android.widget.CompoundButton;

import dev.talbera.meldalin.features.intents.ConfigIntentFragment;

public final class BooleanSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final RadioConfig setting;
    public final ConfigIntentFragment fragment;
    public final int mode;

    public BooleanSwitchListener(ConfigIntentFragment fragment, RadioConfig setting, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.setting = setting;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (mode) {
            case 0:
                // Only a change to checked writes anything, so unchecking leaves the stored value
                // as it was.
                if (isChecked) {
                    this.fragment.getViewModel().updateExtra(this.setting.uid, "true");
                }
                break;

            default:
                if (isChecked) {
                    this.fragment.getViewModel().updateExtra(this.setting.uid, "false");
                }
        }
    }
}

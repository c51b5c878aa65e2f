/*
 * Converts values for OverlayStyleSettingsFragment according to mode. Modes 0 to 2 take an Integer
 * in dp and return whole pixels: the value is multiplied by the display density and truncated, so
 * 8 at density 2.75 becomes 22. Any other mode takes a Float and returns text: a string resource
 * for values of 5 or less, and the truncated integer as a string otherwise.
 */
package app.settings;

import dev.talbera.meldalin.fragments.preferences.OverlayStyleSettingsFragment;

public final class DpFormatter implements kotlin.jvm.functions.Function1 {

    public final int mode;
    public final OverlayStyleSettingsFragment fragment;

    public DpFormatter(OverlayStyleSettingsFragment overlayStyleSettingsFragment, int i) {
        this.mode = i;
        this.fragment = overlayStyleSettingsFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0:
                return Integer.valueOf((int) (((float) ((Integer) obj).intValue()) * fragment.getResources().getDisplayMetrics().density));
            case 1:
                return Integer.valueOf((int) (((float) ((Integer) obj).intValue()) * fragment.getResources().getDisplayMetrics().density));
            case 2:
                return Integer.valueOf((int) (((float) ((Integer) obj).intValue()) * fragment.getResources().getDisplayMetrics().density));
            default:
                float value = (Float) obj;
                // 5.0 and 3.0 give the resource text, while 5.5 gives "5" and 12.9 gives "12"
                // because the cast truncates.
                if (value <= 5.0f) {
                    return fragment.getString(2132084445);
                } else {
                    return String.valueOf((int) value);
                }
        }
    }
}

package keys;

import dev.talbera.meldalin.R;

/**
 * Icon and name of a row key of the remap screen (RemapFragment.createActionItem): the D-pad keys
 * and enter (Keycodes.navigation), or the press rows (0 and 9990 single, 9991 double, 9992 long).
 */
public final class KeyResources {
    private KeyResources() {
    }

    public static int getIconRes(int key) {
        switch (key) {
            case 19:
                return R.drawable.ic_keyboard_arrow_up_24px;
            case 20:
                return R.drawable.ic_keyboard_arrow_down_24px;
            case 21:
                return R.drawable.ic_keyboard_arrow_left_24px;
            case 22:
                return R.drawable.ic_keyboard_arrow_right_24px;
            default:
                return R.drawable.ic_ok;
        }
    }

    public static int getTitleRes(int key) {
        switch (key) {
            case 19:
                return R.string.up;
            case 20:
                return R.string.down;
            case 21:
                return R.string.left;
            case 22:
                return R.string.right;
            case 66:
                return R.string.ok;
            case 9991:
                return R.string.actions_double_press;
            case 9992:
                return R.string.actions_long_press;
            default:
                return R.string.actions_single_press;
        }
    }
}

/*
 * Takes a picked colour int and stores it as a hex string in MenuOptionsFragment's settings: kind
 * 0 sets the background colour and any other kind sets the icon colour. Both refresh the preview
 * only when previewEnabled is set.
 */
package app.actions6;

import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment;

import java.util.Arrays;

import functions.Function;

import core.Unit;

public final class ColorPickerCallback implements Function {
    public final int kind;
    public final MenuOptionsFragment fragment;

    public ColorPickerCallback(MenuOptionsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        int color = ((Integer) value).intValue();
        MenuOptionsFragment fragment = this.fragment;
        // Eight upper-case hex digits with alpha first: 0xFF336699 becomes "#FF336699", and a
        // negative int still gives all eight digits.
        String format = "#%08X";
        switch (kind) {
            case 0:
                fragment.settings.setBackgroundColor(String.format(format, Arrays.copyOf(new Object[]{color}, 1)));
                if (fragment.previewEnabled) {
                    fragment.updatePreview();
                }
                break;
            default:
                fragment.settings.setIconColor(String.format(format, Arrays.copyOf(new Object[]{color}, 1)));
                if (fragment.previewEnabled) {
                    fragment.updatePreview();
                }
        }

        return Unit.INSTANCE;
    }
}

// Stand-in for the colour-picker library com.pes.materialcolorpicker (package
// com.pes.androidmaterialcolorpickerdialog), which no registry here serves: the picker's options, here
// only the string resource of its title.
package com.pes.androidmaterialcolorpickerdialog;

public final class ColorPickerOptions {
    public final int titleRes;

    public ColorPickerOptions(int titleRes) {
        this.titleRes = titleRes;
    }
}

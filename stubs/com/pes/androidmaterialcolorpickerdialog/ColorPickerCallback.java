// Stand-in for the colour-picker library com.pes.materialcolorpicker (package
// com.pes.androidmaterialcolorpickerdialog), which no registry here serves: the callback that gets the
// colour the user chose.
package com.pes.androidmaterialcolorpickerdialog;

public interface ColorPickerCallback {
    /** The user pressed Choose; color is the picked ARGB colour. */
    void onColorChosen(int color);
}

package app.ui.settings;

/**
 * Plain pair of an int tag and an untyped value.
 */
public final class TaggedValue implements com.pes.androidmaterialcolorpickerdialog.ColorPickerCallback {
    public final int tag;
    public final Object value;

    public TaggedValue(int i, Object obj) {
        this.tag = i;
        this.value = obj;
    }

    /**
     * The colour picker's answer; tag 0 (the web widget form's colour button, WebWidgetButtonClickListener
     * action 4): the value's widget gets it as its background colour, "#AARRGGBB".
     */
    @Override
    public final void onColorChosen(int color) {
        if (this.tag == 0) {
            ((dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment) this.value).getViewModel().backgroundColor.setValue(String.format("#%08X", color));
        }
    }
}

package app.meldalin.constraints;

import android.widget.NumberPicker;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function0;

/**
 * Looks up, once, NumberPicker's private changeValueByOne(boolean): the step the picker takes for
 * a D-pad press, which the alarm dialog calls for each press and while a key is held
 * (NumberPickerKeyListener, PickerReflectionLoop). Null when this Android version has no such
 * method; the dialog then leaves key handling to the picker.
 */
public final class MethodSupplier implements Function0<Method> {
    public final int kind;

    public MethodSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Method invoke() {
        try {
            Method method = NumberPicker.class.getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}

package cursor;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * State of the tap-screen form: the action's title and icon, the point as the text of its x and y
 * fields, and the mode (MODE_FORM while the form shows, MODE_PICKING while the cursor picks the
 * point full screen). The uid of the edited action stays null for a new one.
 */
public final class CursorViewModel extends ViewModel {
    public static final int MODE_PICKING = 0;
    /** View.GONE's value: the cursor layer is gone while the form shows. */
    public static final int MODE_FORM = 8;

    public final MutableStateFlow<String> titleState = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow<String> iconState = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow<String> xState = StateFlowKt.MutableStateFlow("0.0");
    public final MutableStateFlow<String> yState = StateFlowKt.MutableStateFlow("0.0");
    public final MutableStateFlow<Integer> modeState = StateFlowKt.MutableStateFlow(MODE_FORM);
    public String uid;
    public Long id;
    /** True once the form was filled from the arguments or the stored action. */
    public boolean loaded;

    /** The x field as a number, or null when it is not one. */
    public Float getX() {
        return parse(this.xState.getValue());
    }

    public Float getY() {
        return parse(this.yState.getValue());
    }

    private static Float parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

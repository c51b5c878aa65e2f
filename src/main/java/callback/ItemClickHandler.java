package callback;

import android.widget.CompoundButton;

/**
 * Receiver of a bound check box's or radio button's change (data binding's generated
 * OnCheckedChangeListener.Listener), under the first commit's name for it: HttpRequestBinding
 * implements it and gets the source id of the changed button.
 */
public interface ItemClickHandler {
    void onCheckedChanged(int sourceId, CompoundButton button, boolean checked);
}

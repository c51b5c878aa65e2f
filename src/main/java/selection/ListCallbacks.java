package selection;

import java.util.ArrayList;

/**
 * Callbacks of a picker list to its screen: the picked items come back to be saved
 * (updateItems), and focus returns to the screen's button (focusButton).
 */
public interface ListCallbacks {
    void updateItems(ArrayList<?> list);

    void focusButton();
}

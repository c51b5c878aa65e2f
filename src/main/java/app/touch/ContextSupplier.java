/*
 * Supplies a singleton tied to the cursor layout's context each time invoke is called. The variant
 * chosen at construction decides which companion getInstance runs, so one class can back several
 * lazily resolved fields.
 */
package app.touch;

import dev.talbera.meldalin.ui.CursorLayout;
import app.dispatch2.KeyHandler;
import app.dispatch2.OverlayController;
import kotlin.jvm.functions.Function0;

public final class ContextSupplier implements Function0 {
    public final int variant;
    public final CursorLayout cursorLayout;

    public ContextSupplier(CursorLayout cursorLayout, int i) {
        this.variant = i;
        this.cursorLayout = cursorLayout;
    }

    @Override
    public final Object invoke() {
        // Variants 0 and 2 return the KeyHandler instance. Variant 1 and every other value return
        // the OverlayController instance. The DEFAULT_STATE reads have no effect on the result.
        switch (this.variant) {
            case 0:
                CursorLayout cursorLayout = CursorLayout.DEFAULT_STATE;
                return KeyHandler.Companion.getInstance(this.cursorLayout.getContext());
            case 1:
                CursorLayout cursorLayout2 = CursorLayout.DEFAULT_STATE;
                return OverlayController.Companion.getInstance(this.cursorLayout.getContext());
            case 2:
                CursorLayout cursorLayout3 = CursorLayout.DEFAULT_STATE;
                return KeyHandler.Companion.getInstance(this.cursorLayout.getContext());
            default:
                CursorLayout cursorLayout4 = CursorLayout.DEFAULT_STATE;
                return OverlayController.Companion.getInstance(this.cursorLayout.getContext());
        }
    }
}

/*
 * Receives JSON arrays and forwards each non-empty one, as a string, to the AdbLibService's
 * current cursorController.
 */
package app.background;

import dev.talbera.meldalin.CursorController;
import dev.talbera.meldalin.services.AdbLibService;
import dev.talbera.meldalin.util.JsonArrayCallback;

import org.json.JSONArray;

public final class RemoteJsonSender implements JsonArrayCallback {
    public final AdbLibService this$0;

    @Override
    public final void onJsonArray(JSONArray jsonArray) {
        CursorController CursorController = this.this$0.cursorController;
        // Nothing is sent when no controller is set or the array is empty; a Throwable from
        // sendJson is caught so it does not reach the callback's caller.
        if (CursorController != null && jsonArray.length() != 0) {
            try {
                CursorController.sendJson(jsonArray.toString());
            } catch (Throwable th) {
                android.support.v4.media.session.a_2.p(th);
            }
        }
    }

    public RemoteJsonSender(AdbLibService adbLibService) {
        this.this$0 = adbLibService;
    }
}

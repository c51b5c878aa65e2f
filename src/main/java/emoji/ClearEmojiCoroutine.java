package emoji;

import dev.talbera.meldalin.CursorController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tells the cursor controller to drop the emoji bitmaps it holds ([{"id":"sys_emoji_clear"}]),
 * after the text size changed; they are drawn and sent again at the new size.
 */
public final class ClearEmojiCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CursorController controller;

    public ClearEmojiCoroutine(CursorController controller, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ClearEmojiCoroutine) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ClearEmojiCoroutine(this.controller, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        try {
            JSONObject object = new JSONObject();
            object.put("id", "sys_emoji_clear");
            this.controller.sendJson(new JSONArray().put(object).toString());
        } catch (Exception e) {
            android.util.Log.w("ClearEmojiCoroutine", "clear not sent", e);
        }
        return kotlin.Unit.INSTANCE;
    }
}

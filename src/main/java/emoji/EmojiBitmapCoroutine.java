package emoji;

import android.graphics.Bitmap;
import android.util.Base64;

import dev.talbera.meldalin.CursorController;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one emoji, drawn to a bitmap, to the cursor controller as a PNG data URL
 * ([{"id":"sys_emoji","code":codePoint,"default":"data:image/png;base64,..."}]) and records the
 * code point as sent, so it isn't drawn again until the text size changes.
 */
public final class EmojiBitmapCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CursorController controller;
    public final int codePoint;
    public final Bitmap bitmap;

    public EmojiBitmapCoroutine(CursorController controller, int codePoint, Bitmap bitmap, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.controller = controller;
        this.codePoint = codePoint;
        this.bitmap = bitmap;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((EmojiBitmapCoroutine) create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new EmojiBitmapCoroutine(this.controller, this.codePoint, this.bitmap, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (!EmojiBitmaps.sentCodePoints.add(this.codePoint)) {
            return kotlin.Unit.INSTANCE;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            JSONObject object = new JSONObject();
            object.put("id", "sys_emoji");
            object.put("code", this.codePoint);
            object.put("default", "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            this.controller.sendJson(new JSONArray().put(object).toString());
        } catch (Exception e) {
            // Not sent: forget it, so the next update tries again.
            EmojiBitmaps.sentCodePoints.remove(this.codePoint);
        } finally {
            this.bitmap.recycle();
        }
        return kotlin.Unit.INSTANCE;
    }
}

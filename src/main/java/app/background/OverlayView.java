/*
 * View that paints the gamepad cursor from GamepadService state on each draw: it wipes the canvas,
 * then, when cursorVisible is set, draws a filled circle and a gray outline at cursorPosition.
 */
package app.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;

import dev.talbera.meldalin.services.GamepadService;

public final class OverlayView extends View {
    public final GamepadService gamepadService;

    public OverlayView(GamepadService service, Context mContext) {
        super(mContext);
        this.gamepadService = service;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        // Clearing first means a hidden cursor leaves nothing from the previous frame.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if (!gamepadService.cursorVisible) {
            return;
        }

        float centerX = gamepadService.cursorPosition.x;
        float centerY = gamepadService.cursorPosition.y;
        // cursorExpanded swaps in expandedCursorRadius for both the fill and the outline.
        float radius = gamepadService.cursorExpanded ? gamepadService.expandedCursorRadius : gamepadService.cursorRadius;

        // 绘制背景圆
        gamepadService.cursorPaint.setColor(Color.argb(128, 255, 255, 255));
        // The service's cursorPaint is reconfigured in place; alpha 128 of 255 makes the fill
        // about half opaque, and the paint is left with the stroke settings after drawing.
        gamepadService.cursorPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, gamepadService.cursorPaint);

        // 绘制边框
        gamepadService.cursorPaint.setColor(Color.GRAY);
        gamepadService.cursorPaint.setStrokeWidth(gamepadService.cursorStrokeWidth);
        gamepadService.cursorPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, radius, gamepadService.cursorPaint);
    }
}

package app.background;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;


import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.CursorController;
import dev.talbera.meldalin.services.GamepadService;


public final class GamepadTickRunnable implements Runnable {
    public final int kind;
    public final GamepadService this$0;

    public GamepadTickRunnable(GamepadService gamepadService, int i) {
        this.kind = i;
        this.this$0 = gamepadService;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Stick movement tick.
                GamepadService gamepadService = this.this$0;
                gamepadService.tickPending = false;
                PointF pointF = gamepadService.stickVector;
                if (pointF.x != 0.0f || pointF.y != 0.0f) {
                    long jCurrentTimeMillis = System.currentTimeMillis();
                    long j = jCurrentTimeMillis - gamepadService.lastUpdateMillis;
                    float fComputeSpeed = GamepadService.computeSpeed(gamepadService, j, gamepadService.speedState);
                    float f4 = pointF.x;
                    float dirX;
                    if (f4 > 1.0f) {
                        dirX = 1.0f;
                    } else {
                        dirX = (float) Math.max(f4, -1.0d);
                    }
                    float f5 = pointF.y;
                    float dirY = !(f5 > 1.0f) ? (float) Math.max(f5, -1.0d) : 1.0f;
                    gamepadService.moved = true;
                    float sinceMove = jCurrentTimeMillis - gamepadService.lastMoveMillis;
                    AppSettings appSettings = gamepadService.prefs;
                    boolean z2 = sinceMove <= appSettings.screenDurationSwipe + 50L;
                    PointF pointF2 = gamepadService.cursor;
                    if (!z2) {
                        pointF2.offset(dirX * fComputeSpeed, dirY * fComputeSpeed);
                    }
                    // 0: inside the screen, 1: clamped at a vertical edge, 2: clamped at a horizontal edge.
                    float fMin2 = pointF2.x;
                    int edge;
                    if (!(fMin2 <= 0.0f) && !(fMin2 >= gamepadService.screenWidth - 1)) {
                        edge = 0;
                    } else {
                        pointF2.x = (float) Math.max(0.0d, Math.min((double) fMin2, gamepadService.screenWidth - 1));
                        edge = 1;
                    }
                    float f = pointF2.y;
                    if (f <= 0.0f || f >= gamepadService.screenHeight - 1) {
                        pointF2.y = (float) Math.max(0.0d, Math.min((double) f, (double) (gamepadService.screenHeight - 1)));
                        if (edge == 0) {
                            edge = 2;
                        } else {
                            edge = 0;
                        }
                    }
                    boolean cursorEnabled = gamepadService.cursorEnabled;
                    PointF pointF3 = gamepadService.cursor;
                    if (cursorEnabled && gamepadService.cursorEngaged) {
                        CursorController cursorController = gamepadService.cursorController;
                        if (cursorController != null && !z2) {
                            int pointerCount = gamepadService.pointerCount;
                            if (pointerCount > 1) {
                                Pair pair = gamepadService.toScreen(pointF3.x, pointF3.y);
                                float fFloatValue = ((Number) pair.getFirst()).floatValue();
                                float fFloatValue2 = ((Number) pair.getSecond()).floatValue();
                                try {
                                    CursorController cursorController2 = gamepadService.cursorController;
                                    cursorController2.sendMultiTouch(gamepadService.pointerCount, fFloatValue, fFloatValue2, gamepadService.mouseActive, 0);
                                } catch (Throwable th) {
                                    android.support.v4.media.session.a_2.p(th);
                                }
                            } else {
                                float f6 = dirX * fComputeSpeed;
                                float f7 = dirY * fComputeSpeed;
                                try {
                                    cursorController.sendMouseMove(f6, f7, pointerCount, gamepadService.mouseActive);
                                } catch (Throwable th2) {
                                    android.support.v4.media.session.a_2.p(th2);
                                }
                                edge = 0;
                            }
                        }
                    } else if (gamepadService.mouseActive) {
                        float scrollStep = gamepadService.scrollStep;
                        if (scrollStep > 0 && edge == 0) {
                            AppSettings appSettings2 = gamepadService.prefs;
                            if (appSettings2.useAdbSpeedUp) {
                                gamepadService.sendTouch(2, scrollStep, pointF3.x, pointF3.y, 0.0f, 0.0f);
                            }
                        }
                    }
                    gamepadService.applyCursor();
                    if (j > 0L && edge > 0 && !gamepadService.mouseActive) {
                        AppSettings appSettings3 = gamepadService.prefs;
                        if (appSettings3.useAdbSpeedUp && appSettings3.swipeInLoop && appSettings3.swipeOnScreenEdges && jCurrentTimeMillis - gamepadService.lastMoveMillis >= appSettings3.screenDurationSwipe) {
                            gamepadService.lastMoveMillis = jCurrentTimeMillis;
                            float f8 = pointF2.x;
                            float f9 = pointF2.y;
                            if (edge == 2) {
                                float height = gamepadService.screenHeight;
                                if (f9 < height / 2.0f) {
                                    f9 = height * appSettings3.screenEdgesSize / 100.0f;
                                } else {
                                    f9 = (100.0f - appSettings3.screenEdgesSize) * height / 100.0f;
                                }
                            } else {
                                float width = gamepadService.screenWidth;
                                if (f8 < width / 2.0f) {
                                    f8 = width * appSettings3.screenEdgesSize / 100.0f;
                                } else {
                                    f8 = (100.0f - appSettings3.screenEdgesSize) * width / 100.0f;
                                }
                            }
                            float stepSize = gamepadService.stepSize;
                            gamepadService.moveCursor(f8, f9, f8 - dirX * stepSize, f9 - dirY * stepSize);
                        }
                    }
                    gamepadService.handler.postDelayed(this, 16L);
                }
                return;
            }
            case 1: {
                // Directional pad repeat.
                GamepadService gamepadService2 = this.this$0;
                if (gamepadService2.dpadActive || gamepadService2.stickEnabled) {
                    gamepadService2.lastMoveMillis = System.currentTimeMillis();
                    DialogClickListener dialogClickListener = gamepadService2.direction;
                    int iOrdinal = dialogClickListener.ordinal();
                    PointF pointF3 = gamepadService2.cursor;
                    if (iOrdinal != 0) {
                        if (iOrdinal != 1) {
                            if (iOrdinal != 2) {
                                if (iOrdinal != 3) {
                                    if (iOrdinal != 4) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                } else {
                                    float f8 = pointF3.x;
                                    float f9 = pointF3.y;
                                    gamepadService2.moveCursor(f8, f9, f8 - gamepadService2.stepSize, f9);
                                }
                            } else {
                                float f10 = pointF3.x;
                                float f11 = pointF3.y;
                                gamepadService2.moveCursor(f10, f11, gamepadService2.stepSize + f10, f11);
                            }
                        } else {
                            float f12 = pointF3.x;
                            float f13 = pointF3.y;
                            gamepadService2.moveCursor(f12, f13, f12, f13 - gamepadService2.stepSize);
                        }
                    } else {
                        float f14 = pointF3.x;
                        float f15 = pointF3.y;
                        gamepadService2.moveCursor(f14, f15, f14, gamepadService2.stepSize + f15);
                    }
                    AppSettings appSettings5 = gamepadService2.prefs;
                    if (appSettings5.useAdbSpeedUp) {
                        if (appSettings5.swipeInLoop) {
                            Handler handler = gamepadService2.handler;
                            handler.postDelayed(this, (long) appSettings5.screenDurationSwipe);
                        }
                    }
                }
                return;
            }
            default: {
                // Dragged view movement, or a cursor swipe when nothing is dragged.
                GamepadService gamepadService3 = this.this$0;
                if (gamepadService3.dragScheduled) {
                    boolean dragging = gamepadService3.dragging;
                    Handler handler = gamepadService3.handler;
                    if (dragging && gamepadService3.dragView != null && gamepadService3.dragTarget == null) {
                        float f16 = gamepadService3.velocityX;
                        float f17 = gamepadService3.velocityY;
                        float fComputeSpeed2 = GamepadService.computeSpeed(gamepadService3, System.currentTimeMillis() - gamepadService3.lastUpdateMillis, gamepadService3.speedState);
                        View view = gamepadService3.dragView;
                        float x = view.getX() + f16 * fComputeSpeed2;
                        View view2 = gamepadService3.dragView;
                        float y = view2.getY() + f17 * fComputeSpeed2;
                        int width = gamepadService3.screenWidth;
                        View view3 = gamepadService3.dragView;
                        float width2 = width - view3.getWidth();
                        int height = gamepadService3.screenHeight;
                        View view4 = gamepadService3.dragView;
                        float height2 = height - view4.getHeight();
                        if (x < 0.0f) {
                            x = 0.0f;
                        } else if (x > width2) {
                            x = width2;
                        }
                        if (y < 0.0f) {
                            y = 0.0f;
                        } else if (y > height2) {
                            y = height2;
                        }
                        View view5 = gamepadService3.dragView;
                        view5.setX(x);
                        View view6 = gamepadService3.dragView;
                        view6.setY(y);
                        handler.postDelayed(this, 16L);
                    } else {
                        gamepadService3.moved = true;
                        gamepadService3.applyCursor();
                        gamepadService3.tickPending = false;
                        gamepadService3.lastMoveMillis = System.currentTimeMillis();
                        PointF pointF4 = gamepadService3.cursor;
                        float f18 = pointF4.x;
                        float f19 = pointF4.y;
                        float velocityX = gamepadService3.velocityX;
                        float stepSize = gamepadService3.stepSize;
                        gamepadService3.moveCursor(f18, f19, f18 - velocityX * stepSize, f19 - gamepadService3.velocityY * stepSize);
                        AppSettings appSettings6 = gamepadService3.prefs;
                        if (appSettings6.useAdbSpeedUp && appSettings6.swipeInLoop) {
                            handler.postDelayed(this, (long) appSettings6.screenDurationSwipe);
                        }
                    }
                }
                return;
            }
        }
    }
}

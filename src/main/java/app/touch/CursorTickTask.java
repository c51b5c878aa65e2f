/*
 * Drives cursor movement and repeating swipes for the cursor layout, with one behavior per
 * variant. Variant 0 is the joystick tick: it moves the cursor by the stick vector at an eased
 * speed and clamps it to the view. It then forwards the motion to the emulated hardware mouse or a
 * drag tap, may start an edge swipe, and reposts itself every 16 ms while the stick is off center.
 * Variant 1 repeats D-pad swipes from dpadPos, and the default variant repeats edge swipes from
 * the cursor position. Both reschedule only when ADB speed-up and swipe looping are enabled. All
 * state is shared through the CursorLayout fields the task reads and writes.
 */
package app.touch;

import android.graphics.PointF;

import adbsetup.AdbRelativeMoveJob;
import adbsetup.HidController;
import adbsetup.TouchMoveAction;
import app.coroutines.CoroutineLauncher;
import kotlin.NoWhenBranchMatchedException;
import dev.talbera.meldalin.AppSettings;
import dev.talbera.meldalin.ui.CursorLayout;
import kotlin.Pair;
import util.arrays.Checks;

public final class CursorTickTask implements Runnable {
    public final int variant;
    public final CursorLayout cursorLayout;

    public CursorTickTask(CursorLayout cursorLayout, int i) {
        this.variant = i;
        this.cursorLayout = cursorLayout;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0: {
                CursorLayout cursorLayout = this.cursorLayout;
                PointF stickVector = cursorLayout.stickVector;
                // A centered stick ends the loop. Nothing is moved and the task is not reposted,
                // so it must be posted again to resume.
                if (stickVector.x != 0.0f || stickVector.y != 0.0f) {
                    cursorLayout.holdFlag = false;
                    long now = System.currentTimeMillis();
                    // This task never writes lastUpdateTime, so elapsed keeps growing from one
                    // tick to the next and the speed ramps up while the stick stays off center.
                    long elapsed = now - cursorLayout.lastUpdateTime;
                    float acceleration = cursorLayout.settings.cursorAcceleration;
                    float speed = 0.001f;
                    if (elapsed > 0L) {
                        // An acceleration of zero turns easing off, so any positive elapsed time
                        // moves at the full cursorSpeed at once.
                        if (acceleration == 0.0f) {
                            speed = cursorLayout.cursorSpeed;
                        } else {
                            float maxSpeed = cursorLayout.cursorSpeed;
                            // Speed is maxSpeed * (1 - exp(-(elapsed / (1000 *
                            // acceleration))^1.5)), floored at 0.001. With acceleration 1 and
                            // elapsed 1000 ms the ratio is 1, giving about 0.63 of cursorSpeed. At
                            // 2000 ms it is about 0.94.
                            speed = Math.max(((float) 1 - (float) Math.exp(-(float) Math.pow(elapsed / (1000 * acceleration), 1.5f)))
                                    * maxSpeed, 0.001f);
                        }
                    }
                    PointF stick = cursorLayout.stickVector;
                    float dx = stick.x;
                    // Each stick axis is clamped to [-1, 1], so the offset per tick never exceeds
                    // speed on either axis.
                    if (dx > 1.0f) {
                        dx = 1.0f;
                    } else if (dx < -1.0f) {
                        dx = -1.0f;
                    }
                    float stickY = stick.y;
                    float dy;
                    if (stickY > 1.0f) {
                        dy = 1.0f;
                    } else if (stickY < -1.0f) {
                        dy = -1.0f;
                    } else {
                        dy = stickY;
                    }
                    // For screenDurationSwipe + 50 ms after the last swipe step, the cursor is not
                    // offset and no hardware-mouse move is sent. The cursor therefore holds still
                    // for the length of that swipe.
                    boolean recentlyStepped = now - cursorLayout.lastStepTime <= cursorLayout.settings.screenDurationSwipe + 50L;
                    if (!recentlyStepped) {
                        cursorLayout.getCursorPosition().offset(dx * speed, dy * speed);
                    }
                    // 0: no edge reached, 1: left/right edge, 2: top/bottom edge only
                    int edge;
                    // Reaching or passing x = 0 or x = width - 1 clamps x into the view and sets
                    // edge to 1.
                    if (!(cursorLayout.getCursorPosition().x <= 0.0f) && !(cursorLayout.getCursorPosition().x >= cursorLayout.width - 1)) {
                        edge = 0;
                    } else {
                        cursorLayout.getCursorPosition().x = Math.max(0.0f, Math.min(cursorLayout.getCursorPosition().x, cursorLayout.width - 1));
                        edge = 1;
                    }
                    // A y clamp sets edge to 2 only when x was not clamped. If both axes hit a
                    // border, as in a corner, edge returns to 0 and no edge swipe starts.
                    if (cursorLayout.getCursorPosition().y <= 0.0f || cursorLayout.getCursorPosition().y >= cursorLayout.height - 1) {
                        cursorLayout.getCursorPosition().y = Math.max(0.0f, Math.min(cursorLayout.getCursorPosition().y, cursorLayout.height - 1));
                        if (edge == 0) {
                            edge = 2;
                        } else {
                            edge = 0;
                        }
                    }
                    if (!cursorLayout.paused) {
                        AppSettings appSettings = cursorLayout.settings;
                        if (appSettings.emulateHardwareMouse) {
                            if (cursorLayout.getAdbMouse() != null && !recentlyStepped) {
                                // Device values 0 and 1 get an AdbRelativeMoveJob carrying this
                                // tick's dx * speed, dy * speed delta. Any other device gets the
                                // clamped position converted by toAbsolute and sent as a
                                // TouchMoveAction.
                                if (cursorLayout.settings.selectedHardwareDevice <= 1) {
                                    try {
                                        HidController adbMouse = cursorLayout.getAdbMouse();
                                        Checks.checkNotNull(adbMouse);
                                        int device = cursorLayout.settings.selectedHardwareDevice;
                                        boolean dragging = cursorLayout.dragging;
                                        CoroutineLauncher.launch(adbMouse.scope, null,
                                                new AdbRelativeMoveJob(dx * speed, dy * speed, device, adbMouse, null, dragging), 3);
                                    } catch (Throwable th) {
                                        // A failure to launch the move is passed to a_2.p, and the
                                        // tick carries on.
                                        android.support.v4.media.session.a_2.p(th);
                                    }
                                    // Relative-move devices reset edge to 0, so no edge swipe
                                    // follows for them. Absolute devices keep the edge value.
                                    edge = 0;
                                } else {
                                    Pair pairToAbsolute = cursorLayout.toAbsolute(cursorLayout.getCursorPosition().x, cursorLayout.getCursorPosition().y);
                                    float absoluteX = ((Number) pairToAbsolute.getFirst()).floatValue();
                                    float absoluteY = ((Number) pairToAbsolute.getSecond()).floatValue();
                                    try {
                                        HidController adbMouse2 = cursorLayout.getAdbMouse();
                                        Checks.checkNotNull(adbMouse2);
                                        int device2 = cursorLayout.settings.selectedHardwareDevice;
                                        boolean dragging2 = cursorLayout.dragging;
                                        CoroutineLauncher.launch(adbMouse2.scope, null,
                                                new TouchMoveAction(absoluteX, absoluteY, device2, adbMouse2, null, dragging2), 3);
                                    } catch (Throwable th2) {
                                        android.support.v4.media.session.a_2.p(th2);
                                    }
                                }
                            }
                        } else if (cursorLayout.dragging && edge == 0 && appSettings.useAdbSpeedUp) {
                            cursorLayout.tap(cursorLayout.getCursorPosition().x, cursorLayout.getCursorPosition().y, 2);
                        }
                    }
                    cursorLayout.refreshVisibility(false);
                    // An edge swipe requires all of the following: not paused, not dragging,
                    // positive elapsed time, a border hit, ADB speed-up, swipe looping, edge
                    // swiping, and at least screenDurationSwipe ms since the last step.
                    // lastStepTime is stamped first so that later ticks see recentlyStepped.
                    if (!cursorLayout.paused && elapsed > 0L && edge > 0 && !cursorLayout.dragging) {
                        AppSettings appSettings2 = cursorLayout.settings;
                        if (appSettings2.useAdbSpeedUp && appSettings2.swipeInLoop && appSettings2.swipeOnScreenEdges
                                && now - cursorLayout.lastStepTime >= appSettings2.screenDurationSwipe) {
                            cursorLayout.lastStepTime = now;
                            float startX = cursorLayout.getCursorPosition().x;
                            float startY = cursorLayout.getCursorPosition().y;
                            // The swipe starts inset from the touched border by screenEdgesSize
                            // percent of that dimension. With height 1080 and screenEdgesSize 10,
                            // startY is 108 near the top or (100 - 10) * 1080 / 100 = 972 near the
                            // bottom.
                            if (edge == 2) {
                                int height = cursorLayout.height;
                                if (startY < height / 2) {
                                    startY = height * cursorLayout.settings.screenEdgesSize / 100.0f;
                                } else {
                                    startY = (100.0f - cursorLayout.settings.screenEdgesSize) * height / 100.0f;
                                }
                            } else {
                                int width = cursorLayout.width;
                                if (startX < width / 2) {
                                    startX = width * cursorLayout.settings.screenEdgesSize / 100.0f;
                                } else {
                                    startX = (100.0f - cursorLayout.settings.screenEdgesSize) * width / 100.0f;
                                }
                            }
                            float stepSize = cursorLayout.stepSize;
                            // The swipe runs stepSize times the stick direction back from the
                            // start, opposite to the cursor's motion. With dx = 1 and stepSize
                            // 300, it goes from startX to startX - 300.
                            cursorLayout.swipeFromTo(startX, startY, startX - dx * stepSize, startY - dy * stepSize);
                        }
                    }
                    // Reposting every 16 ms keeps the tick running near 60 times per second while
                    // the stick stays off center.
                    cursorLayout.handler.postDelayed(this, 16L);
                }
                break;
            }
            case 1: {
                CursorLayout cursorLayout2 = this.cursorLayout;
                // Swipes repeat only while not paused and the D-pad is pressed or moving. Once
                // neither flag is set, the next run returns without reposting, which ends the
                // loop.
                if (!cursorLayout2.paused && (cursorLayout2.pressed || cursorLayout2.moving)) {
                    // Ordinals 0 to 3 swipe stepSize along +y, -y, +x and -x from dpadPos. Ordinal
                    // 4 sends no swipe but still stamps lastStepTime and may reschedule. Any other
                    // ordinal throws NoWhenBranchMatchedException.
                    int ordinal = cursorLayout2.direction.ordinal();
                    PointF dpadPos = cursorLayout2.dpadPos;
                    switch (ordinal) {
                        case 0:
                            cursorLayout2.swipeFromTo(dpadPos.x, dpadPos.y, dpadPos.x, cursorLayout2.stepSize + dpadPos.y);
                            break;
                        case 1:
                            cursorLayout2.swipeFromTo(dpadPos.x, dpadPos.y, dpadPos.x, dpadPos.y - cursorLayout2.stepSize);
                            break;
                        case 2:
                            cursorLayout2.swipeFromTo(dpadPos.x, dpadPos.y, cursorLayout2.stepSize + dpadPos.x, dpadPos.y);
                            break;
                        case 3:
                            cursorLayout2.swipeFromTo(dpadPos.x, dpadPos.y, dpadPos.x - cursorLayout2.stepSize, dpadPos.y);
                            break;
                        case 4:
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    cursorLayout2.lastStepTime = System.currentTimeMillis();
                    AppSettings appSettings3 = cursorLayout2.settings;
                    if (appSettings3.useAdbSpeedUp && appSettings3.swipeInLoop) {
                        // The repeat interval equals screenDurationSwipe, so each swipe is posted
                        // one swipe duration after the previous step.
                        cursorLayout2.handler.postDelayed(this, (long) appSettings3.screenDurationSwipe);
                    }
                }
                break;
            }
            default: {
                CursorLayout cursorLayout3 = this.cursorLayout;
                // Edge-hold repeat while edgeActive is set. It swipes from the cursor by stepSize
                // against dirX and dirY, so dirX 1 with stepSize 300 ends 300 to the left of the
                // cursor.
                if (!cursorLayout3.paused && cursorLayout3.edgeActive) {
                    cursorLayout3.swipeFromTo(cursorLayout3.getCursorPosition().x, cursorLayout3.getCursorPosition().y,
                            cursorLayout3.getCursorPosition().x - cursorLayout3.dirX * cursorLayout3.stepSize,
                            cursorLayout3.getCursorPosition().y - cursorLayout3.dirY * cursorLayout3.stepSize);
                    cursorLayout3.holdFlag = false;
                    cursorLayout3.lastStepTime = System.currentTimeMillis();
                    AppSettings appSettings4 = cursorLayout3.settings;
                    if (appSettings4.useAdbSpeedUp && appSettings4.swipeInLoop) {
                        cursorLayout3.handler.postDelayed(this, (long) appSettings4.screenDurationSwipe);
                    }
                }
                break;
            }
        }
    }
}

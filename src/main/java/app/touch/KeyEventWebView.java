/*
 * Routes every key of the owner's web view through the owner's mode state before the page sees it.
 * Key downs first feed a combo detector: Down then Select flips cursor mode, and Up then Select
 * flips D-pad navigation. Back and Escape become, on release, an Escape keydown in the page
 * followed by a history step back. Any other key goes one of three ways. D-pad mode passes it to
 * the WebView, web-nav mode maps it to focus moves, slider steps and clicks chosen by
 * owner.navMode, and cursor mode turns arrows into cursor motion and Select into a press at the
 * cursor point. All state lives in TvWidgetView fields.
 */
package app.touch;

import kotlinx.coroutines.Job;
import kotlin.collections.ArraysKt;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.util.LinkedHashMap;
import java.util.Set;

import dev.talbera.meldalin.AppSettings;

public final class KeyEventWebView extends WebView {
    public final TvWidgetView owner;

    public KeyEventWebView(Context context, TvWidgetView owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Android key codes: Select is DPAD_CENTER, ENTER or NUMPAD_ENTER; Down is DPAD_DOWN or
        // NUMPAD_2; Up is DPAD_UP or NUMPAD_8.
        boolean isSelect = event.getKeyCode() == 23 || event.getKeyCode() == 66 || event.getKeyCode() == 160;
        boolean isDown = event.getKeyCode() == 20 || event.getKeyCode() == 146;
        boolean isUp = event.getKeyCode() == 19 || event.getKeyCode() == 152;
        TvWidgetView owner = this.owner;
        // Action 1 is ACTION_UP. The Select press that toggled cursor mode returned early on its
        // down, so its release is swallowed here once instead of reaching the page.
        if (isSelect && event.getAction() == 1 && owner.selectUpConsumed) {
            owner.selectUpConsumed = false;
            return true;
        }
        AppSettings config = owner.config;
        PointF touchPoint = owner.touchPoint;
        WebView webView = owner.webView;
        LinkedHashMap keyTimes = owner.keyTimes;
        // Down then Select within 300 ms toggles cursor mode; outside cursor mode, Up then Select toggles D-pad navigation.
        if (!owner.comboDetectionDisabled && event.getAction() == 0 && event.getRepeatCount() == 0) {
            // Only the first ACTION_DOWN of a press counts, so held repeats neither rearm nor fire
            // a combo.
            long eventTime = event.getEventTime();
            if (isDown) {
                // A direction key arms only after 300 ms without key activity. With the last key
                // at 1000, Down at 1200 is ignored, while Down at 1400 arms and records 1400.
                // Pressing one direction disarms the other.
                boolean armed = eventTime - owner.lastKeyTime >= 300L;
                owner.downToggleArmed = armed;
                if (armed) {
                    keyTimes.put("toggle_down_time", eventTime);
                }
                owner.upToggleArmed = false;
                owner.lastKeyTime = eventTime;
            } else if (isUp) {
                boolean armed = eventTime - owner.lastKeyTime >= 300L;
                owner.upToggleArmed = armed;
                if (armed) {
                    keyTimes.put("toggle_up_time", eventTime);
                }
                owner.downToggleArmed = false;
                owner.lastKeyTime = eventTime;
            } else if (isSelect) {
                boolean toggleCursor;
                if (owner.downToggleArmed) {
                    Long downTime = (Long) keyTimes.get("toggle_down_time");
                    // Select must follow the armed press within 300 ms: Down at 1400 and Select at
                    // 1650 give 250, which toggles. A missing time counts as 0.
                    toggleCursor = eventTime - (downTime != null ? downTime.longValue() : 0L) <= 300L;
                } else {
                    toggleCursor = false;
                }
                boolean toggleDpad;
                // The Up combo is checked only outside cursor mode, so inside it only Down then
                // Select applies.
                if (!owner.cursorModeOn && owner.upToggleArmed) {
                    Long upTime = (Long) keyTimes.get("toggle_up_time");
                    toggleDpad = eventTime - (upTime != null ? upTime.longValue() : 0L) <= 300L;
                } else {
                    toggleDpad = false;
                }
                // Every Select, whether a combo or not, disarms both directions and restarts the
                // 300 ms gap.
                owner.downToggleArmed = false;
                owner.upToggleArmed = false;
                owner.lastKeyTime = eventTime;
                if (toggleCursor) {
                    // Marks the coming Select release for swallowing at the top of this method.
                    owner.selectUpConsumed = true;
                    boolean wasCursorMode = owner.cursorModeOn;
                    owner.cursorModeOn = !wasCursorMode;
                    PointF offsetVector = owner.offsetVector;
                    // Switching on recomputes speed and scroll step and centres the cursor. It
                    // clears every recorded key time and the press flags, so stale timings cannot
                    // trigger a double or opposite press. It then tells the page through
                    // window.tvSetCursorMode, if the page defines it.
                    if (!wasCursorMode) {
                        owner.flingSpeed = Math.max(owner.getWidth(), owner.getHeight()) / config.cursorSpeed;
                        owner.stepSize = config.reverseScrollDirection ? -config.mouseScrollSize : config.mouseScrollSize;
                        touchPoint.set(owner.getWidth() / 2.0F, owner.getHeight() / 2.0F);
                        offsetVector.set(0.0F, 0.0F);
                        keyTimes.clear();
                        owner.upToggleArmed = false;
                        owner.doublePress = false;
                        owner.showHint("CURSOR NAV");
                        owner.oppositePress = false;
                        owner.lastTouchTime = System.currentTimeMillis();
                        owner.updateCursorPosition();
                        owner.startHideTimer();
                        webView.evaluateJavascript("window.tvSetCursorMode && window.tvSetCursorMode(true);", null);
                    } else {
                        // Switching off cancels moveJob, scrollJob and repeatJob and releases any
                        // held touch or click, so no press stays open. The hint then names the nav
                        // mode now in effect.
                        Job moveJob = owner.moveJob;
                        if (moveJob != null) {
                            moveJob.cancel(null);
                        }
                        Job scrollJob = owner.scrollJob;
                        if (scrollJob != null) {
                            scrollJob.cancel(null);
                        }
                        Job repeatJob = owner.repeatJob;
                        if (repeatJob != null) {
                            repeatJob.cancel(null);
                        }
                        // A held touch is released with the current uptime as both times, while
                        // the click release below reuses its stored down time.
                        if (owner.touchHeld) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            owner.dispatchTouch(1, touchPoint.x, touchPoint.y, uptimeMillis, uptimeMillis);
                            owner.touchHeld = false;
                        }
                        if (owner.clickHeld) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            owner.dispatchTouch(1, touchPoint.x, touchPoint.y, owner.clickDownTime, uptimeMillis);
                            owner.clickHeld = false;
                            owner.clickDownTime = 0L;
                        }
                        offsetVector.set(0.0F, 0.0F);
                        owner.showHint(owner.dpadNavMode ? "DPAD NAV" : "WEB NAV");
                        webView.evaluateJavascript("window.tvSetCursorMode && window.tvSetCursorMode(false);", null);
                    }
                    owner.refreshCursor();
                    return true;
                }
                // The D-pad toggle writes the new flag into this view's page, for example
                // window.isDpadNavMode = true;. It swallows the Select down here, and its release
                // is swallowed further down.
                if (toggleDpad) {
                    owner.dpadToggleConsumed = true;
                    owner.dpadNavMode = !owner.dpadNavMode;
                    evaluateJavascript("window.isDpadNavMode = " + owner.dpadNavMode + ";", null);
                    owner.showHint(owner.dpadNavMode ? "DPAD NAV" : "WEB NAV");
                    return true;
                }
            } else {
                // Any other key down cancels both pending combos.
                owner.downToggleArmed = false;
                owner.upToggleArmed = false;
                owner.lastKeyTime = eventTime;
            }
        } else if (!owner.comboDetectionDisabled && event.getAction() == 1 && !isSelect) {
            owner.lastKeyTime = event.getEventTime();
        }
        // This is the release of the Select that flipped D-pad navigation.
        if (isSelect && event.getAction() == 1 && owner.dpadToggleConsumed) {
            owner.dpadToggleConsumed = false;
            return true;
        }
        // Key codes 4 and 111 are BACK and ESCAPE; they skip to the branch at the end of the
        // method.
        if (event.getKeyCode() != 4 && event.getKeyCode() != 111) {
            // These are the keys cursor mode acts on: the four arrows, the centre key, ENTER,
            // NUMPAD_ENTER and NUMPAD 2, 4, 6 and 8.
            Set cursorKeys = ArraysKt.toSet(new Integer[]{21, 22, 19, 20, 23, 66, 148, 150, 152, 146, 160});
            if (!owner.cursorModeOn) {
                // In D-pad navigation the WebView receives every key unchanged.
                if (owner.dpadNavMode) {
                    return super.dispatchKeyEvent(event);
                }
                // A release whose down was taken over below is swallowed; other releases reach the
                // WebView.
                if (event.getAction() != 0) {
                    if (owner.keyConsumed) {
                        owner.keyConsumed = false;
                        return true;
                    }
                    return super.dispatchKeyEvent(event);
                }
                // Set before handling so the matching release is swallowed. Branches that hand the
                // down to the WebView clear it, so that its release follows it.
                owner.keyConsumed = true;
                owner.refreshNavMode();
                int keyCode = event.getKeyCode();
                // ENTER and DPAD_CENTER both reach the click script after the switch. Any key not
                // listed here goes to the WebView.
                if (keyCode != 66) {
                    switch (keyCode) {
                        case 19:
                            // For Up and Down, navMode SELECT and VSLIDER_NATIVE pass the key to
                            // the WebView. The HSLIDER modes call leaveSlider and VSLIDER_DIV
                            // calls stepDivSlider. Any other value, NUMBER_BUTTONS and NAV
                            // included, calls moveFocus.
                            switch (owner.navMode) {
                                case "SELECT":
                                    owner.keyConsumed = false;
                                    return super.dispatchKeyEvent(event);
                                case "HSLIDER_NATIVE":
                                    TvWidgetView.leaveSlider(owner, true);
                                    return true;
                                case "VSLIDER_NATIVE":
                                    owner.keyConsumed = false;
                                    return super.dispatchKeyEvent(event);
                                case "HSLIDER_DIV":
                                    TvWidgetView.leaveSlider(owner, true);
                                    return true;
                                case "VSLIDER_DIV":
                                    TvWidgetView.stepDivSlider(owner, true);
                                    return true;
                                default:
                                    break;
                            }
                            TvWidgetView.moveFocus(owner, "UP");
                            return true;
                        case 20:
                            switch (owner.navMode) {
                                case "SELECT":
                                    owner.keyConsumed = false;
                                    return super.dispatchKeyEvent(event);
                                case "HSLIDER_NATIVE":
                                    TvWidgetView.leaveSlider(owner, false);
                                    return true;
                                case "VSLIDER_NATIVE":
                                    owner.keyConsumed = false;
                                    return super.dispatchKeyEvent(event);
                                case "HSLIDER_DIV":
                                    TvWidgetView.leaveSlider(owner, false);
                                    return true;
                                case "VSLIDER_DIV":
                                    TvWidgetView.stepDivSlider(owner, false);
                                    return true;
                                default:
                                    break;
                            }
                            TvWidgetView.moveFocus(owner, "DOWN");
                            return true;
                        case 21:
                            // Left and Right mirror the vertical case with the axes swapped.
                            // NUMBER_BUTTONS steps, HSLIDER_NATIVE goes to the WebView, the
                            // vertical sliders call leaveSlider and HSLIDER_DIV calls
                            // stepDivSlider. Other values move focus.
                            switch (owner.navMode) {
                                case "NUMBER_BUTTONS":
                                    TvWidgetView.stepNumberButtons(owner, true);
                                    return true;
                                case "HSLIDER_NATIVE":
                                    owner.keyConsumed = false;
                                    return super.dispatchKeyEvent(event);
                                case "VSLIDER_NATIVE":
                                    TvWidgetView.leaveSlider(owner, true);
                                    return true;
                                case "HSLIDER_DIV":
                                    // The div slider steps with false on Left and true on Right,
                                    // the opposite of the true-for-Left that stepNumberButtons and
                                    // leaveSlider receive.
                                    TvWidgetView.stepDivSlider(owner, false);
                                    return true;
                                case "VSLIDER_DIV":
                                    TvWidgetView.leaveSlider(owner, true);
                                    return true;
                                default:
                                    break;
                            }
                            TvWidgetView.moveFocus(owner, "LEFT");
                            return true;
                        case 22:
                            switch (owner.navMode) {
                                case "NUMBER_BUTTONS":
                                    TvWidgetView.stepNumberButtons(owner, false);
                                    return true;
                                case "HSLIDER_NATIVE":
                                    owner.keyConsumed = false;
                                    return super.dispatchKeyEvent(event);
                                case "VSLIDER_NATIVE":
                                    TvWidgetView.leaveSlider(owner, false);
                                    return true;
                                case "HSLIDER_DIV":
                                    TvWidgetView.stepDivSlider(owner, true);
                                    return true;
                                case "VSLIDER_DIV":
                                    TvWidgetView.leaveSlider(owner, false);
                                    return true;
                                default:
                                    break;
                            }
                            TvWidgetView.moveFocus(owner, "RIGHT");
                            return true;
                        case 23:
                            break;
                        default:
                            owner.keyConsumed = false;
                            return super.dispatchKeyEvent(event);
                    }
                }
                // Clicks the focused element, first descending through open shadow roots to the
                // innermost focused node.
                webView.evaluateJavascript("(function(){\n    var el = document.activeElement;\n    while (el && el.shadowRoot && el.shadowRoot.activeElement)\n        el = el.shadowRoot.activeElement;\n    if (el) el.click();\n})();",
                        null);
                return true;
            }
            // In cursor mode, keys outside the set go to the WebView untouched.
            if (!cursorKeys.contains(event.getKeyCode())) {
                return super.dispatchKeyEvent(event);
            }
            int keyCode = event.getKeyCode();
            int action = event.getAction();
            // Auto-repeated downs skip this whole block and are swallowed at the end, so holding a
            // key does not restart press detection.
            if (action != 0 || event.getRepeatCount() <= 0) {
                // The release that ends a double or opposite press clears both flags and the
                // repeat job before the switch. The switch then treats it as a plain release and
                // stops movement.
                if (action == 1 && (owner.doublePress || owner.oppositePress)) {
                    owner.doublePress = false;
                    owner.oppositePress = false;
                    Job repeatJob = owner.repeatJob;
                    if (repeatJob != null) {
                        repeatJob.cancel(null);
                    }
                    owner.touchHeld = false;
                }
                if (action == 0) {
                    // Press times share keyTimes with the combo times, under keys such as 20_0 for
                    // DPAD_DOWN.
                    String timeKey = keyCode + "_0";
                    boolean doublePress;
                    if (!owner.multiPressDisabled) {
                        Long lastTime = (Long) keyTimes.get(timeKey);
                        if (lastTime != null) {
                            // With doubleClickLatency 300, a second Down at 5200 after one at 5000
                            // gives 200 and counts as a double press. The stored time is read
                            // before this press overwrites it.
                            doublePress = event.getEventTime() - lastTime.longValue() <= config.doubleClickLatency;
                        } else {
                            doublePress = false;
                        }
                    } else {
                        doublePress = false;
                    }
                    owner.doublePress = doublePress;
                    boolean oppositePress;
                    // Opposite presses are checked only when the press is not a double. Only the
                    // four arrow codes have an opposite, so numpad presses can be doubles but
                    // never opposites. Up at 5000 then Down at 5150 counts as opposite under
                    // latency 300.
                    if (!owner.multiPressDisabled && !doublePress) {
                        Integer oppositeKey;
                        switch (keyCode) {
                            case 19:
                                oppositeKey = 20;
                                break;
                            case 20:
                                oppositeKey = 19;
                                break;
                            case 21:
                                oppositeKey = 22;
                                break;
                            case 22:
                                oppositeKey = 21;
                                break;
                            default:
                                oppositeKey = null;
                                break;
                        }
                        if (oppositeKey != null) {
                            long eventTime = event.getEventTime();
                            Long oppositeTime = (Long) keyTimes.get(oppositeKey.intValue() + "_0");
                            oppositePress = eventTime - (oppositeTime != null ? oppositeTime.longValue() : 0L) <= config.doubleClickLatency;
                        } else {
                            oppositePress = false;
                        }
                    } else {
                        oppositePress = false;
                    }
                    owner.oppositePress = oppositePress;
                    keyTimes.put(timeKey, event.getEventTime());
                }
                // Each direction sets swipeDirection (Up -1, Down 1, Left -2, Right 2). It starts
                // motion on a plain down and stops it on a plain release, passing Float.MIN_VALUE
                // for the untouched axis. Double or opposite downs go to the owner under the arrow
                // code, for numpad keys too, with opposite checked before double.
                switch (keyCode) {
                    case 19:
                    case 152: {
                        if (action == 0) {
                            owner.swipeDirection = -1;
                        }
                        boolean doublePress = owner.doublePress;
                        if (!doublePress && !owner.oppositePress && action == 0) {
                            owner.setMoveDirection(Float.MIN_VALUE, -1.0F, true);
                        } else if (action == 1 && !doublePress && !owner.oppositePress) {
                            owner.setMoveDirection(Float.MIN_VALUE, 0.0F, false);
                        }
                        if (owner.oppositePress && action == 0) {
                            owner.handleOppositePress(19);
                            return true;
                        }
                        if (owner.doublePress && action == 0) {
                            owner.handleDoublePress(19);
                            return true;
                        }
                        return true;
                    }
                    case 20:
                    case 146: {
                        if (action == 0) {
                            owner.swipeDirection = 1;
                        }
                        boolean doublePress = owner.doublePress;
                        if (!doublePress && !owner.oppositePress && action == 0) {
                            owner.setMoveDirection(Float.MIN_VALUE, 1.0F, true);
                        } else if (action == 1 && !doublePress && !owner.oppositePress) {
                            owner.setMoveDirection(Float.MIN_VALUE, 0.0F, false);
                        }
                        if (owner.oppositePress && action == 0) {
                            owner.handleOppositePress(20);
                            return true;
                        }
                        if (owner.doublePress && action == 0) {
                            owner.handleDoublePress(20);
                            return true;
                        }
                        return true;
                    }
                    case 21:
                    case 148: {
                        if (action == 0) {
                            owner.swipeDirection = -2;
                        }
                        boolean doublePress = owner.doublePress;
                        if (!doublePress && !owner.oppositePress && action == 0) {
                            owner.setMoveDirection(-1.0F, Float.MIN_VALUE, true);
                        } else if (action == 1 && !doublePress && !owner.oppositePress) {
                            owner.setMoveDirection(0.0F, Float.MIN_VALUE, false);
                        }
                        if (owner.oppositePress && action == 0) {
                            owner.handleOppositePress(21);
                            return true;
                        }
                        if (owner.doublePress && action == 0) {
                            owner.handleDoublePress(21);
                            return true;
                        }
                        return true;
                    }
                    case 22:
                    case 150: {
                        if (action == 0) {
                            owner.swipeDirection = 2;
                        }
                        boolean doublePress = owner.doublePress;
                        if (!doublePress && !owner.oppositePress && action == 0) {
                            owner.setMoveDirection(1.0F, Float.MIN_VALUE, true);
                        } else if (action == 1 && !doublePress && !owner.oppositePress) {
                            owner.setMoveDirection(0.0F, Float.MIN_VALUE, false);
                        }
                        if (owner.oppositePress && action == 0) {
                            owner.handleOppositePress(22);
                            return true;
                        }
                        if (owner.doublePress && action == 0) {
                            owner.handleDoublePress(22);
                            return true;
                        }
                        return true;
                    }
                    // Select keys fall out of the switch into the click handling below.
                    case 23:
                    case 66:
                    case 160:
                        break;
                    default:
                        return true;
                }
                if (action == 0 && event.getRepeatCount() == 0) {
                    // The first Select down while isCursorHidden is true only shows the cursor
                    // again and restarts the hide timer; no click is sent.
                    if (owner.isCursorHidden()) {
                        owner.lastTouchTime = System.currentTimeMillis();
                        owner.startHideTimer();
                        owner.refreshCursor();
                        return true;
                    }
                    // Otherwise a touch with code 0 is sent at the cursor point, and its uptime is
                    // kept so the release below can reuse it.
                    owner.clickHeld = true;
                    owner.lastTouchTime = System.currentTimeMillis();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    owner.clickDownTime = uptimeMillis;
                    owner.dispatchTouch(0, touchPoint.x, touchPoint.y, uptimeMillis, uptimeMillis);
                    return true;
                }
                // A release sends only while a click is open, so the release after a wake-up press
                // is simply swallowed.
                if (action == 1 && owner.clickHeld) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    owner.dispatchTouch(1, touchPoint.x, touchPoint.y, owner.clickDownTime, uptimeMillis);
                    owner.clickHeld = false;
                    owner.clickDownTime = 0L;
                    return true;
                }
            }
        } else if (event.getAction() == 1) {
            webView.evaluateJavascript("(function() {\n    var el = document.activeElement;\n    while (el && el.shadowRoot && el.shadowRoot.activeElement)\n        el = el.shadowRoot.activeElement;\n    var ev = new KeyboardEvent('keydown', {\n        key: 'Escape', code: 'Escape', keyCode: 27, bubbles: true, composed: true\n    });\n    (el || document).dispatchEvent(ev);\n})();",
                    null);
            if (webView.canGoBack()) {
                webView.goBack();
            }
        }
        // Everything not passed on above is consumed, including Back and Escape downs and
        // auto-repeats in cursor mode.
        return true;
    }
}

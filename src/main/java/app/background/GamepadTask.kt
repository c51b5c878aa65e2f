/*
 * Runs one GamepadService operation, picked by an integer action code, as a Runnable that
 * dispatches through a single when block. Every branch reads and writes shared state on the
 * service: cursor position, visibility, size and scale fields, the overlay container view and its
 * cursor child views, and handler callbacks. Codes 8 and 6 create or reattach the overlay window
 * and its cursor view, then call updateCursor. Code 3 reacts to display size and rotation. Codes
 * 1, 2 and 4 forward input through cursorController while the service is active. After
 * updateCursor, several branches restart a 15-second hideRunnable timer, but only when
 * cursorTimeoutActive is set.
 */
package app.background

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import app.tasks2.ViewTools
import dev.talbera.meldalin.R
import dev.talbera.meldalin.services.GamepadService
import dev.talbera.meldalin.ui.CursorLayout
import kotlin.math.max

/**
 * Runs one of the [GamepadService] cursor and overlay tasks, chosen by [action].
 */
class GamepadTask(val service: GamepadService, val action: Int) : Runnable {
    /**
     * Each branch returns on its own, so only one action runs per call. Any code with no matching
     * branch falls to release().
     */
    override fun run() {
        when (action) {
            7 -> { service.setCursorMode(true); return }
            5 -> { service.setOverlayMode(1); return }
            3 -> {
                // The old size is saved before updateScreenSize so a change can be detected
                // afterwards.
                val x = service.screenWidth
                val y = service.screenHeight
                service.updateScreenSize()
                // When the size changes, the cursor moves to the centre of the new screen, so a
                // 1920x1080 screen puts it at 960, 540. A changed size posts relayoutRunnable, and
                // an unchanged one posts refreshRunnable. Both need the overlay enabled, the
                // service active and the cursor timeout running.
                if (x != service.screenWidth || y != service.screenHeight) {
                    // resolution changed, reset cursor
                    service.cursorPosition.set(
                        service.screenWidth / 2f,
                        service.screenHeight / 2f
                    )
                    if (service.overlayEnabled && service.isActive && service.cursorTimeoutActive) {
                        service.handler.post(service.relayoutRunnable)
                    }
                } else if (service.overlayEnabled && service.isActive && service.cursorTimeoutActive) {
                    service.handler.post(service.refreshRunnable)
                }
                // On API 30 and above, rotation is read from the default display through
                // DisplayManager and falls back to 0 if that display is null. Older releases use
                // the deprecated WindowManager.defaultDisplay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    service.rotation = (service.applicationContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
                        .getDisplay(Display.DEFAULT_DISPLAY)?.rotation ?: 0
                } else {
                    @Suppress("deprecation")
                    service.rotation = service.windowManager!!.defaultDisplay.rotation
                }
                service.updateCursor()
                if (service.cursorTimeoutActive) {
                    // The cursor stays visible here only while isLocked is true. The hide timer is
                    // cleared before it is posted again, so only one pending hide is left and the
                    // 15-second countdown restarts.
                    service.cursorVisible = service.isLocked
                    service.handler.removeCallbacks(service.hideRunnable)
                    service.handler.postDelayed(service.hideRunnable, 15000L)
                }
                return
            }
            // Sends a key event for the current pointer count, but only while the service is
            // active. The null-safe call skips this when there is no controller.
            4 -> { if (service.isActive) service.cursorController?.sendKeyEvent(service.pointerCount, 1, 50L); return }
            0 -> {
                // Turns off auto-hide and forces the cursor visible. Because cursorTimeoutActive
                // is false, the other branches stop rearming hideRunnable.
                service.cursorTimeoutActive = false
                service.cursorVisible = true
                service.updateCursor()
                return
            }
            1 -> {
                // With more than one pointer, the cursor is converted to a screen position and
                // sent as a touch event with 0 as its last argument. With one pointer, the raw
                // cursor coordinates go out as a mouse event instead.
                if (service.pointerCount > 1) {
                    val pos = service.toScreenPosition(service.cursorPosition.x, service.cursorPosition.y)
                    if (service.isActive) service.cursorController?.sendTouchEvent(pos.first, pos.second, service.pointerCount, 0)
                } else {
                    if (service.isActive) service.cursorController?.sendMouseEvent(service.cursorPosition.x, service.cursorPosition.y, service.pointerCount)
                }
                return
            }
            6 -> {
                if (!service.overlayEnabled || !service.isActive || (service.multiTouch && service.pointerCount > 1)) {
                    // Only an overlay window that is already attached, and so has a window token,
                    // gets refreshed.
                    if (service.overlayView!!.windowToken != null) {
                        val p = service.overlayView!!.layoutParams as WindowManager.LayoutParams
                        // refresh overlay layout
                        runCatching { service.windowManager?.removeView(service.overlayView) }
                        runCatching { service.windowManager?.addView(service.overlayView, p) }
                        // If the container lost its cursor child, it gets back the view that
                        // matches useImageCursor. If that view was never built, the overlay is
                        // removed and the branch ends before updateCursor.
                        if (service.overlayView!!.childCount == 0) {
                            if (service.useImageCursor) {
                                if (service.imageCursor == null) { service.removeOverlay(); return }
                                service.overlayView!!.addView(service.imageCursor)
                            } else {
                                if (service.viewCursor == null) { service.removeOverlay(); return }
                                service.overlayView!!.addView(service.viewCursor)
                            }
                        }
                        service.updateCursor()
                        if (service.cursorTimeoutActive) {
                            service.handler.removeCallbacks(service.hideRunnable)
                            service.handler.postDelayed(service.hideRunnable, 15000L)
                        }
                    }
                }
                return
            }
            2 -> {
                // This mirrors action 1 for the end of a gesture. Multi-pointer mode sends a touch
                // event with 1 as its last argument, and single-pointer mode sends sendCancel.
                if (service.pointerCount > 1) {
                    val pos = service.toScreenPosition(service.cursorPosition.x, service.cursorPosition.y)
                    if (service.isActive) service.cursorController?.sendTouchEvent(pos.first, pos.second, service.pointerCount, 1)
                } else {
                    if (service.isActive) service.cursorController?.sendCancel(service.pointerCount)
                }
                return
            }
            8 -> {
                // build the cursor
                service.cursorTimeoutActive = !service.isLocked
                        && CursorLayout.instance == null
                // Auto-hide is enabled only when the service is not locked and no CursorLayout
                // instance exists. Input sources are set when the overlay is disabled and the
                // service is active.
                if (!service.overlayEnabled && service.isActive)
                    service.cursorController?.setInputSources(listOf("mouse", "touchscreen", "stylus"))
                // In this case both cursor views are detached and cleared. The overlay window
                // itself is removed only if it is attached and either locked or
                // cursorFixForJoystick is off.
                if (service.isActive && service.overlayEnabled && (!service.multiTouch || service.pointerCount <= 1)) {
                    // drop the cursor views and the overlay
                    service.viewCursor?.let {
                        service.overlayView?.removeView(it)
                        service.viewCursor = null
                    }
                    service.imageCursor?.let {
                        service.overlayView?.removeView(it)
                        service.imageCursor = null
                    }
                    if (service.overlayView?.windowToken != null &&
                        (service.isLocked || !service.mPrefs.cursorFixForJoystick)
                    ) {
                        runCatching { service.windowManager?.removeView(service.overlayView) }
                    }
                } else {
                    // An image cursor is built only when none exists. Any view cursor is removed
                    // first, and the size and scale fields are zeroed so nothing keeps the other
                    // cursor type's dimensions.
                    if (service.imageCursor == null && service.useImageCursor) {
                        if (service.viewCursor != null) {
                            service.overlayView?.removeView(service.viewCursor)
                        }
                        service.viewCursor = null
                        service.cursorWidth = 0
                        service.cursorHeight = 0
                        service.cursorScale = 0f
                        service.imageCursor = ImageView(service.applicationContext).apply {
                            setImageResource(R.drawable.cursor)
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ViewTools.disablePointerIcon(service.imageCursor!!)
                        service.imageCursor!!.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity = Gravity.TOP or Gravity.START
                        }
                        runCatching { service.overlayView?.addView(service.imageCursor) }
                        // The new image view starts at the current cursor position.
                        service.imageCursor!!.x = service.cursorPosition.x
                        service.imageCursor!!.y = service.cursorPosition.y
                    }
                    else if (service.viewCursor == null && !service.useImageCursor) {
                        if (service.imageCursor != null) {
                            service.overlayView?.removeView(service.imageCursor)
                        }
                        service.imageCursor = null
                        // The view cursor's size comes from the longer screen side using integer
                        // division. For 1920x1080, the width and height are 1920 / 110 = 17 and
                        // the scale is 1920 / 400.0 = 4.8.
                        service.cursorWidth = max(
                            service.screenWidth.toDouble(),
                            service.screenHeight.toDouble()
                        ).toInt() / 110
                        service.cursorHeight = service.cursorWidth
                        service.cursorScale = (max(
                            service.screenWidth.toDouble(),
                            service.screenHeight.toDouble()
                        ) / 400.0).toFloat()
                        service.viewCursor = OverlayView(service, service.applicationContext)
                        runCatching { service.overlayView?.addView(service.viewCursor) }
                    }
                }
                // build the overlay
                if (service.overlayView?.windowToken == null && (!service.overlayEnabled || !service.isActive || (service.multiTouch && service.pointerCount > 1))) {
                    // The overlay can take focus only when the service is unlocked and
                    // cursorFixForJoystick is on. Otherwise FLAG_NOT_FOCUSABLE is set so the
                    // window does not take key focus. The window is added only if it has no token
                    // yet.
                    if (!service.isLocked && service.mPrefs.cursorFixForJoystick)
                        service.overlayParams!!.flags = service.overlayParams!!.flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.inv()
                    else
                        service.overlayParams!!.flags = service.overlayParams!!.flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    service.windowManager?.let {
                        runCatching { it.addView(service.overlayView, service.overlayParams) }
                    }
                }
                if (service.overlayEnabled && service.isActive && service.cursorTimeoutActive) {
                    // Relayout is delayed by 200 ms, not posted at once, and is not cancelled
                    // first. Repeated calls can therefore queue it more than once.
                    service.handler.postDelayed(service.relayoutRunnable, 200)
                }
                // update cursor
                service.updateCursor()
                // As in the other branches, the hide timer restarts only when auto-hide is active.
                // Unlike action 3, this branch does not change cursorVisible.
                if (service.cursorTimeoutActive) {
                    service.handler.removeCallbacks(service.hideRunnable)
                    service.handler.postDelayed(service.hideRunnable, 15000L)
                }
            }
            else -> { service.release(); return }
        }
    }
}

package app.tasks2

import android.graphics.PixelFormat
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import app.bridge.ResponseWriter
import app.shell.Logger2
import app.ui.viewtree.WindowParamsHelper
import dev.talbera.meldalin.server.wrappers.FakeContext

/**
 * Runs one overlay action chosen by type. Any type other than 0–5 creates the native cursor
 * surface.
 */
class OverlayTask(
    val overlay: OverlayController,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> { // hide the cursor
                if (overlay.nativeMode.get()) {
                    overlay.nativeSurface?.applyAction("hide")
                } else {
                    overlay.overlayView?.visibility = View.GONE
                }
                overlay.shown.set(true)
            }

            1 -> { // remove the overlay
                if (overlay.nativeMode.get()) {
                    // runCatching swallows failures, so the references below are cleared even if
                    // hideCursor or release2 throws.
                    runCatching {
                        ResponseWriter.hideCursor()
                        overlay.nativeSurface?.release2()
                    }
                    overlay.nativeSurface = null
                } else {
                    // A failed removeView is ignored. The fields are still nulled, so the next
                    // type 5 task builds a new window.
                    runCatching {
                        val view = overlay.container
                        if (view != null) {
                            overlay.windowManager?.removeView(view)
                        }
                    }
                    overlay.container = null
                    overlay.overlayView = null
                    overlay.layoutParams = null
                }
                overlay.shown.set(false)
                OverlayController.overlayShown.set(false)
                // Drops a pending hideRunnable so it cannot run against the removed overlay.
                overlay.handler?.removeCallbacks(overlay.hideRunnable)
            }

            2 -> { // release the cursor surface
                // Rendering is paused before the surface is released and its reference cleared.
                ResponseWriter.renderPause()
                overlay.cursorSurface?.release2()
                overlay.cursorSurface = null
                OverlayController.nativeShown.set(false)
            }

            3 -> {
                ResponseWriter.renderFlush()
                overlay.refresh()
            }

            4 -> {
                overlay.updatePending.set(false)
                overlay.hideNativeOverlay()
            }

            5 -> { // create the window overlay
            // Creation runs only when no container exists, so repeated type 5 tasks never add a
            // second window.
            if (overlay.container == null) {
                val context: FakeContext = FakeContext.instance
                val container = FrameLayout(context)
                container.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The container draws nothing itself. Only the OverlayView child is drawn.
                container.setWillNotDraw(true)
                overlay.container = container
                val overlayView = OverlayView(overlay, context)
                // The overlay size is converted to pixels before being used as the child's layout
                // size.
                val pixelW = overlay.toPixels(overlay.width)
                val pixelH = overlay.toPixels(overlay.height)
                overlayView.layoutParams = FrameLayout.LayoutParams(pixelW, pixelH)
                overlay.overlayView = overlayView
                overlay.container?.addView(overlayView)
                // TYPE_SECURE_SYSTEM_OVERLAY is hidden, so it is read reflectively with 2015 as fallback
                val type: Int = try {
                    WindowManager.LayoutParams::class.java.getField("TYPE_SECURE_SYSTEM_OVERLAY").get(null) as Int
                } catch (e: Exception) {
                    2015
                }
                val params = WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    type,
                    824,
                    PixelFormat.TRANSLUCENT
                )
                params.gravity = 8388659
                params.packageName = "com.android.shell"
                overlay.layoutParams = params
                // applyFlags is called only on API 28 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowParamsHelper.applyFlags(params)
                }
                overlay.windowManager?.addView(overlay.container, overlay.layoutParams)
                OverlayController.overlayShown.set(true)
            }
            }

            else -> { // create the native cursor surface
                // Any exception here is logged and overlayShown stays unchanged. If it is thrown
                // after nativeSurface is assigned, that field keeps the new surface.
                try {
                    val width = overlay.computeSize(overlay.width, true)
                    val height = overlay.computeSize(overlay.height, true)
                    val bmp = OverlayController.createBitmap(width, height)
                    val surface = OverlaySurface()
                    surface.createCursorSurface("CursorSurface", width, height)
                    // Int.MAX_VALUE puts this surface above every lower layer value.
                    surface.setLayer(Int.MAX_VALUE)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // setTrustedOverlay is called only on API 31 and above.
                        surface.setTrustedOverlay()
                    }
                    overlay.nativeSurface = surface
                    val nativeSurf = surface.surface
                    // When the surface has no Surface object, nothing is shown, but nativeSurface
                    // stays assigned.
                    if (nativeSurf != null) {
                        ResponseWriter.setCursorSurface(nativeSurf)
                        ResponseWriter.setCursorBitmap(bmp)
                        ResponseWriter.setCursorDefaults()
                        // shown is reset before updateSize and show run.
                        overlay.shown.set(false)
                        overlay.updateSize(
                            CursorPosition.x,
                            CursorPosition.y,
                        )
                        overlay.nativeSurface?.show()
                        OverlayController.overlayShown.set(true)
                    }
                } catch (e: Exception) {
                    Logger2.error("Error displaying native overlay", e)
                }
            }
        }
    }
}

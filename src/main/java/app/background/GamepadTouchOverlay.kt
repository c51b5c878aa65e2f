package app.background

import android.content.Context
import android.inputmethodservice.InputMethodService
import android.widget.FrameLayout

/**
 * Root view of the gamepad overlay window (OverlayClickListener kind 3): a full-screen frame that
 * holds the cursor settings, axis, device and key map panels added on top of each other. It keeps
 * the input service (GamepadService) that owns the window.
 */
class GamepadTouchOverlay(val service: InputMethodService, context: Context) : FrameLayout(context)

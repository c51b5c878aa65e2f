package app.actions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.InputDevice
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.settings.RemapDialogFragment
import dev.talbera.meldalin.R
import kotlinx.coroutines.launch

/**
 * One broadcast receiver shared by several screens; kind selects the behaviour, target is the
 * screen that registered it.
 * - 0: DetectAndRenameInputDeviceDialogFragment, "dev.talbera.meldalin.KEY_EVENT_DETECTED" from
 *   KeyHandler's detect mode (extras "event", the released KeyEvent, and "descriptor", its
 *   device's descriptor).
 * - 13: RemapDialogFragment, "dev.talbera.meldalin.ACTION_SEND_CODES" from the getevent capture
 *   (extras "CODE1" and "CODE2").
 */
class ActionReceiver(
    val kind: Int,
    val target: Any,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            0 -> { // A key was pressed on some input device: it becomes the device to name
                val fragment = target as DetectAndRenameInputDeviceDialogFragment
                @Suppress("DEPRECATION")
                val event = intent.getParcelableExtra<KeyEvent>("event") ?: return
                val descriptor = intent.getStringExtra("descriptor")
                val device = event.device ?: InputDevice.getDevice(event.deviceId)
                fragment.inputDevice = device
                // The descriptor is what the name is stored under (ClickListener kind 1), the
                // device's own name is the proposed text.
                fragment.deviceName = descriptor
                fragment.deviceDescription = device?.name
                fragment.statusText.text = fragment.getString(R.string.input_device_detected)
                fragment.saveButton.isEnabled = true
                fragment.deviceNameEdit.isEnabled = true
                fragment.deviceNameEdit.requestFocus()
                fragment.lifecycleScope.launch { fragment.loadDeviceName(descriptor) }
            }

            13 -> { // The capture sent its two codes: fill them in and show the entry form again
                val fragment = target as RemapDialogFragment
                fragment.firstCodeField?.setText(intent.getStringExtra("CODE1") ?: "")
                fragment.secondCodeField?.setText(intent.getStringExtra("CODE2") ?: "")
                fragment.captureDone = true
                val dialog = fragment.dialog
                if (dialog != null) {
                    for (which in intArrayOf(
                        DialogInterface.BUTTON_POSITIVE,
                        DialogInterface.BUTTON_NEGATIVE,
                        DialogInterface.BUTTON_NEUTRAL,
                    )) {
                        dialog.getButton(which)?.visibility = View.VISIBLE
                    }
                    // The entry layout and the progress layout that RemapDialogClickListener
                    // swapped when the capture started.
                    dialog.findViewById<View>(2131427720)?.visibility = View.VISIBLE
                    dialog.findViewById<View>(2131427721)?.visibility = View.INVISIBLE
                }
                // One capture, one answer: registered again by the next capture.
                try {
                    (fragment.context ?: context).unregisterReceiver(this)
                } catch (e: IllegalArgumentException) {
                }
            }
        }
    }
}

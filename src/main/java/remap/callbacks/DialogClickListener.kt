package remap.callbacks

import android.view.View
import dev.talbera.meldalin.fragments.RemapFragment

/**
 * Click handler of the remap screen's views; kind 1 is the trigger-key recorder overlay
 * (RemapFragment.recordTriggerKeys, RemapEventHandler's "trigger_keys"): a click ends the
 * recording and keeps the recorded keys (RemapFragment.finishTriggerKeys).
 */
class DialogClickListener(private val kind: Int, private val fragment: RemapFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            1 -> fragment.finishTriggerKeys()
        }
    }
}

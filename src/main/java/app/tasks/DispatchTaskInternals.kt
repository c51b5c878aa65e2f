// Cases of the merged class that nothing calls (no code makes these kinds; their owner classes app.picker.PickerBinding,
// app.search.SearchPanel, app.views.ViewHandler and app.adapters.ToggleListener exist nowhere in the app); moved here,
// left out of the build. They are the first commit's lines of src/main/java/app/tasks/DispatchTask.kt, verbatim.
// Kind 13 posts app.actions.DispatchTask kind 28, moved to app/actions/DispatchTaskInternals.java.
package app.tasks

import android.os.Handler
import android.view.View
import app.actions.DispatchTask as ActionTask
import app.model.ActionItem
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import dev.talbera.meldalin.util.TvActionUtils
import app.adapters.ToggleListener
import app.picker.PickerBinding
import app.search.SearchPanel
import app.views.ViewHandler

class DispatchTaskInternals {
// The moved cases, inside a class of the merged class's name.
class DispatchTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            6 -> { val pb = target as PickerBinding; val v = arg as View; (pb.handler as ViewHandler).handle(v); return }
            10 -> { val panel = target as SearchPanel; val recyclerView = arg as DpadRecyclerView; if (panel.state.isKeyboardOpen) { recyclerView.requestLayout() }; recyclerView.B0(); return }
            13 -> { val toggle = target as ToggleListener; val adapter = toggle.adapter; val item = adapter.items[adapter.selectedPosition] as ActionItem; item.isLongPressed = true; item.currentPosition = 999; adapter.items[adapter.selectedPosition] = item; TvActionUtils.updateButtonUi(adapter.container, item); val runnable = ActionTask(28, toggle); (arg as Handler).post(runnable); return }
            else -> return
        }
    }
}
}

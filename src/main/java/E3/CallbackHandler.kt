package E3

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.adapters.ActionModelAdapter
import app.adapters.onActionsChanged
import app.model.Action

/**
 * Fragment result listener; kind 3 takes the "edit_logic_action" result of the logic block
 * editors (ConditionEditorDialog, RuleEditorFragment): the edited config goes into the action at
 * the adapter's editingPosition, the row is redrawn and the list is handed to the listener.
 */
class CallbackHandler(private val kind: Int, private val target: Any?) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            3 -> {
                val adapter = target as ActionModelAdapter
                val position = adapter.editingPosition
                val action = adapter.actions.getOrNull(position) as? Action ?: return
                action.logicConfig = result.getString("config")
                adapter.notifyItemChanged(position)
                adapter.listener.onActionsChanged(adapter.actions)
            }
        }
    }
}

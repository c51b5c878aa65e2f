/*
 * Packs several unrelated focus-change behaviours into one listener, picked by mode, with first
 * and second cast to whatever that mode needs. Modes 0 and 1 prepare the text on focus gain and
 * hide the soft keyboard on focus loss. Modes 2 and 3 move focus from an empty field onto a dialog
 * button, and any other mode refreshes a remap row. If the mode and the arguments do not match,
 * the error is a ClassCastException at the first focus change, not at construction.
 */
package app.meldalin.constraints

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.appcache.ConditionEditorDialog
import app.appcache.RuleEditorFragment
import app.dialogs.DeferredViewAction
import app.settings.RemapAdapter
import app.settings.RowViewHolder
import kotlin.jvm.internal.Ref.BooleanRef

class FocusDispatcher(
    val mode: Int,
    val first: Any?,
    val second: Any?
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (mode) {
            0 -> {
                // forward to the wrapped listener, then hide the keyboard once focus leaves
                (first as View.OnFocusChangeListener?)?.onFocusChange(view, hasFocus)
                if (hasFocus) {
                    val input = second as EditText
                    // On gain, the select step is scheduled 100 ms later on second rather than on
                    // view, so second can be a different field from the one that gained focus.
                    input.postDelayed(SelectAllRunnable(input, 0), 100L)
                } else {
                    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            1 -> {
                // on focus loss both flags are cleared and the keyboard is hidden
                val editText = view as EditText
                if (hasFocus) {
                    val length = editText.text?.length ?: 0
                    // The current text length, or 0 when the text is null, is passed with code 2
                    // to a DeferredViewAction posted to the field, so that work runs after this
                    // focus change has finished.
                    editText.post(DeferredViewAction(length, 2, editText))
                } else {
                    (first as BooleanRef).element = false
                    (second as BooleanRef).element = false
                    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    editText.post { imm?.hideSoftInputFromWindow(editText.windowToken, 0) }
                }
            }
            2 -> {
                // an empty field hands focus on to the first dialog button found
                if (hasFocus && (first as TextView).text.length == 0) {
                    // If the dialog is not an AlertDialog or does not exist yet, focus stays where
                    // it is. The buttons are tried neutral, then negative, then positive.
                    val dlg = (second as ConditionEditorDialog).dialog as? AlertDialog
                    (dlg?.getButton(DialogInterface.BUTTON_NEUTRAL)
                        ?: dlg?.getButton(DialogInterface.BUTTON_NEGATIVE)
                        ?: dlg?.getButton(DialogInterface.BUTTON_POSITIVE))?.requestFocus()
                }
            }
            3 -> {
                // an empty field hands focus on to the first dialog button found
                if (hasFocus && (first as TextView).text.length == 0) {
                    // Same as mode 2, but the dialog is taken from a RuleEditorFragment.
                    val dlg = (second as RuleEditorFragment).dialog as? AlertDialog
                    (dlg?.getButton(DialogInterface.BUTTON_NEUTRAL)
                        ?: dlg?.getButton(DialogInterface.BUTTON_NEGATIVE)
                        ?: dlg?.getButton(DialogInterface.BUTTON_POSITIVE))?.requestFocus()
                }
            }
            else -> {
                // Runs on both focus gain and focus loss, and first is ignored in this mode.
                val holder = second as RowViewHolder
                RemapAdapter.updateRowState(holder)
            }
        }
    }
}

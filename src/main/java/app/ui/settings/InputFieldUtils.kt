package app.ui.settings

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText

/**
 * A click on a text field (ViewActionClickListener kind 16): the field takes focus and the soft
 * keyboard is shown for it.
 */
object InputFieldUtils {
    @JvmStatic
    fun onFieldClick(field: TextInputEditText, context: Context) {
        field.requestFocus()
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.showSoftInput(field, 0)
    }
}

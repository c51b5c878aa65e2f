/*
 * Runs the supplied loader, then shows each entry's first string as a list row and hands the
 * tapped entry's second string to onSelect. An empty result opens a free text field instead, whose
 * typed value goes to onSelect.
 */
package app.appcache

import android.content.Context

internal class ShowChoiceDialog(
    private val fetchValues: suspend () -> List<Pair<String, String>>,
    private val context: Context,
    private val title: String,
    private val onSelect: (String) -> Unit,
) {

    suspend fun invokeSuspend() {
        val values = fetchValues()

        // Nothing to pick from: fall back to free text input
        if (values.isEmpty()) {
            VariableDialogs.showTextInputDialog(
                context = context,
                title = context.getString(2132084710),
                initialValue = ""
            ) { value -> onSelect(value) }
            return
        }

        VariableDialogs.showListDialog(
            context,
            title,
            values.map { it.first }
        ) { which -> onSelect(values[which].second) }
    }
}

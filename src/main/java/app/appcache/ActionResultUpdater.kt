/*
 * Fills the rule editor's preview with a sample of what the selected action source would produce.
 * Invoking an ActionResultUpdater first styles the preview as a padded gray badge with a
 * calculating message, then branches on the fragment's sourceType. Static text and built-in names
 * are expanded through StateValues, system settings are read from the chosen Settings table, and
 * arithmetic is computed locally. Shell commands and HTTP requests run on the IO dispatcher
 * through StreamReadAction and HttpFetchAction. Every branch ends in showPreview, errors other
 * than cancellation become an error message, and resetPending runs last in every case.
 */
package app.appcache

import android.content.Context
import android.provider.Settings
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView
import app.config.ActionEnum
import app.config.ActionType
import app.config.ArithmeticMode
import app.config.VariableScope
import app.rules.ExpressionHolder
import app.rules.StateCache
import app.rules.StateValues
import app.variables.VariableStore
import dev.talbera.meldalin.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ActionResultUpdater(
    private val action: RuleEditorFragment,
    private val context: Context
) {
    /**
     * Must be called from a coroutine; only the shell and HTTP branches leave the caller's
     * dispatcher, so every view update happens on the calling context.
     */
    suspend operator fun invoke() {
        try {
            action.preview.visibility = TextView.VISIBLE
            // Unit 1 is dip, so 10 dp becomes 20 px on a screen of density 2.0; the same value
            // pads all four sides.
            val horizontalPaddingPx =
                TypedValue.applyDimension(1, 10.0f, context.resources.displayMetrics).toInt()
            action.preview.setPadding(
                horizontalPaddingPx,
                horizontalPaddingPx,
                horizontalPaddingPx,
                horizontalPaddingPx
            )
            action.preview.setBackgroundResource(R.drawable.badge_gray_bg_small)
            // The top margin is set only when the preview sits in a LinearLayout; any other parent
            // keeps its margins.
            val layoutParams = action.preview.layoutParams as? LinearLayout.LayoutParams
            if (layoutParams != null) {
                layoutParams.topMargin =
                    TypedValue.applyDimension(1, 4.0f, context.resources.displayMetrics).toInt()
            }
            action.preview.minimumHeight =
                TypedValue.applyDimension(1, 48.0f, context.resources.displayMetrics).toInt()
            // This placeholder stays until the chosen branch calls showPreview.
            action.preview.text = action.getString(R.string.action_source_calculating)
            action.preview.post(ViewRunnable(action, 3))
            when (action.sourceType) {
                ActionType.STATIC -> {
                    action.showPreview(
                        StateValues.expandTemplate(
                            context,
                            action.staticValue,
                            null
                        ) ?: ""
                    )
                }

                ActionType.BUILT_IN -> {
                    action.showPreview(
                        StateValues.resolveStateValue(
                            context,
                            action.builtinName,
                            null
                        ) ?: ""
                    )
                }

                ActionType.SYSTEM_SETTING -> {
                    val contentResolver = context.contentResolver
                    // The namespace picks the Settings table to read; a key that is not there
                    // gives null, which shows as an empty preview.
                    val value = when (action.settingNamespace) {
                        ActionEnum.GLOBAL -> Settings.Global.getString(
                            contentResolver,
                            action.settingKey
                        )

                        ActionEnum.SYSTEM -> Settings.System.getString(
                            contentResolver,
                            action.settingKey
                        )

                        ActionEnum.SECURE -> Settings.Secure.getString(
                            contentResolver,
                            action.settingKey
                        )
                    }
                    action.showPreview(value ?: "")
                }

                ActionType.ARITHMETIC -> {
                    // Only a globally scoped variable has its stored value read; any other scope
                    // starts from null, and so from 0.
                    val current = (if (action.scope == VariableScope.GLOBAL) VariableStore.get(
                        action.ruleName
                    ) else null)
                    // Incremental mode adds delta to the stored number: " 4 " with delta 2 gives
                    // 6.0, shown as "6", while delta 2.5 gives "6.5"; text that is not a number
                    // counts as 0.
                    val result = if (action.arithmeticMode == ArithmeticMode.INCREMENTAL) {
                        val trimmed = current?.let { it.trim() }
                        val num = (if (trimmed == null) null else trimmed.toDoubleOrNull()) ?: 0.0
                        val res = num + action.delta
                        // Whole numbers are shown without a fractional part
                        if (res == res.toLong().toDouble()) res.toLong().toString() else res.toString()
                    } else {
                        // Expression mode stores the current value, or "0", in a fresh cache under
                        // the rule's name so the template can refer to it before evaluation.
                        val cache = StateCache()
                        cache.cache[action.ruleName] = current ?: "0"
                        val expanded =
                            StateValues.expandTemplate(context, action.arithmeticExpression, cache)
                                ?: "0"
                        ExpressionHolder.evaluate(expanded)
                    }
                    action.showPreview(result)
                }

                ActionType.ADB_COMMAND -> {
                    val command = StateValues.expandTemplate(context, action.adbCommand, null) ?: ""
                    val filter =
                        StateValues.expandTemplate(context, action.adbFilterPattern, null) ?: ""
                    val regex = StateValues.expandTemplate(context, action.adbRegex, null) ?: ""
                    // Timeouts below 50 ms are raised to 50 ms
                    val timeout = if (action.adbTimeout >= 50) action.adbTimeout else 50L
                    // The shell read blocks, so it runs on the IO dispatcher while this coroutine
                    // suspends.
                    val response = withContext(Dispatchers.IO) {
                        StreamReadAction(
                            context,
                            command,
                            timeout,
                            action,
                            filter
                        )()
                    }
                    // StreamReadAction returns null, among other cases, when opening or reading
                    // the shell process throws.
                    if (response == null) {
                        action.showPreview("Error or null stream")
                    } else {
                        val data = response.value.trim().toString()
                        val extracted = RuleEditorFragment.extractByRegex(action, data, regex)
                        // With a pattern set, empty output is reported as a filter miss and
                        // otherwise both raw and extracted text are shown; with no pattern the raw
                        // output is shown alone.
                        if (regex.length > 0) {
                            if (data.length == 0) {
                                action.showPreview("No line matched the filter '$filter'")
                            } else {
                                action.showPreview("Source: $data\n\nExtracted: $extracted")
                            }
                        } else {
                            action.showPreview(if (data.length == 0) "No output or no match found." else data)
                        }
                    }
                }

                ActionType.HTTP_REQUEST -> {
                    // The HTTP source takes its extraction pattern and timeout from the same
                    // adbRegex and adbTimeout fields as the shell source, with the same 50 ms
                    // floor.
                    val url = StateValues.expandTemplate(context, action.httpUrl, null) ?: ""
                    var headers = StateValues.expandTemplate(context, action.httpHeaders, null) ?: ""
                    val body = StateValues.expandTemplate(context, action.httpBody, null) ?: ""
                    val regexPattern = StateValues.expandTemplate(context, action.adbRegex, null)
                        ?: ""
                    val timeout = if (action.adbTimeout >= 50) action.adbTimeout else 50L
                    // Add a default User-Agent header when none is given
                    if (!headers.contains(
                            "User-Agent",
                            true
                        )
                    ) {
                        headers =
                            if (headers.length == 0) "User-Agent: Mozilla/5.0" else headers + "\n" + "User-Agent: Mozilla/5.0"
                    }
                    val response = withContext(Dispatchers.IO) {
                        HttpFetchAction(
                            timeout,
                            action,
                            url,
                            body,
                            headers
                        )()
                    }
                    // A null response, as from a timeout in HttpFetchAction, becomes empty text
                    // and shows as "No output found." when no pattern is set.
                    val data = if (response == null) "" else response.trim()
                        .toString()
                    val extracted = RuleEditorFragment.extractByRegex(action, data, regexPattern)
                    if (regexPattern.length > 0) {
                        action.showPreview("Source: $data\n\nExtracted: $extracted")
                    } else {
                        action.showPreview(if (data.length == 0) "No output found." else data)
                    }
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown. Other errors are shown in the preview.
            if (e is CancellationException) throw e
            // Falls back to the exception's class name when it carries no message.
            action.showPreview("Error: ${e.message ?: e.javaClass.simpleName}")
        } finally {
            // Sits in finally so it runs whichever branch ran, threw or was cancelled.
            RuleEditorFragment.resetPending(action)
        }
    }
}

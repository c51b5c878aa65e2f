/*
 * Builds the dialogs used to pick a value for a variable: a text field, a plain list, a list with
 * one marked row, or a list filled by a background loader. showVariableMenu is the entry point: it
 * offers free text, a named macro list that leads into showVariableActions, and, for known keys,
 * fixed values or launchable apps. Loader-backed choices go through launchCoroutine, which runs
 * ShowChoiceDialog in the caller's lifecycle scope. Every path ends by handing one string to the
 * caller's callback.
 */
package app.appcache

import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.LifecycleCoroutineScope
import app.util.AppUtils
import app.config.ActionConfig as SetVariableConfig
import app.config.VariableScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.talbera.meldalin.data.db.AppDatabase
import kotlinx.coroutines.launch
import app.data.TriggerActionsEntity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object VariableDialogs {

    @JvmStatic
    fun showVariableActions(
        context: Context,
        lifecycle: LifecycleCoroutineScope,
        variableKey: String,
        onAction: (String) -> Unit,
    ) {
        // Keys not listed fall back to TEXT; playback_state shares APP with app.installed, so both
        // are answered by the same loader.
        val inputType = when (variableKey) {
            "macros_enabled" -> VariableValueType.MACRO
            "overlay.web_widget" -> VariableValueType.WEBWIDGET
            "app.installed" -> VariableValueType.APP
            "bt.connected" -> VariableValueType.BT
            "playback_state" -> VariableValueType.APP
            "hdmi.state" -> VariableValueType.HDMI
            "mapping_enabled" -> VariableValueType.MAPPING
            else -> VariableValueType.TEXT
        }

        // Each non-text value type picks its entries through its own fetcher.
        when (inputType.ordinal) {
            // The branch follows VariableValueType's ordinal, so reordering that enum's constants
            // changes which loader each type gets. Ordinal 0 opens a plain text field, ordinals 1
            // to 6 map to ValueFetcher indexes 2, 3, 4, 5, 0 and 1 in that order, and any ordinal
            // past 6 throws.
            0 -> showTextInputDialog(
                context = context,
                title = context.getString(2132084710),
                initialValue = ""
            ) { value -> onAction(value) }
            1 -> launchCoroutine(context, lifecycle, variableKey, { ValueFetcher(2, context).invokeSuspend() }) { value -> onAction(value) }
            2 -> launchCoroutine(context, lifecycle, variableKey, { ValueFetcher(3, context).invokeSuspend() }) { value -> onAction(value) }
            // Index 4 lists the stored key mappings, labelled by resolved key name and answered
            // with the mapping's uid rather than its label.
            3 -> launchCoroutine(context, lifecycle, variableKey, { ValueFetcher(4, context).invokeSuspend() }) { value -> onAction(value) }
            4 -> launchCoroutine(context, lifecycle, variableKey, { ValueFetcher(5, context).invokeSuspend() }) { value -> onAction(value) }
            5 -> launchCoroutine(context, lifecycle, variableKey, { ValueFetcher(0, context).invokeSuspend() }) { value -> onAction(value) }
            6 -> launchCoroutine(context, lifecycle, variableKey, { ValueFetcher(1, context).invokeSuspend() }) { value -> onAction(value) }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    @JvmStatic
    fun showVariableMenu(
        context: Context,
        lifecycle: LifecycleCoroutineScope,
        finalVarActionName: String,
        finalVarLabel: String,
        namedMacros: List<String>,
        macroCommands: String?,
        onAction: (String) -> Unit,
    ) {
        // labels and callbacks are parallel lists: the row tapped in the menu at the end indexes
        // straight into callbacks, so every label must be added together with its callback and in
        // the same order.
        val labels = mutableListOf<String>()
        val callbacks = mutableListOf<() -> Unit>()

        labels.add(context.getString(2132084711))
        callbacks.add {
            showTextInputDialog(
                context = context,
                title = finalVarActionName,
                initialValue = finalVarLabel
            ) { value -> onAction(value) }
        }

        labels.add(context.getString(2132084721))
        callbacks.add {
            // Picking a macro name restarts the choice through showVariableActions with that name
            // as the variable key, so the next dialog depends on which key it is.
            showListDialog(context, finalVarLabel, namedMacros) { which ->
                showVariableActions(context, lifecycle, namedMacros[which], onAction)
            }
        }

        // Keys with a known closed set of values get a third entry; a null or unknown
        // macroCommands yields null and skips it. For example, hdmi.state gives three options, and
        // tapping the last sends "disconnected" to onAction unchanged.
        val options = when (macroCommands) {
            "macros_enabled", "tvqa.macros_enabled", "sys.vpn", "sleep_timer.active", "lock.active",
            "wifi.connected", "overlay.web_widget", "app.installed", "tvqa.service_running",
            "overlay.dialpad_open", "overlay.dock_open", "tvqa.mapping_enabled", "afr.active",
            "adb.connected", "bt.connected", "gamepad.mode", "tvqa.ignoring", "gamepad.service_running",
            "media.is_live", "recorder.active", "volume.muted", "mapping_enabled",
            "overlay.menu_open" -> listOf("true", "false")
            "overlay.clock" -> listOf("on", "off")
            "overlay.cursor" -> listOf("on", "off")
            "date.day_of_week" -> listOf("1", "2", "3", "4", "5", "6", "7")
            "display.orientation" -> listOf("portrait", "landscape")
            "adb.backend" -> listOf("adblib", "shizuku", "root")
            "sys.connection_type" -> listOf("WiFi", "Ethernet", "Cellular", "None")
            "overlay.night_mode" -> listOf("on", "off")
            "screen.state" -> listOf("on", "off")
            "playback_state" -> listOf("playing", "paused", "stopped")
            "overlay.screen_off" -> listOf("on", "off")
            "hdmi.state" -> listOf("connected", "standby", "disconnected")
            else -> null
        }

        if (options != null) {
            labels.add(context.getString(2132084707))
            callbacks.add {
                showListDialog(context, finalVarActionName, options) { which -> onAction(options[which]) }
            }
        }

        // Package-valued keys get an entry backed by ValueFetcher index 2; null is not in this
        // set, and since the two key sets do not overlap the menu holds two or three rows.
        if (macroCommands in setOf("active_package", "media_playing_package", "previous_package", "afr.package", "media.app_package")) {
            labels.add(context.getString(2132084706))
            callbacks.add {
                launchCoroutine(context, lifecycle, finalVarActionName, { ValueFetcher(2, context).invokeSuspend() }) { value -> onAction(value) }
            }
        }

        showListDialog(context, finalVarActionName, labels) { which -> callbacks[which]() }
    }

    /**
     * Returns at once; fetching and showing the dialog happen later in a coroutine of the given
     * scope, so their lifetime follows that scope.
     */
    fun launchCoroutine(
        context: Context,
        lifecycle: LifecycleCoroutineScope,
        title: String,
        fetchValues: suspend () -> List<Pair<String, String>>,
        onSelect: (String) -> Unit,
    ) {
        lifecycle.launch {
            ShowChoiceDialog(fetchValues, context, title, onSelect).invokeSuspend()
        }
    }

    /**
     * inputType comes first with a default, so callers pass the rest by name, as every call here
     * does.
     */
    @JvmStatic
    fun showTextInputDialog(
        inputType: Int = InputType.TYPE_CLASS_TEXT,
        context: Context,
        title: String,
        initialValue: String,
        placeholder: String? = null,
        onConfirm: (String) -> Unit,
    ) {
        val dlgView: View = LayoutInflater.from(context).inflate(2131624038, null)

        val tilInput: TextInputLayout = dlgView.findViewById<TextInputLayout>(2131428697)
        val etInput: TextInputEditText = dlgView.findViewById<TextInputEditText>(2131428789)

        tilInput.hint = title

        if (placeholder != null) {
            tilInput.placeholderText = placeholder
        }

        etInput.inputType = inputType
        etInput.setText(initialValue)
        // Puts the cursor after the preset text so typing appends to it; an empty initialValue
        // puts it at 0.
        etInput.setSelection(initialValue.length)

        // Deferred with post so the focus request runs once the view is attached to the shown
        // dialog.
        tilInput.post { etInput.requestFocus() }

        val builder = MaterialAlertDialogBuilder(context, 2132148228)
        builder.setTitle(title)
        builder.setView(dlgView)

        // Confirm hands over the raw text, which may be empty; Cancel has no listener and only
        // closes the dialog, so onConfirm is not called.
        builder.setPositiveButton(2132084318) { _, _ ->
            onConfirm(etInput.text.toString())
        }

        builder.setNegativeButton(2132083012, null)

        builder.create().show()
    }

    @JvmStatic
    fun showSingleChoiceDialog(
        context: Context,
        title: String,
        items: List<String>,
        checkedIndex: Int,
        onSelect: (Int) -> Unit,
    ) {
        val llRoot: LinearLayout = LinearLayout(context)

        llRoot.setOrientation(LinearLayout.VERTICAL)

        val padding = AppUtils.dpToPx(context, 8)
        llRoot.setPadding(padding, padding, padding, padding)

        llRoot.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        val builder = MaterialAlertDialogBuilder(context, 2132148228)
        builder.setTitle(title)
        val scrollView = ScrollView(context)
        scrollView.addView(llRoot)
        builder.setView(scrollView)
        builder.setNegativeButton(2132083012, null)
        // The dialog is created before the rows so each row's click handler can dismiss it before
        // reporting its index in items.
        val dialog = builder.create()

        items.forEachIndexed { index, itemLabel ->
            val tv = AppUtils.createTextRow(context, itemLabel) { dialog.dismiss(); onSelect(index) }

            // Mark the currently selected entry
            if (index == checkedIndex) {
                // Only the row equal to checkedIndex gets the end icon; an index outside items,
                // such as -1, marks no row.
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231210, 0)
            }

            llRoot.addView(tv)
        }

        dialog.show()
    }

    @JvmStatic
    fun showListDialog(
        context: Context,
        title: String,
        items: List<String>,
        onSelect: (Int) -> Unit,
    ) {
        val llRoot: LinearLayout = LinearLayout(context)
        llRoot.setOrientation(LinearLayout.VERTICAL)
        val padding = AppUtils.dpToPx(context, 8)
        llRoot.setPadding(padding, padding, padding, padding)

        llRoot.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        val builder = MaterialAlertDialogBuilder(context, 2132148228)
        builder.setTitle(title)
        val scrollView = ScrollView(context)
        scrollView.addView(llRoot)
        builder.setView(scrollView)
        builder.setNegativeButton(2132083012, null)

        val dialog = builder.create()

        // Same rows as showSingleChoiceDialog without a marked entry; an empty items list leaves
        // only the title and the negative button.
        items.forEachIndexed { index, itemLabel ->
            val tv = AppUtils.createTextRow(context, itemLabel) { dialog.dismiss(); onSelect(index) }
            llRoot.addView(tv)
        }

        dialog.show()
    }

    /**
     * Collects the distinct names of local variables set by the set_variable actions of the given function.
     */
    suspend fun loadLocalVariableNames(context: Context, functionId: String): List<String> {
        // Calls the DAO's suspend lookup by passing this coroutine's continuation directly; a
        // missing function id yields an empty list.
        val functionAction = suspendCoroutineUninterceptedOrReturn<TriggerActionsEntity?> { AppDatabase.getInstance(context).macroDao().findByUid(functionId, it) } ?: return emptyList()
        // Only set_variable actions count, walked in the map's iteration order, which distinct
        // keeps: three LOCAL actions naming a, a and b give [a, b].
        return functionAction.actions.values
            .filter { it.actionKey == "set_variable" }
            .mapNotNull { action ->
                val params = action.logicConfig
                // A null or empty config cannot be parsed, so the action is dropped rather than
                // failing the whole load.
                if (params.isNullOrEmpty()) {
                    null
                } else {
                    try {
                        // Malformed JSON throws and the catch drops just that action, so one
                        // broken config does not hide the other names.
                        Gson().fromJson(params, TypeToken.get(SetVariableConfig::class.java))
                    } catch (_: Exception) {
                        null
                    }
                }
            }
            .filter { it.scope == VariableScope.LOCAL && it.name.isNotEmpty() }
            .map { it.name }
            .distinct()
    }
}

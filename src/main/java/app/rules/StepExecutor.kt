/*
 * Turns `{key:arg}` placeholders in command text into readable names, and maps logic and
 * comparison operators to localised labels. substitutePlaceholders scans the text with
 * PLACEHOLDER_PATTERN and passes each key and argument to resolveVariable. resolveVariable picks a
 * source by key: bonded Bluetooth devices, HDMI TV inputs, installed application labels or
 * database records. Each lookup returns null instead of throwing, and a null result leaves the
 * placeholder as it was written.
 */
package app.rules

import app.logging.AppLogger
import android.bluetooth.BluetoothManager
import android.content.Context
import android.media.tv.TvInputInfo
import android.media.tv.TvInputManager
import app.config.ComparisonOperator
import app.config.LogicOperator
import app.dialogs.findById
import dev.talbera.meldalin.R
import dev.talbera.meldalin.data.db.AppDatabase
import remap.callbacks.RemapServiceKeys

/**
 * Helpers for resolving placeholder variables and operator labels.
 */
object StepExecutor {

    /** Matches `{identifier}` or `{identifier:value}` placeholders in command text. */
    val PLACEHOLDER_PATTERN = Regex("\\{([a-zA-Z0-9_.:\\-]+)\\}")

    /**
     * Looks up the human-readable name of the bonded Bluetooth device whose address or
     * name matches [address].
     */
    fun findBondedDeviceName(context: Context, address: String): String? {
        return try {
            val btManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
                ?: return null
            val adapter = btManager.adapter ?: return null
            // Matches the argument against either the device address or its name, ignoring case,
            // and returns the first hit's name; a device found by address but with a null name
            // yields null.
            adapter.bondedDevices?.firstOrNull {
                it.address.equals(address, ignoreCase = true) ||
                        it.name?.equals(address, ignoreCase = true) == true
            }?.name
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Looks up the human-readable label of the TV input with the given [inputId].
     */
    fun findTvInputLabel(context: Context, inputId: String): String? {
        return try {
            val manager = context.getSystemService(Context.TV_INPUT_SERVICE) as? TvInputManager
                ?: return null
            // Only HDMI-type inputs are considered, so a matching id on another input type gives
            // null, and a blank label is also reported as null.
            manager.tvInputList
                ?.firstOrNull { it.type == TvInputInfo.TYPE_HDMI && it.id == inputId }
                ?.loadLabel(context)
                ?.toString()
                ?.takeIf { it.isNotBlank() }
        } catch (e: Exception) {
            null
        }
    }

    /** Returns the localised string for a [LogicOperator]. */
    @JvmStatic
    fun getOperatorLabel(context: Context, op: LogicOperator): String = context.getString(
        when (op) {
            // The when is used as an expression over the enum, so adding an operator constant will
            // not compile until it gets a branch here or in getConditionLabel.
            LogicOperator.AND -> R.string.log_and
            LogicOperator.OR -> R.string.log_or
        }
    )

    /** Returns the localised string for a [ComparisonOperator]. */
    @JvmStatic
    fun getConditionLabel(context: Context, cond: ComparisonOperator): String = context.getString(
        when (cond) {
            ComparisonOperator.IS_EMPTY -> R.string.log_op_IS_EMPTY
            ComparisonOperator.IS_NOT_EMPTY -> R.string.log_op_IS_NOT_EMPTY
            ComparisonOperator.EQUALS -> R.string.log_op_EQUALS
            ComparisonOperator.NOT_EQUALS -> R.string.log_op_NOT_EQUALS
            ComparisonOperator.CONTAINS -> R.string.log_op_CONTAINS
            ComparisonOperator.NOT_CONTAINS -> R.string.log_op_NOT_CONTAINS
            ComparisonOperator.STARTS_WITH -> R.string.log_op_STARTS_WITH
            ComparisonOperator.ENDS_WITH -> R.string.log_op_ENDS_WITH
            ComparisonOperator.MATCHES_REGEX -> R.string.log_op_MATCHES_REGEX
            ComparisonOperator.GT -> R.string.log_op_GT
            ComparisonOperator.GTE -> R.string.log_op_GTE
            ComparisonOperator.LT -> R.string.log_op_LT
            ComparisonOperator.LTE -> R.string.log_op_LTE
        }
    )

    /**
     * Resolves a single environment variable [variable] with key [arg] to its human-readable
     * value. Returns `null` when no resolution is possible.
     */
    suspend fun resolveVariable(context: Context, variable: String, arg: String): String? {
        // An empty argument stops here before any system service or database is touched, so
        // `{key:}` placeholders are never rewritten.
        if (arg.isEmpty()) return null
        return try {
            when (variable) {
                "app.installed", "playback_state" ->
                    try {
                        // Both keys treat the argument as a package name and resolve it to the
                        // installed application's label; an unknown package throws, and the inner
                        // catch turns that into null.
                        context.packageManager
                            .getApplicationLabel(
                                context.packageManager.getApplicationInfo(arg, 0)
                            )
                            .toString().takeIf { it.isNotBlank() }
                    } catch (_: Exception) {
                        null
                    }

                "bt.connected" -> findBondedDeviceName(context, arg)
                "hdmi.state" -> findTvInputLabel(context, arg)

                "mapping_enabled" -> {
                    // The argument is used as the action id; a missing action gives null and the
                    // placeholder stays unchanged.
                    val action = AppDatabase.getInstance(context).actionDao.getActionById(arg)
                    action?.let { RemapServiceKeys.keyLabel(context, it.label, it.keycode) }
                }

                "overlay.web_widget" ->
                    AppDatabase.getInstance(context).requestDao.getByKey(arg)?.title?.takeIf { it.isNotBlank() }

                "macros_enabled" ->
                    AppDatabase.getInstance(context).intentDao.findById(arg)?.title?.takeIf { it.isNotBlank() }

                else -> null
            }
        } catch (e: Exception) {
            AppLogger.logError()
            null
        }
    }

    /**
     * Rewrites every `{key:arg}` placeholder in [text] to `{key:resolved}` when
     * [resolveVariable] yields a value different from `arg`; everything else is kept as is.
     */
    suspend fun substitutePlaceholders(context: Context, text: String): String {
        // Fast path: text without any brace cannot contain a placeholder and is returned as is.
        if (text.indexOf('{') < 0) return text
        val result = StringBuilder()
        var last = 0
        for (match in PLACEHOLDER_PATTERN.findAll(text)) {
            // Copies the literal text between the previous match and this one; last is set to
            // range.last + 1 because IntRange.last is inclusive.
            result.append(text, last, match.range.first)
            last = match.range.last + 1
            val token = match.groupValues[1]
            val colon = token.indexOf(':')
            // A token without a colon, such as `{name}`, has no argument to resolve and is copied
            // verbatim.
            if (colon < 0) {
                result.append(match.value)
                continue
            }
            // The split is at the first colon only, so the argument may itself contain colons, as
            // a Bluetooth address does.
            val key = token.substring(0, colon)
            val arg = token.substring(colon + 1)
            val resolved = resolveVariable(context, key, arg)
            // Example: `{app.installed:org.sample.player}` with label "Player" becomes
            // `{app.installed:Player}`; a null result or a label equal to the argument keeps the
            // original match text.
            result.append(if (resolved != null && resolved != arg) "{$key:$resolved}" else match.value)
        }
        // Appends whatever follows the last match, or the whole text when the pattern found
        // nothing.
        return result.append(text, last, text.length).toString()
    }

}

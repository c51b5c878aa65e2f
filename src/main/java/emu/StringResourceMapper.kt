/*
 * Maps each upstream value and passes exactly one result to the delegate. Most branches turn a
 * flag, a number or an enum ordinal into a fixed int constant. Two branches parse text to an int,
 * one unwraps a DataStore state, and one builds form rows from intent-extra models. The caseIndex
 * is fixed at construction and picks the branch for every value, and any index outside 0–9 takes
 * the HttpMethod branch. A failed cast or an unmapped ordinal throws, and nothing is emitted.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER") // DataStore's internal State classes (case 3)
package emu

import androidx.datastore.core.UnInitialized as U_2
import androidx.datastore.core.Data as d_2
import androidx.datastore.core.Final as g0_2
import androidx.datastore.core.State as p0_2
import androidx.datastore.core.ReadException as q0_2
import app.config.ui.ShortExtraType as ActionEditFragment
import app.config.ui.BooleanExtraType as CheckableValue
import app.config.ui.ColorValue
import app.config.ui.IntentExtraListItem as ConfigEntry
import app.config.ui.IntentExtraModel as ConfigItem
import androidx.lifecycle.AndroidViewModel as ConfigRegistry
import app.config.ui.IntentExtraType as ConfigValue
import app.config.ui.ShortArrayExtraType as ConnectionCheckTask
import app.config.ui.ByteArrayExtraType as DecimalEntry
import app.config.ui.FormModel
import app.config.ui.DoubleArrayExtraType as HiddenEntry
import app.config.ui.ByteExtraType as MultilineEntry
import app.config.ui.IntArrayExtraType as NumberEntry
import app.config.ui.DoubleExtraType as PasswordEntry
import app.config.ui.FloatExtraType as PinEntry
import app.config.ui.RadioConfig
import app.config.ui.FloatArrayExtraType as SecurePinEntry
import app.config.ui.LongExtraType as SectionCardLayout
import app.config.ui.LongArrayExtraType as SpinnerSelectionListener
import app.config.ui.IntExtraType as TextEntry
import app.model.ConnectionType
import app.inputevent.ui.InputEventType as InputEventKind
import kotlinx.coroutines.flow.FlowCollector
import features.requests.config.HttpMethod
import dev.talbera.meldalin.App

// Maps each upstream value and forwards the result to delegate; caseIndex selects the mapping.
class StringResourceMapper(
    private val delegate: FlowCollector<Any?>,
    private val caseIndex: Int
) : FlowCollector<Any?> {

    /**
     * The registry is unused; this constructor always selects the list-building case 9.
     */
    constructor(delegate: FlowCollector<Any?>, registry: ConfigRegistry) : this(delegate, 9)

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Any Number is accepted, but only the value 1 counts as enabled, so 0, 2 or -1
                // all pick the second constant.
                val enabled: Boolean = (value as Number).toInt() == 1
                val resId: Int = if (enabled) 2131428449 else 2131428447
                delegate.emit(resId)
            }
            1 -> {
                val type: Int = (value as Number).toInt()
                // Unknown types such as 7 or -1 reuse the type-0 constant instead of throwing.
                val resId: Int = when (type) {
                    0 -> 2131428442
                    1 -> 2131428443
                    2 -> 2131428441
                    3 -> 2131428440
                    else -> 2131428442
                }
                delegate.emit(resId)
            }
            2 -> {
                val enabled: Boolean = value as Boolean
                val resId: Int = if (enabled) 2131428458 else 2131428457
                delegate.emit(resId)
            }
            3 -> {
                // Unwraps a DataStore state into its data value
                val state: p0_2<*> = value as p0_2<*>
                // A final state is checked first and ends the stream by rethrowing its stored
                // exception.
                if (state is g0_2<*>) {
                    throw state.finalException
                }
                // Only a data state reaches the delegate; a read-exception state rethrows its read
                // exception, the uninitialized state throws IllegalStateException, and any other
                // state throws NoWhenBranchMatchedException.
                if (state !is d_2<*>) {
                    if (state is q0_2<*>) {
                        throw state.readException
                    }
                    if (state is U_2) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    throw NoWhenBranchMatchedException()
                }
                // The unwrapped data value is emitted as is, including null.
                delegate.emit(state.value)
            }
            4 -> {
                val connectionType: ConnectionType = value as ConnectionType
                // The mapping is keyed on ordinal, so reordering the enum changes the result; any
                // ordinal above 1 throws NoWhenBranchMatchedException.
                val resId: Int = when (connectionType.ordinal) {
                    0 -> 2131428453
                    1 -> 2131428455
                    else -> throw NoWhenBranchMatchedException()
                }
                delegate.emit(resId)
            }
            5 -> {
                val inputEventKind: InputEventKind = value as InputEventKind
                // Five ordinals are mapped, and some reuse the constants from cases 0 and 7; a
                // sixth enum entry would throw.
                val resId: Int = when (inputEventKind.ordinal) {
                    0 -> 2131428447
                    1 -> 2131428449
                    2 -> 2131428444
                    3 -> 2131428437
                    4 -> 2131428439
                    else -> throw NoWhenBranchMatchedException()
                }
                delegate.emit(resId)
            }
            6 -> {
                val code: String = value as String
                // Text that is not a plain integer, such as "", " 5" or "12a", becomes 0, while
                // "-3" stays -3.
                val resId: Int = code.toIntOrNull() ?: 0
                delegate.emit(resId)
            }
            7 -> {
                val colorValue: ColorValue = value as ColorValue
                // Only the first three ordinals are mapped; any other ordinal throws.
                val resId: Int = when (colorValue.ordinal) {
                    0 -> 2131428444
                    1 -> 2131428447
                    2 -> 2131428449
                    else -> throw NoWhenBranchMatchedException()
                }
                delegate.emit(resId)
            }
            8 -> {
                val code: String = value as String
                val resId: Int = code.toIntOrNull() ?: 0
                delegate.emit(resId)
            }
            9 -> {
                // The cast is unchecked, so elements are type-checked only as each one is used.
                val items: List<ConfigItem> = value as List<ConfigItem>
                // Presized to the input, so the output keeps the same length and order as the
                // items.
                val mapped: ArrayList<ConfigEntry> = ArrayList(items.size)

                items.forEach { item: ConfigItem ->
                    val value: ConfigValue = item.type
                    val entry: ConfigEntry = if (value is CheckableValue) {
                        // If parseValue gives null, the row defaults to true, and the last
                        // argument, which records whether parsing succeeded, is false.
                        val defaultValue: Boolean = (value.parseValue(item.value) as Boolean?) ?: true
                        RadioConfig(item.uid, item.name, defaultValue, value.parseValue(item.value) != null)
                    } else {
                        // Following the import aliases, Int, Long, Byte and Short extra types get
                        // 4098 and their array types get 4099; Double and Float get 12290 and
                        // their arrays get 12291; any other type gets 1.
                        val inputType: Int = when (value) {
                            is TextEntry -> 4098
                            is NumberEntry -> 4099
                            is SectionCardLayout -> 4098
                            is SpinnerSelectionListener -> 4099
                            is MultilineEntry -> 4098
                            is DecimalEntry -> 4099
                            is PasswordEntry -> 12290
                            is HiddenEntry -> 12291
                            is PinEntry -> 12290
                            is SecurePinEntry -> 12291
                            is ActionEditFragment -> 4098
                            is ConnectionCheckTask -> 4099
                            else -> 1
                        }
                        // The application context's getString throws if the type's resource id
                        // does not exist.
                        val callback = App.appContext.getString(value.getNameRes())
                        val hint: Boolean = value.parseValue(item.value) != null
                        val description2 = App.appContext.getString(value.getDescriptionRes())
                        // The raw, unparsed item value is passed on as the description.
                        val description = item.value
                        FormModel(item.uid, callback, item.name, description, hint, description2, inputType)
                    }
                    mapped.add(entry)
                }
                // The whole list is emitted once, and an empty input still emits an empty list.
                delegate.emit(mapped)
            }
            else -> {
                // This branch also receives every caseIndex outside 0–9; the ordinals 0 and 1
                // share the constants of case 4, and any ordinal above 4 throws.
                val method: HttpMethod = value as HttpMethod
                val resId: Int = when (method.ordinal) {
                    0 -> 2131428453
                    1 -> 2131428455
                    2 -> 2131428456
                    3 -> 2131428452
                    4 -> 2131428454
                    else -> throw NoWhenBranchMatchedException()
                }
                delegate.emit(resId)
            }
        }
    }
}

package dev.talbera.meldalin.fragments.trigger.constraints

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.actions.ClickListener
import app.actions.HdmiInputConstraintAction
import app.actions.ListItemClickHandler
import app.actions5.BaseLoadingFragment
import app.data.ConstraintEntity
import app.data.TriggerActionsEntity
import app.entity.AlarmConstraint
import app.meldalin.constraints.ConstraintResultListener
import app.meldalin.constraints.applyConstraintsLaunch
import app.meldalin.constraints.applyConstraintsStep
import app.meldalin.constraints.loadConstraints
import app.model.MappingItem
import com.google.gson.Gson
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.remap.constraints.ChooseAppForConstraintFragment
import dev.talbera.meldalin.fragments.remap.constraints.chooseHdmiInputConstraint
import functions.DispatchCallback
import kotlinx.coroutines.launch
import java.text.DateFormatSymbols

/**
 * The constraints screen of a macro (argument "uid"): one row per constraint of the macro, keyed by
 * its position; a row's click offers edit and delete (ListItemClickHandler kind 2, then
 * SliderResetListener kind 5), the button the constraint types (ClickListener kind 5, then
 * SliderResetListener kind 4). Changes are saved to the macro's trigger_actions row, then the list
 * is read again. Left on it goes back (KeyEventHandler kind 5) through its activity.
 */
class MacrosConstraintsFragment : BaseLoadingFragment() {
    /**
     * Set when the constraints menu (SliderResetListener kind 4, and kind 5 for a logcat entry)
     * navigates to a constraint editor screen; the alarm dialog and the settings entry leave it.
     */
    @JvmField var openedEditor = false

    /** The macro's uid (argument "uid"); without one the macro in memory stays as it is. */
    @JvmField var uid: String? = null

    /** The macro whose constraints are shown; triggerEntity is another name for it. */
    @JvmField var macros: TriggerActionsEntity = TriggerActionsEntity()
    var triggerEntity: TriggerActionsEntity
        get() = macros
        set(value) { macros = value }
    /** The macro, under the name the constraint coroutines save it by (applyConstraintsLaunch ...). */
    val entries: TriggerActionsEntity get() = macros

    /** The list's rows, built from the macro's constraints as they are in memory. */
    inner class ConstraintsAdapter {
        fun refresh() = showConstraints(macros.constraintList)

        fun notifyChanged() = refresh()
    }
    val adapter = ConstraintsAdapter()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        uid = arguments?.getString("uid")
        // The constraint editors answer on this screen's fragment manager: the alarm dialog, the app
        // (and playback-state) picker, the Bluetooth device picker and the logcat entry editor.
        for ((key, type) in listOf("alarm" to 0, ChooseAppForConstraintFragment.RESULT_KEY to 1,
                BtDeviceTriggerFragment.RESULT_KEY to 2, "LogcatTriggerRequest" to 3)) {
            parentFragmentManager.setFragmentResultListener(key, this, ConstraintResultListener(this, type))
        }
    }

    override fun onPrepareAdapter() {
        val handler = ListItemClickHandler(2, this)
        getViewModel().itemCallback = DispatchCallback { view, list, item, position -> handler(view, list, item, position) }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.button.setText(R.string.constraints_add)
        binding.button.setOnClickListener(ClickListener(5, this))
    }

    /** The base's reload on resume reads the macro's row again. */
    override fun observeState() = refreshConstraints()

    /** Reads the macro from its row, then shows its constraints (applyConstraintsStep). */
    fun refreshConstraints() {
        viewLifecycleOwner.lifecycleScope.launch { applyConstraintsStep() }
    }

    /** Shows the macro's constraints as they are in memory. */
    fun updateViews() = adapter.refresh()

    /** The macro's constraints, read again from its row (loadConstraintsList). */
    suspend fun fetchConstraints(): ArrayList<ConstraintEntity> {
        loadConstraints()
        return macros.constraintList
    }

    /** One row per constraint, keyed by its position (MacrosItemsBinding's loadMacrosItems). */
    fun showConstraints(items: ArrayList<ConstraintEntity>) {
        val rows = ArrayList<Any>()
        items.forEachIndexed { index, constraint -> rows.add(row(index, constraint)) }
        getViewModel().setItems(rows)
        refresh()
    }

    /**
     * A time trigger reads as the constraints menu names it, with its time ("Time 07:30"), over its weekdays from
     * Monday, named as the alarm dialog names them ("Mon, Fri"), or that none is picked; other types read as their
     * type over their extras' data.
     */
    private fun row(index: Int, constraint: ConstraintEntity): MappingItem {
        if (constraint.type != "alarm") {
            return MappingItem(index.toString(), constraint.type, constraint.extras.orEmpty().joinToString(", ") { it.data ?: "" }, null, true)
        }
        val alarm = Gson().fromJson(constraint.extras[0].data, AlarmConstraint::class.java)
        val days = (1..7).map { it % 7 }.filter { alarm.days[it] }
            .joinToString(", ") { DateFormatSymbols.getInstance().shortWeekdays[it + 1] }
        return MappingItem(index.toString(), getString(R.string.trigger_menu_time) + String.format(" %02d:%02d", alarm.hour, alarm.minute),
            days.ifEmpty { getString(R.string.constraints_no_days) }, null, true)
    }

    /** After the rows changed: the progress bar hides. */
    fun refresh() {
        val screen = binding ?: return
        screen.progressIndicator.visibility = View.GONE
    }

    /**
     * Called after c was taken out of the macro's list: an alarm constraint's alarms (scheduled
     * under the macro's uid when it was added) are cancelled, the macro is saved, then the list is
     * read again on the main thread.
     */
    suspend fun removeConstraint(c: ConstraintEntity) {
        if (c.type == "alarm") {
            Gson().fromJson(c.extras[0].data, AlarmConstraint::class.java).cancelEnabledDays(requireContext(), macros.uid)
        }
        applyConstraintsLaunch()
    }

    /**
     * Adds the chosen "hdmi_input" constraint (index -1) or replaces the one at index, saves the macro
     * and reads it again (HdmiInputConstraintAction kind 1).
     */
    fun editHdmiConstraint(index: Int, constraint: ConstraintEntity?) {
        chooseHdmiInputConstraint(HdmiInputConstraintAction(this, index, 1))
    }
}

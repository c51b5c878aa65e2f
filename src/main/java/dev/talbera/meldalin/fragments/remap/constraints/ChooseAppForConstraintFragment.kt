package dev.talbera.meldalin.fragments.remap.constraints

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionLambda
import app.actions5.RadioOption
import app.actions5.RadioOptionsFragment
import app.model.ActionItem
import dev.talbera.meldalin.R
import dev.talbera.meldalin.util.TvActionUtils

/**
 * Picks the app of an app constraint: the radio options say whether the app (values 0, 1) or one
 * of its activities (values 2, 3) must be in the foreground or not, the list the app. A click on an
 * app sends the result at once for the app options; for the activity options an activity picker
 * opens first (ActionLambda kind 0) and its choice comes back through onActivityChosen. The result
 * (extra_package_name, extra_foreground, extra_class_name) goes out under RESULT_KEY.
 */
class ChooseAppForConstraintFragment : RadioOptionsFragment() {
    private val radioOptions = listOf(
        RadioOption(R.string.constraint_option_app_foreground, 0),
        RadioOption(R.string.constraint_option_app_not_foreground, 1),
        RadioOption(R.string.constraint_option_activity_foreground, 2),
        RadioOption(R.string.constraint_option_activity_not_foreground, 3),
    )

    override fun getOptions(): List<Any?> = radioOptions

    override fun getTitleResId(): Int = R.string.choose_app_title

    override fun getResultKey(): String = RESULT_KEY

    /** The installed apps, by label. */
    override fun loadItems(): ArrayList<Any?> =
        ArrayList<Any?>(TvActionUtils.getAppItems(requireContext()).sortedBy { it.label?.lowercase() ?: it.packageName })

    override fun createItem(dataList: ArrayList<*>?): RecyclerView.Adapter<*> {
        val apps = dataList.orEmpty().filterIsInstance<ActionItem>()
        val onAppChosen = ActionLambda(0, this)
        return object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = apps.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
                row.isFocusable = true
                return object : RecyclerView.ViewHolder(row) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val app = apps[position]
                holder.itemView.findViewById<TextView>(android.R.id.text1).text = app.label ?: app.packageName
                holder.itemView.findViewById<TextView>(android.R.id.text2).text = app.packageName
                holder.itemView.setOnClickListener { onAppChosen.invoke(app.packageName, null) }
            }
        }
    }

    /** The checked option's value, -1 when none is checked. */
    fun getSelectedOption(): Int = getCheckedValue()

    /** Sends the constraint back and leaves the screen. */
    fun sendResult(pairs: Array<Pair<String, Any?>>) = finishWithResult(*pairs)

    /** The activity picker's choice: package, option and activity class, sent back like sendResult. */
    fun onActivityChosen(pairs: Array<Pair<String, Any?>>) = sendResult(pairs)

    companion object {
        /** The request key of the result; the playback-state screen answers under it too. */
        const val RESULT_KEY = "app_constraint"
    }
}

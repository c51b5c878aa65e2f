package dev.talbera.meldalin.fragments.trigger.constraints

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionLambda
import app.actions.ClickListener
import app.actions5.RadioOption
import app.actions5.RadioOptionsFragment
import app.model.ActionItem
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.remap.constraints.ChooseAppForConstraintFragment
import dev.talbera.meldalin.util.TvActionUtils

/**
 * Picks an app and the playback state (playing 0, paused 1, stopped 2) its media session must be
 * in. A click on an app sends extra_package_name and extra_playback_state back (ActionLambda kind
 * 5), under the same key as the app constraint. Playback states are read by the notification
 * listener, so while the app lacks notification access the button opens its settings
 * (ClickListener kind 6).
 */
class PlaybackStateTriggerFragment : RadioOptionsFragment() {
    private val radioOptions = listOf(
        RadioOption(R.string.trigger_option_playback_playing, 0),
        RadioOption(R.string.trigger_option_playback_paused, 1),
        RadioOption(R.string.trigger_option_playback_stopped, 2),
    )

    override fun getOptions(): List<Any?> = radioOptions

    override fun getTitleResId(): Int = R.string.trigger_playback_state_title

    override fun getResultKey(): String = ChooseAppForConstraintFragment.RESULT_KEY

    /** The installed apps, by label. */
    override fun loadItems(): ArrayList<Any?> =
        ArrayList<Any?>(TvActionUtils.getAppItems(requireContext()).sortedBy { it.label?.lowercase() ?: it.packageName })

    override fun createItem(dataList: ArrayList<*>?): RecyclerView.Adapter<*> {
        binding?.actionButton?.let { button ->
            val granted = requireContext().packageName in NotificationManagerCompat.getEnabledListenerPackages(requireContext())
            button.setText(R.string.trigger_playback_state_permission)
            button.visibility = if (granted) View.GONE else View.VISIBLE
            button.setOnClickListener(ClickListener(6, this))
        }
        val apps = dataList.orEmpty().filterIsInstance<ActionItem>()
        val onAppChosen = ActionLambda(5, this)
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
}

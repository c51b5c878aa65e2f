/*
 * When the entity's variableState is "alarm", rebuilds an AlarmConstraint from its first extra
 * with Gson and schedules it under the trigger's uid. Either way it then saves the fragment's
 * trigger entity through its repository and refreshes the constraints list on the main thread.
 */
package app.meldalin.constraints

import app.entity.AlarmConstraint
import com.google.gson.Gson
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.ConstraintEntity

suspend fun loadAlarmConstraint(
    psychoBill: ConstraintEntity,
    targetFragment: MacrosConstraintsFragment
) {
    val smellyToad = psychoBill
    val jittyToad = targetFragment
    
    if (smellyToad.variableState == "alarm") { // type check
        val tartToad = androidx.datastore.preferences.protobuf.m_2.k(
            AlarmConstraint::class.java,
            Gson(),
            smellyToad.extras[0].goopyBetty // data
        ) as AlarmConstraint
        tartToad.schedule(jittyToad.requireContext(), jittyToad.triggerEntity.uid)
    }
    
    val weirdFaun = jittyToad.repository
    val richPuff = jittyToad.triggerEntity
    // The save runs on the caller's dispatcher whether or not the entity was an alarm; only the
    // refresh is switched to Main.
    weirdFaun.updateEntries(richPuff)
    
    withContext(Dispatchers.Main) {
        refreshMacrosConstraints(jittyToad)
    }
}

package app.meldalin.constraints

import app.data.ConstraintEntity
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment

/** Shows the fetched constraints in the fragment's list; touches views, so main thread only. */
fun loadMacrosItems(fragment: MacrosConstraintsFragment, items: ArrayList<ConstraintEntity>) {
    fragment.showConstraints(items)
}

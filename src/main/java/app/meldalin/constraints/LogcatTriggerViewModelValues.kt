package app.meldalin.constraints

import dev.talbera.meldalin.util.QuickActionUtils

/**
 * The selected app's process id (pidof), or null when no app is selected (a blank name counts as
 * none) or its process isn't running: loadAppSettings without the switch to the IO dispatcher,
 * for the page's callers that already run there (fetchValueState, fetchConstraintState).
 */
suspend fun LogcatTriggerViewModel.loadValue(): String? {
    val packageName = selectedPackage.value as String?
    if (packageName == null || packageName.isBlank()) {
        return null
    }
    return QuickActionUtils.getPidOfProcess(app, packageName)
}

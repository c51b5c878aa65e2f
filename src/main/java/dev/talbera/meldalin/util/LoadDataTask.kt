package dev.talbera.meldalin.util

import app.rules.StateCache

private suspend inline fun loadDataTask(
    settingsRepo: SettingsRepository,
    eventKey: String?,
) {
    // A new StateCache per call, so nothing cached carries over between loads.
    val eventCache = StateCache()
    settingsRepo.load(eventKey, eventCache)
}

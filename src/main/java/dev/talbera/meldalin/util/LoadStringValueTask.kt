package dev.talbera.meldalin.util

import app.rules.PlaceholderResolver
import app.rules.StateCache
import app.rules.StateValues

private suspend inline fun loadStringValueTask(
    expr: String,
    settingsRepo: SettingsRepository,
    eventCache: StateCache,
) = run {
    // This result is discarded; only expandTemplate's output is returned.
    PlaceholderResolver.expandPlaceholders(settingsRepo.context, expr, eventCache)
    val str = StateValues.expandTemplate(
        settingsRepo.context,
        expr,
        eventCache,
    )
    // A null template result becomes an empty string.
    str.orEmpty()
}

/*
 * Runs the intent entity as an action through the shared IntentExtrasDefaults instance.
 */
package app.tasks2

import app.config.ui.IntentExtrasDefaults
import app.entity.IntentEntity

suspend fun contextQuery(context: Host, params: IntentEntity) {
    IntentExtrasDefaults.getDefaultInstance().executeAction(context.getContext(), params)
}

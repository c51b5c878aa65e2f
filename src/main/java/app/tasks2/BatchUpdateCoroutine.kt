/*
 * Passes the triggers-and-actions entity to the intent DAO's insertAll extension.
 */
package app.tasks2

import app.data.TriggerActionsEntity
import dev.talbera.meldalin.util.insertAll

suspend fun batchUpdate(context: Host, params: TriggerActionsEntity) {
    context.getDatabase().getIntentDao().insertAll(params)
}

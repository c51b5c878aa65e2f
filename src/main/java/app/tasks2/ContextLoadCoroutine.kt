/*
 * Resolves the config's source via PlaceholderResolver, giving each call its own empty StateCache,
 * and returns the result.
 */
package app.tasks2

import app.config.ActionConfig
import app.rules.PlaceholderResolver
import app.rules.StateCache

suspend fun contextLoad(context: Host, params: ActionConfig): Any? {
    return PlaceholderResolver.resolveSource(context.getContext(), params, StateCache())
}

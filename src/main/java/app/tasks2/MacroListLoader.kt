/*
 * Builds the JSON list for a macro listing from two sources: macros from ShortcutUtils and mapping
 * items from the action helper. Each entry is converted by host.buildActionMap and grouped under a
 * header entry. A section and its header appear only when that source returned items, so two empty
 * sources give an empty JSON array. Any exception from loading or conversion becomes a 500
 * response carrying the exception message.
 */
package app.tasks2

object MacroListLoader {

    suspend fun load(host: Host): HttpResponse {

        return try {

            val menus =
                ShortcutUtils.loadMacros(host.context)

            val actions =
                ActionHelperHolder.actionHelper.loadMappingItems(host.context)

            val result =
                mutableListOf<Map<String, Any>>()

            if (menus.isNotEmpty()) {

                result.add(
                    mapOf(
                        "kind" to "header",
                        "label" to "Macros"
                    )
                )

                menus.forEach {
                    result.add(host.buildActionMap(it))
                }
            }

            if (actions.isNotEmpty()) {

                result.add(
                    mapOf(
                        "kind" to "header",
                        "label" to "Toggle Mappings"
                    )
                )

                actions.forEach {
                    result.add(host.buildActionMap(it))
                }
            }

            HttpResponse(
                body = host.gson.toJson(result)
            )

        } catch (e: Exception) {

            HttpResponse(
                status = 500,
                statusMessage = "Internal Server Error",
                body = Host.jsonError(
                    "Failed to load macros: ${e.message}"
                )
            )
        }
    }
}

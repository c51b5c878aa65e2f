package app.tasks2

/**
 * The HTTP API server under the name that its route handlers in this package take it by (the
 * lookups by uid or name, the macro list, the keycode list): they read its context, its database
 * and its Gson.
 */
typealias Host = HttpApiServer

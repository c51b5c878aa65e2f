package app.items

/**
 * The first commit's name for the project's FastAdapter IAdapter copy (listadapter.ActionItemInfo),
 * as app/dialogs/ActionClickHandler.kt imports it.
 */
typealias ActionItemInfo = listadapter.ActionItemInfo

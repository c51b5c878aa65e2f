package adapter

/**
 * The first commit's name for the project's FastAdapter IAdapter copy (listadapter.ActionItemInfo),
 * as remap/callbacks/RemapEventHandler.kt imports it.
 */
typealias ActionItemInfo = listadapter.ActionItemInfo

package app.adapters

/**
 * The menu editor adapter's move state under the names its touch listener (ActionTouchListener)
 * reads: selecting a row or if-block (selectIfBlock) sets ActionAdapterBase.focusable and animate,
 * the flags under which rows move, and the selected row is ActionAdapterBase.position.
 */
val ActionModelAdapter.reorderEnabled: Boolean get() = focusable

val ActionModelAdapter.dragEnabled: Boolean get() = animate

val ActionModelAdapter.defaultPosition: Int get() = selectedIndex

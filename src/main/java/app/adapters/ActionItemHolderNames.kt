package app.adapters

/**
 * The dock adapter's move state under the names its click handler (ViewActionClickListener kind 11)
 * gives it: moveMode is ActionAdapterBase.focusable (the flag under which D-pad keys move the item),
 * selectedPosition its position (the item being moved), and editMode its other flag, animate; the
 * handler sets and clears both flags together.
 */
var ActionItemHolder.moveMode: Boolean
    get() = focusable
    set(value) {
        focusable = value
    }

var ActionItemHolder.editMode: Boolean
    get() = animate
    set(value) {
        animate = value
    }

var ActionItemHolder.selectedPosition: Int
    get() = position
    set(value) {
        position = value
    }

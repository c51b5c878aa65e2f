package app.inputevent.ui

import app.model.MetaKeyItem

// Yields the values of the checked items
fun selectedItems(
    selected: BooleanArray,
    items: List<MetaKeyItem>,
) = sequence {
    // Index runs in step with selected, so items must be at least as long as selected.
    var index = 0

    selected.forEach { value ->
        if (value) {
            yield(items[index].id)
        }

        index++
    }
}

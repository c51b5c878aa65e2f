package app.config.ui

import app.model.MetaKeyItem

/**
 * Lazily yields the key code of every item whose flag in [checked] is set; flags and items share
 * the same indices.
 */
fun selectedKeyCodes(checked: BooleanArray, items: ArrayList<MetaKeyItem>): Sequence<Int?> =
    sequence {
      // Items beyond the length of checked are never read; a set flag with no matching item throws
      // IndexOutOfBoundsException.
      for ((index, isChecked) in checked.withIndex()) {
        if (isChecked) {
          yield(items[index].id)
        }
      }
    }

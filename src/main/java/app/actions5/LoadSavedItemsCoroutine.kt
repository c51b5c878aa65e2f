/*
 * Loads the fragment's saved menu items with its context and returns them as a mutable ArrayList.
 */
package app.actions5

import app.model.ActionItem

internal suspend fun LoadSavedItemsCoroutine(fragment: ActionListFragment): ArrayList<ActionItem> =
    fragment.loadMenuItems(fragment.requireContext()) as ArrayList<ActionItem>

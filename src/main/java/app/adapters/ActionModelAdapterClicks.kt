package app.adapters

import app.actions6.MenuActionDialogFragment

/**
 * What the menu editor's row click and popup (ViewActionClickListener kinds 5 and 6) ask of its
 * adapter (ActionModelAdapter). startMoving enters the selection and move state that Back
 * (KeyEventHandler kind 10) and a second click leave: the row, or the if-block it marks, is
 * selected (selectIfBlock) and follows the D-pad. A plain click opens the row's popup, as a long
 * click does. uid is the edited menu's uid, held by the dialog the listener wraps.
 */
fun ActionModelAdapter.startMoving(position: Int) {
    selectionMode = true
    moveMode = true
    selectedPosition = position
    fromPosition = position
    selectIfBlock(position)
}

fun ActionModelAdapter.handleClick(holder: ActionHolder) = showPopupMenu(holder)

val ActionModelAdapter.uid: String?
    get() = (listener.fragment as? MenuActionDialogFragment)?.uid

/** A click on a dock or menu row (ViewActionClickListener kinds 12 and 13) runs its action. */
fun app.dispatch2.DialogActionHandler.onActionClick(action: app.model.Action) = handleAction(action)

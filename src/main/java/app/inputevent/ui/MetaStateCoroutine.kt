/*
 * Lazily yields 21 KeyEvent meta-state flags, each paired with its constant name, in alphabetical
 * order by name. The sequence restarts from the first pair each time it is iterated, so callers
 * can list modifier bits by label or match them.
 */
package app.inputevent.ui

import android.view.KeyEvent

fun metaStates() = sequence {
    yield(Pair(KeyEvent.META_ALT_LEFT_ON, "META_ALT_LEFT_ON"))
    // Each mask entry combines the generic bit with its left and right bits. For example,
    // META_ALT_MASK is META_ALT_ON, META_ALT_LEFT_ON and META_ALT_RIGHT_ON together, so an
    // all-bits test against a mask passes only when all three are set.
    yield(Pair(KeyEvent.META_ALT_MASK, "META_ALT_MASK"))
    yield(Pair(KeyEvent.META_ALT_ON, "META_ALT_ON"))
    yield(Pair(KeyEvent.META_ALT_RIGHT_ON, "META_ALT_RIGHT_ON"))
    yield(Pair(KeyEvent.META_CAPS_LOCK_ON, "META_CAPS_LOCK_ON"))
    yield(Pair(KeyEvent.META_CTRL_LEFT_ON, "META_CTRL_LEFT_ON"))
    yield(Pair(KeyEvent.META_CTRL_MASK, "META_CTRL_MASK"))
    yield(Pair(KeyEvent.META_CTRL_ON, "META_CTRL_ON"))
    yield(Pair(KeyEvent.META_CTRL_RIGHT_ON, "META_CTRL_RIGHT_ON"))
    yield(Pair(KeyEvent.META_FUNCTION_ON, "META_FUNCTION_ON"))
    yield(Pair(KeyEvent.META_META_LEFT_ON, "META_META_LEFT_ON"))
    yield(Pair(KeyEvent.META_META_MASK, "META_META_MASK"))
    yield(Pair(KeyEvent.META_META_ON, "META_META_ON"))
    yield(Pair(KeyEvent.META_META_RIGHT_ON, "META_META_RIGHT_ON"))
    yield(Pair(KeyEvent.META_NUM_LOCK_ON, "META_NUM_LOCK_ON"))
    yield(Pair(KeyEvent.META_SCROLL_LOCK_ON, "META_SCROLL_LOCK_ON"))
    yield(Pair(KeyEvent.META_SHIFT_LEFT_ON, "META_SHIFT_LEFT_ON"))
    yield(Pair(KeyEvent.META_SHIFT_MASK, "META_SHIFT_MASK"))
    yield(Pair(KeyEvent.META_SHIFT_ON, "META_SHIFT_ON"))
    yield(Pair(KeyEvent.META_SHIFT_RIGHT_ON, "META_SHIFT_RIGHT_ON"))
    yield(Pair(KeyEvent.META_SYM_ON, "META_SYM_ON"))
}

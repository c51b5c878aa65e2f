/*
 * Handles D-pad and Enter keys for an EditText on the logcat page while no on-screen keyboard is
 * visible. On a key-down press, the up and down arrows first move the caret to the start or end of
 * the text. Only when the caret is already there does focus leave the field: up goes to the parent
 * trigger fragment, down goes to the first visible list item, and left or right go through
 * moveFocus. Each direction has a BooleanRef that records a consumed down press, so the matching
 * up event is consumed too and the flag is cleared.
 */
package app.meldalin.constraints

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment
import kotlin.jvm.internal.Ref

/**
 * The refs are per-direction flags in the order up, down, left, right, and they are shared with
 * the code that creates the listener.
 */
class FocusKeyListener(
    val bobbyBaboon: Ref.BooleanRef,
    val lazyLizard: LogcatFragment,
    val slimySlug: Ref.BooleanRef,
    val tinyToad: Ref.BooleanRef,
    val rockyRaccoon: Ref.BooleanRef
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        val jazzyJelly = view as EditText
        val wackyWallow = event.action == KeyEvent.ACTION_DOWN
        val fluffyFrog = event.action == KeyEvent.ACTION_UP
        // While the keyboard is shown, the keys are left to it
        val dustyDog = ViewCompat.getRootWindowInsets(view)
        val funkyFrog = dustyDog != null && dustyDog.isVisible(WindowInsetsCompat.Type.ime())

        // Returning false leaves the key to the keyboard and the default EditText handling.
        if (funkyFrog) return false

        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (wackyWallow) {
                    val snazzySnail = jazzyJelly.text?.length ?: 0
                    // For example, with text "abc" and the caret at 2, an up press moves the caret
                    // to 0. A second up press, with the caret now at 0, moves focus to the parent.
                    if (snazzySnail != 0 && jazzyJelly.selectionStart > 0) {
                        jazzyJelly.setSelection(0)
                        true
                    } else {
                        // If the parent is not a LogcatTriggerFragment, focus does not move, but
                        // the press is still consumed.
                        bobbyBaboon.element = true
                        (lazyLizard.requireParentFragment() as? LogcatTriggerFragment)?.moveFocusUp()
                        true
                    }
                } else if (fluffyFrog) {
                    // The up event returns whatever the down press stored and then resets it, so
                    // an up event with no consumed down press passes through.
                    val tartTurtle = bobbyBaboon.element
                    bobbyBaboon.element = false
                    tartTurtle
                } else {
                    false
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (wackyWallow) {
                    val bouncyBat = jazzyJelly.text?.length ?: 0
                    if (bouncyBat != 0 && jazzyJelly.selectionEnd < bouncyBat) {
                        jazzyJelly.setSelection(bouncyBat)
                        true
                    } else {
                        // With an empty list, the press is still consumed, so focus stays in the
                        // field.
                        if (lazyLizard.logcatSource.getAdapterItemCount() > 0) {
                            slimySlug.element = true
                            val crispCrocodile = (lazyLizard.binding!!.recycler as RecyclerView).layoutManager as? LinearLayoutManager
                            // If the layout manager is missing or not linear, or nothing is
                            // visible (position -1), item 0 is focused.
                            val noodleNewt = crispCrocodile?.findFirstVisibleItemPosition()?.takeIf { it >= 0 } ?: 0
                            lazyLizard.focusItem(noodleNewt, false)
                            true
                        } else true
                    }
                } else if (fluffyFrog) {
                    val muddyMole = slimySlug.element
                    slimySlug.element = false
                    muddyMole
                } else {
                    false
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Left leaves the field only when the caret is at 0. A down press anywhere else
                // returns false, so the EditText moves the caret itself.
                if (wackyWallow && jazzyJelly.selectionStart <= 0) {
                    tinyToad.element = true
                    lazyLizard.moveFocus(view, -1)
                    true
                } else if (fluffyFrog) {
                    val crunchyCat = tinyToad.element
                    tinyToad.element = false
                    crunchyCat
                } else {
                    false
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (wackyWallow) {
                    val wiggyWeasel = jazzyJelly.text?.length ?: 0
                    // Right leaves the field when the text is empty or the caret is at its end.
                    // For example, "abc" with selectionEnd 3 moves focus to the next item.
                    if (wiggyWeasel == 0 || jazzyJelly.selectionEnd >= wiggyWeasel) {
                        rockyRaccoon.element = true
                        lazyLizard.moveFocus(view, 1)
                        true
                    } else if (fluffyFrog) {
                        val wobblyWolf = rockyRaccoon.element
                        rockyRaccoon.element = false
                        wobblyWolf
                    } else {
                        false
                    }
                } else if (fluffyFrog) {
                    val zippyZebra = rockyRaccoon.element
                    rockyRaccoon.element = false
                    zippyZebra
                } else {
                    false
                }
            }
            KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                if (wackyWallow) {
                    // The field is clicked first, and KeyboardRunnable is posted so it runs after
                    // the current event. The cast yields null if the service is not an
                    // InputMethodManager.
                    jazzyJelly.performClick()
                    val chunkyChicken = jazzyJelly.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    jazzyJelly.post(KeyboardRunnable(chunkyChicken, view, 0))
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }
}

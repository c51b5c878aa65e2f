/*
 * Handles D-pad keys for views in ConditionEditorDialog, with the integer mode choosing one of
 * four behaviours. Mode 0 serves a scrollable text view, letting it scroll until an edge and then
 * moving focus to an earlier sibling or to the dialog's buttons. Modes 1, 2 and the default move
 * focus between the tab row, the editor container and their neighbours, reading the dialog's
 * lockedIndex, selectedIndex, tabsContainer, container and hintView directly.
 */
package app.appcache

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

// mode selects the key handling for the view this listener is attached to
internal class TabKeyListener(
    private val owner: ConditionEditorDialog,
    private val mode: Int
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        when (mode) {
            0 -> {
                // Only key-down (action 0) is handled; key-up returns false so default handling
                // still sees it.
                if (event!!.action != 0) {
                    return false
                }
                when (keyCode) {
                    // Code 19 is D-pad up: while the view can scroll up the key is left to it;
                    // only at the top does focus move to the nearest earlier visible, focusable
                    // sibling.
                    19 -> {
                        if (v!!.canScrollVertically(-1)) {
                            return false
                        }
                        val parent = v.parent
                        val container = parent as? ViewGroup ?: return false
                        val currentIndex = container.indexOfChild(v)
                        for (i in currentIndex - 1 downTo 0) {
                            val candidate =
                                container.getChildAt(i)
                            if (candidate.visibility == FrameLayout.VISIBLE && candidate.isFocusable) {
                                candidate.requestFocus()
                                return true
                            }
                        }
                        return false
                    }

                    // Code 20 is D-pad down: at the bottom, focus goes to the first visible
                    // button, tried neutral, negative, then positive; the key is consumed even if
                    // none is found.
                    20 -> {
                        if (v!!.canScrollVertically(1)) {
                            return false
                        }
                        val alertDialog =
                            owner.dialog as? AlertDialog
                        if (alertDialog != null) {
                            val button =
                                listOf(DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)
                                    .map { alertDialog.getButton(it) }
                                    .firstOrNull { it != null && it.visibility == View.VISIBLE }
                            button?.requestFocus()
                        }
                        return true
                    }

                    // Code 21, D-pad left, jumps to the top of the text.
                    21 -> {
                        v!!.scrollTo(0, 0)
                        return true
                    }

                    // Code 22, D-pad right, scrolls to the end: text 900 px tall in a 500 px view
                    // with 40 px of padding scrolls to 440; text that fits stays put.
                    22 -> {
                        val target = v as TextView
                        val layout = target.layout ?: return true
                        val bottomScroll = layout.getLineTop(target.lineCount) -
                            (target.height - target.totalPaddingTop - target.totalPaddingBottom)
                        if (bottomScroll > 0) {
                            target.scrollTo(0, bottomScroll)
                        }
                        return true
                    }

                    else -> return false
                }
            }

            // Mode 1 sends D-pad up to the selected tab, found by its "tab_" plus index tag, only
            // while lockedIndex is -1.
            1 -> {
                if (event!!.action == 0 && keyCode == 19) {
                    if (owner.lockedIndex == -1) {
                        val selectedTab =
                            owner.tabsContainer.findViewWithTag<View>("tab_" + owner.selectedIndex)
                        selectedTab?.requestFocus()
                        return true
                    }
                    return false
                }
                return false
            }

            2 -> {
                // Every D-pad right press is consumed, but only the first event of a held key
                // moves focus to the first tab.
                if (event!!.action == 0 && keyCode == 22) {
                    if (event.repeatCount == 0) {
                        owner.tabsContainer.getChildAt(0)?.requestFocus()
                    }
                    return true
                }
                return false
            }

            else -> {
                if (event!!.action != 0) {
                    return false
                }
                // While lockedIndex is set, keys pass through untouched.
                if (owner.lockedIndex != -1) {
                    return false
                }
                when (keyCode) {
                    19 -> {
                        // Up focuses the last visible, focusable container child, skipping
                        // hintView while its text is empty.
                        if (event.repeatCount == 0) {
                            val children = (0 until owner.container.childCount)
                                .map { owner.container.getChildAt(it) }
                            val target =
                                children.asReversed().firstOrNull { child ->
                                    child.isFocusable && child.visibility == FrameLayout.VISIBLE &&
                                            (child != owner.hintView || !owner.hintView.text.isEmpty())
                                }
                            target?.requestFocus()
                        }
                        return true
                    }

                    20 -> {
                        if (event.repeatCount == 0) {
                            val selectedTab =
                                owner.tabsContainer.findViewWithTag<View>("tab_" + owner.selectedIndex)
                            selectedTab?.requestFocus()
                        }
                        return true
                    }

                    else -> return false
                }
            }
        }
    }
}

/*
 * Moves focus within a settings screen. kind selects the branch and also fixes the type target
 * must have, so a mismatch throws ClassCastException when run. Kinds 1–3 and any value outside 0–4
 * focus the row at the fragment's focusPosition. Kind 0 makes the activity's icon view focusable
 * and attaches a focus listener. Kind 4 focuses a view in the first row.
 */
package app.settings

import androidx.recyclerview.widget.RecyclerView
import app.focus.FocusChangeHandler
import dev.talbera.meldalin.SettingsActivity
import dev.talbera.meldalin.fragments.preferences.LockAppsFragment
import dev.talbera.meldalin.fragments.preferences.MainSettingsFragment
import dev.talbera.meldalin.fragments.preferences.MediaPanelFragment
import dev.talbera.meldalin.fragments.preferences.RecentAppsFragment
import dev.talbera.meldalin.fragments.RemapFragment

class FocusRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The binding is force-unwrapped, so running this after the activity's binding is
                // cleared throws.
                val fragment = target as LockAppsFragment
                (fragment.requireActivity() as SettingsActivity).binding!!.iconView.setFocusable(true)
                (fragment.requireActivity() as SettingsActivity).binding!!.iconView.onFocusChangeListener =
                    FocusChangeHandler(24, fragment)
            }
            1 -> {
                val fragment = target as MainSettingsFragment
                val layoutManager = fragment.recyclerView.layoutManager
                // findViewByPosition returns null for rows that are not laid out, so an off-screen
                // focusPosition requests nothing.
                val view = layoutManager?.findViewByPosition(fragment.focusPosition)
                view?.requestFocus()
            }
            2 -> {
                val fragment = target as MediaPanelFragment
                val layoutManager = fragment.recyclerView?.layoutManager
                val view = layoutManager?.findViewByPosition(fragment.focusPosition)
                view?.requestFocus()
            }
            3 -> {
                val fragment = target as RecentAppsFragment
                val layoutManager = fragment.recyclerView?.layoutManager
                val view = layoutManager?.findViewByPosition(fragment.focusPosition)
                view?.requestFocus()
            }
            4 -> {
                // The row at adapter position 0 may be unbound or not a RowViewHolder, and then
                // nothing gets focus.
                val holder = (target as RecyclerView).findViewHolderForAdapterPosition(0)
                (holder as? RowViewHolder)?.eyeView?.requestFocus()
            }
            else -> {
                // This cast sits outside the try, so a wrong target type still throws, while a
                // null binding or a failing lookup inside is ignored.
                val fragment = target as RemapFragment
                try {
                    ((fragment.binding!!.recyclerView as RecyclerView).layoutManager?.findViewByPosition(
                        fragment.focusPosition
                    ))?.requestFocus()
                } catch (_: Exception) {
                }
            }
        }
    }
}

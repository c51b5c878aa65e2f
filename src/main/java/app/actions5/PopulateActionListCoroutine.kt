/*
 * Fills an action list fragment's grid. Items and a pending index are loaded on the IO dispatcher,
 * and the UI is built only if the fragment is still attached with a binding. A one-time hint card
 * may appear, depending on the tab and stored flags, and the remaps tab can get two entries
 * prepended. The list then goes into a new adapter, the progress indicator is hidden, and either
 * the list or the empty view is shown. Finally, an index of 0 or more is clicked after a short
 * delay.
 */
package app.actions5

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.android.material.textview.MaterialTextView

import app.adapters.ActionListAdapter as ActionAdapter
import app.model.ActionItem
import androidx.preference.PreferenceManager

import dev.talbera.meldalin.R
import dev.talbera.meldalin.models.ActionType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PopulateActionListCoroutine(fragment: ActionListFragment) {
    // The load runs on the IO dispatcher, and execution resumes in the caller's context before any
    // view is touched.
    fragment.items = withContext(Dispatchers.IO) {
        LoadSavedItemsCoroutine(fragment)
    }

    val config = withContext(Dispatchers.IO) {
        // The result is read as an Int; 0 or more is later clicked as an item position, and below
        // 0 means no click.
        FilterIndexContinuation(fragment, null).invokeSuspend(Unit) as Int
    }

    // The fragment may have been detached, or its view destroyed, while loading ran; in that case
    // nothing is touched.
    if (fragment.isAdded && fragment.binding != null) {
        val itemsList = fragment.items
        val prefs = PreferenceManager.getDefaultSharedPreferences(fragment.context!!)
        // Each flag becomes true when the user taps its card's close icon, so each hint keeps
        // showing until it is dismissed.
        val hintAppActionsDismissed = prefs.getBoolean("long_tap_on_app_action_read", false)
        val hintFeaturesDismissed = prefs.getBoolean("long_tap_on_feature_read", false)
        val context = fragment.requireContext()

        // At most one hint shows per run: the remaps tab checks its own flag, and the features
        // hint needs the screenshot tab.
        if (fragment.tabType == R.string.remaps && !hintAppActionsDismissed) {
            val snackbar1 = fragment.binding!!.root
            val hintcard1 = snackbar1.findViewById<CardView>(R.id.hintcard)
            hintcard1.visibility = View.VISIBLE
            val hideRead = snackbar1.findViewById<ImageView>(R.id.appActionsHintLongPress)
            hideRead.setOnClickListener {
                hintcard1.visibility = View.GONE
                prefs.edit().putBoolean("long_tap_on_app_action_read", true).apply()
            }
            // Hands focus from the hint card over to its close button
            hintcard1.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) hideRead.requestFocus()
            }
        } else if (fragment.tabType == R.string.action_screenshot && !hintFeaturesDismissed) {
            val snackbar3 = fragment.binding!!.root
            val hintcard3 = snackbar3.findViewById<CardView>(R.id.hintcard)
            hintcard3.visibility = View.VISIBLE
            val hintText = snackbar3.findViewById<MaterialTextView>(R.id.appActionsHint)
            // This reuses the same hint card as the remaps tab and only swaps its text.
            hintText.text = fragment.getString(R.string.features_info)
            val hideRead = snackbar3.findViewById<ImageView>(R.id.appActionsHintLongPress)
            hideRead.setOnClickListener {
                hintcard3.visibility = View.GONE
                prefs.edit().putBoolean("long_tap_on_feature_read", true).apply()
            }

            // Hands focus from the hint card over to its close button
            hintcard3.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) hideRead.requestFocus()
            }
        }

        // These entries are inserted after loading, so the loaded items shift down by two: Cancel
        // is at 0, Do nothing is at 1, and a loaded list of 5 becomes 7.
        if (fragment.tabType == R.string.remaps && fragment.saveToModel.saveTo != ActionType.TRIGGER) {
            val cancelItem = ActionItem(
                ContextCompat.getDrawable(context, dev.talbera.meldalin.R.drawable.ic_chevron_left),
                fragment.getString(R.string.cancel),
                "empty",
                "app"
            )
            itemsList.add(0, cancelItem)

            val nothing = ActionItem(
                ContextCompat.getDrawable(context, dev.talbera.meldalin.R.drawable.ic_baseline_hide_source_24),
                fragment.getString(R.string.do_nothing),
                "do_nothing",
                "app"
            )
            itemsList.add(1, nothing)
        }

        // In ACTION mode the adapter receives null instead of the fragment's model.
        val model = if (fragment.saveToModel.saveTo != ActionType.ACTION) fragment.model else null
        fragment.helper = ActionAdapter(itemsList, context, fragment.stateHelper, fragment.saveToModel, model)

        // The column count comes from an integer resource, so it can differ between resource
        // configurations, and the span lookup is built with it.
        val numberOfColumns = fragment.resources.getInteger(dev.talbera.meldalin.R.integer.range)
        fragment.binding!!.recycler.adapter = fragment.helper
        (fragment.binding!!.recycler.layoutManager as androidx.recyclerview.widget.GridLayoutManager).spanSizeLookup = GridSpanLookup(fragment, numberOfColumns)
        fragment.binding!!.progress.visibility = View.GONE

        if (itemsList.isNotEmpty()) {
            fragment.binding!!.listContainer.visibility = View.VISIBLE
            fragment.binding!!.recycler.visibility = View.VISIBLE
            var isFocusable = true
            // On the game selection tab, a first item of type "nothing" makes the recycler itself
            // non-focusable.
            if (fragment.tabType == R.string.actions_select_game && itemsList[0].type == "nothing") isFocusable = false
            fragment.binding!!.recycler.isFocusable = isFocusable
            fragment.binding!!.emptyView.visibility = View.GONE
        }

        // Together with the branch above, exactly one of the list container and the empty view
        // ends up visible.
        if (itemsList.isEmpty()) {
            fragment.binding!!.recycler.visibility = View.GONE
            fragment.binding!!.listContainer.visibility = View.GONE
            fragment.binding!!.emptyView.visibility = View.VISIBLE
        }

        if (config > -1) {
            // The click is posted 100 ms later on the main looper, after the adapter is attached;
            // the index counts any prepended entries.
            Handler(Looper.getMainLooper()).postDelayed({
                fragment.onItemClicked(config)
            }, 100L)
        }
    }
}

/*
 * Shows a filtered list of log lines under five buttons and a text field, driven by a view model
 * owned by the parent fragment. onViewCreated wires the adapter and the listeners, then collects
 * four view-model flows that update the buttons, the loading state and the rows. The binding
 * exists only between onCreateView and onDestroyView, and most methods dereference it with !!, so
 * they must not be called outside that window. Focus is steered by hand for D-pad use through
 * moveFocus, focusItem and setRecyclerFocusable.
 */
package app.meldalin.constraints

import adapter.model.ModelAdapter
import listadapter.ActionItemTagHolder
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.async.ItemFilterPredicate
import app.databinding.LogcatFragmentBinding
import androidx.lifecycle.ViewModelStoreOwner
import app.dialogs.DeferredViewAction
import com.google.android.material.button.MaterialButton
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.trigger.constraints.LogcatTriggerFragment
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.ViewModelLazy as ErrorStateBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.meldalin.constraints.DpadKeyListener as LogcatKeyListener
import app.meldalin.constraints.DelegatingTextWatcher as TextChangeWatcher
import app.meldalin.constraints.ClickHandler as LogcatClickListener
import app.meldalin.constraints.FocusKeyListener as TextFieldKeyListener
import app.meldalin.constraints.ButtonStateContinuation as RunningFlowCollector
import app.meldalin.constraints.PreferenceSaveContinuation as SelectedPackageCollector
import app.meldalin.constraints.ProgressVisibilityContinuation as LoadingFlowCollector
import app.meldalin.constraints.ItemsListUpdater as FilteredLinesCollector

class LogcatFragment : Fragment() {

    /**
     * Null outside the view's lifetime, and cleared in onDestroyView so the fragment does not keep
     * the old view hierarchy.
     */
    @JvmField var binding: LogcatFragmentBinding? = null
    val viewModelDelegate: ErrorStateBinding<LogcatTriggerViewModel>
    val itemAdapter: ModelAdapter
    @JvmField val adapter: ActionItemTagHolder
    val iconCache = LinkedHashMap<String, Drawable>()
    @JvmField var items: List<Any?> = emptyList()

    init {
        // The view model is scoped to the parent fragment. requireParentFragment throws if this
        // fragment is not a child, which only matters once viewModel is first read.
        val factory = { requireParentFragment() }
        val viewModelLazy = lazy(
            LazyThreadSafetyMode.NONE,
            { factory() as ViewModelStoreOwner }
        )
        // The store, factory and creation extras all come from the same lazily resolved owner, and
        // nothing is created until viewModel is read.
        this.viewModelDelegate = ErrorStateBinding(
            LogcatTriggerViewModel::class,
            ViewModelStoreProvider(viewModelLazy, 2) as () -> ViewModelStore,
            LazyProvider(1, this, viewModelLazy) as () -> ViewModelProvider.Factory,
            ViewModelStoreProvider(viewModelLazy, 3) as () -> CreationExtras
        )

        this.itemAdapter = ModelAdapter()
        // The RecyclerView gets the wrapping tag holder, while rows and the filter live on
        // itemAdapter.
        val tagHolder = ActionItemTagHolder()
        tagHolder.addAdapter(this.itemAdapter)
        this.adapter = tagHolder
    }

    /** itemAdapter under the field name the page's Java helpers read (the list's row count, its items). */
    @JvmField val logcatSource: ModelAdapter = this.itemAdapter

    val viewModel: LogcatTriggerViewModel
        get() = this.viewModelDelegate.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = LogcatFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = this.binding
        b!!.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        b.recyclerView.setAdapter(this.adapter)
        // The list and its rows start out unable to take focus (the value at 203 blocks
        // descendants), so D-pad focus stays on the buttons and the text field until
        // setRecyclerFocusable(true) opens the list.
        b.recyclerView.setFocusable(false)
        b.recyclerView.setHasFixedSize(true)
        b.recyclerView.setItemAnimator(null)
        b.recyclerView.setDescendantFocusability(393216)
        this.itemAdapter.filter.predicate = ItemFilterPredicate(4)

        b.button0.setOnClickListener(LogcatClickListener(this, 0))
        b.button1.setOnClickListener(LogcatClickListener(this, 1))
        b.button2.setOnClickListener(LogcatClickListener(this, 2))
        b.button3.setOnClickListener(LogcatClickListener(this, 3))
        b.button4.setOnClickListener(LogcatClickListener(this, 4))

        // The key-listener indices follow moveFocus's candidate order (button0, button4, button1,
        // button2, button3), not the button numbers.
        b.button0.setOnKeyListener(LogcatKeyListener(this, 0))
        b.button4.setOnKeyListener(LogcatKeyListener(this, 1))
        b.button1.setOnKeyListener(LogcatKeyListener(this, 2))
        b.button2.setOnKeyListener(LogcatKeyListener(this, 3))
        b.button3.setOnKeyListener(LogcatKeyListener(this, 4))

        // The focus listener and the key listener share the same no_refocus and last_known_up
        // objects, and losing focus resets both. last_known_down and last_known_hright are seen
        // only by the key listener.
        val no_refocus = BooleanRef()
        val last_known_up = BooleanRef()
        val last_known_down = BooleanRef()
        val last_known_hright = BooleanRef()
        b.text.setOnFocusChangeListener(FocusDispatcher(1, no_refocus, last_known_up))
        b.text.setOnKeyListener(
            TextFieldKeyListener(no_refocus, this, last_known_up, last_known_down, last_known_hright)
        )
        b.text.addTextChangedListener(TextChangeWatcher(1, this))

        // Each collector runs in the view lifecycle scope, so collection stops with the view and
        // restarts with new collectors when the view is re-created.
        viewModel.runningFlow
            .onEach(RunningFlowCollector(this, null) as suspend (Boolean) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.selectedPackage
            .onEach(SelectedPackageCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.loadingFlow
            .onEach(LoadingFlowCollector(this, null) as suspend (Boolean) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.filteredLines
            .onEach(FilteredLinesCollector(this, null) as suspend (Any?) -> Unit)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Results under this key are delivered only while the view lifecycle is at least started.
        parentFragmentManager.setFragmentResultListener(
            "logcat_app_selected",
            viewLifecycleOwner,
            AppSelectionResultListener(0, this)
        )
    }

    fun copyToClipboard(text: String) {
        val mgr = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        mgr.setPrimaryClip(ClipData.newPlainText("Logcat", text))
        Toast.makeText(requireContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    fun moveFocus(current: View, offset: Int) {
        val binding1 = this.binding
        val candidates = listOf<TextView>(
            binding1!!.button0, binding1.button4, binding1.button1,
            binding1.button2, binding1.button3, binding1.text
        )
        val focusable = ArrayList<View>()

        for (item in candidates) {
            // Views that are hidden, disabled or off-screen are skipped, so the cycle covers only
            // views that can take focus right now.
            if (item.getVisibility() == View.VISIBLE && item.isEnabled() && item.isShown()) {
                focusable.add(item)
            }
        }

        if (focusable.isEmpty()) return
        val currentIndex = focusable.indexOf(current)
        // A view outside the list enters at the first entry when moving forward and at the last
        // entry when moving back. Otherwise the index wraps: with 5 focusable views, index 0 with
        // offset -1 gives (0 - 1 + 5) % 5 = 4.
        val targetIndex: Int = if (currentIndex == -1) {
            if (offset > 0) 0 else focusable.size - 1
        } else {
            (currentIndex + offset + focusable.size) % focusable.size
        }
        focusable.get(targetIndex).requestFocus()
    }

    // Switches the parent trigger screen's pager back to its first page.
    fun showFirstPage() {
        val fragment = parentFragment as? LogcatTriggerFragment
        // Nothing happens if the parent is not a LogcatTriggerFragment or if its view or the pager
        // is missing.
        val pager = fragment?.view?.findViewById<ViewPager2>(2131428801)
        pager?.setCurrentItem(0)
    }

    fun focusItem(index: Int, focusFirst: Boolean) {
        val b = this.binding
        if (focusFirst) {
            b!!.recyclerView.scrollToPosition(index)
        }
        // A holder exists only for rows that are laid out, and right after a scroll it may not
        // exist yet.
        val viewHolder = b!!.recyclerView.findViewHolderForAdapterPosition(index)
        if (viewHolder != null) {
            viewHolder.itemView.requestFocus()
        } else {
            // Without a holder, the index and this fragment go to a DeferredViewAction posted to
            // the list, so it runs after the pending layout pass.
            b.recyclerView.post(DeferredViewAction(index, 1, this))
        }
    }

    fun updateButton(packageName: String?, launcherActivity: String?) {
        val b = this.binding
        // The label is the launcher-activity string. It falls back to the filter hint when the
        // package is null or empty or when the activity is null, so ("x.y", null) shows the hint.
        val appName = if (packageName == null || packageName.length == 0 || launcherActivity == null) {
            this.getString(R.string.app_filter_hint)
        } else {
            launcherActivity
        }

        b!!.button3.setText(appName)

        val icon: Drawable? = if (packageName != null && packageName.length != 0) {
            if (packageName.length != 0) {
                // packageName is non-empty
                var cachedIcon: Drawable? = iconCache.get(packageName)
                if (cachedIcon == null) {
                    // A failed lookup is swallowed and not cached, so the button gets no icon and
                    // the next call for that package asks the package manager again.
                    try {
                        cachedIcon = requireContext().packageManager.getApplicationIcon(packageName)
                    } catch (e: Exception) {
                        // Icon not found or error occurred
                    }
                    if (cachedIcon != null) {
                        iconCache.put(packageName, cachedIcon)
                    }
                }
                cachedIcon
            } else {
                null // packageName is empty
            }
        } else {
            null // packageName is null
        }

        // Only a MaterialButton gets the icon. Clearing its tint keeps the app icon in its own
        // colours, and a null icon leaves the tint unchanged.
        if (b.button3 is MaterialButton) {
            val button = b.button3 as MaterialButton
            button.setIcon(icon)
            if (icon != null) {
                button.setIconTint(null)
            }
        }
    }

    /** The binding under the getter name its Java callers use (DeferredViewAction). */
    fun getBinding(): LogcatFragmentBinding? = this.binding

    /** focusItem under the name DpadKeyListener calls (D-pad down from a button). */
    fun focusPosition(index: Int, focusFirst: Boolean) = focusItem(index, focusFirst)

    /** moveFocus under the name DpadKeyListener calls (D-pad left and right among the buttons). */
    fun cycleOption(current: View, offset: Int) = moveFocus(current, offset)

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    companion object {
        /**
         * Turns focus on or off for the list and for its rows together, and needs a live view
         * because the binding is dereferenced with !!.
         */
        @JvmStatic
        fun setRecyclerFocusable(fragment: LogcatFragment, focus: Boolean) {
            val binding1 = fragment.binding
            binding1!!.recyclerView.setFocusable(focus)
            binding1.recyclerView.setFocusableInTouchMode(focus)
            // FOCUS_AFTER_DESCENDANTS when focusable, FOCUS_BLOCK_DESCENDANTS otherwise
            binding1.recyclerView.setDescendantFocusability(if (focus) 262144 else 393216)
        }
    }
}

/*
 * Shows a selectable list of actions for one tab, picked by the "tabType" argument, which holds a
 * string resource id. onCreate reads the tab and the save target from the arguments. onCreateView
 * inflates the binding, registers for "menu_settings" changes and wires the add button for some
 * tabs. The list is refilled through PopulateActionListCoroutine on resume, on model state changes
 * and on preference changes, while loadMenuItems builds each tab's items. A chosen item is sent to
 * the parent fragment manager as JSON under "chosen_action" by saveChoice.
 */
package app.actions5

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.actions.ClickListener
import app.util.AppUtils
import app.bundles.BundleFactory
import callbacks.ValueChangeCallback
import com.google.gson.Gson
import app.actions5.ActionListItems as CommonItems
import androidx.core.content.ContextCompat as ContextDrawables
import app.model.Action
import app.model.ActionItem
import app.model.SaveToModel as SaveTarget
import app.actions5.ActionListItems as ShortcutUtils
import databinding.FragmentItemsBinding
import dev.talbera.meldalin.R
import dev.talbera.meldalin.models.ActionType
import dev.talbera.meldalin.models.QuickAction
import dev.talbera.meldalin.util.ActionUiHelper
import app.actions5.ActionListItems as ItemListUtils
import dev.talbera.meldalin.util.TvActionUtils
import dorrovel.BtActions as ExtraItems
import app.surface.DrawableUtils
import app.adapters.ActionListAdapter as ItemsHelper
import features.requests.config.HttpHolder
import kotlinx.coroutines.launch
import timber.log.Timber
import app.actions5.ActionListItems as Mappings
import app.shared.RegexUtils
import app.actions5.ActionListItems as LocalShortcuts
import tcp.SocketPool

class ActionListFragment : Fragment(), SharedPreferences.OnSharedPreferenceChangeListener, ActionSelector {
	/**
	 * Nulled in onDestroy, so the `binding!!` uses elsewhere assume the view still exists.
	 */
	@JvmField var binding: FragmentItemsBinding? = null
	/**
	 * Scoped to the parent fragment, so every list under the same parent reads and writes one
	 * shared QuickAction.
	 */
	val model: QuickAction by viewModels(ownerProducer = { requireParentFragment() })
	lateinit var saveToModel: SaveTarget
	private var prefs: SharedPreferences? = null
	/** The menu_settings preferences, under the name the delay dialog (SliderResetListener kind 10) reads. */
	val preferences: SharedPreferences? get() = prefs
	@JvmField var helper: ItemsHelper? = null
	lateinit var stateHelper: ValueChangeCallback
	/**
	 * Stays -1 until onCreate reads the argument; -1 matches no branch, so there is no add button
	 * and the list is empty.
	 */
	@JvmField var tabType = -1

	@JvmField var items: ArrayList<ActionItem> = ArrayList()
	@JvmField val modelDelegate: Lazy<QuickAction?> = lazy { model }
	/**
	 * Registered as a field initializer because an activity-result launcher has to be registered
	 * before the fragment is created; results go to ShortcutCreateCallback.
	 */
	@JvmField val activityLauncher = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), ShortcutCreateCallback(this))

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// requireArguments throws when the fragment has no arguments, and a missing "tabType"
		// reads as 0.
		tabType = requireArguments().getInt("tabType")
		val json: String? = requireArguments().getString("save_to")
		// A missing or empty "save_to" falls back to an UNKNOWN target instead of parsing.
		saveToModel = if (json != null && json.isNotEmpty()) Gson().fromJson(json, SaveTarget::class.java) else SaveTarget(ActionType.UNKNOWN, 16)
		stateHelper = ValueChangeCallback(this)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentItemsBinding.inflate(inflater, container, false)

		// Registered here so that any change in "menu_settings" triggers reload while the view
		// exists.
		prefs = requireContext().getSharedPreferences("menu_settings", Context.MODE_PRIVATE).also {
			it.registerOnSharedPreferenceChangeListener(this)
		}

		val context = requireContext()
		// Tabs not listed keep the add button's layout visibility and get no click handler.
		when (tabType) {
			R.string.mapping -> {
				binding!!.addButton.visibility = View.VISIBLE
				binding!!.addButton.setOnClickListener(AddItemClickListener(context, this))
			}

			R.string.timers -> {
				binding!!.addButton.visibility = View.VISIBLE
				// The timers tab passes its arguments in the other order, which selects a
				// different AddItemClickListener constructor.
				binding!!.addButton.setOnClickListener(AddItemClickListener(this, context))
			}

			R.string.actions_select_game -> {
				binding!!.addButton.visibility = View.VISIBLE
				binding!!.addButton.setOnClickListener(ClickListener(23, this))
			}

			R.string.action_game_combo -> {
				binding!!.addButton.visibility = View.VISIBLE
				binding!!.addButton.setOnClickListener(AddItemClickListener(context, this))
			}
		}

		return binding!!.root
	}

	override fun onDestroy() {
		super.onDestroy()
		binding = null
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Assumes onCreateView ran, because prefs is set only there.
		prefs!!.unregisterOnSharedPreferenceChangeListener(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Bound to the view lifecycle, so the observer goes away with the view; every state change
		// refills the list.
		model.state.observe(viewLifecycleOwner) { reload() }
	}

	override fun onResume() {
		super.onResume()
		(Handler(Looper.getMainLooper())).postDelayed({
			lifecycleScope.launch { PopulateActionListCoroutine(this@ActionListFragment) }
		}, 300)
	}

	override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, s: String?) {
		// A null key, which Android sends when the file is cleared, does not reload.
		if (sharedPreferences != null && s != null) {
			reload()
		}
	}

	fun reload() {
		// Hides the list and shows the progress bar before the fill is launched.
		binding!!.recycler.visibility = View.GONE
		binding!!.progressBar.visibility = View.VISIBLE
		lifecycleScope.launch { PopulateActionListCoroutine(this@ActionListFragment) }
	}

	/**
	 * Builds the rows for the current tab; any tab without a branch gets an empty list.
	 */
	suspend fun loadMenuItems(context: Context): List<ActionItem> = when (tabType) {
		R.string.timers -> {
			val list: ArrayList<ActionItem> = ArrayList()
			val temp = context.getSharedPreferences("menu_settings", Context.MODE_PRIVATE).all
			for (key in temp.keys) {
				Timber.v(null as String?, temp[key].toString())
				// For a key such as "delay_5_s", the split gives ["delay", "5", "s"], so the label
				// is "5 s"; the full key is kept as the item's value.
				if (key.startsWith("delay_") && !key.startsWith("last_id")) {
					val values: List<String> = key.split("_")
					list.add(ActionItem(DrawableUtils.getDrawable(context, R.drawable.ic_timer), values[1] + " " + values[2], "delay", key, ""))
				}
			}
			list
		}

		R.string.mapping -> {
			// Built items come first, then a header row, then the loaded mapping items.
			val list: ArrayList<ActionItem> = ShortcutUtils.buildMappingItems(context)
			list.add(ActionItem(null, context.resources.getString(R.string.action_touch_input), "header", ""))
			list.addAll(Mappings.loadMappingItems(context))
			list
		}

		R.string.actions_select_game -> {
			val list = ArrayList<ActionItem>()
			// Sources are appended in this order, which is the order of the rows.
			list.addAll(LocalShortcuts.loadLocalShortcuts(context))
			list.addAll(LocalShortcuts.loadActivityItems(context))
			list.addAll(app.util2.AppUtils.buildIconItems(context) as ArrayList<ActionItem>)
			list.addAll(LocalShortcuts.buildRequestItems(context))
			list.addAll(AppUtils.buildTcpCommandItems(context))
			list.addAll(ExtraItems.buildActions(context) as ArrayList<ActionItem>)
			list.addAll(ShortcutUtils.loadShortcutItems(context))
			list.addAll(ShortcutUtils.loadPinnedItems(context))
			// A single "nothing" placeholder stands in when every source is empty.
			if (list.isEmpty()) {
				list.add(ActionItem(null, context.getString(R.string.options_empty), "nothing", ""))
			}
			list
		}

		R.string.action_game_combo -> ItemListUtils.buildItems(context, 2131100879)

		R.string.actions_short -> {
			val list = RegexUtils.buildActionList(context)
			list.addAll(CommonItems.loadShortActionItems(context))
			list
		}

		R.string.remaps -> TvActionUtils.getAppItems(context)

		R.string.action_screenshot -> CommonItems.loadFeatureItems(context)

		R.string.key_combo -> {
			val list = ArrayList<ActionItem>()

			// The "default_keycode" entry is offered first, and only when the choice is saved to
			// an ACTION.
			if (saveToModel.saveTo == ActionType.ACTION) {
				list.add(ActionItem(ContextDrawables.getDrawable(context, R.drawable.ic_key), context.resources.getString(R.string.key_input), "keycode", "default_keycode"))
			}
			val s: ArrayList<ActionItem> = ArrayList()
			// One row per key code entry, ignoring the map keys, with the key code as a string
			// value.
			for ((_, value) in ShortcutUtils.getKeyCodes()) {
				s.add(ActionItem(ContextDrawables.getDrawable(context, value.iconRes), value.label, "keycode", value.keyCode.toString()))
			}
			list.addAll(s)
			list
		}

		// On API 26 and up, the shortcuts get a header, and a second header is added only when the
		// extra section is non-empty; below 26 the shortcuts are returned without headers.
		R.string.app_launcher -> if (Build.VERSION.SDK_INT >= 26) {
			val list = ArrayList<ActionItem>()
			list.add(ActionItem(null, context.resources.getString(2132083145), "header", ""))
			list.addAll(TvActionUtils.getAllShortcuts(context))
			val sectionItems = AppUtils.buildShortcutItems(context)
			if (!sectionItems.isEmpty()) {
				list.add(ActionItem(null, context.resources.getString(2132084381), "header", ""))
				list.addAll(sectionItems)
			}
			list
		} else {
			TvActionUtils.getAllShortcuts(context)
		}

		2132084592 -> CommonItems.loadTvInputs(context)

		else -> ArrayList<ActionItem>()
	}

	/**
	 * Turns the row into an Action, serializes it and posts it on the parent fragment manager, so
	 * a result listener registered there under "chosen_action" receives it.
	 */
	fun saveChoice(model: ActionItem) {
		val action: Action = TvActionUtils.toActionModel(model)

		val gson = Gson()
		val json = gson.toJson(action, Action::class.java)
		val resultIntent = Bundle()
		resultIntent.putString("action", json)
		parentFragmentManager.setFragmentResult("chosen_action", resultIntent)

		// Only an ACTION target leaves the screen; if finding the nav controller or navigating up
		// throws, the whole activity finishes instead.
		if (saveToModel.saveTo == ActionType.ACTION) {
			try { AppUtils.requireNavController(binding!!.root).navigateUp() } catch (e: Exception) { requireActivity().finish() }
		}
	}

	/** The selection state the app picker reads and toggles: the chooser's shared one. */
	override fun getSelectionState(): QuickAction = model

	/** An activity picked in the app picker is chosen as any item of the list is. */
	override fun onActionPicked(item: ActionItem) = saveChoice(item)

	/** Opens the item at position as a click on its row does (the list's entry for the action being edited). */
	fun onItemClicked(position: Int) {
		// Does nothing when the view is gone or no holder is bound at that position.
		binding?.recycler?.findViewHolderForAdapterPosition(position)?.itemView?.performClick()
	}

	fun showSelectDialog(model: ActionItem) {
		val dialog = AppPickerFragment()
		// The picker is told not to show non-exported entries.
		dialog.arguments = BundleFactory.bundleOf(Pair("SHOW_NON_EXPORTED", false))

		dialog.appModel = model

		dialog.pickerCallback = PickerCallback(this)

		// The picker gets the shared QuickAction as its filter, and its display mode follows the
		// save target.
		dialog.appFilter = this.model

		dialog.displayMode = saveToModel.saveTo
		dialog.show(parentFragmentManager, "SelectDialogFragment")
	}
}

/*
 * Dialog for viewing and editing the actions of one menu, chosen by a "uid" argument. onCreate
 * gets the fragment-scoped ChannelViewModel, builds a separate AlertDialog and listens for
 * "chosen_icon" results. onViewCreated blocks on a load job, then wires one of two layouts from
 * menu.type: an ActionModelAdapter editor with button-row key handling when the type is above
 * zero, otherwise an ActionsViewModel list. onResume blocks again on a reload job and refreshes
 * whichever layout was wired. menu and selectedIndex are the shared state that openChooser and
 * clearAction act on, and edits are saved through runAsync.
 */
package app.actions6

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.KeyEventHandler
import app.adapters.ActionModelAdapter
import app.adapters.ActionTouchListener
import app.adapters.RowKeyListener
import app.dialogs.DpadKeyListener
import app.data.MenuEntity
import actiondb.LocalImageReader
import adapter.model.ActionsViewModel
import app.surface.CompatHelper
import callbacks.ValueChangeCallback
import dev.talbera.meldalin.ChooseMenuActionActivity
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment
import dev.talbera.meldalin.util.ActionUiHelper as ActionDescriptionUtils
import app.model.Action
import app.model.MappingItem
import app.ui.icons.DialogDismissListener
import app.ui.icons.DialogShowListener
import app.logging.AppLogger
import tcp.ActionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.ArrayList

/**
 * The constructor's layout id is the content view the fragment inflates itself; onViewCreated
 * binds that view through CompatHelper, while onCreateDialog only supplies the themed window
 * around it.
 */
class MenuActionDialogFragment : DialogFragment(2131624179) {

    /**
     * Built in onCreate from its own inflated layout, with show and dismiss listeners; it is a
     * separate object from the Dialog returned by onCreateDialog.
     */
    lateinit var alertDialog: AlertDialog
    lateinit var dialogBinding: LocalImageReader
    lateinit var binding: CompatHelper
    lateinit var viewModel: ChannelViewModel
    /**
     * Initialised only in onViewCreated's type-above-zero branch, and onResume reads it only in
     * that same branch, so menu.type must stay on the same side of zero across the reload in
     * onResume.
     */
    lateinit var adapter: ActionModelAdapter
    /**
     * Every layout choice and key lookup reads this field; menu.actions is keyed by key code, so
     * createMenuItem(20) reads menu.actions[20].
     */
    @JvmField var menu = MenuEntity(0)
    /**
     * onDismiss casts this callback's fragment to MenuConfigFragment; if the property was never
     * set or the fragment is of another type, the exception is caught and no dismiss job runs.
     */
    lateinit var onDismissListener: ValueChangeCallback
    val itemsAdapter: ActionsViewModel by lazy { ActionsViewModel() }
    /**
     * Its meaning in clearAction depends on menu.type: above zero it is a position in the
     * key-sorted action list, otherwise a key into menu.actions. A valid position must therefore
     * be set before clearAction runs for a type above zero.
     */
    @JvmField var selectedIndex = -1
    var uid: String? = null
    /**
     * Set true only when the "uid" argument is present and non-empty.
     */
    var hasUid: Boolean = false

    @JvmField val handler = Handler()
    @JvmField val handlerRunnable = FragmentTask(this, 1)

    /**
     * Builds one list row for a key code. When the fragment is detached, it returns an "Error" row
     * with no icon and its last flag false, without touching resources. Otherwise the id is the
     * key code as text, e.g. "20", the title joins two strings with a space, and the subtitle is
     * the action's label, or empty when no action is mapped.
     */
    suspend fun createMenuItem(keyCode: Int): MappingItem {
        val context = context
            ?: return MappingItem(keyCode.toString(), "Error", "", null, false)
        // Key codes 19 to 23 and 9990 to 9992 each get their own icon; any other code shares one
        // fallback icon.
        val iconRes = when (keyCode) {
            23 -> 2131231408
            19 -> 2131231335
            20 -> 2131231330
            21 -> 2131231331
            22 -> 2131231333
            9990 -> 2131231474
            9991 -> 2131231251
            9992 -> 2131231373
            else -> 2131231358
        }
        // The !! throws if the drawable cannot be loaded.
        val icon = ContextCompat.getDrawable(context, iconRes)!!
        // Only 19 to 23 get their own title string; every other code, including 9990 to 9992,
        // shares the fallback title.
        val titleRes = when (keyCode) {
            19 -> 2132084631
            20 -> 2132083265
            21 -> 2132083698
            22 -> 2132084316
            23 -> 2132084102
            else -> 2132084487
        }
        var subtitle = if (menu.actions[keyCode] == null) {
            ""
        } else {
            ActionDescriptionUtils.getActionLabel(context, menu.actions[keyCode], false)
        }
        // The suffix is added only for a non-empty subtitle, so once clearAction sets it to "",
        // the row shows the bare label again. For example, label "Open" with a subtitle set gives
        // "Open | " followed by the extra string.
        if (menu.actions[keyCode]?.subtitle != null) {
            val current = menu.actions[keyCode]?.subtitle
            if (!current.isNullOrEmpty()) {
                subtitle = "$subtitle | ${context.resources?.getString(2132083177)}"
            }
        }
        val title = String.format(
            "%s %s",
            context.resources.getString(2132082980),
            context.resources.getString(titleRes)
        )
        return MappingItem(keyCode.toString(), title, subtitle, icon, true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), 2132148224)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so it is kept across configuration changes and cleared together
        // with the fragment.
        viewModel = ViewModelProvider(this)[ChannelViewModel::class.java]

        val context = context
        val builder = AlertDialog.Builder(requireContext(), 2132148250)
        val inflater = LayoutInflater.from(requireContext())
        val dialogView = inflater.inflate(2131624026, null)
        dialogBinding = LocalImageReader.bind(dialogView)
        (dialogBinding.pending as View).visibility = View.GONE
        builder.setView(dialogView)

        alertDialog = builder.create().apply {
            setOnShowListener(DialogShowListener(this, this@MenuActionDialogFragment, 2))
            setOnDismissListener(DialogDismissListener(4, this@MenuActionDialogFragment))
        }

        // Tied to this fragment's lifecycle: results under "chosen_icon" arrive only while it is
        // at least started, and the listener is removed when it is destroyed.
        parentFragmentManager.setFragmentResultListener("chosen_icon", this, ActionListener(4, this))
    }

    override fun onDismiss(di: DialogInterface) {
        super.onDismiss(di)
        try {
            val fragment = onDismissListener.fragment as MenuConfigFragment
            // Launched on the MenuConfigFragment's lifecycleScope rather than this one, so
            // MenuDismissJob keeps running after this dialog is gone and stops with that fragment.
            // The try covers only the cast and the launch, not failures inside the job.
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                MenuDismissJob(fragment).invoke()
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logVerbose()
        // 90% of the screen height, e.g. 2000 px gives 1800; it is used only as the window height
        // for the type-above-zero layout.
        val targetHeight = (resources.displayMetrics.heightPixels * 0.9).toInt()
        // Blocks the main thread until ReloadOnFlagJob finishes, so menu is current before the
        // code below reads it.
        runBlocking {
            ReloadOnFlagJob(this@MenuActionDialogFragment).run()
        }
        if (menu.type > 0) {
            val adapter = adapter
            adapter.actionsProvider = menu
            // Passes clones, so the list handed to pruneUnmatchedBlocks holds different Action
            // instances from those in menu.actions.
            val actionsCopy = menu.actions.values.map { it.clone() }
            adapter.pruneUnmatchedBlocks(ArrayList<Action>(actionsCopy))
            // -2 is the platform's WRAP_CONTENT: the width wraps, and the height is fixed at
            // targetHeight here but wraps in the other branch.
            dialog?.window?.setLayout(-2, targetHeight)
        } else {
            reloadItems()
            // The list's own height also wraps, so the window can shrink to its content.
            binding.recyclerView.layoutParams.height = -2
            dialog?.window?.setLayout(-2, -2)
        }
        // Focus returns to the list on every resume, so key navigation starts there.
        binding.recyclerView.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.logVerbose()
        binding = CompatHelper.bindViews(view)
        if (arguments != null) {
            uid = requireArguments().getString("uid")
            if (uid != null && uid!!.isNotEmpty()) {
                hasUid = true
            }
        }
        // Loads the menu synchronously before the layout depends on its type
        runBlocking {
            CheckFlagJob(this@MenuActionDialogFragment).run()
        }
        // The branch is chosen once here; onResume repeats the same test on menu.type and assumes
        // the matching branch was wired.
        if (menu.type > 0) {
            val callback = ValueChangeCallback(this)
            adapter = ActionModelAdapter(requireContext(), callback, menu)
            val layoutManager = LinearLayoutManager(activity)
            val recyclerView = binding.recyclerView
            recyclerView.layoutManager = layoutManager
            recyclerView.itemAnimator = DefaultItemAnimator()
            val currentAdapter = adapter
            recyclerView.adapter = currentAdapter
            val currentAdapter2 = adapter

            // Key events on the list and touches on its items both go to the same
            // ActionModelAdapter instance.
            recyclerView.setOnKeyListener(KeyEventHandler(10, currentAdapter2))
            recyclerView.addOnItemTouchListener(ActionTouchListener(recyclerView, currentAdapter2))
            val primaryBtn = binding.primaryButton
            val primaryClickListener = ButtonClickListener(this, 0)
            primaryBtn.setOnClickListener(primaryClickListener)
            val firstItemCallback = ItemCallback(this, 0)
            val secondItemCallback = ItemCallback(this, 1)
            // The primary button's key listener receives both item callbacks, while the secondary
            // button's listener receives only the first.
            val rowKeyListener = RowKeyListener(this, firstItemCallback, secondItemCallback, 4)
            binding.primaryButton.setOnKeyListener(rowKeyListener)
            val dpadKeyListener = DpadKeyListener(9, this, firstItemCallback)
            binding.secondaryButton.setOnKeyListener(dpadKeyListener)
        } else {
            // The button row is hidden, so this layout shows only the list.
            binding.container.visibility = View.GONE
            val layoutManager = LinearLayoutManager(activity)
            val recyclerView = binding.recyclerView
            recyclerView.layoutManager = layoutManager
            recyclerView.itemAnimator = DefaultItemAnimator()
            val adapter = itemsAdapter
            recyclerView.adapter = adapter
            // Variant 0 goes to the item callback and variant 1 to the long-press callback.
            itemsAdapter.itemCallback = AdapterCallback(this, 0)
            itemsAdapter.longPressCallback = AdapterCallback(this, 1)
            // Because onResume also calls reloadItems for this layout, the first display loads the
            // list twice.
            reloadItems()
        }
        // Only type 4 shows the secondary button and gets a click handler; other types above zero
        // still have its key listener, but the button stays hidden.
        if (menu.type == 4) {
            binding.secondaryButton.visibility = View.VISIBLE
            binding.secondaryButton.setOnClickListener(ButtonClickListener(this, 1))
        } else {
            binding.secondaryButton.visibility = View.GONE
        }
    }

    fun reloadItems() {
        // Runs CollectSamplesJob on an IO thread in this fragment's lifecycleScope, so it is
        // cancelled when the fragment is destroyed; the call itself returns at once.
        lifecycleScope.launch(Dispatchers.IO) {
            CollectSamplesJob(this@MenuActionDialogFragment).run()
        }
    }

    /**
     * Passes the menu's uid as "menu" and the key code as "keyCode" to ChooseMenuActionActivity.
     */
    fun openChooser(keyCode: Int) {
        val intent = Intent(activity, ChooseMenuActionActivity::class.java)
        intent.putExtra("menu", menu.uid)
        intent.putExtra("keyCode", keyCode)
        startActivity(intent)
    }

    /**
     * Blanks the title and subtitle of the selected action, then saves through runAsync.
     */
    fun clearAction() {
        val context = context
        // The application context stays valid if the fragment detaches before the job runs; it is
        // null when the fragment is already detached.
        val appContext: Context? = context?.applicationContext
        if (menu.type > 0) {
            // Example: keys 19, 20 and 23 sort to the actions for 19, 20 and 23, so selectedIndex
            // 1 clears the action for key 20. The list copies references only, so the blanked
            // Actions are the ones in menu.actions.
            val actionList = menu.actions.toSortedMap().values.toCollection(ArrayList<Action?>())
            actionList[selectedIndex]!!.subtitle = ""
            actionList[selectedIndex]!!.title = ""
            runAsync {
                RefreshActionsJob(0,
                    this,
                    actionList,
                    appContext
                ).run()
            }
        } else {
            // Here selectedIndex is a key; a key with no action makes both assignments do nothing,
            // yet LoadSettingsJob still runs.
            menu.actions[selectedIndex]?.subtitle = ""
            menu.actions[selectedIndex]?.title = ""
            runAsync { LoadSettingsJob(0, appContext, this).run() }
        }
    }

    /**
     * Hands the suspend block and this fragment's lifecycleScope to BackupTask and starts it with
     * execute.
     */
    fun runAsync(job: suspend () -> Unit) {
        BackupTask(this, job, lifecycleScope).execute()
    }
}

// The dialog's views in the slots CompatHelper.bindViews fills: type the add-action button, target
// the add-routine button (shown for type 4 only), cache the button row, closer the list.
private val CompatHelper.recyclerView: RecyclerView get() = closer as RecyclerView
/**
 * Each getter casts on every access, so a slot holding another view class throws
 * ClassCastException at that point.
 */
private val CompatHelper.primaryButton: Button get() = type as Button
private val CompatHelper.secondaryButton: Button get() = target as Button
private val CompatHelper.container: LinearLayout get() = cache as LinearLayout

/*
 * Shows a menu entity's actions as RecyclerView rows, working on cloned copies of those actions.
 * Each bind starts a coroutine for the holder that resolves the icon and the title off the main
 * thread and writes to the views on Main. Recycling a row clears its Glide request, and detaching
 * the adapter cancels the whole scope. if_block and end_if_block markers are paired by block id:
 * pruneUnmatchedBlocks drops markers whose partner is absent, selectIfBlock records the index
 * range of a block, and handleKeyMove then moves that whole range one row at a time. The row's
 * popup menu is assembled in code and is turned upside down when it would run past the bottom of
 * the screen.
 */
package app.adapters

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import dev.talbera.meldalin.R
import dev.talbera.meldalin.util.ListDiffCallback as ActionDiffCallback
import dev.talbera.meldalin.util.ActionUiHelper
import dev.talbera.meldalin.util.GifFrameCache
import app.data.MenuEntity
import app.util.AppUtils
import androidx.core.graphics.drawable.DrawableCompat
import app.surface.DrawableUtils
import app.debug.TaggedHolder
import app.dialogs.DpadKeyListener
import listeners.ViewActionClickListener
import listeners.ViewLongClickListener
import app.logging.AppLogger
import app.model.Action as ActionModel
import models.PopupMenuItem
import app.touch.FocusTintListener
import app.touch.PopupHelper
import popup.PopupOutlineProvider
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The context goes into the base class field. A null menuEntity gives an empty list and leaves out
 * the three entity-only popup items.
 */
class ActionModelAdapter(
    context: Context,
    val listener: callbacks.ValueChangeCallback,
    menuEntity: MenuEntity?
) : ActionAdapterBase() {

    var fragmentManager: androidx.fragment.app.FragmentManager? = null
    /**
     * One instance per adapter, handed as the listener to every PopupHelper that showPopupMenu
     * creates.
     */
    val popupListener = TaggedHolder(19, this)
    var selectedPosition = RecyclerView.NO_POSITION
    var pendingPath: String = ""
    /**
     * SupervisorJob keeps one failed bind or decode job from cancelling the others.
     * onDetachedFromRecyclerView cancels this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Holds one job per holder, so a rebind cancels the earlier job before it can write an old
     * action's icon or title into a reused row.
     */
    private val bindJobs = HashMap<MyViewHolder, Job>()
    /**
     * A non-null value makes showPopupMenu add the disable, hide and delete items.
     */
    var actionsProvider: MenuEntity? = menuEntity
    /**
     * Inclusive bounds of the selected if block, or -1 when none is selected. selectIfBlock sets
     * them and handleKeyMove shifts them.
     */
    var ifBlockStart = -1
    var ifBlockEnd = -1
    /** Selection and move state of the list; Back in selection mode (KeyEventHandler kind 10) clears them. */
    var selectionMode = false
    var moveMode = false
    var fromPosition = -1
    var toPosition = -1
    var lifecycleOwner: androidx.lifecycle.LifecycleOwner? = null
    /** The row whose logic block (if_block, set_variable) is open in its editor; the editor's result (CallbackHandler kind 3) goes to it. */
    var editingPosition = -1

    init {
        this.context = context
        // The values of the entity's action map are cloned, in the map's iteration order, into a
        // new ArrayList. A null entity or a null map gives an empty list.
        this.actions = menuEntity?.actions?.values?.map { it.clone() }?.let { ArrayList(it) } ?: ArrayList<ActionModel>()
    }

    // ===== Korutiny helpers =====

    private suspend fun resolveIcon(action: ActionModel, holder: MyViewHolder) {
        // Precedence: an explicit icon path comes first, then a drawable derived by
        // ActionUiHelper, then a text label. Only the first source that applies is used.
        val path = action.icon
        if (!path.isNullOrEmpty()) {
            if (path.startsWith("cachefile://")) {
                val cachedPath = ActionUiHelper(context).getCachedIconPath(path)
                val isGif = (cachedPath != null && cachedPath.lowercase(Locale.ROOT).endsWith(".gif")) ||
                    (cachedPath != null && cachedPath.startsWith("data:image/gif"))
                withContext(Dispatchers.Main) {
                    if (cachedPath != null) {
                        loadImage(holder.iconView, cachedPath, isGif)
                    }
                }
            } else {
                // A drawable from any other path is tinted with icon_color through SRC_ATOP.
                // BlendModeColorFilter is used from Q on, and the PorterDuff overload is used
                // below Q.
                val drawable = ActionUiHelper(context).getIconDrawable(path)
                if (drawable != null) {
                    val color = context.getColor(R.color.icon_color)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
                    } else {
                        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    }
                    withContext(Dispatchers.Main) {
                        holder.iconView.setImageDrawable(drawable)
                    }
                }
            }
            // A non-empty path returns here even when it produced no image, so it never falls
            // through to the derived icon or to the text fallback.
            return
        }

        val drawable: Drawable? = withContext(Dispatchers.IO) {
            ActionUiHelper(context).getActionIcon(action)
        }
        if (drawable != null) {
            // AdaptiveIconDrawable exists only from O on, so the instanceof check is guarded by
            // the SDK version.
            val isAdaptive = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable is AdaptiveIconDrawable
            // app icons and bitmap-like drawables keep their own colors
            if (action.type != "app" && action.type != "system_app" && action.type != "shortcut" &&
                action.type != "activity" && drawable !is BitmapDrawable && drawable !is LayerDrawable && !isAdaptive
            ) {
                // For example, a vector drawable of a non-app type is tinted with icon_tint. A
                // BitmapDrawable of any type keeps its pixels.
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.icon_tint))
            }
            withContext(Dispatchers.Main) {
                holder.iconView.setImageDrawable(drawable)
            }
            return
        }

        // no icon available, show text instead
        val text = withContext(Dispatchers.IO) {
            // With the flag true the label text goes into iconLabel, the view that stands in for
            // the missing icon.
            ActionUiHelper.getActionLabel(context, action, true)
        }
        withContext(Dispatchers.Main) {
            holder.iconLabel.text = text
        }
    }

    /**
     * The title uses action.label unless it is null or empty, in which case a generated label is
     * used with the flag false. This runs after resolveIcon inside the same bind job, so
     * cancelling that job stops both.
     */
    private suspend fun resolveLabel(action: ActionModel, holder: MyViewHolder) {
        val label = action.label
        val text = if (label.isNullOrEmpty()) {
            ActionUiHelper.getActionLabel(context, action, false)
        } else {
            label
        }
        withContext(Dispatchers.Main) {
            holder.titleView.text = text
        }
    }

    /**
     * Clearing first means an earlier Glide load cannot land later on this view. resize is true
     * for GIF sources, which Glide loads as animated into ImageTarget. Any other file is decoded
     * on the scope and set on Main, and a file that BitmapFactory cannot decode gives null, which
     * empties the view.
     */
    private fun loadImage(imageView: ImageView, path: String, resize: Boolean) {
        Glide.with(imageView).clear(imageView)
        if (resize) {
            Glide.with(imageView).asGif().load(path).into(ImageTarget(imageView, 0) as com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable>)
        } else {
            scope.launch {
                val bitmap = BitmapFactory.decodeFile(path)
                withContext(Dispatchers.Main) {
                    imageView.setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * Works on clones of newActions. Example: if ids {1, 2} and end ids {2} give the valid set
     * {2}, so every marker with id 1, or with no id, is removed. Duplicate ids fold into the sets,
     * so two if_blocks sharing one id both stay as long as one end_if_block has that id.
     */
    fun pruneUnmatchedBlocks(newActions: ArrayList<ActionModel>) {
        val mutableList = newActions.map { it.clone() }
        val originalList = ArrayList(mutableList)

        val ifIds = originalList
            .filter { it.type == "if_block" }
            .mapNotNull { app.model.ActionBlocks.blockId(it) }
            .toSet()

        val endIfIds = originalList
            .filter { it.type == "end_if_block" }
            .mapNotNull { app.model.ActionBlocks.blockId(it) }
            .toSet()

        // id, ktoré majú aj if aj end_if
        val validIds = ifIds.intersect(endIfIds).toMutableSet()

        var changed = false
        // Walking backwards keeps each removeAt from shifting the indices that are still to be
        // visited.
        for (i in originalList.indices.reversed()) {
            val item = originalList[i]
            if (app.model.ActionBlocks.isBlockMarker(item)) {
                val id = app.model.ActionBlocks.blockId(item)
                if (id == null || id !in validIds) {
                    // ak nemá if aj end → odstráň
                    originalList.removeAt(i)
                    changed = true
                }
            }
        }

        // The listener hears only about a list that actually lost markers. The diff below is
        // computed and dispatched either way.
        if (changed) {
            listener.updateItems(originalList)
        }

        // The diff compares the current list with the pruned one and detects moves. actions is
        // replaced before dispatch, so the rebinds it triggers read the new list.
        val diffResult = DiffUtil.calculateDiff(
            ActionDiffCallback(actions as ArrayList<ActionModel>, originalList),
            true
        )

        actions = originalList
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = actions?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val myHolder = holder as MyViewHolder
        val action = actions[position] as ActionModel
        val imageView = myHolder.imageView

        // imageView is a separate view from iconView. It is hidden and its animation stopped on
        // every bind, so a reused row does not carry them over.
        imageView.visibility = View.GONE
        imageView.clearAnimation()

        // Icon and label are resolved off the main thread, and every view write inside hops to
        // Main. The previous bind job of this holder is cancelled before a new one starts.
        bindJobs[myHolder]?.cancel()
        bindJobs[myHolder] = scope.launch {
            resolveIcon(action, myHolder)
            resolveLabel(action, myHolder)
        }

        // New listener objects are set on every bind, each holding this adapter and the holder
        // rather than a fixed position.
        myHolder.itemView.setOnClickListener(
            ViewActionClickListener(6, this, myHolder)
        )

        myHolder.itemView.setOnLongClickListener(
            ViewLongClickListener(1, this, myHolder)
        )

        myHolder.itemView.setOnKeyListener(
            DpadKeyListener(3, this, myHolder)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_action_item, parent, false)

        // Inflating with attachToRoot false leaves the attaching to RecyclerView.
        return MyViewHolder(this, view, context)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancelling the scope stops every bind job and bitmap decode launched from it.
        scope.cancel()
        GifFrameCache.getInstance(context).bitmapCache.trimToSize(-1)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // The cast and the Glide clear sit inside a try whose catch ignores every Exception.
        // Emptying the drawable keeps a recycled row from showing the old icon.
        try {
            val myHolder = holder as MyViewHolder
            val imageView = myHolder.iconView

            Glide.with(imageView).clear(imageView)

            imageView.setImageDrawable(null)

        } catch (e: Exception) {
        }
    }

    /**
     * If the row is a block marker with an id, the whole list is scanned, and the last if_block
     * and the last end_if_block with that id become the range. Example: if at 2 and end at 5
     * refreshes rows 2 to 5. If the end is at 1 and the if at 4, the range is reset and only the
     * row itself is refreshed.
     */
    fun selectIfBlock(position: Int) {
        selectedIndex = position

        val action = actions.getOrNull(position) as? ActionModel

        var blockStart = -1
        var blockEnd = -1

        if (action != null && app.model.ActionBlocks.isBlockMarker(action)) {
            val id = app.model.ActionBlocks.blockId(actions.getOrNull(position) as? ActionModel)

            if (id != null) {
                for (i in actions.indices) {
                    val item = actions[i] as? ActionModel
                    if (item != null && app.model.ActionBlocks.blockId(item) == id) {
                        if (item.type == "if_block") {
                            blockStart = i
                        }
                        if (item.type == "end_if_block") {
                            blockEnd = i
                        }
                    }
                }

                // bezpečnostná kontrola
                if (blockStart in 0..blockEnd) {
                    // OK
                } else {
                    blockStart = -1
                    blockEnd = -1
                }
            }
        }

        ifBlockStart = blockStart
        ifBlockEnd = blockEnd

        // Both flags are set before the notify calls, so the rebinds they trigger read them.
        focusable = true
        animate = true

        if (ifBlockStart != -1) {
            // The count is inclusive. For the range 2..5 it is 5 - 2 + 1 = 4 rows.
            notifyItemRangeChanged(ifBlockStart, (ifBlockEnd - ifBlockStart + 1), null)
        } else {
            notifyItemRangeChanged(position, 1, null)
        }
    }

    /**
     * With a block selected, only ACTION_DOWN is handled. position is compared with
     * KEYCODE_DPAD_DOWN, and any other value moves the block up. At either end of the list nothing
     * happens.
     */
    override fun handleKeyMove(position: Int, event: KeyEvent) {
        if (ifBlockStart == -1) {
            // normálne správanie (1 blok)
            super.handleKeyMove(position, event)
            return
        }

        if (event.action != KeyEvent.ACTION_DOWN) return

        if (position == KeyEvent.KEYCODE_DPAD_DOWN) {
            // posun celého rozsahu dole
            if (ifBlockEnd < actions.size - 1) {
                // The row just after the block is moved to ifBlockStart, which shifts the block
                // down by one. Example: block 2..4, row 5 moves to index 2, and the block becomes
                // 3..5.
                val item = actions.removeAt(ifBlockEnd + 1)
                (actions as ArrayList<ActionModel>).add(ifBlockStart, item as ActionModel)

                notifyItemMoved(ifBlockEnd + 1, ifBlockStart)

                ifBlockStart++
                ifBlockEnd++
                selectedIndex++
            }
        } else {
            // posun hore
            if (ifBlockStart > 0) {
                // The row just before the block is removed, which shifts the block up by one, and
                // is then inserted at ifBlockEnd, which is right after the block. Example: block
                // 2..4, row 1 goes to index 4, and the block becomes 1..3.
                val item = actions.removeAt(ifBlockStart - 1)
                (actions as ArrayList<ActionModel>).add(ifBlockEnd, item as ActionModel)

                notifyItemMoved(ifBlockStart - 1, ifBlockEnd)

                ifBlockStart--
                ifBlockEnd--
                selectedIndex--
            }
        }
    }

    /**
     * Edit and select icon are always added, so items holds at least two entries, and the items[0]
     * and last() accesses below have something to read. The close-block item is added only for
     * if_block and set_variable.
     */
    fun showPopupMenu(holder: MyViewHolder) {
        val helper = PopupHelper(
            context,
            holder,
            popupListener,
            (holder.itemView.rootView.height)
        )

        val action = actions[holder.bindingAdapterPosition] as? ActionModel

        if (action != null) {
            if (action.type == "if_block" || action.type == "set_variable") {
                helper.addListener(
                    PopupMenuItem(
                        R.drawable.ic_arrow_separator,
                        R.string.lbl_close_block,
                        12
                    )
                )
            }
        }

        helper.addListener(
            PopupMenuItem(
                R.drawable.ic_edit_2,
                R.string.edit_action,
                2
            )
        )
        helper.addListener(
            PopupMenuItem(
                R.drawable.ic_mask,
                R.string.lbl_select_icon,
                7
            )
        )

        actionsProvider?.let {
            helper.addListener(
                PopupMenuItem(
                    R.drawable.ic_eye_off,
                    R.string.set_disabled_select,
                    10
                )
            )
            helper.addListener(
                PopupMenuItem(
                    R.drawable.ic_visibility_off,
                    R.string.set_hidden,
                    9
                )
            )
            helper.addListener(
                PopupMenuItem(
                    R.drawable.ic_mask,
                    R.string.delete_action,
                    11
                )
            )
        }

        // ===== Fake root =====
        val rootView = FrameLayout(context).apply {
            // A transparent FrameLayout becomes the PopupWindow's content, holding the column of
            // items and the arrow on top of each other.
            setBackgroundColor(Color.TRANSPARENT)
        }


        val anchorPoint = IntArray(2)
        // anchorPoint starts as the row's position on screen and is later overwritten with the
        // offsets for showAsDropDown.
        holder.itemView.getLocationOnScreen(anchorPoint)

        val buttonHeight = context.resources.getDimension(R.dimen.margin_extra_extra_big)

        // The estimate is items times buttonHeight, plus the row's height, plus the row's top.
        // Example: 5 items at 60 plus 80 plus 900 is 1280, which is more than 1200, so the items
        // are reversed and the popup is flipped.
        val invertedPopup =
            ((buttonHeight * helper.items.size) + holder.itemView.height + anchorPoint[1]) > helper.screenSize

        if (invertedPopup) {
            helper.items.reverse()
            helper.flipped = true
        }

        // The item marked as selected is the one that receives focus at the end of this method:
        // the last item when flipped, otherwise the first.
        if (helper.flipped) {
            helper.items[0].selected = false
            helper.items.last().selected = true
        } else {
            helper.items[0].selected = true
            helper.items.last().selected = false
        }

        val popupContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }

        // The triangle is created before the rows because each row's FocusTintListener gets a
        // reference to it.
        helper.triangle = ImageView(context)

        popupContainer.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The small top margin is applied only when the popup is not flipped, which is when
            // the arrow sits above the column.
            if (!helper.flipped) {
                topMargin =
                    context.resources.getDimension(R.dimen.margin_extra_small).toInt()
            }
        }

        popupContainer.outlineProvider = PopupOutlineProvider()
        // Children are clipped to the outline that PopupOutlineProvider supplies.
        popupContainer.clipToOutline = true

        helper.popupWindow = PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // The window is focusable so that D-pad focus and keys reach its rows.
            isFocusable = true
        }

        var currentView: View? = null

        for (item in helper.items) {
            // Each row is given the same margin_extra_extra_big height that went into the overflow
            // estimate above. currentView ends up as the last row added.
            val row = View.inflate(context, R.layout.item_popup_menu, null)

            row.findViewById<TextView>(R.id.lbl_popup_item).apply {
                setText(item.label)
                setTextColor(ContextCompat.getColor(context, R.color.white))
            }

            row.findViewById<ImageView>(R.id.icon_popup_item).apply {
                setColorFilter(ContextCompat.getColor(context, R.color.dimmer), PorterDuff.Mode.SRC_ATOP)
                setImageDrawable(DrawableUtils.getDrawable(context, item.icon))
            }

            row.isFocusable = true
            row.isEnabled = true

            row.setOnClickListener(
                ViewActionClickListener(5, helper, item)
            )

            row.onFocusChangeListener =
                FocusTintListener(context, item, helper.triangle)

            row.background =
                DrawableUtils.getDrawable(context, R.drawable.background_popup_item)

            row.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                context.resources.getDimensionPixelSize(R.dimen.margin_extra_extra_big)
            )

            popupContainer.addView(row)
            currentView = row
        }

        // ===== Positioning =====
        popupContainer.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        when {
            (anchorPoint[0] + popupContainer.measuredWidth - helper.anchor[0]) > (-50) -> {
                anchorPoint[0] =
                    (holder.itemView.width * helper.offsetY) - popupContainer.measuredWidth
            }

            else -> {
                anchorPoint[0] = 0
            }
        }

        when {
            (holder.itemView.height + anchorPoint[1] + popupContainer.measuredHeight) > helper.screenSize -> {
                anchorPoint[1] = -(popupContainer.measuredHeight + holder.itemView.height)
            }

            else -> {
                anchorPoint[1] = 0
            }
        }

        // ===== Add arrow =====
        val arrowContainer = LinearLayout(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // These margins are raw pixels. The arrow sits 30 from the left, or 45 from
                    // the column's right edge when the x offset is negative.
                    leftMargin = 30
                    if (anchorPoint[0] < 0) {
                        leftMargin = popupContainer.measuredWidth - 45
                    }
                    // When flipped, the arrow goes below the column and is rotated to point down.
                    if (helper.flipped) {
                        topMargin = popupContainer.measuredHeight
                    }
                }

            setBackgroundColor(Color.TRANSPARENT)
        }

        helper.triangle.setImageDrawable(
            DrawableUtils.getDrawable(context, R.drawable.ic_arrow_down_highlight)
        )

        if (helper.flipped) {
            helper.triangle.rotation = 180f
        }

        arrowContainer.addView(helper.triangle)

        rootView.addView(popupContainer)
        rootView.addView(arrowContainer)

        AppLogger.debug()
        helper.popupWindow.showAsDropDown(holder.itemView, anchorPoint[0], anchorPoint[1])

        // Focus goes to the row that was marked as selected above, so the keyboard starts on the
        // item nearest the row.
        if (helper.flipped) {
            currentView?.requestFocus()
        } else {
            popupContainer.getChildAt(0).requestFocus()
        }
    }

    companion object {
        /** A row's icon load (loadImage) for the focus listener of a row (FocusChangeDispatcher kind 0). */
        @JvmStatic
        fun loadImage(adapter: ActionModelAdapter, imageView: ImageView, path: String, resize: Boolean) =
            adapter.loadImage(imageView, path, resize)
    }
}

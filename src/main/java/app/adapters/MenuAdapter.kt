/*
 * A RecyclerView adapter that shows a MenuEntity's actions as icon-and-title rows, keeping only
 * the actions available on this device. Each bind launches an ItemIconBinder on IO inside the
 * adapter's own scope. The job is stored per holder, so rebinding or recycling cancels the earlier
 * job. Detaching from the RecyclerView cancels the whole scope and trims the GIF frame cache. If
 * the user has picked a background color other than the default, focusable rows get a focus-aware
 * background built from that color. The layout resource passed in decides which holder class is
 * created.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Action
import listeners.ViewActionClickListener
import app.dispatch2.DialogActionHandler
import app.dialogs.DpadKeyListener
import app.data.MenuEntity
import app.util.AppUtils
import com.bumptech.glide.Glide
import dev.talbera.meldalin.util.ActionUiHelper
import dev.talbera.meldalin.util.GifFrameCache
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MenuAdapter(
    menu: MenuEntity,
    @JvmField val context: Context,
    private val layoutRes: Int,
    val listener: DialogActionHandler,
    @JvmField val columns: Int,
    @JvmField val spacing: Int
) : RecyclerView.Adapter<MenuViewHolder>() {

    /**
     * SupervisorJob keeps one failing icon job from cancelling its siblings. Main is the default
     * dispatcher for the image loads started from loadImageInto.
     */
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    )

    /**
     * The list is filtered once, at construction, so a later change in an action's availability
     * only shows in a new adapter.
     */
    private val visibleItems: ArrayList<Action> = ArrayList(
        menu.actions.values.filter { action ->
            val available = TvActionUtils.isActionAvailable(context, action)
            available
        }
    )
    private val focusListener = ItemSelectCallback(context, columns, spacing)
    /**
     * Touched only from bind and recycle, both on the main thread. It holds at most one live icon
     * job per holder.
     */
    private val iconJobs = HashMap<MenuViewHolder, Job>()
    /**
     * Read once and only compared with the default, to decide whether to build a custom
     * background. The color actually drawn is read again from preferences at bind time.
     */
    private val highlightColor: String = PreferenceManager.getDefaultSharedPreferences(context)
        ?.getString("menu_item_background_color", "#D0BCFF") ?: "#D0BCFF"

    companion object {
        @JvmStatic
        fun loadImageInto(adapter: MenuAdapter, view: ImageView, source: String, isGif: Boolean) {
            val context = adapter.context
            Glide.with(context).clear(view)
            if (isGif) {
                Glide.with(context).asGif().load(source).into(ImageTarget(view, 2) as com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable>)
            } else {
                val loader = LoadImageAction(adapter, source, view)
                adapter.scope.launch(block = loader)
            }
        }

        /**
         * Scrolls at once, then asks for focus 50 ms later on the main looper, which gives the
         * layout time to create the row's view.
         */
        fun scrollTo(view: RecyclerView, i: Int) {
            view.scrollToPosition(i)
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(FocusRequestRunnable(view, i, 0), 50L)
        }
    }

    override fun getItemCount(): Int {
        val count = visibleItems.size
        return count
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val action = visibleItems[position]

        val helper = ActionUiHelper(context)
        // The icon bind runs in the adapter scope and is cancelled when the holder is rebound or
        // recycled, so a late bind cannot fill a reused row.
        iconJobs.remove(holder)?.cancel()
        iconJobs[holder] = scope.launch(Dispatchers.IO) { ItemIconBinder(action, helper, this@MenuAdapter, holder).invoke() }

        val color = highlightColor
        val defaultColor = "#D0BCFF"

        // This is a plain string comparison, so "#d0bcff" in lower case counts as different and
        // still gets the custom background.
        if (color != defaultColor) {
            if (holder is FocusableViewHolder) {
                // Focused state uses 70% of the chosen color's alpha, the idle state 20%
                val drawable = StateListDrawable()
                val stateSet = intArrayOf(android.R.attr.state_focused)
                val resources = context.resources

                val focusDrawable = ResourcesCompat.getDrawable(resources, 2131231675, null)
                // The resource must be a layer list, otherwise this cast throws during bind.
                val layerFocus = focusDrawable as LayerDrawable
                layerFocus.findDrawableByLayerId(2131427520)

                val preferencesFocus = PreferenceManager.getDefaultSharedPreferences(context)
                val stringFocus = preferencesFocus?.getString(
                    "menu_item_background_color", "#D0BCFF"
                )
                val parseColorFocus = Color.parseColor(stringFocus ?: "#D0BCFF")
                val alphaFocus = AppUtils.roundFloatToInt(Color.alpha(parseColorFocus) * 0.7f)
                val argbFocus = Color.argb(
                    alphaFocus, Color.red(parseColorFocus),
                    Color.green(parseColorFocus), Color.blue(parseColorFocus)
                )
                val whiteFocus = Color.parseColor("#FFFFFF")

                val selectorFocus = menuItemBackground(
                    context, argbFocus, whiteFocus, true
                )

                layerFocus.setDrawableByLayerId(2131427520, selectorFocus)
                // A StateListDrawable uses the first state that matches. The focused entry must
                // therefore be added before the empty state set, which matches every state.
                drawable.addState(stateSet, layerFocus)
                val emptyState = IntArray(0)

                val idleDrawable = ResourcesCompat.getDrawable(context.resources, 2131231676, null)
                val layerIdle = idleDrawable as LayerDrawable

                val preferencesIdle = PreferenceManager.getDefaultSharedPreferences(context)
                val stringIdle = preferencesIdle?.getString(
                    "menu_item_background_color", "#D0BCFF"
                )
                val parseColorIdle = Color.parseColor(stringIdle ?: defaultColor)
                val alphaIdle = AppUtils.roundFloatToInt(Color.alpha(parseColorIdle) * 0.2f)
                val argbIdle = Color.argb(
                    alphaIdle, Color.red(parseColorIdle),
                    Color.green(parseColorIdle), Color.blue(parseColorIdle)
                )
                val whiteIdle = Color.parseColor("#FFFFFF")

                val selectorIdle = menuItemBackground(
                    context, argbIdle, whiteIdle, false
                )
                layerIdle.setDrawableByLayerId(2131427520, selectorIdle)
                drawable.addState(emptyState, layerIdle)
                // Holders that are not FocusableViewHolder keep the background from their layout.
                holder.itemView.background = drawable
            }
        }
        val clickListener = ViewActionClickListener(13, this, action)
        val itemView = holder.itemView
        // Each bind replaces the listeners set by an earlier bind of the same reused view, so they
        // always refer to the current action and holder.
        itemView.setOnClickListener(clickListener)
        itemView.setOnKeyListener(DpadKeyListener(6, this, holder))
        itemView.invalidate()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val listener = focusListener
        val layout = layoutRes
        // Both of these layouts use TintedViewHolder with the same view ids. Any layout not named
        // here falls back to FocusableViewHolder and its own ids. Every holder gets zero elevation
        // and the same shared focus listener.
        if (layout == 2131624220 || layout == 2131624221) {
            val view = LayoutInflater.from(parent.context)
                .inflate(layout, parent, false)
            val viewHolder = TintedViewHolder(view)
            viewHolder.icon = view.findViewById<ImageView>(2131427536)
            viewHolder.title = view.findViewById(2131427535)
            androidx.core.view.ViewCompat.setElevation(view, 0f)
            view.onFocusChangeListener = listener
            return viewHolder
        }
        if (layout == 2131624180) {
            val view = LayoutInflater.from(parent.context)
                .inflate(layout, parent, false)
            val viewHolder = ImageViewHolder(view)
            viewHolder.icon = view.findViewById<ImageView>(2131428193)
            viewHolder.title = view.findViewById(2131428194)
            androidx.core.view.ViewCompat.setElevation(view, 0f)
            view.onFocusChangeListener = listener
            return viewHolder
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)
        val viewHolder = FocusableViewHolder(view)
        viewHolder.icon = view.findViewById<ImageView>(2131427938)
        viewHolder.title = view.findViewById(2131427432)
        androidx.core.view.ViewCompat.setElevation(view, 0f)
        view.onFocusChangeListener = listener
        return viewHolder
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // After this, any launch in the scope, including later binds, is cancelled at once. The
        // GIF frame bitmaps are trimmed to a size of -1, which is below any entry.
        scope.cancel()
        GifFrameCache.getInstance(context).bitmapCache.trimToSize(-1)
    }

    override fun onViewRecycled(holder: MenuViewHolder) {
        // The pending bind is cancelled and the view is cleared, so a reused row shows no stale
        // icon. Any exception thrown while clearing is ignored, so recycling still completes.
        iconJobs.remove(holder)?.cancel()
        try {
            val view = holder.iconView()
            Glide.with(context).clear(view)
            view.setImageDrawable(null)
        } catch (e: Exception) {
        }
    }
}

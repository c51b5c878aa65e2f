/*
 * Shows the menu's actions as icon cards, keeping only those TvActionUtils reports as available,
 * and loads each icon off the main thread. Each bind cancels the holder's previous icon job and
 * launches a new one on IO, which takes one of three paths. A cachefile reference loads a cached
 * GIF or still image, any other reference is tinted with the dock color, and an action with no
 * reference uses its action icon or a custom icon path. Results are applied on the main thread
 * through helper functions. Recycling a holder cancels its job and clears Glide, and detaching
 * cancels the whole scope.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.DpadKeyListener
import app.dispatch2.DialogActionHandler
import app.data.MenuEntity
import com.bumptech.glide.Glide
import dev.talbera.meldalin.R
import app.model.Action as ActionModel
import dev.talbera.meldalin.util.ActionUiHelper
import dev.talbera.meldalin.util.GifFrameCache
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ViewActionClickListener

@Suppress("DEPRECATION")
class QuickActionsAdapter(
    context: Context,
    menu: MenuEntity,
    val listener: DialogActionHandler,
    private val highlightCards: Boolean,
    private val recyclerView: RecyclerView
) : ActionAdapterBase(context) {

    /**
     * SupervisorJob keeps one failed icon job from cancelling the others. The Main default means
     * launches without a dispatcher, as in loadIcon, run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val layoutRes = 2131624034

    /**
     * Holds at most one job per holder, because both binding and recycling remove and cancel the
     * previous entry first.
     */
    private val iconJobs = HashMap<RecyclerView.ViewHolder, Job>()

    private val iconLoader = ActionUiHelper(context)

    /**
     * The color is read once at construction. Missing preferences or a missing key fall back to
     * #D0BCFF.
     */
    private val dockColor = PreferenceManager.getDefaultSharedPreferences(context)?.getString("menu_dock_color_icon", "#D0BCFF")
        ?.let { Color.parseColor(it) } ?: Color.parseColor("#D0BCFF")

    /**
     * Availability is checked only here, so binding never re-filters the items.
     */
    init {
        items = ArrayList(menu.actions.values.filter { a ->
            TvActionUtils.isActionAvailable(context, a)
        })
    }

    /**
     * A null item list counts as empty.
     */
    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(group.context).inflate(layoutRes, group, false)
        val holder = IconViewHolder(v)
        holder.iconView = v.findViewById(R.id.rvImage)
        holder.cardView = v.findViewById(R.id.card_view)

        ViewCompat.setElevation(v, 0f)

        v.onFocusChangeListener = FocusAnimatedListener(this, context, holder, 0)

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val action = item as ActionModel
        val h0 = holder as IconViewHolder

        // This load runs in the adapter scope and is cancelled when the holder is rebound or
        // recycled.
        iconJobs.remove(holder)?.cancel()
        iconJobs[holder] = scope.launch(Dispatchers.IO) {
            val iconRef = action.iconRef
            if (!iconRef.isNullOrEmpty()) {
                if (iconRef.startsWith("cachefile://")) {
                    val cachedPath = dev.talbera.meldalin.util.ActionUiHelper(context).getCachedIconPath(iconRef)

                    withContext(Dispatchers.Main) {
                        with(h0.iconView) {
                            // Padding is removed and outline clipping turned on before the cached
                            // image is loaded.
                            setPadding(0, 0, 0, 0)
                            setClipToOutline(true)
                        }
                    }

                    // Example: "icon.GIF" matches after lowercasing, as does a data:image/gif URI.
                    // A null path gives false and is still passed to loadGifIcon.
                    val isGif = cachedPath != null && (
                                cachedPath.lowercase().endsWith(".gif") || cachedPath.startsWith("data:image/gif")
                            )

                    withContext(Dispatchers.Main) {
                        loadGifIcon(isGif, this@QuickActionsAdapter, holder, cachedPath)
                    }
                } else {
                    val drawable = dev.talbera.meldalin.util.ActionUiHelper(context).getIconDrawable(iconRef)

                    if (drawable != null) {
                        DrawableCompat.setTint(drawable, dockColor)

                        withContext(Dispatchers.Main) {
                            applyDrawableIcon(this@QuickActionsAdapter, drawable, holder)
                        }
                    }
                }
            } else {
                val drawable = iconLoader.getActionIcon(action)

                if (drawable != null) {
                    val actionType = action.type
                    val isBitmapDrawable = drawable is BitmapDrawable
                    // Drawables of types app, activity, shortcut and system_app keep their own
                    // colors, as does any BitmapDrawable. Any other non-bitmap drawable is tinted
                    // with the dock color.
                    if (actionType != "app" && actionType != "activity" &&
                        actionType != "shortcut" && actionType != "system_app" &&
                        !isBitmapDrawable) {
                        DrawableCompat.setTint(drawable, dockColor)
                    }

                    withContext(Dispatchers.Main) {
                        applyLoadedIcon(this@QuickActionsAdapter, drawable, holder)
                    }
                } else {
                    // Reached only when no action icon could be produced.
                    val iconPath = dev.talbera.meldalin.util.ActionUiHelper(context).getCustomIconPath(action)
                    withContext(Dispatchers.Main) {
                        applyCustomIcon(this@QuickActionsAdapter, iconPath, holder)
                    }
                }
            }
        }

        if (highlightCards) {
            val color = context.getColor(2131099938)
            // The non-null assertion requires the inflated layout to contain card_view.
            h0.cardView!!.setCardBackgroundColor(color)
        }

        // The listeners are replaced on every bind, so they always refer to the action now at this
        // position.
        val clickListener = ViewActionClickListener(12, this, action)
        with(holder.itemView) {
            setOnClickListener(clickListener)
            setOnKeyListener(DpadKeyListener(5, this@QuickActionsAdapter, holder))
            invalidate()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Cancelling stops every pending icon job before the GIF frame cache is trimmed.
        scope.cancel()
        GifFrameCache.getInstance(context).bitmapCache.trimToSize(-1)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Cancelling first stops an in-flight load from writing into the view after it has been
        // cleared.
        iconJobs.remove(holder)?.cancel()
        try {
            val h0 = holder as? IconViewHolder
            h0?.iconView?.let {
                Glide.with(context).clear(it)
                it.setImageDrawable(null)
            }
        } catch (_: Exception) {
        }
    }

    companion object {
        @JvmStatic
        fun loadIcon(adapter: QuickActionsAdapter, view: ImageView, path: String, isGif: Boolean) {
            val h = Glide.with(adapter.context)
            h.clear(view)

            if (isGif) {
                val requestBuilder = Glide.with(adapter.context).asGif().load(path)

                requestBuilder.into(ImageTarget(view, 1) as com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.gif.GifDrawable>)
            } else {
                adapter.scope.launch {
                    val frameBitmap = try {
                        GifFrameCache.getInstance(adapter.context).loadFrame(path) as android.graphics.Bitmap?
                    } catch (_: Exception) {
                        null
                    }

                    if (frameBitmap != null) {
                        view.setImageBitmap(frameBitmap)
                    } else {
                        Glide.with(adapter.context).asBitmap().load(path).into(view)
                    }
                }
            }
        }
    }
}

/*
 * Restyles the rows of an androidx preference list for focus-based navigation. onCreateViewHolder
 * adds fixed margins to each row the base adapter creates. onBindViewHolder first runs the base
 * bind, then resets each non-category row to its normal look, adds key-dependent title icons, dims
 * disabled rows and attaches hover, focus and key listeners that receive this adapter.
 * applySelectionStyle switches a row between its selected and normal look, and bind calls it for a
 * row that already has focus. iconThreshold limits icon tinting to rows below that position, and
 * setItemFilter stores a callback and raises hasFilter.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.preference.PreferenceViewHolder
import androidx.preference.SeekBarPreference
import app.background.FocusChangeListener
import app.callbacks.DefaultCallback
import app.surface.DrawableUtils
import dev.talbera.meldalin.AppSettings
import dev.talbera.meldalin.R

class PreferenceAdapter : PreferenceGroupAdapter {
    @JvmField
    var hasFilter = false

    @JvmField
    var focusedView: View? = null

    @JvmField
    var itemFilter: () -> Any? = DefaultCallback(21)

    @JvmField
    val context: Context

    /**
     * Rows at positions below this value get their icon tinted in applySelectionStyle; the
     * Int.MAX_VALUE set by the first constructor lets every row be tinted.
     */
    @JvmField
    val iconThreshold: Int

    constructor(preferenceGroup: PreferenceGroup, context: Context) : super(preferenceGroup) {
        this.context = context
        this.iconThreshold = Int.MAX_VALUE
    }

    /**
     * Needs the row to contain title, summary and icon views; the selection indicator may be
     * absent.
     */
    fun applySelectionStyle(
        position: Int,
        itemView: View,
        selected: Boolean
    ) {
        val title = itemView.findViewById<TextView>(android.R.id.title)
        val summary = itemView.findViewById<TextView>(android.R.id.summary)
        val icon = itemView.findViewById<ImageView>(android.R.id.icon)
        val indicator = itemView.findViewById<TextView>(R.id.preference_selection_indicator)

        // Animação sutil de escala e elevação
        val scaleAnimation =
            AnimationUtils.loadAnimation(context, if (selected) R.anim.scale_up else R.anim.scale_down)
        itemView.startAnimation(scaleAnimation)
        // fillAfter keeps the end state of the scale animation, so the row stays scaled up or down
        // instead of snapping back.
        scaleAnimation.fillAfter = true

        // Animação de elevação suave através da sombra/elevação
        title.isSelected = selected
        // Selected rows are raised to 1 in elevation and translation Z and drop to 0 otherwise.
        // The title's selected flag, set just above, is what lets the marquee set in
        // onBindViewHolder scroll.
        androidx.core.view.ViewCompat.setElevation(itemView, if (selected) 1.0f else 0.0f)
        androidx.core.view.ViewCompat.setTranslationZ(itemView, if (selected) 1.0f else 0.0f)

        // Cores para texto
        val titleColor = if (selected) R.color.text_selected else R.color.text_normal
        val summaryColor = if (selected) R.color.text_secondary_selected else R.color.text_secondary
        val indicatorColor =
            if (selected) R.color.text_secondary_selected else R.color.text_secondary

        // Cores de texto
        title.setTextColor(androidx.core.content.ContextCompat.getColor(context, titleColor))
        summary.setTextColor(androidx.core.content.ContextCompat.getColor(context, summaryColor))
        indicator?.setTextColor(androidx.core.content.ContextCompat.getColor(context, indicatorColor))

        // Cor do ícone
        if (icon.drawable != null) {
            val drawable = icon.drawable

            // Example: with iconThreshold 3, rows 0 to 2 get a black icon when selected and a
            // white one otherwise, while row 3 keeps whatever tint it had.
            if (position < iconThreshold) {
                val iconColor = if (selected) Color.BLACK else Color.WHITE
                androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, iconColor)

                icon.setImageDrawable(drawable)
            }
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder, position: Int) {
        // The base bind fills in title, summary and icon first; everything after this call
        // overrides their look.
        super.onBindViewHolder(holder, position)

        val itemView = holder.itemView
        val title = itemView.findViewById<TextView>(android.R.id.title)
        val summary = itemView.findViewById<TextView>(android.R.id.summary)
        val indicator = itemView.findViewById<TextView>(R.id.preference_selection_indicator)
        val icon = itemView.findViewById<ImageView>(android.R.id.icon)
        val iconFrame = itemView.findViewById<View>(android.R.id.widget_frame)
        val res = context.resources

        // Looks the preference up by the holder's current absolute position rather than by the
        // position argument.
        val pref = getItem(holder.absoluteAdapterPosition)

        // Category rows keep the base look and get none of the styling or listeners below.
        if (pref != null && pref is PreferenceCategory) {
            val a1 = timber.log.Timber.Forest
            P.k_2.k()

            return
        }

        // Fundo do item
        itemView.background =
            androidx.core.content.ContextCompat.getDrawable(context, R.drawable.preference_item_background)

        // Padding horizontal
        val paddingInDp = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            res.displayMetrics
        ).toInt()
        // This is 10dp in pixels, for example 20 px at density 2.0. It is used for the row's
        // sides, the title block's top and bottom, and the gap after a title icon.
        itemView.setPadding(paddingInDp, 0, paddingInDp, 0)

        title.ellipsize = TextUtils.TruncateAt.MARQUEE

        // Keys in ADB_PREF_KEYS get a quick-options icon and keys in ADB_SPEED_PREF_KEYS a
        // speedometer. Other rows have any earlier icon cleared, since a reused view may still
        // carry one.
        if (pref?.key != null &&
            AppSettings.ADB_PREF_KEYS.contains(pref.key)
        ) {
            // Ícone antes do título
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableUtils.getDrawable(context, R.drawable.vector_drawable_tv_quick_options),
                null, null, null)

            title.compoundDrawablePadding = paddingInDp
        } else if (pref?.key != null &&
            AppSettings.ADB_SPEED_PREF_KEYS.contains(pref.key)
        ) {
            // Ícone antes do título
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableUtils.getDrawable(context, R.drawable.vector_drawable_speedometer),
                null, null, null)

            title.compoundDrawablePadding = paddingInDp
        } else {
            title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

        indicator?.setTextAppearance(R.style.style_recycler_bold_item_text)
        indicator?.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_secondary))
        indicator?.isDuplicateParentStateEnabled = true

        // Assumes the title's parent is a RelativeLayout and the icon's parent a LinearLayout;
        // otherwise these casts throw.
        val baseLayout = title.parent as RelativeLayout

        baseLayout.setPadding(0, paddingInDp, 0, paddingInDp)

        val layoutIcon: LinearLayout = icon.parent as LinearLayout

        val linearLayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        linearLayoutParams.gravity = Gravity.CENTER

        // The icon container stacks vertically and the icon is centered in it; both views share
        // one params object.
        layoutIcon.setOrientation(LinearLayout.VERTICAL)
        layoutIcon.setLayoutParams(linearLayoutParams)
        icon.setLayoutParams(linearLayoutParams)

        // Hover and focus events are handled by listeners built with this adapter, the view and
        // the holder.
        itemView.setOnHoverListener(
            HoverFocusListener(
                this,
                itemView,
                holder
            )
        )
        itemView.setOnFocusChangeListener(FocusChangeListener(this, holder, itemView, 1))
        iconFrame?.isDuplicateParentStateEnabled = true
        iconFrame?.isFocusable = true

        // SeekBarPreference rows get no key listener from this adapter.
        if (pref !is SeekBarPreference) {
            itemView.setOnKeyListener(
                RowKeyListener(
                    this,
                    pref,
                    holder,
                    0
                )
            )
        }

        // Configuração inicial de aparência
        title.setTextAppearance(R.style.style_recycler_title_item_text)
        // Text style and colors are reset to the unselected look on every bind, so a reused view
        // does not keep an earlier selected look.
        summary.setTextAppearance(R.style.style_recycler_bold_item_text)
        title.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_normal))
        summary.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_secondary))

        // Disabled preferences show at half opacity; enabled ones are set back to full, since
        // views are reused.
        if (pref != null) {
            if (!pref.isEnabled) {
                title.alpha = 0.5f
                summary.alpha = 0.5f
                icon.alpha = 0.5f
                iconFrame?.alpha = 0.5f
                indicator?.alpha = 0.5f
            } else {
                title.alpha = 1f
                summary.alpha = 1f
                icon.alpha = 1f
                iconFrame?.alpha = 1f
                indicator?.alpha = 1f
            }
        }

        // Aplicar estilo inicial se o item estiver em foco
        if (itemView.hasFocus()) {
            // A row that already holds focus when bound gets the selected look at once.
            applySelectionStyle(holder.absoluteAdapterPosition, itemView, itemView.hasFocus())
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): PreferenceViewHolder {
        // Each row from the base adapter gets 5dp left and right margins and 3dp top and bottom,
        // for example 7 and 4 px at density 1.5 after toInt truncation.
        val result: PreferenceViewHolder = super.onCreateViewHolder(viewGroup, i)
        val res = this.context.resources

        val layoutParams: ViewGroup.LayoutParams = result.itemView.getLayoutParams()

        // The row's layout params must be MarginLayoutParams, or this cast throws.
        val lp = layoutParams as ViewGroup.MarginLayoutParams

        val marginLeftDP =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, res.displayMetrics)
                .toInt()

        val marginTopDP =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, res.displayMetrics)
                .toInt()

        lp.setMargins(marginLeftDP, marginTopDP, marginLeftDP, marginTopDP)

        return result
    }

    /**
     * Storing a callback also raises hasFilter; until then the default DefaultCallback(21) is kept
     * and hasFilter stays false.
     */
    fun setItemFilter(itemFilter: () -> Any?) {
        this.hasFilter = true
        this.itemFilter = itemFilter
    }

    /**
     * Lets the caller choose iconThreshold for a whole PreferenceScreen.
     */
    constructor(iconThreshold: Int, context: Context, preferenceScreen: PreferenceScreen) : super(preferenceScreen) {
        this.context = context
        this.iconThreshold = iconThreshold
    }
}

/*
 * Provides a base for preference screens built from a preference XML resource and shown through a
 * custom adapter. It registers a back-press callback in onCreate and attaches a focus listener to
 * the recycler view in onCreateView. That view pass stores rootView, which setupPromptLayout later
 * needs to place a prompt into the main content frame. showHeader adds a title view to the hosting
 * SettingsActivity and dims its toolbar. onDestroyView removes that header again unless dismissed
 * is set, and onResume clears that flag.
 */
package app.settings

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.BackPressedCallback
import app.actions.ClickListener
import app.actions.KeyEventHandler
import app.adapters.PreferenceAdapter as SettingsAdapter
import app.meldalin.constraints.ErrorStateBinding
import app.util.AppUtils
import dev.talbera.meldalin.GlobalFocusChangeListener as FocusListener
import dev.talbera.meldalin.R
import dev.talbera.meldalin.SettingsActivity

/**
 * xmlRes names the preference XML that onCreatePreferences inflates.
 */
abstract class BaseSettingsFragment(val xmlRes: Int) : PreferenceFragmentCompat() {
    var headerView: TextView? = null
    var binding: ErrorStateBinding? = null
    var rootView: View? = null
    /**
     * When true, onDestroyView leaves the header in place; onResume resets it to false.
     */
    var dismissed = false
    /**
     * The listener is kept so onDestroyView can unregister it.
     */
    private var focusListener: FocusListener? = null

    override fun onCreateAdapter(preferenceScreen: PreferenceScreen): RecyclerView.Adapter<*> {
        return SettingsAdapter(preferenceScreen, requireContext())
    }

    @SuppressLint("RestrictedApi")
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This needs the preference manager from super.onCreate and an attached context; otherwise
        // it throws.
        val preferenceScreen =  preferenceManager?.inflateFromResource(this.context!!, xmlRes, null) ?:
            throw RuntimeException("This should be called after super.onCreate.")

        // A null rootKey shows the whole inflated screen. Otherwise the key must name a nested
        // PreferenceScreen; a plain preference or an unknown key throws IllegalArgumentException.
        val content: Preference = if (rootKey == null) {
            preferenceScreen
        } else {
            preferenceScreen.findPreference(rootKey) as? PreferenceScreen
                ?: throw IllegalArgumentException(
                    (StringBuilder().append("Preference object with key ").append(rootKey)
                        .append(" is not a PreferenceScreen")).toString()
                )
        }

        // Both branches yield a PreferenceScreen, so this cast cannot fail.
        this.preferenceScreen = (content as? PreferenceScreen)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = BackPressedCallback(
            12,
            this
        )

        callback.isEnabled = true
        // Because the fragment is the lifecycle owner, the dispatcher routes back presses here
        // only while it is at least started, and drops the callback when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = super.onCreateView(inflater, container, savedInstanceState)
        val recyclerView = rootView?.findViewById<RecyclerView>(R.id.recycler_view)
        // The focus listener is attached only when the list uses a linear layout manager.
        if (recyclerView != null && recyclerView.layoutManager is LinearLayoutManager) {
            val listener = FocusListener(recyclerView, 1)
            focusListener = listener
            recyclerView.viewTreeObserver.addOnGlobalFocusChangeListener(listener)
        }

        // rootView was assigned just above from super's non-null result.
        return rootView!!
    }

    override fun onDestroy() {
        super.onDestroy()
        headerView = null
        rootView = null
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        focusListener?.let {
            activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalFocusChangeListener(it)
        }
        focusListener = null
        // The header is removed only when three things hold: it was not dismissed, the host is a
        // SettingsActivity, and showHeader created a header. The activity's mainBinding must be
        // non-null here.
        if (!dismissed && requireActivity() is SettingsActivity && this.headerView != null) {
            val activity = requireActivity() as SettingsActivity
            val binding = activity.mainBinding!!
            (binding.contentView as ViewGroup).removeView(this.headerView)

            val layout = binding.contentView
            (layout as ViewGroup).getChildAt((layout as ViewGroup).childCount - 1).setAlpha(1.0f)
        }
    }

    override fun onResume() {
        super.onResume()
        dismissed = false
    }

    /**
     * The header is attached, and the toolbar dimmed to half opacity, only when the host is a
     * SettingsActivity with a non-null mainBinding. In every case headerView is replaced by a new
     * TextView.
     */
    fun showHeader(title: String) {
        headerView = TextView(requireContext())
        headerView!!.setTextAppearance(com.google.android.material.R.style.TextAppearance_AppCompat_Large)
        headerView?.text = title
        // The exit icon sits at the start of the text, at its intrinsic size.
        val drawable : Drawable? = ContextCompat.getDrawable(requireContext(), R.drawable.ic_exit)
        headerView?.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        headerView?.gravity = Gravity.CENTER_VERTICAL
        if (requireActivity() is SettingsActivity) {
            val activity = requireActivity() as SettingsActivity
            val binding = activity.mainBinding
            if (binding != null) {
                (binding.contentView as ViewGroup).addView(headerView)
                activity.mainBinding!!.toolbarLayout.setAlpha(0.5f)
            }
        }
    }

    /** Inflates the error/prompt layout and places it into the main content frame. */
    fun setupPromptLayout(
        title: Int, description: Int?, keyListener: Boolean = false,
        drawable: Int = R.drawable.ic_error, positive: Boolean = true, hideButton: Boolean = false
    ) {
        binding = ErrorStateBinding.inflate(layoutInflater)
        binding!!.titleView.text = getString(title)
        binding?.titleView?.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(requireContext(), drawable),
            null, null, null
        )
        // This converts 12 dp to pixels and truncates, e.g. density 2.0 gives 24 px and density
        // 1.5 gives 18 px.
        binding?.titleView?.compoundDrawablePadding =
            (12 * requireContext().resources.displayMetrics.density).toInt()
        // Although the parameter type allows null, description must be non-null here; a null value
        // throws.
        binding?.messageView?.text = getString(description!!)
        // hideButton takes precedence: a hidden button gets no label or click listener, whatever
        // positive says.
        if (!hideButton) {
            val titleId =  if (positive) R.string.btn_try_again else R.string.exit
            binding?.actionButton?.text = getString(titleId)
            binding?.actionButton?.setOnClickListener(ClickListener(29, this))
        } else {
            binding?.actionButton?.visibility = View.GONE
        }
        if (keyListener) {
            // The key handler is attached whenever keyListener is true, even if the button is
            // hidden.
            binding?.actionButton?.setOnKeyListener(KeyEventHandler(15, this))
        }
        // This relies on rootView from onCreateView. If rootView is null or has no main_content
        // frame, the prompt is quietly not shown.
        val view = rootView?.findViewById<FrameLayout>(R.id.main_content)
        view?.addView(binding?.containerLayout)
    }
}

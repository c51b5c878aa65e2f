/*
 * Runs one of two channel jobs as a background task inside a wait dialog the user cannot cancel.
 * The mode picks both the job and the fragment type the stored fragment is cast to. Mode 0 works
 * on a MenuOptionsFragment: it publishes that fragment's menu as a channel and refreshes the
 * fragment. It then either asks the system to make a new channel browsable or clears a
 * first-channel preference. Other modes work on a ChannelIconsFragment and either publish every
 * channel-backed menu again or delete every channel the TV provider query returns and unlink its
 * menu. onPreExecute inflates the dialog view that onPostExecute later switches to a done state,
 * so it must run first.
 */
package app.actions6

import android.content.Intent
import android.media.tv.TvContract
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import actiondb.MenuByChannelQuery
import androidx.room.util.performBlocking as withTransaction
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import androidx.appcompat.app.AlertDialog as AlertDialogImpl
import app.logging.AppLogger
import app.settings.BaseSettingsFragment
import app.tasks.BaseTask
import com.google.android.material.progressindicator.CircularProgressIndicator
import dev.talbera.meldalin.R
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.data.db.AppDatabase_Impl
import dev.talbera.meldalin.fragments.menu.MenuOptionsFragment
import dev.talbera.meldalin.fragments.preferences.ChannelIconsFragment
import dev.talbera.meldalin.util.QuickActionUtils
import kotlin.jvm.internal.Ref
import app.data.MenuEntity
import android.media.tv.TvContract.Channels as ChannelsContract

internal class ProgressTask(
    fragment: Fragment?,
    coroutineScope: LifecycleCoroutineScope,
    mode: Int
) : BaseTask<Any?, Any?, Void?>(coroutineScope) {
    /**
     * With mode 0 this must be a MenuOptionsFragment, otherwise a ChannelIconsFragment; any other
     * type fails with ClassCastException at the first cast.
     */
    private var fragment: Fragment? = null
    /**
     * Set only in onPreExecute; reading it earlier through getView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View
    private var mode = 0
    /**
     * Created and shown in onPreExecute and dismissed two seconds after onPostExecute; the safe
     * calls skip both while it is null.
     */
    private var dialog: AlertDialogImpl? = null

    init {
        this.fragment = fragment
        this.mode = mode
    }

    // Mode 0 republishes the menu's channel, any other mode removes channels.
    override suspend fun doInBackground(vararg params: Any?): Void? {
        // In other modes the parameters are read as string filters; an empty array selects the
        // branch that publishes all channel-backed menus again.
        if (mode == 0) return refreshMenuChannel()
        return deleteChannels(*(params as Array<out String?>))
    }

    override fun onPostExecute(aVoid: Void?) {
        // Both branches turn the same av_wait views from spinner to image and done text; only the
        // fragment supplying the string differs.
        if (mode == 0) {
            (getView().findViewById<View>(R.id.progressBar) as CircularProgressIndicator).setVisibility(
                View.INVISIBLE
            )
            (getView().findViewById<View>(R.id.imageView) as ImageView).setVisibility(View.VISIBLE)
            (getView().findViewById<View>(R.id.textView) as TextView).setText((fragment as MenuOptionsFragment).getString(R.string.global_done))
            // The done state stays visible for 2000 ms on the main looper before the dialog
            // closes.
            Handler(Looper.getMainLooper()).postDelayed({ dialog?.dismiss() }, 2000)
        } else {
            (getView().findViewById<View>(R.id.progressBar) as CircularProgressIndicator).setVisibility(
                View.INVISIBLE
            )
            (getView().findViewById<View>(R.id.imageView) as ImageView).setVisibility(View.VISIBLE)
            (getView().findViewById<View>(R.id.textView) as TextView).setText((fragment as ChannelIconsFragment).getString(R.string.global_done))
            Handler(Looper.getMainLooper()).postDelayed({ dialog?.dismiss() }, 2000)
        }
    }

    override fun onPreExecute() {
        if (mode == 0) {
            val menuOptionsFragment = fragment as MenuOptionsFragment?
            val builder = AlertDialogBuilder(
                menuOptionsFragment!!.requireContext(),
                R.style.App_Dialog_Theme
            )
            // The inflated view is kept in the field so onPostExecute reaches the same progress
            // bar, image and text.
            view =
                menuOptionsFragment.requireActivity().getLayoutInflater().inflate(R.layout.av_wait, null)
            (getView().findViewById<View>(R.id.textView) as TextView).setText(menuOptionsFragment.getString(R.string.global_action_wait))
            val params =
                builder
            // Back presses and outside touches cannot close the dialog while the task runs.
            params.setCancelable(false)
            params.setView(getView())
            dialog = builder.create()
            dialog?.show()
        } else {
            val channelIconsFragment = fragment as ChannelIconsFragment?
            val builder = AlertDialogBuilder(
                channelIconsFragment!!.requireContext(),
                R.style.App_Dialog_Theme
            )
            view =
                channelIconsFragment.requireActivity().getLayoutInflater().inflate(R.layout.av_wait, null, false)
            (getView().findViewById<View>(R.id.textView) as TextView).setText(channelIconsFragment.getString(R.string.global_action_wait))
            val params =
                builder
            params.setCancelable(false)
            params.setView(getView())
            dialog = builder.create()
            dialog?.show()
        }
    }

    private suspend fun deleteChannels(vararg filter: String?): Void? {
        val channelIconsFragment = fragment as ChannelIconsFragment?
        if (filter.size == 0) {
            // With no filter, each menu that has a nonzero channel id or is flagged for channel
            // use is published, and the returned menu goes to the repository's deleteMenu.
            for (menu in AppDatabase.getDatabase(channelIconsFragment!!.requireContext())
                .menuActionController().getAllMenus() as List<MenuEntity>) if (menu.channelId != (0).toLong() || menu.useAsChannel) {
                val publishedMenu = QuickActionUtils.publishChannel(channelIconsFragment.requireContext(), menu)
                channelIconsFragment.viewModel.repository.deleteMenu(publishedMenu)
            }
        } else {
            val menuActionController =
                AppDatabase.getDatabase(channelIconsFragment!!.requireContext()).menuActionController()
            // With filters given, their values are not read: every row this channel query returns
            // is processed. A null cursor ends the task at once.
            val cursor = channelIconsFragment.requireContext().getContentResolver().query(
                ChannelsContract.CONTENT_URI, arrayOf("_id"), null, null, null
            )
                ?: return null
            // use closes the cursor even if a delete or lookup throws. On an empty cursor
            // moveToFirst leaves isAfterLast true, so the loop body never runs.
            cursor.use { cursor ->
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    // The _id column is in the projection, so its index is always found.
                    val channelId = cursor.getLong(cursor.getColumnIndex("_id"))
                    channelIconsFragment.requireContext().getContentResolver().delete(
                        TvContract.buildChannelUri(channelId),
                        null,
                        null
                    )
                    // Looks up the menu linked to the just-deleted channel id through Room's
                    // performBlocking with MenuByChannelQuery. With no match it yields null and
                    // the row is skipped.
                    val menu = withTransaction(
                        menuActionController.target as AppDatabase_Impl,
                        true,
                        false,
                        MenuByChannelQuery(
                            menuActionController,
                            channelId
                        )
                    ) as MenuEntity?
                    if (menu != null) {
                        // Zeroing the id unlinks the menu from the channel just removed from the
                        // provider.
                        menu.channelId = 0L
                        channelIconsFragment.viewModel.repository.deleteMenu(menu)
                    }
                    cursor.moveToNext()
                }
                return null
            }
        }
        return null
    }

    private suspend fun refreshMenuChannel(): Void? {
        // Set before publishing, and true only when the menu had no channel yet. For example, id 0
        // before and 42 after leads to the browsable request; 42 both before and after leads only
        // to the preference branch.
        val newChannelSelected: Ref.BooleanRef = Ref.BooleanRef()
        if ((fragment as MenuOptionsFragment?)!!.menu!!.channelId == (0).toLong()) newChannelSelected.element = true
        (fragment as MenuOptionsFragment?)!!.menu =
            QuickActionUtils.publishChannel((fragment as MenuOptionsFragment?)!!.requireContext(), (fragment as MenuOptionsFragment?)!!.menu)
        AppLogger.logVerbose(*arrayOfNulls<Any>(0))
        (fragment as MenuOptionsFragment?)!!.refresh()
        val menu = (fragment as MenuOptionsFragment?)!!.menu
        // A channel created while setup is not done triggers the system's browsable request, with
        // the new id as EXTRA_CHANNEL_ID and request code 0.
        if (menu!!.channelId != (0).toLong() && newChannelSelected.element && !(fragment as MenuOptionsFragment?)!!.isSetupDone()) {
            val intent =
                Intent("android.media.tv.action.REQUEST_CHANNEL_BROWSABLE")
            intent.putExtra(TvContract.EXTRA_CHANNEL_ID, menu.channelId)
            // Any exception from starting the request, such as no activity handling the action, is
            // swallowed so the task still finishes.
            try {
                (fragment as MenuOptionsFragment?)!!.requireActivity().startActivityForResult(
                    intent,
                    0
                )
            } catch (e: java.lang.Exception) {
            }
        } else if (menu.channelId != (0).toLong() && (fragment as MenuOptionsFragment?)!!.isSetupDone()) {
            // Once setup is done, any menu with a channel clears first_channel; with null
            // preferences the write is skipped.
            val preferences =
                (fragment as MenuOptionsFragment?)!!.getPreferences()
            preferences?.edit()?.putBoolean("first_channel", false)?.apply()
        }
        return null
    }

    private fun getView(): View {
        return if (mode == 0) view else view
    }
}

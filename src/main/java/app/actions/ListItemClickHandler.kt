/*
 * Routes one callback, chosen by a fixed kind number, to one of eleven behaviours: kinds 0 to 9
 * plus a fallback. Each branch casts the stored target to the one fragment or query type it
 * expects, and casts the arguments to the item it expects. Most branches react to a list-item
 * click: they show a choice dialog, post a fragment result and close the picker, open a settings
 * screen, start a permission task or start a purchase. Kind 4 instead binds query arguments and
 * returns a new SQLiteCursor. The casts are unchecked, so pairing a kind with the wrong target
 * type throws ClassCastException.
 */
package app.actions

import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.sqlite.db.SupportSQLiteQuery

import com.android.billingclient.api.BillingFlowParams

import dev.talbera.meldalin.FullVersionActivity
import dev.talbera.meldalin.UpdatedActivity
import dev.talbera.meldalin.fragments.BuyMeCoffee
import dev.talbera.meldalin.fragments.HomeFragment
import dev.talbera.meldalin.fragments.preferences.GrantPermissionsFragment
import dev.talbera.meldalin.fragments.remap.constraints.ChooseAppForConstraintFragment
import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment
import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment
import dev.talbera.meldalin.icons.IconsFragment
import dev.talbera.meldalin.util.PermissionUtils

import app.settings.RemapDialogFragment
import app.settings.PermissionGrantTask
import app.meldalin.constraints.AppPickerDialogFragment
import app.meldalin.constraints.AppListItem
import app.actions5.ActivityPickerDialogFragment
import app.billing.BillingEvent
import app.billing.BillingManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.ui.icons.IconItem
import app.inputevent.ui.KeycodeDialogFragment as KeycodeChooserDialogFragment
import app.inputevent.ui.KeycodeItem
import app.model.MappingItem

/**
 * The kind is fixed at construction, so one instance always runs the same branch, and the target
 * must be the exact type that branch casts to.
 */
class ListItemClickHandler(private val kind: Int, private val target: Any) : (Any?, Any?, Any?, Any?) -> Any {

    /**
     * The argument slots mean different things per branch: p0 is the clicked view (kinds 3 and 6),
     * p2 is the clicked item in most branches and p3 is a list position in kind 6. For kind 4, p1
     * to p3 are the driver, edit table and query, in the order
     * SQLiteDatabase.CursorFactory.newCursor passes them.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any {
        return when (kind) {
            0 -> {
                // A safe cast: any other item type skips the dialog and the branch still returns
                // false.
                if (p2 is MappingItem) {
                    // The key is nullable (kind 7 checks it), so a null key becomes the text
                    // "null" here rather than throwing.
                    val key = p2.key.toString()
                    val fragment = target as ConstraintsFragment
                    // The order of these two entries matters, because the dialog passes the
                    // listener the tapped index, 0 or 1, in this order.
                    val items = arrayOf<CharSequence>(
                        fragment.getString(2132083275),
                        fragment.getString(2132083200),
                    )
                    val builder = AlertDialogBuilder(fragment.requireContext(), 2132148228)
                    // The first argument picks that listener's behaviour; kind 2 passes 5 for the
                    // macros fragment with the same two entries.
                    builder.setItems(items, SliderResetListener(0, fragment, key))
                    builder.create().show()
                }
                false
            }
            1 -> {
                // An unchecked cast, unlike kind 0, so a click on any other item type throws.
                val item = p2 as AppListItem
                val fragment = target as AppPickerDialogFragment
                val parentFragmentManager = fragment.parentFragmentManager
                val bundle = Bundle()
                bundle.putString("package_name", item.packageName)
                bundle.putString("label", item.label)
                // A listener registered on the parent manager under the same request key receives
                // package_name and label. The result is posted before the dialog is dismissed.
                parentFragmentManager.setFragmentResult("logcat_app_selected", bundle)
                fragment.dismiss()
                false
            }
            2 -> {
                if (p2 is MappingItem) {
                    val key = p2.key.toString()
                    // Mirrors kind 0, except that the labels are read through the host activity,
                    // which throws if the fragment is detached.
                    val fragment = target as MacrosConstraintsFragment
                    val items = arrayOf<CharSequence>(
                        fragment.requireActivity().getString(2132083275),
                        fragment.requireActivity().getString(2132083200),
                    )
                    val builder = AlertDialogBuilder(fragment.requireContext(), 2132148228)
                    builder.setItems(items, SliderResetListener(5, fragment, key))
                    builder.create().show()
                }
                false
            }
            3 -> {
                // A null view, or a view without a context, skips the whole branch and leaves the
                // picker open.
                val view = p0 as View?
                val item = p2 as IconItem
                val fragment = target as IconsFragment

                if (view?.context != null) {
                    val icon = item.iconName
                    // With no icon name nothing is posted and the picker stays where it is.
                    if (icon != null) {
                        val bundle = bundleOf("chosen_icon" to icon)
                        fragment.parentFragmentManager.setFragmentResult("chosen_icon", bundle)

                        // The flag chooses between dismissing and popping the navigation back
                        // stack. The result was already posted, so the receiver gets it either
                        // way.
                        if (fragment.overrideBackgroundColor) {
                            fragment.dismiss()
                        } else {
                            // Navigates back from the icon picker
                            android.support.v4.media.session.a_2.v(fragment).popBackStack()
                        }
                    }
                }

                false
            }
            4 -> {
                // The driver, edit table and query come straight from the cursor-factory call; the
                // target must be the query whose arguments are bound.
                val driver = p1 as SQLiteCursorDriver
                val editTable = p2 as String?
                val query = p3 as SQLiteQuery
                // Binds the query arguments before the cursor is created
                // FrameworkSQLiteProgram (internal to androidx.sqlite) only hands each bind on to
                // the framework program; the same delegation inline.
                (target as SupportSQLiteQuery).bindTo(object : androidx.sqlite.db.SupportSQLiteProgram {
                    // Each bind is forwarded unchanged, so indices stay 1-based as in SQLite
                    // programs.
                    override fun bindNull(index: Int) = query.bindNull(index)
                    override fun bindLong(index: Int, value: Long) = query.bindLong(index, value)
                    override fun bindDouble(index: Int, value: Double) = query.bindDouble(index, value)
                    override fun bindString(index: Int, value: String) = query.bindString(index, value)
                    override fun bindBlob(index: Int, value: ByteArray) = query.bindBlob(index, value)
                    override fun clearBindings() = query.clearBindings()
                    override fun close() = query.close()
                })
                // The cursor is built only after binding, so its first fill runs the statement
                // with the arguments already in place.
                SQLiteCursor(driver, editTable, query)
            }
            5 -> {
                val item = p2 as KeycodeItem
                // The key code is posted as a string, so the receiver must parse it back to a
                // number.
                val bundle = bundleOf("chosen_keycode" to item.keyCode.toString())
                val fragment = target as KeycodeChooserDialogFragment
                fragment.parentFragmentManager.setFragmentResult(
                    "chosen_keycode",
                    bundle,
                )
                // The dialog closes only after the result is posted, so the parent does not miss
                // it.
                fragment.dismiss()
                false
            }
            6 -> {
                val view = p0 as View?
                val position = p3 as Int
                // The position indexes the fragment's activity list directly; a position outside
                // that list throws.
                val fragment = target as ActivityPickerDialogFragment
                if (view?.context != null) {
                    // The handler's payload goes out as the package name and its kind as the
                    // foreground extra, with the chosen activity's class name added.
                    val listener = fragment.itemHandler
                    val info = fragment.activities[position] as ActivityInfo
                    (listener.owner as ChooseAppForConstraintFragment).onActivityChosen(
                        arrayOf<Pair<String, Any?>>(
                            "extra_package_name" to listener.payload,
                            "extra_foreground" to listener.kind,
                            "extra_class_name" to info.name,
                        ),
                    )
                    // A fragment shown as a dialog is dismissed; when embedded, it is popped off
                    // the navigation back stack instead.
                    if (fragment.showsDialog) {
                        fragment.dismiss()
                    } else {
                        android.support.v4.media.session.a_2.v(fragment).popBackStack()
                    }
                }
                false
            }
            7 -> {
                val item = p2 as MappingItem
                val productName = item.key
                // A null product key does nothing, but the branch still returns true.
                if (productName != null) {
                    val coffee = target as BuyMeCoffee
                    val billingManager = coffee.billingManager
                    val activity = coffee.requireActivity()
                    // Looks up the product by its id among the details the billing manager has
                    // loaded.
                    val productDetails = billingManager.findProductDetails(productName)
                    val billingClient = billingManager.billingClient
                    val purchaseFailed = BillingEvent.PURCHASE_FAILED
                    // A purchase starts only when the client is connected and the product is
                    // known; otherwise the else branch reports why.
                    if (billingClient.isReady && productDetails != null) {
                        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                        // Only products of type "subs" take an offer token. The first offer is
                        // used, and a subscription with no offers is built without a token.
                        if (productDetails.productType == "subs") {
                            val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                            if (offerToken != null) {
                                paramsBuilder.setOfferToken(offerToken)
                            }
                        }
                        val flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(listOf(paramsBuilder.build()))
                            .build()
                        // launchBillingFlow returns only whether the flow could start; the
                        // purchase outcome arrives later through the client's purchases listener.
                        val result = billingClient.launchBillingFlow(activity, flowParams)
                        if (!BillingManager.isSuccess(result)) {
                            // The failure is posted to the main looper, so postStatus runs on the
                            // main thread with the result's debug message and response code.
                            Handler(Looper.getMainLooper()).post(
                                Runnable { BillingManager.postStatus(
                                    billingManager,
                                    purchaseFailed,
                                    result.debugMessage,
                                    result.responseCode,
                                    8,
                                ) },
                            )
                        }
                    } else {
                        // The message is chosen in order. For example, a ready client with loaded
                        // details but no match for the id gives the "not recognized" text.
                        billingManager.emitError(
                            purchaseFailed,
                            if (!billingClient.isReady) {
                                "Billing not ready."
                            } else if (!billingManager.productDetailsLoaded) {
                                "Product details have not been queried yet."
                            } else {
                                "productName $productName not recognized among product details."
                            },
                        )
                    }
                }
                // This kind alone returns true after handling a click; all the other click
                // branches return false.
                true
            }
            8 -> {
                if (p2 is MappingItem) {
                    val fragment = target as HomeFragment
                    // Keys not listed here fall through and do nothing.
                    when (p2.key) {
                        "require_usage_stats" -> PermissionUtils.openUsageStatsSettings(fragment.requireContext())
                        "mouse_tip" -> {
                            // Each tip key marks its own read flag; note that the flag names
                            // passed differ per tip and are not always the tip key plus a suffix.
                            fragment.markTipRead("mouse_tip_read")
                        }
                        "ads_tip" -> {
                            fragment.markTipRead("ads_tip_read")
                        }
                        "overlay" -> {
                            PermissionUtils.openOverlaySettings(fragment.requireContext())
                        }
                        "alarm_permission" -> {
                            PermissionUtils.openAlarmSettings(fragment.requireContext())
                        }
                        "atvtools_tip" -> {
                            fragment.markTipRead("atvtools_tip_read")
                        }
                        "atvtools_android_tip" -> {
                            fragment.markTipRead("atvtools_android_tip")
                        }
                        "accessibility" -> {
                            fragment.requestAccessibility()
                        }
                        "adb_for_remap_tip" -> {
                            fragment.markTipRead("adb_for_remap_tip_read")
                        }
                        "keycode_tip" -> {
                            fragment.markTipRead("keycode_tip_read")
                        }
                        "changelog" -> {
                            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a fragment
                            // context, and the boolean extra marks the launch as a changelog
                            // request.
                            val intent = Intent(
                                fragment.context,
                                UpdatedActivity::class.java,
                            ).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                putExtra("changelog", true)
                            }
                            fragment.context?.startActivity(
                                intent,
                            )
                        }
                        "full_version" -> {
                            fragment.requireContext().startActivity(
                                Intent(
                                    fragment.requireContext(),
                                    FullVersionActivity::class.java,
                                ),
                            )
                        }
                    }
                }
                false
            }
            9 -> {
                // Unchecked cast; a non-MappingItem click throws here.
                val item = p2 as MappingItem
                // A null key shows no dialog.
                item.key?.let {
                    val fragment = target as RemapDialogFragment
                    AlertDialogBuilder(fragment.requireContext())
                        .apply {
                            setTitle(2132083202)
                            // Only the positive button acts, with the key and fragment; the
                            // negative button has no listener, so it just closes the dialog.
                            setPositiveButton(2132083200, SliderResetListener(it, fragment))
                            setNegativeButton(2132083012, null)
                            create().show()
                        }
                }
                false
            }
            else -> {
                // Catches every kind outside 0 to 9, so any unknown kind is treated as a
                // permissions-screen click.
                if (p2 is MappingItem) {
                    val fragment = target as GrantPermissionsFragment
                    // Each unmet permission key starts a PermissionGrantTask on the fragment's
                    // lifecycle scope. The auto-start case passes the app's package name and mode
                    // 1, while the others pass a permission name and mode 0; unknown keys do
                    // nothing.
                    when (p2.key) {
                        "NOT_GRANTED_USAGE_STATS" ->
                            PermissionGrantTask(
                                fragment,
                                "android.permission.PACKAGE_USAGE_STATS",
                                fragment.lifecycleScope,
                                0,
                            ).execute()
                        "NOT_GRANTED_WRITE_SECURE_SETTINGS" ->
                            PermissionGrantTask(
                                fragment,
                                "android.permission.WRITE_SECURE_SETTINGS",
                                fragment.lifecycleScope,
                                0,
                            ).execute()
                        "NOT_GRANTED_AUTO_START" ->
                            PermissionGrantTask(
                                fragment,
                                fragment.requireContext().packageName,
                                fragment.lifecycleScope,
                                1,
                            ).execute()
                        "NOT_GRANTED_OVERLAY" ->
                            PermissionGrantTask(
                                fragment,
                                "android.permission.SYSTEM_ALERT_WINDOW",
                                fragment.lifecycleScope,
                                0,
                            ).execute()
                    }
                }
                false
            }
        }
    }

}

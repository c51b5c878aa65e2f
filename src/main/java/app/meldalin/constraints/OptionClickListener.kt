/*
 * Handles clicks for many unrelated dialogs through one listener. The constructors place their
 * arguments into four untyped slots plus a mode number, and onClick branches on that mode and
 * casts the slots back to the types that branch needs. Several slots are Kotlin Ref holders passed
 * in by the code that built the dialog, so onClick reads whatever they hold when the button is
 * pressed, and some branches write results back into them. Branches persist settings, update
 * fragment view models, relabel buttons, merge checked flags with bitwise OR, start a zip job or
 * open a follow-up backup dialog.
 */
package app.meldalin.constraints

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.inputevent.ui.selectedItems as SelectionCoroutine
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import dev.talbera.meldalin.AppSettings
import dev.talbera.meldalin.R
import dev.talbera.meldalin.features.inputevent.ConfigInputEventFragment
import dev.talbera.meldalin.features.intents.ConfigIntentFragment
import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment
import dev.talbera.meldalin.fragments.preferences.BackupFragment
import dev.talbera.meldalin.util.TvActionUtils
import app.dialogs.DialogClickListener2
import app.inputevent.ui.selectedItems
import app.config.ui.ClickActionType as ActionType
import app.config.ui.IntExtraType as ExtraValueType
import app.config.ui.IntentExtraModel as IntentExtra
import app.config.ui.selectedKeyCodes
import app.model.MetaKeyItem
import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.actions.SliderResetListener as SnackListener
import app.ui.settings.zipWebFolder

/**
 * Dialog click handler shared by several screens; [mode] selects which action runs.
 */
class OptionClickListener(
    @JvmField val context: Any?,
    @JvmField val source: Any?,
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val mode: Int,
) : DialogInterface.OnClickListener {

    /**
     * Takes target before source but passes each argument to the primary constructor's slot of the
     * same name. The four-IntRef ConfigIntentFragment constructor also resolves here.
     */
    constructor(fragment: Fragment, target: Ref.IntRef, source: Serializable, extra: Serializable, mode: Int) : this(
        fragment,
        source,
        target,
        extra,
        mode
    )

    // Delegates to the Fragment constructor above, which keeps the argument roles.
    constructor(
        context: ConfigIntentFragment,
        target: Ref.IntRef,
        extra: Ref.IntRef,
        source: Ref.IntRef,
    ) : this(
        context, target, source, extra, 5
    )

    /** Mode 7, the intent editor's flags dialog (IntentChoiceDialog): the checked flags are ORed into target. */
    constructor(
        context: ConfigIntentFragment,
        target: Ref.IntRef,
        source: BooleanArray,
        extra: List<MetaKeyItem>,
    ) : this(context = context, source = source, target = target, extra = extra, mode = 7)

    /** Mode 4, the input-event editor's meta keys dialog (showMetaKeysDialog): the checked meta flags are ORed into target. */
    constructor(
        context: ConfigInputEventFragment,
        target: Ref.IntRef,
        source: BooleanArray,
        extra: List<MetaKeyItem>,
        mode: Int,
    ) : this(context, source as Any?, target, extra, mode)

    /**
     * In mode 6, context holds the numeric values and extra holds the labels, and both are indexed
     * by the clicked position.
     */
    constructor(
        target: Ref.IntRef,
        context: ArrayList<*>,
        source: MaterialButton,
        extra: Array<String>,
    ) : this(
        context, source, target, extra, 6
    )

    /**
     * Every branch casts the untyped slots to the types its mode expects, so a mismatch throws
     * ClassCastException. Only modes 2 and 6 read which, and only modes 2, 5 and 6 dismiss dialog.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (this.mode) {
            0 -> {
                // Passes two values to the fragment's onItemSelected callback: the source element
                // at target's index and the value of the fragment item at extra's index.
                val fragment = this.context as BluetoothFragment
                (fragment.onItemSelected as (Any?, Any?) -> Any?).invoke(
                    (this.source as List<*>)[
                        (this.target as Ref.IntRef).element
                    ],
                    (fragment.items as List<ListItem>)[(this.extra as Ref.IntRef).element].value
                )
                return
            }

            1 -> {
                val n2 = this.target as Ref.IntRef
                val value = n2.element
                val actionRef = this.source as Ref.ObjectRef<String>
                val value2 = actionRef.element
                val foregroundRef = this.extra as Ref.BooleanRef
                val value3 = foregroundRef.element
                val fragment2 = this.context as LogcatFragment
                // Persists the three values read from the refs first, then mirrors them into the
                // view model, so the stored and displayed settings match.
                val appSettings = AppSettings.getInstance(fragment2.requireContext())
                appSettings.putInt(value, "logcat_timeout_duration")
                appSettings.putStringPref("logcat_timeout_action", value2)
                appSettings.putBooleanPref("logcat_bring_app_foreground", value3)
                fragment2.viewModel.timeoutDuration.value = n2.element
                fragment2.viewModel.timeoutAction.value = actionRef.element
                fragment2.viewModel.bringAppForeground.value = foregroundRef.element
                return
            }

            2 -> {
                // source and extra are parallel arrays: which picks the stored value from source
                // and the button label from extra.
                val value5 = (this.source as Array<String>)[which]
                (this.context as Ref.ObjectRef<String>).element = value5
                val string = (this.extra as Array<String>)[which]
                (this.target as Button).setText(string)
                dialog.dismiss()
                return
            }

            3 -> {
                var i = 0
                val arrayList2 = ArrayList<Any?>()
                // Keeps each context item whose same-index entry in extra is checked. For example,
                // items A, B, C with checks true, false, true keep A and C, which are joined as "A
                // C".
                for (obj in this.context as ArrayList<*>) {
                    val i2 = i + 1
                    if ((this.extra as BooleanArray)[i]) {
                        arrayList2.add(obj)
                    }
                    i = i2
                }
                // With nothing checked the click changes nothing. Otherwise the query text comes
                // from target and the list reloads from its first page.
                if (!arrayList2.isEmpty()) {
                    val fragment3 = this.source as LogcatFragment
                    fragment3.viewModel.queryText.value = (this.target as HighlightableItem).secondaryText
                    fragment3.viewModel.tagText.value = arrayList2.joinToString(" ")
                    fragment3.showFirstPage()
                    return
                }
                return
            }

            4 -> {
                val list = (
                    selectedItems(
                        this.source as BooleanArray,
                        this.extra as ArrayList<MetaKeyItem>
                    )
                ).toList()
                val it = list.iterator()
                val m2 = this.target as Ref.IntRef
                // ORs each selected value into the existing target bits without clearing them
                // first. Target 2 with selections 1 and 4 gives 7, stored as "7".
                while (it.hasNext()) {
                    m2.element = ((it.next() as Number).toInt()) or m2.element
                }
                (this.context as ConfigInputEventFragment).viewModel.flags.value = m2.element.toString()
                return
            }

            5 -> {
                // The volume action is a broadcast to this app, set before adding the action (as
                // the toast action does in TextInputConfirmListener).
                val fragment4 = this.context as ConfigIntentFragment
                fragment4.viewModel.updateBroadcastFlag(true)
                fragment4.viewModel.packageName.value = fragment4.requireContext().packageName
                // The action carries three extras of type 8 built from target, extra and source,
                // whose Ref values are read now, at click time.
                fragment4.addAction(
                    "Audio Control #" + TvActionUtils.randomAlphanumeric(),
                    "dev.sampledev.meldalin.VOLUME_CONTROL",
                    listOf(
                        IntentExtra(
                            ExtraValueType(),
                            "volume_stream",
                            (this.target as Ref.IntRef).element.toString(),
                            8
                        ), IntentExtra(
                            ExtraValueType(),
                            "volume_mode",
                            (this.extra as Ref.IntRef).element.toString(),
                            8
                        ), IntentExtra(
                            ExtraValueType(),
                            "volume_value",
                            (this.source as Ref.IntRef).element.toString(),
                            8
                        )
                    ),
                    ActionType.AUDIO_MANAGER
                )
                dialog.dismiss()
                return
            }

            6 -> {
                // context elements must be Numbers. The value at which goes to target, and the
                // same index of extra labels the button.
                val value7 = ((this.context as ArrayList<*>)[which] as Number).toInt()
                (this.target as Ref.IntRef).element = value7
                val string2 = (this.extra as Array<String>)[which]
                (this.source as MaterialButton).setText(string2)
                dialog.dismiss()
                return
            }

            7 -> {
                val list2 = (
                    selectedKeyCodes(
                        this.source as BooleanArray,
                        this.extra as ArrayList<MetaKeyItem>
                    )
                ).toList()
                val it2 = list2.iterator()
                val m3 = this.target as Ref.IntRef
                // Uses the same OR accumulation as mode 4, but the choices come from
                // selectedKeyCodes and the result goes to the intent editor's flags.
                while (it2.hasNext()) {
                    m3.element = ((it2.next() as Number).toInt()) or m3.element
                }
                (this.context as ConfigIntentFragment).viewModel.flags.value = m3.element.toString()
                return
            }

            8 -> {
                (this.context as AlertDialog).dismiss()
                val fragment5 = this.source as ConfigWebWidgetFragment
                val file = this.extra as File
                val fragmentContext = fragment5.requireContext()
                fragment5.lifecycleScope.launch(
                    Dispatchers.IO,
                    block = {
                        fragment5.zipWebFolder(
                        target as File, file, fragmentContext)
                    }
                )
                return
            }

            9 -> {
                val editText = this.context as TextInputEditText
                // Null text falls back to "#000000", and a missing # is added, so "ff0000" becomes
                // "#ff0000".
                var str3 = editText.text?.toString()?.trim() ?: "#000000"
                if (!str3.startsWith("#")) {
                    str3 = "#$str3"
                }
                // If parseColor throws, the text is reset to "#000000" and a fixed fallback color
                // is applied, so the callback receives "#000000" rather than the rejected text.
                val i3: Int = try {
                    Color.parseColor(str3)
                } catch (e: Exception) {
                    str3 = "#000000"
                    -16777216
                }
                val view = this.source as View
                // A GradientDrawable kept in the view's tag is recolored so its shape stays.
                // Otherwise the plain background color is replaced.
                val shape = view.tag as? GradientDrawable
                if (shape != null) {
                    shape.setColor(i3)
                } else {
                    view.setBackgroundColor(i3)
                }
                (this.target as (JSONObject, String) -> Any?).invoke(this.extra as JSONObject, str3)
                return
            }

            else -> {
                // Any other mode uses the same OR accumulation with the selectedItems function of
                // mode 4 under its import alias, and the result becomes the backup fragment's
                // flags.
                val list3 = (
                    SelectionCoroutine(
                        this.source as BooleanArray,
                        this.extra as ArrayList<MetaKeyItem>
                    )
                ).toList()
                val it3 = list3.iterator()
                val m4 = this.target as Ref.IntRef
                while (it3.hasNext()) {
                    m4.element = ((it3.next() as Number).toInt()) or m4.element
                }
                val value8 = m4.element
                val fragment6 = this.context as BackupFragment
                fragment6.backupFlags = value8
                val alertDialogBuilder = MaterialAlertDialogBuilder(fragment6.requireContext(), 2132148228)
                val inflate = LayoutInflater.from(fragment6.requireContext()).inflate(2131624038, null) as LinearLayout
                // Prefills the file name as tvQA_ plus the local time in yyyyMMdd_HHmmss form plus
                // .zip.
                val editText2 = inflate.findViewById<TextInputEditText>(R.id.textInputEditText)
                editText2.setText("tvQA_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                            Date()) + ".zip")
                alertDialogBuilder.setTitle(2132083276)
                alertDialogBuilder.setView(inflate)
                // The positive listener receives the edit text view itself along with the
                // fragment, not a copy of its current text.
                alertDialogBuilder.setPositiveButton(2132084102, SnackListener(16, editText2, fragment6))
                alertDialogBuilder.setNegativeButton(2132083012, DialogClickListener2(22))
                alertDialogBuilder.show()
                return
            }
        }
    }
}

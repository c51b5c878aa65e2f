/*
 * Handles button and list-item clicks for many unrelated dialogs in one listener class. Each
 * constructor packs its arguments into the untyped payload, target and extra slots, and onClick
 * reads the integer kind to decide how to cast those slots and what to do. The kinds rename items,
 * export backups as zip files, save preferences and settings, pick activities or wallpaper
 * buckets, and open item menus. A caller must pass objects of the types its kind expects, since
 * onClick casts without checks and a mismatch throws ClassCastException. Kind 8 builds a follow-up
 * dialog that reuses this class with kind 7.
 */
package app.dialogs

import android.app.AlertDialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import app.model.ActionItem
import app.model.MappingItem
import app.adapters.ActionItemCallback
import callbacks.ValueChangeCallback
import app.databinding.SliderBinding
import app.dialog.FileChooserDialog
import app.actions5.ActionListFragment
import app.actions5.BaseLoadingFragment
import app.meldalin.constraints.LogcatFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import com.google.android.material.slider.Slider
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.GsonBuilder
import dev.talbera.meldalin.AppSettings as AppPreferences
import dev.talbera.meldalin.MainActivity
import dev.talbera.meldalin.R
import dev.talbera.meldalin.WallpaperChooserActivity
import dev.talbera.meldalin.features.intents.ChooseActivityForIntentFragment
import dev.talbera.meldalin.fragments.ButtonsFragment
import dev.talbera.meldalin.fragments.exportToFolder
import dev.talbera.meldalin.fragments.exportToUri
import dev.talbera.meldalin.fragments.custom.CustomActionsListFragment
import dev.talbera.meldalin.fragments.menu.MenuConfigFragment
import dev.talbera.meldalin.fragments.menu.MenuFragment
import dev.talbera.meldalin.fragments.preferences.AFRModeForAppFragment
import dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment
import dev.talbera.meldalin.fragments.trigger.TriggerFragment
import dev.talbera.meldalin.util.TvActionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Shared dialog click handler; [kind] selects which dialog it serves.
class DialogClickListener private constructor(val kind: Int, val payload: Any?, val target: Any?, val extra: Any?) : DialogInterface.OnClickListener {

  /**
   * Fixes kind 12 and stores the long-click slider as payload, the double-click slider as target
   * and the preferences as extra. This crossed placement matches kind 12, which writes the target
   * value to double_click_latency and the payload value to long_click_latency. The builder
   * argument is not stored.
   */
  constructor(builder: AlertDialog.Builder, doubleClickSlider: Slider, longClickSlider: Slider, preferences: SharedPreferences) : this(12, longClickSlider, doubleClickSlider, preferences)

  /**
   * Puts the edit text in payload and the fragment in target for export and rename dialogs on
   * BaseLoadingFragment screens, and the caller picks the kind.
   */
  constructor(text: TextInputEditText, fragment: BaseLoadingFragment, extra: Any?, kind: Int) : this(kind, text, fragment, extra)

  /**
   * The same packing for the export dialogs of list screens that are no BaseLoadingFragment (the
   * trigger and button lists, kinds 1 and 6): the edit text becomes payload, the fragment target.
   */
  constructor(text: TextInputEditText, fragment: Fragment, extra: Any?, kind: Int) : this(kind, text, fragment, extra)

  /**
   * The argument order differs from the primary constructor: target comes first, payload second
   * and kind last. A call that swaps the first two arguments misroutes every cast in onClick.
   */
  constructor(target: Any?, payload: Any?, extra: Any?, kind: Int) : this(kind, payload, target, extra)

  /**
   * In kinds 3, 4, 8 and 11, which is used as the index of the chosen list item. All other kinds
   * ignore it, so any button wired to those kinds acts the same.
   */
  override fun onClick(dialog: DialogInterface, which: Int) {
    when (kind) {
      // Renames the macro from the edit text and shows the new title in both the preference
      // summary and summaryView. Both update at once, without waiting for saveMacro, which runs in
      // a coroutine tied to the fragment's lifecycle.
      0 -> {
        (target as MacrosConfigFragment).run {
          macro.title = (payload as TextInputEditText).text.toString()
          (extra as Preference).summary = macro.title
          lifecycleScope.launch { saveMacro() }
          summaryView?.text = macro.title
        }
      }
      1 -> {
        (target as TriggerFragment).run {
          // An empty name only shows a toast, so no file is created and no export starts.
          if ((payload as TextInputEditText).text.toString().length > 0) {
            // Appends .zip unless the name already ends in exactly .zip. For example, backup
            // becomes backup.zip, while backup.zip stays as it is. The check is case-sensitive, so
            // a.ZIP becomes a.ZIP.zip.
            val filename = if (payload.text.toString().takeLast(4) != ".zip") payload.text.toString() + ".zip" else payload.text.toString()
            val source = extra as String?

            // Android 11+ writes through MediaStore, older versions let the user pick a folder
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              val contentResolver: ContentResolver = requireContext().contentResolver
              val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/zip")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS)
              }
              // Creates a new zip entry under the Documents directory of external storage. The
              // returned content URI points at the new file itself, and it is passed on as
              // folderUri.
              val uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
              if (uri == null) {
                Toast.makeText(requireContext(), R.string.error_creating_file, Toast.LENGTH_LONG).show()
              } else {
                val folderUri = uri.toString()
                // The loading dialog is shown on the main thread before the export moves to the IO
                // dispatcher.
                loadingDialog().show()
                lifecycleScope.launch(Dispatchers.IO) { exportToUri(source, folderUri) }
              }
            } else {
              // On older versions the chooser starts in the public Downloads directory and lists
              // only folders. Export runs only from callback after the user confirms a folder, and
              // cancelling routes to onExportCancelled.
              val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
              FileChooserDialog(requireContext()).apply {
                titleId = R.string.select_folder
                positiveButtonId = R.string.confirm
                negativeButtonId = R.string.cancel
                setDirectoriesOnly(true)
                setStartPath(path)
                callback = { folder -> exportToFolder(source, filename, folder) }
                cancelCallback = { onExportCancelled() }
              }.let {
                // The chooser object is invoked first and then shown, in this order.
                it.invoke()
                it.show()
              }
            }
          } else {
            Toast.makeText(context, R.string.filename_must_not_be_empty, Toast.LENGTH_LONG).show()
          }
        }
      }
      // Saves the chosen logcat buffers as a string set. If logcat is running, it is stopped and
      // restarted so the new buffers take effect, and a stopped logcat stays stopped.
      2 -> {
        (target as AppPreferences).prefs.edit().putStringSet("logcat_buffer", payload as Set<String>).apply()
        (extra as LogcatFragment).run {
          // running is read as a StateFlow whose current value must be a Boolean.
          if ((viewModel.running as StateFlow<*>).value as Boolean) {
            viewModel.stopLogcat()
            viewModel.startLogcat()
          }
        }
      }
      3 -> {
        (target as ActionItemCallback).run {
          val activities = payload as ArrayList<ActivityInfo>
          // Splits the activity class name on literal dots, since the pattern escapes the dot.
          val parts = activities[which].name.split(Regex("\\."))
          val action = extra as ActionItem
          val simpleName = parts[parts.size - 1]
          // Pairs the chosen activity's class name with the package of the ActionItem in extra,
          // then serializes the pair to JSON with Gson.
          val info = dev.talbera.meldalin.features.intents.ActivityInfo(activities[which].name, action.packageName)
          val extraValue = GsonBuilder().create()
            .toJson(info, dev.talbera.meldalin.features.intents.ActivityInfo::class.java)
          // The host must be a ValueChangeCallback whose fragment is a
          // ChooseActivityForIntentFragment.
          val fragment: Fragment = (host as ValueChangeCallback).fragment as ChooseActivityForIntentFragment
          val bundle = bundleOf("extra_activity_info" to extraValue)
          // Posts the JSON under the choose_activity result key before navigating up. This order
          // lets the previous screen receive the result once it resumes.
          fragment.parentFragmentManager.setFragmentResult("choose_activity", bundle)
          fragment.findNavController().navigateUp()
        }
      }
      4 -> {
        (target as WallpaperChooserActivity).run {
          // Opens another WallpaperChooserActivity for the chosen bucket and passes on the current
          // subtitles. payload and extra are parallel arrays indexed by which, so index 2 sends
          // the third bucket id and the third title.
          val intent = Intent(this, WallpaperChooserActivity::class.java)
          intent.putExtra("SUBTITLES", subtitles)
          intent.putExtra("BUCKET_ID", (payload as Array<Int>)[which])
          intent.putExtra("TITLE", (extra as Array<String>)[which])
          startActivityForResult(intent, 0)
        }
      }
      5 -> {
        // Reads the system's default input method identifier.
        val defaultIme = Settings.Secure.getString((target as Context).contentResolver, "default_input_method")
        val fragment = payload as ActionListFragment
        // Saves the choice only if the default input method matches one of the two listed packages
        // or any ADB feature is enabled. Otherwise it only shows a toast.
        if (defaultIme.contains("org.liskovsoft.androidtv.rukeyboard") || defaultIme.contains("dev.talbera.meldalin") || AppPreferences.getInstance(target).isAnyAdbFeatureEnabled()) {
          fragment.saveChoice(extra as ActionItem)
        } else {
          Toast.makeText(target, R.string.feature_disabled, Toast.LENGTH_LONG).show()
        }
      }
      // Uses the same export flow as kind 1, here on the button list with a source string.
      6 -> {
        (target as ButtonsFragment).run {
          if ((payload as TextInputEditText).text.toString().length > 0) {
            val filename = if (payload.text.toString().takeLast(4) != ".zip") payload.text.toString() + ".zip" else payload.text.toString()
            val source = extra as String?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              val contentResolver: ContentResolver = requireContext().contentResolver
              val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/zip")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS)
              }
              // As in kinds 1 and 10, a null insert result only shows a toast and no export starts.
              val uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
              if (uri == null) {
                Toast.makeText(requireContext(), R.string.error_creating_file, Toast.LENGTH_LONG).show()
              } else {
                val folderUri = uri.toString()
                loadingDialog().show()
                lifecycleScope.launch(Dispatchers.IO) { exportToUri(source, folderUri) }
              }
            } else {
              val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
              FileChooserDialog(requireContext()).apply {
                titleId = R.string.select_folder
                positiveButtonId = R.string.confirm
                negativeButtonId = R.string.cancel
                setDirectoriesOnly(true)
                setStartPath(path)
                callback = { folder -> exportToFolder(source, filename, folder) }
                cancelCallback = { onExportCancelled() }
              }.let {
                it.invoke()
                it.show()
              }
            }
          } else {
            Toast.makeText(context, R.string.filename_must_not_be_empty, Toast.LENGTH_LONG).show()
          }
        }
      }
      7 -> {
        (target as CustomActionsListFragment).run {
          if ((payload as TextInputEditText).text.toString().length > 0) {
            // Uses the same filename rule as kind 1.
            val filename = if (payload.text.toString().takeLast(4) != ".zip") payload.text.toString() + ".zip" else payload.text.toString()
            val action = extra as ActionItem

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              val contentResolver: ContentResolver = requireContext().contentResolver
              val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/zip")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS)
              }
              // Same flow as kind 6, but it exports the single ActionItem in extra instead of a
              // source string; a null insert result likewise only shows a toast.
              val uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
              if (uri == null) {
                Toast.makeText(requireContext(), R.string.error_creating_file, Toast.LENGTH_LONG).show()
              } else {
                val folderUri = uri.toString()
                loadingDialog().show()
                lifecycleScope.launch(Dispatchers.IO) { exportToUri(action, folderUri) }
              }
            } else {
              val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
              FileChooserDialog(requireContext()).apply {
                titleId = R.string.select_folder
                positiveButtonId = R.string.confirm
                negativeButtonId = R.string.cancel
                setDirectoriesOnly(true)
                setStartPath(path)
                callback = { folder -> exportToFolder(action, filename, folder) }
                cancelCallback = { onExportCancelled() }
              }.let {
                it.invoke()
                it.show()
              }
            }
          } else {
            Toast.makeText(context, R.string.filename_must_not_be_empty, Toast.LENGTH_LONG).show()
          }
        }
      }
      // Item menu for a mapping: 0 copies, 1 deletes, 2 opens the export dialog. Copy and delete
      // reload the list when done. Any other target type or index does nothing.
      8 -> {
        when (target) {
          is MappingItem -> {
            (payload as CustomActionsListFragment).run {
              // For any other which value the menu click does nothing.
              val action = extra as ActionItem
              when (which) {
                0 -> {
                  TvActionUtils.dispatchItemActionWithToast(requireContext(), action) { loadActions() }
                }
                1 -> {
                  TvActionUtils.showDeleteDialog(requireContext(), action) { loadActions() }
                }
                2 -> {
                  with(AlertDialogBuilder(requireContext(), R.style.AlertDialogTheme)) {
                    val layout = LayoutInflater.from(requireContext())
                      .inflate(R.layout.dialog_single_input_field, null) as LinearLayout
                    val text = layout.findViewById<TextInputEditText>(R.id.text)
                    // Pre-fills a name built from the current time in the yyyyMMdd_HHmmss pattern,
                    // with a tvQA_ prefix and a .zip suffix, so kind 7 keeps it unchanged.
                    text.setText("tvQA_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".zip")
                    setTitle(R.string.export_title)
                    setView(layout)
                    // Confirming this dialog goes to kind 7 of this class with the same action.
                    setPositiveButton(R.string.confirm, DialogClickListener(text, this@run, action, 7))
                    setNegativeButton(R.string.cancel, DialogClickListener2(15))
                    show()
                  }
                }
              }
            }
          }
        }
      }
      9 -> {
        (target as MenuConfigFragment).run {
          // Renames the menu config from the edit text and shows the new name in the preference
          // summary and summaryView. Both update without waiting for saveMenu.
          config.name = (payload as TextInputEditText).text.toString()
          (extra as Preference).summary = config.name
          lifecycleScope.launch { saveMenu() }
          summaryView?.text = config.name
          // Keep the home screen channel name in sync
          if (config.channelId > 0L) {
            val contentValues = ContentValues()
            // The channel's app link becomes an intent URI that opens MainActivity in a new task.
            // The update also rewrites the channel's type and display name on the TV provider's
            // channel row.
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            contentValues.put("type", "TYPE_PREVIEW")
            contentValues.put("display_name", config.name)
            contentValues.put("app_link_intent_uri", Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))?.toString())
            requireContext().contentResolver.update(
              TvContract.buildChannelUri(config.channelId),
              contentValues,
              null,
              null
            )
          }
        }
      }
      // Uses the same export flow as kind 1, here on the menu list.
      10 -> {
        (target as MenuFragment).run {
          if ((payload as TextInputEditText).text.toString().length > 0) {
            val filename = if (payload.text.toString().takeLast(4) != ".zip") payload.text.toString() + ".zip" else payload.text.toString()
            val source = extra as String?

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
              val contentResolver: ContentResolver = requireContext().contentResolver
              val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/zip")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS)
              }
              val uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues)
              if (uri == null) {
                Toast.makeText(requireContext(), R.string.error_creating_file, Toast.LENGTH_LONG).show()
              } else {
                val folderUri = uri.toString()
                loadingDialog().show()
                lifecycleScope.launch(Dispatchers.IO) { exportToUri(source, folderUri) }
              }
            } else {
              val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath
              FileChooserDialog(requireContext()).apply {
                titleId = R.string.select_folder
                positiveButtonId = R.string.confirm
                negativeButtonId = R.string.cancel
                setDirectoriesOnly(true)
                setStartPath(path)
                callback = { folder -> exportToFolder(source, filename, folder) }
                cancelCallback = { onExportCancelled() }
              }.let {
                it.invoke()
                it.show()
              }
            }
          } else {
            Toast.makeText(context, R.string.filename_must_not_be_empty, Toast.LENGTH_LONG).show()
          }
        }
      }
      11 -> {
        (target as AFRModeForAppFragment).run {
          val packageName = payload as String
          // Index 0 removes any saved mode for the package, and any other index stores
          // entryValues[which]. For example, which 2 maps the package to entryValues[2] and sets
          // the summary to entries[2]. Picking 0 for a package with no entry changes nothing but
          // still saves.
          if (which == 0 && afrModeForAppMap.containsKey(packageName)) afrModeForAppMap.remove(packageName)
          else if (which != 0) afrModeForAppMap[packageName] = entryValues[which]
          (extra as Preference).summary = entries[which]
          // Serializes the whole map and stores it under one preference key, replacing the
          // previous list. The dialog is then dismissed explicitly.
          val json = gson.toJson(afrModeForAppMap, afrModeForAppMap.javaClass)
          preferences?.edit {
            putString("afr_mode_for_app_list", json)
          }
          dialog.dismiss()
        }
      }
      12 -> {
        (extra as SharedPreferences).run {
          // Each latency is written in its own editor and applied on its own. toInt truncates, so
          // a slider value of 350.7 is saved as 350.
          edit().putInt("double_click_latency", (target as Slider).value.toInt()).apply()
          edit().putInt("long_click_latency", (payload as Slider).value.toInt()).apply()
        }
      }
      else -> {
        // Any kind without its own branch, such as 13, lands here. It stores the slider value as a
        // float in the preferences in target, under the key passed as payload.
        val editor = (target as SharedPreferences).edit()
        val value = (extra as SliderBinding).slider.value
        editor.putFloat(payload as String, value).apply()
      }
    }
  }
}

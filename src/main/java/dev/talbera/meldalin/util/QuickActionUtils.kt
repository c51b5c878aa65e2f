/*
 * Builds and restores the app's backup archive, opens shell sessions through one of several
 * backends, publishes panels as TV preview channels, and acts as the DiffCallback for panel list
 * items. On export, collectBackupEntries walks actions recursively, loads each referenced entity
 * from AppDatabase and merges it into a shared map of PreferenceEntry lists, each built by a
 * build*Entry helper as a single JSON entry. exportBackup then writes that map to data.json, zips
 * it together with custom icons and cached web widget files, and copies the archive to the chosen
 * destination. restoreBackup reverses this: it unzips, imports global settings, then routes each
 * map key either to a DAO or to SharedPreferences. openShellProcess returns a ConnectionHandle
 * that readShellOutput, drainShell and getPidOfProcess consume and close, and the two Job fields
 * hold the latest sync coroutines so that each new start cancels the previous one.
 */
package dev.talbera.meldalin.util

import app.background.ShellSession as AdbConnection
import adb.ConnectionHandle
import adb.SettingsImporter
import android.accessibilityservice.AccessibilityServiceInfo
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.InputDevice
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import support.CommonUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.core.content.ContextCompat as ColorResources
import androidx.core.content.ContextCompat as DrawableResources
import dalvik.system.ZipPathValidator
import dev.talbera.meldalin.AppSettings
import dev.talbera.meldalin.FromChannelActivity
import dev.talbera.meldalin.KeyAccessibilityService
import dev.talbera.meldalin.MainActivity
import dev.talbera.meldalin.R
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.models.LogFilter
import dev.talbera.meldalin.services.AdbLibService
import dev.talbera.meldalin.util.ResponseStream as ShellOutput
import dev.talbera.meldalin.util.ActionUiHelper as IconLoader
import com.mikepenz.fastadapter.diff.DiffCallback
import app.entity.AdbCommandEntity as AdbCommand
import app.entity.DorroVelEntity as BtActionSettings
import app.entity.InputEventEntity as InputEvent
import app.entity.IntentEntity as IntentSettings
import app.entity.ActionEntity as KeyAction
import app.entity.MacroVariableEntity as MacroVariable
import app.entity.RequestEntity as RequestSettings
import app.entity.ShortcutEntity as ShortcutSettings
import app.entity.TapScreenEntity as TapScreenSettings
import app.entity.TcpEntity as TcpCommand
import app.entity.WebWidgetEntity as WebWidget
import app.actions3.ActionHelper as HttpHelper
import com.mikepenz.iconics.IconicsDrawable as FontIconDrawable
import items.ListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.logging.AppLogger
import app.model.Action as ActionItem
import settings.ActionConfig as KeyActionSettings
import settings.AdbCommandSettings as LegacyAdbCommand
import settings.ImageRequestSettings as LegacyIntent
import settings.MenuSettings as LegacyMenu
import settings.RequestSettings as LegacyRequest
import settings.ShortcutSettings as LegacyShortcut
import settings.TapScreenSettings as LegacyTapScreen
import app.model.ShortcutUtils as LegacyTriggerAction
import app.model.ActionItem as MenuListItem
import models.PanelItem
import app.model.PreferenceEntry
import app.data.MenuEntity as MenuPanel
import app.data.TriggerActionsEntity as TriggerAction
import androidx.preference.PreferenceManager as DefaultPreferences
import app.actions3.ActionHelper
import app.config.ActionField as FilterKind
import app.util2.AppUtils as ShizukuHelper
import android.media.tv.TvContract.Channels
import android.media.tv.TvContract.PreviewPrograms
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat as CompatVectorDrawable
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * Because this is an object, its Job fields are shared process-wide, and the three lazy getters at
 * the end all synchronize on this same instance.
 */
object QuickActionUtils : DiffCallback<ListItem> {

    /**
     * Holds the coroutine launched by startChannelSync; each call cancels the stored job before
     * replacing it, so an older sync is asked to stop before a new one starts.
     */
    var channelSyncJob: Job? = null
    /**
     * Holds the coroutine launched by startWebWidgetSync, and is replaced the same way, with
     * cancel on the previous job first.
     */
    var webWidgetSyncJob: Job? = null

    /**
     * Wraps the whole request list into a one-element list whose single PreferenceEntry has key
     * and type "requests". restoreBackup skips any entry whose type differs from the string its
     * branch checks, so these strings must stay identical on both sides.
     */
    fun buildRequestsEntry(settings: ArrayList<RequestSettings>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "requests"
            type = "requests"
            // The TypeToken keeps the generic element type during serialization; restore reads the
            // value back with the matching ArrayList<RequestSettings> token.
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(settings, object : TypeToken<ArrayList<RequestSettings>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Same single-entry wrapping for shortcuts; collectBackupEntries calls it with the
     * already-merged list, so the entry always holds every shortcut gathered so far, not just the
     * latest batch.
     */
    fun buildShortcutsEntry(shortcuts: ArrayList<ShortcutSettings>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "shortcuts"
            type = "shortcuts"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(shortcuts, object : TypeToken<ArrayList<ShortcutSettings>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Single-entry wrapper for tap-screen settings under key and type "tap_screen", the exact
     * strings the restore branch filters on.
     */
    fun buildTapScreenEntry(settings: ArrayList<TapScreenSettings>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "tap_screen"
            type = "tap_screen"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(settings, object : TypeToken<ArrayList<TapScreenSettings>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Single-entry wrapper for TCP commands, written under "tcp_commands" by collectBackupEntries
     * and read back by the matching restore branch.
     */
    fun buildTcpCommandsEntry(commands: ArrayList<TcpCommand>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "tcp_commands"
            type = "tcp_commands"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(commands, object : TypeToken<ArrayList<TcpCommand>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Wraps macros under "trigger_actions"; in collectBackupEntries the entities collected for the
     * "macros" action type end up here.
     */
    fun buildTriggerActionsEntry(triggers: ArrayList<TriggerAction>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "trigger_actions"
            type = "trigger_actions"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(triggers, object : TypeToken<ArrayList<TriggerAction>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Wraps web widgets under "web_widgets"; exportBackup later parses this same entry back to
     * find widgets with local HTML or zip files.
     */
    fun buildWebWidgetsEntry(widgets: ArrayList<WebWidget>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "web_widgets"
            type = "web_widgets"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(widgets, object : TypeToken<ArrayList<WebWidget>>() {}.type)
        }
        entries.add(entry)
        return entries

    }

    /**
     * Returns 0 when no running service has the class's name, 1 when one runs in the background,
     * and 2 when it runs in the foreground. controlAdbService relies on these exact codes. Only
     * the class name is compared and the first match decides the result.
     */
    fun getServiceState(context: Context, serviceClass: Class<*>): Int {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return if (service.foreground) 0x2 else 0x1
            }
        }
        return 0x0

    }

    /**
     * A null context gives false, and a background instance also gives false; only a foreground
     * instance of AdbLibService counts, and its class name is logged when found.
     */
    fun isAdbServiceForeground(context: Context?): Boolean {
        context ?: return false
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (AdbLibService::class.java.name == service.service.className && service.foreground) {
                AppLogger.info(AdbLibService::class.java.name)
                return true
            }
        }
        return false
    }

    /**
     * Builds a logcat command line and hands it to openShellProcess. For example, pid "123",
     * buffers {main, system} and supportRemoveLogs [ActivityManager:I, *:S] produce "logcat --pid
     * 123 -b main,system -v tag -s ActivityManager:I *:S". Empty buffers or tag lists drop their
     * option entirely, and a blank pid drops --pid.
     */
    fun startLogcat(
        application: Application,
        buffers: Set<String>, supportRemoveLogs: List<String>, tag: String?, logFilter: LogFilter, pid: String?
    ): ConnectionHandle? {
        val bufListParam = if (buffers.isNotEmpty()) {
            "-b " + buffers.joinToString(",") + " "
        } else {
            ""
        }
        val logTagsParam = if (supportRemoveLogs.isNotEmpty()) {
            "-s " + supportRemoveLogs.joinToString(" ")
        } else {
            ""
        }

        val pidParam = if (!pid.isNullOrBlank()) "--pid $pid " else ""
        var baseCommand = "logcat $pidParam${bufListParam}-v tag $logTagsParam"
        // A non-blank tag adds a grep stage after a pipe; the pipe works because every backend in
        // openShellProcess hands the whole string to a shell.
        if (!tag.isNullOrBlank()) {
            // Escape the characters the shell still interprets inside double quotes
            val escapedTag = tag.replace("\\", "\\\\").replace("$", "\\$").replace("`", "\\`").replace("\"", "\\\"")
            // Each filter chooses a grep pattern. CONTAINS and ENDS_WITH use basic grep patterns,
            // so regex characters in the tag still act as regex; TAG_ONLY and TAG_ENDS_WITH anchor
            // the text right after the first ": " of a "-v tag" line, and REGEX passes the tag as
            // an extended regex. All matching ignores case.
            val grepPattern = when (logFilter) {
                LogFilter.CONTAINS -> "grep -i \"$escapedTag\""
                LogFilter.TAG_ONLY -> "grep -iE \"^[^:]+: $escapedTag\""
                LogFilter.ENDS_WITH -> "grep -i \"$escapedTag$\""
                LogFilter.TAG_ENDS_WITH -> "grep -iE \"^[^:]+: $escapedTag$\""
                LogFilter.REGEX -> "grep -iE \"$escapedTag\""
            }
            baseCommand += " | $grepPattern"
        }
        AppLogger.tag("AdbShellHelper").d(null as String?)
        // Returns null when the chosen backend cannot open a session; otherwise the caller owns
        // the returned handle and must close it.
        return openShellProcess(application, baseCommand)
    }

    /**
     * Chooses the backend from settings.adbBackend in a fixed order: "shizuku", then "root", and
     * for any other value the ADB path, which first tries the running AdbLibService connection and
     * then a direct connection. Callers must close the returned handle; drainShell and
     * getPidOfProcess do so with use.
     */
    fun openShellProcess(context: Context, command: String): ConnectionHandle? {
        val settings = AppSettings.getInstance(context)
        val mode = settings.adbBackend

        // Without Shizuku permission this returns null instead of throwing. The command runs
        // through "sh -c", so pipes and quoting in it are interpreted. Exceptions thrown by
        // execShizukuCommand are not caught here and reach the caller.
        if (mode == "shizuku") {
            if (!ShizukuHelper.isShizukuPermissionGranted()) {
                AppLogger.tag("AdbShellHelper").w(null as String?)
                return null
            }
            val process = ShizukuHelper.execShizukuCommand(arrayOf("sh", "-c", command)) ?: return null
            return ConnectionHandle(stream = process.inputStream, process = process)
        }

        // Runs the command through "su -c" with stderr merged into the same stream, so su error
        // text appears in the output. A failed start, for example a missing su binary, is logged
        // and yields null.
        if (mode == "root") {
            return try {
                val process = ProcessBuilder("su", "-c", command).redirectErrorStream(true).start()
                ConnectionHandle(stream = process.inputStream, process = process)
            } catch (e: Exception) {
                AppLogger.tag("AdbShellHelper").e(null as String?)
                null
            }
        }

        // ADB mode: reuse the running service's connection when it is connected
        val existingSession = AdbLibService.instance?.connection
        // Opens a new "shell:" stream on the shared connection. The handle gets only that stream
        // as its closeable, not the session, so closing it leaves the service connection open for
        // other users.
        if (existingSession != null && existingSession.isConnected()) {
            val s = existingSession.open("shell:$command")
            return ConnectionHandle(stream = s.inputStream, stream2 = s)
        }

        // No usable service connection: connect directly
        return try {
            // A direct connection goes to the local ADB daemon on the configured port. Closing its
            // handle closes the stream, then the connection.
            val newSession = AdbConnection(context.applicationContext)
            // Connects to the local daemon on settings.adbCustomPort; a connect or open failure is
            // logged and yields null instead of propagating.
            newSession.connect(settings.adbCustomPort, "localhost")
            val s = newSession.open("shell:$command")
            // The closeable wraps both the stream and the new session, so this one-off connection
            // is torn down together with the handle.
            ConnectionHandle(stream = s.inputStream, stream2 = java.io.Closeable { s.close(); newSession.close() })
        } catch (e: Exception) {
            AppLogger.tag("AdbShellHelper").e(null as String?)
            null
        }
    }

    /**
     * Reads lines on the IO dispatcher until end of stream, timeout, or maxMatches kept lines, and
     * returns them joined with "\n" as both fields of ShellOutput. For example, getPidOfProcess
     * passes 1000 ms and maxMatches 1, so at most the first line is kept.
     */
    suspend fun readShellOutput(
        connection: ConnectionHandle,
        timeoutMs: Long,
        maxMatches: Int = 1000,
        filterMode: FilterKind = FilterKind.CONTAINS,
        filterValue: String = ""
    ): ShellOutput = withContext(Dispatchers.IO) {
        val matches = ArrayList<String>()
        // readLine blocks and ignores coroutine cancellation, so withTimeoutOrNull alone cannot
        // stop it. The watchdog closes the stream when the time runs out, making readLine throw,
        // and that IOException is turned into null to end the loop.
        val watchdog = launch { delay(timeoutMs); runCatching { connection.stream.close() } }
        withTimeoutOrNull(timeoutMs) {
            val reader = connection.stream.bufferedReader()
            while (matches.size < maxMatches) {
                val line = (try { reader.readLine() } catch (e: IOException) { null }) ?: break
                // Filtering applies only in CONTAINS mode with a non-empty value,
                // case-insensitively; any other filter mode or an empty value keeps every line,
                // and maxMatches counts kept lines only.
                if (filterValue.isEmpty() || filterMode != FilterKind.CONTAINS || line.contains(filterValue, ignoreCase = true)) {
                    matches.add(line)
                }
            }
        }
        // Cancelling the watchdog after an early finish keeps it from closing a stream the caller
        // still holds.
        watchdog.cancel()
        matches.joinToString("\n").let { ShellOutput(it, it) }
    }

    /**
     * Cancels the previous sync job and launches a new one in a fresh Main-dispatcher scope. That
     * scope is tied to no lifecycle, so the job can only be stopped through channelSyncJob.
     */
    fun startChannelSync(context: Context, region: Int, limit: Long) {
        channelSyncJob?.cancel()
        channelSyncJob = CoroutineScope(Dispatchers.Main).launch {
            AdbShellCommand(limit, region, context).invoke(this)
        }
    }

    /**
     * The coroutine only starts RecentAppsService as a foreground service and then completes;
     * cancelling webWidgetSyncJob later does not stop the service it started.
     */
    fun startWebWidgetSync(context: Context) {
        webWidgetSyncJob?.cancel()
        webWidgetSyncJob = CoroutineScope(Dispatchers.Main).launch {
            ColorResources.startForegroundService(context, Intent(context, dev.talbera.meldalin.services.RecentAppsService::class.java))
        }
    }

    /**
     * Called by restoreBackup with the directory the backup was unzipped into. For each widget
     * that has an HTML or zip path, it copies the extracted folder web_widget_files/<id> into
     * cacheDir/web_widgets/<id> and replaces the list element in place, so the caller inserts rows
     * pointing at the cache copies. Widgets whose extracted folder is missing keep their original
     * paths. A null base path does nothing.
     */
    fun copyWebWidgetFiles(context: Context, webWidgetFilesPath: String?, webWidgets: ArrayList<WebWidget>) {
        if (webWidgetFilesPath == null) return
        webWidgets.forEachIndexed { index, widget ->
            if (widget.htmlFilePath.isNotEmpty() || widget.zipFilePath.isNotEmpty()) {
                val webFilesDir = File(webWidgetFilesPath, "web_widget_files/${widget.id}")
                val cacheDir = File(context.cacheDir, "web_widgets/${widget.id}")
                // Both directories are derived from the widget id. If either resolves outside its
                // base, for example an id containing "../", the widget is skipped and left
                // unchanged.
                if (!isWithin(File(webWidgetFilesPath, "web_widget_files"), webFilesDir) ||
                    !isWithin(File(context.cacheDir, "web_widgets"), cacheDir)
                ) {
                    return@forEachIndexed
                }
                if (webFilesDir.exists() && webFilesDir.isDirectory) {
                    cacheDir.mkdirs()
                    webFilesDir.copyRecursively(cacheDir, overwrite = true)
                    val entryFile = if (widget.htmlFilePath.isNotEmpty()) {
                        // Only the file name of the stored HTML path is kept, defaulting to
                        // "index.html" when empty, so "/x/y/page.html" becomes
                        // cacheDir/web_widgets/<id>/page.html. For zip widgets the zip path
                        // becomes the cache directory itself.
                        val fileName = File(widget.htmlFilePath).name.ifEmpty { "index.html" }
                        File(cacheDir, fileName).absolutePath
                    } else ""
                    // Every other field is passed through unchanged, so this argument order has to
                    // match WebWidget's constructor whenever that class gains or reorders fields.
                    webWidgets[index] = WebWidget(widget.id, widget.title, widget.icon, widget.url,
                        entryFile,
                        if (widget.zipFilePath.isNotEmpty()) cacheDir.absolutePath else "", widget.uid, widget.isFullscreen, widget.widthPx, widget.heightPx, widget.gravity, widget.isTouchable, widget.isCursorMode, widget.isReceiveSystemData, widget.backgroundColor
                    )
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. The added separator means a
     * sibling such as web_widgets2 does not count as inside web_widgets. The base itself is also
     * not counted: base /c/web_widgets with target /c/web_widgets/5 gives true, while the target
     * /c/web_widgets gives false.
     */
    private fun isWithin(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        return target.canonicalPath.startsWith(basePath + File.separator)
    }

    /**
     * Runs a command and discards its output. Reading to end of stream makes the call wait until
     * the remote side closes, which for a shell stream is normally when the command ends. Failures
     * while opening are logged, read errors are swallowed by runCatching, and use closes the
     * handle either way.
     */
    fun drainShell(context: Context, command: String) {
        val connection = try {
            openShellProcess(context, command) ?: return
        } catch (e: Exception) {
            AppLogger.tag("AdbShellHelper").e(null as String?)
            return
        }
        try {
            connection.use {
                val buffer = ByteArray(8192)
                runCatching {
                    while (it.stream.read(buffer) != -1) {
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.tag("AdbShellHelper").e(null as String?)
        }
    }

    /**
     * Returns false if data.json cannot be written or if any later step throws; otherwise the
     * finished zip has been copied to fileUri and it returns true. The steps run in order:
     * serialize the map, write data.json, create data.zip through Helpers.zipFiles, optionally
     * rebuild it with icons and widget files, then copy it out.
     */
    fun exportBackup(context: Context, autoPairedConfig: HashMap<String, ArrayList<PreferenceEntry>>, fileUri: String?, iconUrls: LinkedHashSet<String>): Boolean {
        val dataJson = androidx.datastore.preferences.protobuf.m_2.i().toJson(
            autoPairedConfig, object : TypeToken<HashMap<String, ArrayList<PreferenceEntry>>>() {}.type
        )
        try {
            context.writeDataJson(dataJson)
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

        val dataFiles = arrayOf(File(context.filesDir.toString() + "/data.json").absolutePath)
        val fileNames = arrayOfNulls<String>(1)
        try {
            val zipPath = context.filesDir.toString() + "/data.zip"
            Helpers.zipFiles(zipPath, dataJson, dataFiles, fileNames)

            // The map only holds JSON strings, so the widget list is recovered by parsing every
            // entry under "web_widgets" back into objects; a null parse counts as an empty list.
            val webWidgetEntries = autoPairedConfig["web_widgets"]
            var webWidgets: Iterable<WebWidget> = emptyList()
            if (webWidgetEntries != null) {
                val collected = ArrayList<WebWidget>()
                for (preferenceEntry in webWidgetEntries) {
                    val list: List<WebWidget> = GsonBuilder().create()
                        .fromJson(preferenceEntry.value, object : TypeToken<List<WebWidget>>() {}.type) ?: emptyList()
                    collected.addAll(list)
                }
                webWidgets = collected
            }

            val localHtmlWidgets = ArrayList<WebWidget>()
            for (widget in webWidgets) {
                if (widget.htmlFilePath.isNotEmpty() || widget.zipFilePath.isNotEmpty()) {
                    localHtmlWidgets.add(widget)
                }
            }
            // ZipOutputStream cannot append to an existing archive, so when there is anything to
            // add, every existing entry is copied into data_temp.zip first and the extra files are
            // written after them.
            if (iconUrls.isNotEmpty() || localHtmlWidgets.isNotEmpty()) {
                val zipFile = File(zipPath)
                val tempFile = File(context.filesDir, "data_temp.zip")
                ZipOutputStream(BufferedOutputStream(FileOutputStream(tempFile))).use { zos ->
                    ZipFile(zipFile).use { zip ->
                        val entries = zip.entries()
                        while (entries.hasMoreElements()) {
                            val entry = entries.nextElement()
                            zos.putNextEntry(ZipEntry(entry.name))
                            zip.getInputStream(entry).copyTo(zos)
                            zos.closeEntry()
                        }
                    }
                    for (iconUrl in iconUrls) {
                        // Picks internal filesDir only when external storage is not mounted and is
                        // removable; otherwise the app's external files directory. buildMenuItems,
                        // getMenuIcon, restoreBackup and addChannelProgram use the same rule, so
                        // icons are written and read in the same place.
                        val filesDir = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
                            context.filesDir
                        } else {
                            context.getExternalFilesDir(null)
                        }
                        val iconFile = File(filesDir?.path + "/custom_icons/" + iconUrl.removePrefix("cachefile://"))
                        if (!iconFile.exists()) continue
                        zos.putNextEntry(ZipEntry("custom_icons/${iconFile.name}"))
                        FileInputStream(iconFile).use { it.copyTo(zos) }
                        zos.closeEntry()
                    }
                    // Widget files come from the cache copies made at restore time, under names
                    // matching the layout copyWebWidgetFiles reads after unzipping.
                    addWebWidgetFilesToZip(context, zos, localHtmlWidgets)
                }
                // If the rename fails, the temp archive is copied over data.zip and then deleted,
                // so data.zip still ends up holding the full archive.
                if (!tempFile.renameTo(zipFile)) {
                    tempFile.copyTo(zipFile, overwrite = true)
                    tempFile.delete()
                }
            }

            // From Android R on, fileUri is parsed as a content URI string; on older versions it
            // is a file path wrapped with Uri.fromFile. A null fileUri or a null output stream
            // throws, and the outer catch then returns false.
            FileInputStream(File(zipPath)).use { inputStream ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.contentResolver.openOutputStream(Uri.parse(fileUri))!!.use { inputStream.copyTo(it) }
                } else {
                    context.contentResolver.openOutputStream(Uri.fromFile(File(fileUri!!)))!!.use { inputStream.copyTo(it) }
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Passing -1 asks getServiceState for the current state. For state 1, a background service, it
     * calls stopService and ignores failures. For state 2, a foreground service, it sends the
     * service an intent with the stop action so the service handles its own shutdown. State 0 does
     * nothing.
     */
    fun controlAdbService(context: Context, serviceState: Int) {
        var serviceState1 = serviceState
        if (serviceState1 == -1) {
            serviceState1 = getServiceState(context, AdbLibService::class.java)
        }
        if (serviceState1 == 0x1) {
            try {
                val stopIntent = Intent(context, AdbLibService::class.java)
                context.stopService(stopIntent)
            } catch (e: Exception) { }
        } else if (serviceState1 == 0x2) {
            val intent = Intent(context, AdbLibService::class.java)
            intent.action = "dev.talbera.meldalin.STOP_ADB_SERVICE"
            context.startService(intent)
        }
    }

    /**
     * Overwrites data.json in filesDir with the UTF-8 bytes of the JSON. An IOException
     * propagates, and exportBackup turns it into a false result.
     */
    fun Context.writeDataJson(jsonData: String) {
        val filePath = this.filesDir.toString() + "/data.json"
        val file = File(filePath)
        val fileOutputStream = FileOutputStream(file)
        fileOutputStream.write(jsonData.toByteArray(Charsets.UTF_8))
        fileOutputStream.flush()
        fileOutputStream.close()
    }

    /**
     * Uses decimal units of 1000. 2,500,000 gives 2.5 and "2.50 MB/s", 150,000 gives "150 KB/s",
     * and 512 falls into the KB branch because it is positive, giving "0.51 KB/s". The B/s branch
     * is reached only for zero or negative input, which prints "0 B/s" for zero.
     */
    fun formatSpeed(bytesPerSecond: Double): String {
        val speed: Double
        val unit: String
        when {
            bytesPerSecond >= 1_000_000_000 -> {
                speed = bytesPerSecond / 1_000_000_000
                unit = "GB/s"
            }
            bytesPerSecond >= 1_000_000 -> {
                speed = bytesPerSecond / 1_000_000
                unit = "MB/s"
            }
            bytesPerSecond > 0 -> {
                speed = bytesPerSecond / 1_000
                unit = "KB/s"
            }
            else -> {
                speed = bytesPerSecond
                unit = "B/s"
            }
        }
        // Precision shrinks as the number grows: two decimals below 10, one below 100, none from
        // 100 up. Locale.US keeps the decimal point a dot.
        val formatted = when {
            unit == "B/s" -> String.format(Locale.US, "%.0f", speed)
            speed < 10 -> String.format(Locale.US, "%.2f", speed)
            speed < 100 -> String.format(Locale.US, "%.1f", speed)
            else -> String.format(Locale.US, "%.0f", speed)
        }
        return "$formatted $unit"
    }

    /**
     * Adds every file under cacheDir/web_widgets/<id> as web_widget_files/<id>/<relative path>.
     * Backslashes become forward slashes so entry names use zip separators; widgets without local
     * HTML or zip paths, or without a cache folder, add nothing.
     */
    fun addWebWidgetFilesToZip(context: Context, zos: ZipOutputStream, webWidgets: ArrayList<WebWidget>) {
        for (widget in webWidgets) {
            if (widget.htmlFilePath.isEmpty() && widget.zipFilePath.isEmpty()) continue
            val widgetFilesDir = File(context.cacheDir, "web_widgets/${widget.id}")
            if (widgetFilesDir.exists() && widgetFilesDir.isDirectory) {
                widgetFilesDir.walkTopDown().filter { it.isFile }.forEach { file ->
                    val relativePath = File(file.toRelativeString(widgetFilesDir)).path.replace("\\", "/")
                    zos.putNextEntry(ZipEntry("web_widget_files/${widget.id}/$relativePath"))
                    FileInputStream(file).use { it.copyTo(zos) }
                    zos.closeEntry()
                }
            }
        }
    }

    /**
     * Moves the text colour's alpha onto the view and tints only with the opaque colour, so
     * translucency is applied once. For example, 0x80FFFFFF gives a view alpha of about 0.502 and
     * a tint of 0xFFFFFFFF. Only vector and font-icon drawables are tinted, so bitmaps keep their
     * own colours. mutate keeps the tint off the drawable's shared constant state, and the colour
     * filter is cleared so one set earlier on a recycled view does not remain.
     */
    fun ImageView?.tintImageView(drawable: Drawable?, textColor: Int) {
        if (this == null || drawable == null) return
        val alpha = Color.alpha(textColor) / 255f
        val opaqueColor = textColor or -0x1000000
        val mutable = drawable.mutate()
        if (mutable is VectorDrawable || mutable is CompatVectorDrawable || mutable is FontIconDrawable) {
            mutable.setTint(opaqueColor)
        }
        setImageDrawable(mutable)
        colorFilter = null
        this.alpha = alpha
    }

    /**
     * Colours a panel card. The base colour comes from the panel when overrideGlobal is set,
     * otherwise from the "panel_card_color" preference, and falls back to the built-in default
     * string when the value is missing or fails to parse. The left image gets the base colour and
     * the right image a derived stripe colour, both opaque, while the base alpha is applied once
     * to card_bg. When card_bg is absent, nothing changes.
     */
    fun View?.applyPanelCardColor(iconSettings: MenuPanel?) {
        val root = this ?: return
        val cardBg = root.findViewById<View>(R.id.card_bg) ?: return
        val prefs = AppSettings.getInstance(root.context).prefs

        val baseColor = if (iconSettings != null && iconSettings.overrideGlobal) {
            try {
                Color.parseColor(iconSettings.backgroundColor)
            } catch (e: Exception) {
                Color.parseColor("#F22B2B3D")
            }
        } else {
            try {
                val stored = prefs.getString("panel_card_color", null)
                if (stored != null) Color.parseColor(stored) else Color.parseColor("#F22B2B3D")
            } catch (e: Exception) {
                Color.parseColor("#F22B2B3D")
            }
        }

        val hsv = FloatArray(3)
        Color.colorToHSV(baseColor, hsv)
        val originalSat = hsv[1]
        val originalV = hsv[2]
        val alpha = Color.alpha(baseColor)

        // The default colour has a fixed paired stripe colour. Any other colour is lightened by
        // raising V by 0.03 and lowering S by 0.1, clamped to 0..1, so V 0.5 and S 0.4 become V
        // 0.53 and S 0.3, with the original alpha kept.
        val stripeColor = if (baseColor == Color.parseColor("#F22B2B3D")) Color.parseColor("#F2373749") else {
            val shifted = hsv.copyOf(3)
            shifted[2] = (originalV + 0.03f).coerceIn(0f, 1f)
            shifted[1] = (originalSat - 0.1f).coerceIn(0f, 1f)
            Color.HSVToColor(alpha, shifted)
        }

        root.findViewById<ImageView>(R.id.card_bg_l)?.setColorFilter(baseColor or -0x1000000)
        root.findViewById<ImageView>(R.id.card_bg_r)?.setColorFilter(stripeColor or -0x1000000)
        root.findViewById<ImageView>(R.id.card_bg_middle)?.clearColorFilter()
        cardBg.alpha = alpha / 255f
    }

    /**
     * Fills autoPairedConfig with every entity the actions reference. visitedActions is shared
     * across the recursion, so each id is processed once, and menus and macros that reference each
     * other cannot loop. Custom icon URLs are added to iconUrls for exportBackup. Actions with a
     * null id or type, unknown types, and ids the DAO cannot find are skipped.
     */
    fun collectBackupEntries(
        context: Context,
        actions: Map<Int, ActionItem>,
        autoPairedConfig: HashMap<String, ArrayList<PreferenceEntry>>,
        visitedActions: MutableSet<String>,
        iconUrls: LinkedHashSet<String>
    ) {
        val db = AppDatabase.getInstance(context)

        val adbCommands = ArrayList<AdbCommand>()
        val intents = ArrayList<IntentSettings>()
        val requests = ArrayList<RequestSettings>()
        val tcpCommands = ArrayList<TcpCommand>()
        val shortcuts = ArrayList<ShortcutSettings>()
        val tapScreen = ArrayList<TapScreenSettings>()
        val btDeviceActions = ArrayList<BtActionSettings>()
        val inputEvents = ArrayList<InputEvent>()
        val webWidgets = ArrayList<WebWidget>()
        val macros = ArrayList<TriggerAction>()
        val menus = ArrayList<MenuPanel>()

        for (action in actions.values) {
            val entityId = action.id
            // add returns false for an id already seen. Ids are tracked without their type, so the
            // same id under two different types is collected only once.
            if (entityId == null || !visitedActions.add(entityId)) continue
            val actionType = action.type ?: continue

            // Custom icons referenced by the collected entities are exported with the backup
            when (actionType) {
                "bt_device_action" -> {
                    db.dorroVelDao().findDorroVel(entityId)?.let {
                        btDeviceActions.add(it)
                        // iconUrls is a LinkedHashSet, so icons keep first-seen order in the
                        // archive and repeats are dropped.
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
                "tcp_command" -> {
                    db.tcpCommandDao().findCommand(entityId)?.let {
                        tcpCommands.add(it)
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
                "intent" -> {
                    db.intentDao().findIntentByUid(entityId)?.let {
                        intents.add(it)
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
                "tap_screen" -> {
                    db.tapScreenDao().findByName(entityId)?.let {
                        tapScreen.add(it)
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
                "macros" -> {
                    db.triggerActionDao().getByUid(entityId)?.let {
                        macros.add(it)
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
                "menu" -> {
                    db.menuDao().findMenuFlow(entityId)?.let {
                        menus.add(it)
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
                "input_event" -> {
                    db.inputEventDao().findByUid(entityId)?.let {
                        inputEvents.add(it)
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
                "shortcut_new" -> {
                    db.shortcutDao().getById(entityId)?.let {
                        shortcuts.add(it)
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
                "request" -> {
                    db.requestDao().getRequestByUid(entityId)?.let {
                        requests.add(it)
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
                "web_widget" -> {
                    db.webWidgetDao().getByKey(entityId)?.let {
                        webWidgets.add(it)
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
                "adb_command" -> {
                    db.adbCommandDao().getById(entityId)?.let {
                        adbCommands.add(it)
                        if (it.icon.startsWith("cachefile://") && !iconUrls.contains(it.icon)) iconUrls.add(it.icon)
                    }
                }
            }
        }

        // Each non-empty list is merged with what the map already holds under that key and rebuilt
        // as one entry. For example, if a first call stores 2 intents and a recursive call finds 1
        // more, the entry then holds all 3.
        if (adbCommands.isNotEmpty()) autoPairedConfig["adb_commands"] = buildAdbCommandsEntry(ArrayList(autoPairedConfig.mergeEntries("adb_commands", adbCommands, object : TypeToken<List<AdbCommand>>() {}.type)))
        if (intents.isNotEmpty()) autoPairedConfig["intents"] = buildIntentsEntry(ArrayList(autoPairedConfig.mergeEntries("intents", intents, object : TypeToken<List<IntentSettings>>() {}.type)))
        if (requests.isNotEmpty()) autoPairedConfig["requests"] = buildRequestsEntry(ArrayList(autoPairedConfig.mergeEntries("requests", requests, object : TypeToken<List<RequestSettings>>() {}.type)))
        if (shortcuts.isNotEmpty()) autoPairedConfig["shortcuts"] = buildShortcutsEntry(ArrayList(autoPairedConfig.mergeEntries("shortcuts", shortcuts, object : TypeToken<List<ShortcutSettings>>() {}.type)))
        if (tapScreen.isNotEmpty()) autoPairedConfig["tap_screen"] = buildTapScreenEntry(ArrayList(autoPairedConfig.mergeEntries("tap_screen", tapScreen, object : TypeToken<List<TapScreenSettings>>() {}.type)))
        if (btDeviceActions.isNotEmpty()) autoPairedConfig["bt_device_actions"] = buildBtDeviceActionsEntry(ArrayList(autoPairedConfig.mergeEntries("bt_device_actions", btDeviceActions, object : TypeToken<List<BtActionSettings>>() {}.type)))
        if (inputEvents.isNotEmpty()) autoPairedConfig["input_events"] = buildInputEventsEntry(ArrayList(autoPairedConfig.mergeEntries("input_events", inputEvents, object : TypeToken<List<InputEvent>>() {}.type)))
        if (webWidgets.isNotEmpty()) autoPairedConfig["web_widgets"] = buildWebWidgetsEntry(ArrayList(autoPairedConfig.mergeEntries("web_widgets", webWidgets, object : TypeToken<List<WebWidget>>() {}.type)))
        if (tcpCommands.isNotEmpty()) autoPairedConfig["tcp_commands"] = buildTcpCommandsEntry(ArrayList(autoPairedConfig.mergeEntries("tcp_commands", tcpCommands, object : TypeToken<List<TcpCommand>>() {}.type)))
        if (macros.isNotEmpty()) {
            autoPairedConfig["trigger_actions"] = buildTriggerActionsEntry(ArrayList(autoPairedConfig.mergeEntries("trigger_actions", macros, object : TypeToken<List<TriggerAction>>() {}.type)))
            for (macro in macros) {
                // Recursion runs after the macro entry is stored, so the nested call's
                // mergeEntries sees these macros and appends to them instead of replacing them.
                collectBackupEntries(context, macro.actions, autoPairedConfig, visitedActions, iconUrls)
            }
        }
        if (menus.isNotEmpty()) {
            autoPairedConfig["menu"] = buildMenuEntry(ArrayList(autoPairedConfig.mergeEntries("menu", menus, object : TypeToken<List<MenuPanel>>() {}.type)))
            for (menu in menus) {
                // Menus are expanded the same way, so the actions inside a menu, and in turn the
                // menus and macros those actions point to, end up in the same backup.
                collectBackupEntries(context, menu.actions, autoPairedConfig, visitedActions, iconUrls)
            }
        }
    }

    /**
     * Parses every existing entry under the key with the given type, concatenates the results, and
     * appends the new items; a missing key or a null parse contributes nothing. The type must
     * describe a list of T matching how the entries were written.
     */
    private fun <T> HashMap<String, ArrayList<PreferenceEntry>>.mergeEntries(key: String, newEntries: List<T>, type: Type): List<T> {
        val raw = get(key)
        val previous: Collection<T> = if (raw != null) {
            val collected = ArrayList<T>()
            for (e in raw) {
                val list: List<T> = androidx.datastore.preferences.protobuf.m_2.i().fromJson(e.value, type) ?: emptyList()
                collected.addAll(list)
            }
            collected
        } else emptyList()
        return previous + newEntries
    }

    /**
     * Does nothing below Android O. The channel's visible name is the id followed by "Channel", at
     * minimum importance.
     */
    fun createNotificationChannel(context: Context, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelId + "Channel", NotificationManager.IMPORTANCE_MIN)
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    /**
     * A channelId of 0 means no channel was published, so nothing is deleted. A failed delete is
     * logged with the id rather than thrown, and this method leaves channel.channelId untouched;
     * restoreBackup resets it itself where needed.
     */
    fun deleteChannel(context: Context, channel: MenuPanel) {
        if (channel.channelId != 0L) {
            try {
                context.contentResolver.delete(TvContract.buildChannelUri(channel.channelId), null, null)
            } catch (e: Exception) {
                AppLogger.error(channel.channelId)
            }
        }
    }

    /**
     * Uses binary units. Below 1024 the byte count is printed with a space, "500 B"; up to 1.024E6
     * bytes it prints whole kilobytes by integer division, so 1,000,000 gives "976KB"; from there
     * it prints two decimals, so 1,500,000 gives "1.43MB". Zero or negative sizes give "0 B".
     */
    @JvmStatic fun formatBytes(size: Long): String {
        if (size <= 0L) {
            return "0 B"
        }
        if (size < 1024L) {
            return "$size B"
        }
        val bytes = size.toDouble()
        if (bytes < 1.024E06) {
            return String.format(Locale.US, "%dKB", size / 1024)
        }
        if (bytes < 1.048576E09) {
            return String.format(Locale.US, "%.2fMB", bytes / 1.048576E06)
        }
        if (bytes < 1.073741824E12) {
            return String.format(Locale.US, "%.2fGB", bytes / 1.073741824E09)
        }
        return String.format(Locale.US, "%.2fTB", bytes / 1.099511627776E12)
    }

    /**
     * Truncates to whole seconds and clamps negatives to zero. 3,725,000 ms gives "1:02:05" and
     * 65,000 ms gives "1:05"; the hour field appears only when it is non-zero.
     */
    @JvmStatic fun formatDuration(millis: Long): String {
        var totalSeconds = millis / 1000L
        if (totalSeconds < 0L) {
            totalSeconds = 0L
        }
        val hours = totalSeconds / 3600L
        val minutes = totalSeconds % 3600L / 60L
        val seconds = totalSeconds % 60L
        if (hours > 0L) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds)
    }

    /**
     * Builds one list item per stored menu with its icon, title, type "menu", uid and a subtitle
     * such as "Grid | 3 actions". The panel type label is taken from the panel_types array at
     * index menu.type, so a type outside that array throws.
     */
    fun buildMenuItems(context: Context, color: Int): ArrayList<MenuListItem> {
        val items = ArrayList<MenuListItem>()
        val menuList = AppDatabase.getInstance(context).menuDao().getAll()
        for (menu in menuList) {
            val iconDrawable: Drawable?
            if (menu.icon.startsWith("cachefile")) {
                val filesDir = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
                    context.filesDir
                } else {
                    context.getExternalFilesDir(null)
                }
                val filePath = filesDir?.path + "/custom_icons"
                val imageFile = File(File(filePath), menu.icon.replace("cachefile://", ""))
                // An existing custom icon file leaves the drawable empty
                iconDrawable = if (!imageFile.exists()) {
                    androidx.datastore.preferences.protobuf.m_2.g(AppLogger.INSTANCE, arrayOf<Any>(), context, 2131231204)
                } else {
                    null
                }
            } else {
                // Font icon names are stored with underscores and looked up with hyphens, and the
                // tint uses the colour resource id passed in as color.
                val drawable = FontIconDrawable(context, menu.icon.replace("_", "-"))
                drawable.setTint(ColorResources.getColor(context, color))
                iconDrawable = drawable
            }

            val panelType = context.resources.getStringArray(R.array.panel_types)[menu.type]
            val actionCount = menu.actions.size
            val actionsLabel = context.getString(R.string.actions).lowercase(Locale.ROOT)
            items.add(
                MenuListItem(
                    iconDrawable,
                    menu.title,
                    "menu",
                    menu.uid,
                    "$panelType | $actionCount $actionsLabel"
                )
            )
        }
        return items
    }

    /**
     * Resolution order: a cachefile icon is decoded from custom_icons when the file exists,
     * otherwise a fallback drawable is used; any other icon is a font icon tinted with a fixed
     * colour resource; and when no menu has this id, a fixed drawable resource is returned.
     */
    fun getMenuIcon(context: Context, id: String): Drawable? {
        val menu = AppDatabase.getInstance(context).menuDao().findMenuFlow(id)
        if (menu != null) {
            if (menu.icon.startsWith("cachefile")) {
                val filesDir = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
                    context.filesDir
                } else {
                    context.getExternalFilesDir(null)
                }
                val imageFile = File(File(filesDir?.path + "/custom_icons"), menu.icon.replace("cachefile://", ""))
                if (imageFile.exists()) {
                    AppLogger.debug()
                    return Drawable.createFromPath(imageFile.path)
                }
                return androidx.datastore.preferences.protobuf.m_2.g(AppLogger.INSTANCE, arrayOf<Any>(), context, 2131231204)
            }
            val drawable = FontIconDrawable(context, menu.icon.replace("_", "-"))
            drawable.setTint(ColorResources.getColor(context, 2131100879))
            return drawable
        }
        return DrawableResources.getDrawable(context, 2131231204)
    }

    /**
     * Produces entries in the format the else branch of restoreBackup reads: String, Boolean, Int
     * and string sets become "string", "boolean", "int" and "stringset". Other value types, such
     * as Long or Float, are skipped, and they are lost on a round trip.
     */
    fun exportPreferences(preferences: SharedPreferences): ArrayList<PreferenceEntry> {
        val list = ArrayList<PreferenceEntry>()
        for ((key, value) in preferences.all) {
            // Key material is never exported
            if (key != "publicKey" && key != "privateKey") {
                val entry = PreferenceEntry()
                val setting = value!!
                entry.key = key
                when (setting) {
                    is String -> {
                        entry.value = setting
                        entry.type = "string"
                    }
                    is Boolean -> {
                        entry.value = setting.toString()
                        entry.type = "boolean"
                    }
                    is Int -> {
                        entry.value = setting.toString()
                        entry.type = "int"
                    }
                    is Set<*> -> {
                        entry.value = androidx.datastore.preferences.protobuf.m_2.i().toJson(setting, object : TypeToken<Set<String>>() {}.type)
                        entry.type = "stringset"
                    }
                    else -> continue
                }
                list.add(entry)
            }
        }
        return list
    }

    /**
     * Single-entry wrapper for key actions under "actions", the type the first restore branch
     * checks.
     */
    fun buildActionsEntry(actions: ArrayList<KeyAction>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "actions"
            type = "actions"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(actions, object : TypeToken<ArrayList<KeyAction>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Wraps entities collected for "bt_device_action" actions under the plural key
     * "bt_device_actions".
     */
    fun buildBtDeviceActionsEntry(actions: ArrayList<BtActionSettings>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "bt_device_actions"
            type = "bt_device_actions"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(actions, object : TypeToken<ArrayList<BtActionSettings>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Single-entry wrapper for ADB commands under "adb_commands", matching the restore branch of
     * the same prefix.
     */
    fun buildAdbCommandsEntry(commands: ArrayList<AdbCommand>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "adb_commands"
            type = "adb_commands"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(commands, object : TypeToken<ArrayList<AdbCommand>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Single-entry wrapper for input events under "input_events".
     */
    fun buildInputEventsEntry(events: ArrayList<InputEvent>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "input_events"
            type = "input_events"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(events, object : TypeToken<ArrayList<InputEvent>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Single-entry wrapper for intents under "intents".
     */
    fun buildIntentsEntry(intents: ArrayList<IntentSettings>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "intents"
            type = "intents"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(intents, object : TypeToken<ArrayList<IntentSettings>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Wraps panels under "menu". On restore, the branch for that prefix also publishes or removes
     * TV channels for each panel.
     */
    fun buildMenuEntry(menus: ArrayList<MenuPanel>): ArrayList<PreferenceEntry> {
        val entries = ArrayList<PreferenceEntry>()
        val entry = PreferenceEntry().apply {
            key = "menu"
            type = "menu"
            value = androidx.datastore.preferences.protobuf.m_2.i().toJson(menus, object : TypeToken<ArrayList<MenuPanel>>() {}.type)
        }
        entries.add(entry)
        return entries
    }

    /**
     * Runs pidof through openShellProcess, keeps at most one line read within one second, and
     * returns the first whitespace-separated token. "1234 5678" gives "1234"; empty output or any
     * failure gives null.
     */
    suspend fun getPidOfProcess(application: Application, packageName: String): String? {
        val command = "pidof $packageName"
        val pidRaw: String? = try {
            val connection = openShellProcess(application, command)
            connection?.use { readShellOutput(it, 1000L, 1).value }
        } catch (e: Exception) {
            null
        }
        // Take the first number when several PIDs are returned
        if (pidRaw != null) {
            val first = Regex("\\s+").split(pidRaw.trim(), 0).firstOrNull()
            if (first != null && !first.isBlank()) {
                return first
            }
        }
        return null
    }

    /**
     * Acts only when KeyAccessibilityService.instance is null and the service is meant to be on,
     * either because activeServices lists it or because the system reports it enabled. It then
     * rewrites the enabled-services setting with the service on, off, then on again, directly when
     * the app can write secure settings, or otherwise as shell commands sent to a local HTTP
     * endpoint when ActionHelper reports remote access enabled.
     */
    suspend fun updateAccessibilityServices(context: Context, activeServices: List<String>) {
        val keyboardComponent = ComponentName(context, KeyAccessibilityService::class.java)
        val flattenedName = keyboardComponent.flattenToString()

        val contentResolver = context.contentResolver
        val settingValue = Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: ""

        val vipEnabled = activeServices.any { ComponentName.unflattenFromString(it) == keyboardComponent }

        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        val enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        val ourServiceEnabled = enabledServices.any {
            val info = it.resolveInfo.serviceInfo
            info.packageName == context.packageName && info.name == KeyAccessibilityService::class.java.name
        } || Helpers.isAccessibilityServiceEnabled(context)

        if (KeyAccessibilityService.instance == null && (ourServiceEnabled || vipEnabled)) {
            // Entries that do not parse as components, and this service itself, are dropped from
            // activeServices; a name is treated as already present when the setting contains it as
            // a substring.
            val cleanedVipList = activeServices.filter {
                val component = ComponentName.unflattenFromString(it)
                component != null && component != keyboardComponent
            }
            val otherServices = cleanedVipList.filter { !settingValue.contains(it, false) }
            val existing = settingValue.split(":").filter { it.length > 6 }

            // Puts this service first, then the current entries longer than six characters, then
            // the missing ones from activeServices, with duplicates removed in order. For example,
            // the setting "com.x/.A:com.y/.B" with activeServices ["com.z/.C", ours] gives
            // "ours:com.x/.A:com.y/.B:com.z/.C", and the version without ours is
            // "com.x/.A:com.y/.B:com.z/.C".
            val vaborServices = (listOf(flattenedName) + (existing + otherServices)).toSet().joinToString(":")
            val servicesWithoutOurs = vaborServices.split(":").filter { ComponentName.unflattenFromString(it) != keyboardComponent }.joinToString(":")

            // Toggle the service off and on again so the system rebinds it
            if (AppOpsUtils.hasWriteSecureSettings(context.applicationContext)) {
                Settings.Secure.putString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, vaborServices)
                delay(200L)
                Settings.Secure.putString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, servicesWithoutOurs)
                delay(200L)
                Settings.Secure.putString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, vaborServices)
                Settings.Secure.putInt(contentResolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1)
                return
            }
            if (ActionHelper(0).isRemoteEnabled()) {
                val commands = buildString {
                    appendLine("settings put secure ${Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES} $vaborServices")
                    // An empty list would leave the shell command without a value, so the literal
                    // "null" is sent instead.
                    appendLine("settings put secure ${Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES} ${servicesWithoutOurs.ifEmpty { "null" }}")
                    appendLine("settings put secure ${Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES} $vaborServices")
                    appendLine("settings put secure ${Settings.Secure.ACCESSIBILITY_ENABLED} 1")
                }
                val encodedUrl = "http://127.0.0.1:15000/adb?cmd=${Uri.encode(commands)}"
                HttpHelper.sendHttpRequest(encodedUrl)
            }
        }
    }

    /**
     * Returns false if unzipping fails, if the global settings import fails, or if any later step
     * throws. Steps that already ran stay applied, since nothing is rolled back. When
     * isExternalAdbKey is true, each branch clears its existing data before inserting; when false,
     * imported rows are added alongside existing ones.
     */
    suspend fun restoreBackup(context: Context, inputStream: InputStream, isExternalAdbKey: Boolean): Boolean {
        val filesDir = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
            context.filesDir
        } else {
            context.getExternalFilesDir(null)
        }
        val oldPath = filesDir?.path

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On Android 14 and later, clearing the callback turns off the platform's default
            // check, which makes zip entry names containing ".." or starting with "/" throw while
            // the archive is read.
            ZipPathValidator.clearCallback()
        }

        // Unzip the backup and get the content of its data file
        val dataJson = Helpers.unzipBackup(inputStream, oldPath) ?: return false

        val typeFilters = object : TypeToken<HashMap<String, ArrayList<PreferenceEntry>>>() {}.type
        val gson = androidx.datastore.preferences.protobuf.m_2.i()
        val db = AppDatabase.getInstance(context)

        // Import global settings
        val oldExternalStorage = File(oldPath + "/data_gs.json")
        // Global settings are imported before anything else, and a failed import returns before
        // any database change. The file is deleted only after a successful import.
        if (oldExternalStorage.exists()) {
            val gs = oldExternalStorage.readText()
            if (!SettingsImporter(context).importSettings(gs, isExternalAdbKey)) return false
            oldExternalStorage.delete()
        }

        try {
            val entries: HashMap<String, ArrayList<PreferenceEntry>> = gson.fromJson(dataJson, typeFilters)
                ?: return false

            // Keys are matched by prefix, and the HashMap gives no fixed order between keys. The
            // "actions_settings" and "menu_settings" prefixes are excluded from their neighbouring
            // branches so that they reach the preferences branch.
            for ((key, value) in entries) {
                when {
                    key.startsWith("actions") && !key.startsWith("actions_settings") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "actions") continue
                                val list = gson.fromJson<ArrayList<KeyAction>>(entry.value, object : TypeToken<ArrayList<KeyAction>>() {}.type).toMutableList()
                                // hasGlobal is true when any imported action has keycode 4 and is
                                // enabled. With the replace flag it decides which tables are
                                // cleared; without it, that flag makes the current stored action
                                // be deleted before the insert.
                                val hasGlobal = list.any { it.keycode == 4 && it.isEnabled }
                                if (isExternalAdbKey) {
                                    if (hasGlobal) {
                                        db.keyActionDao().clearActionTables()
                                    } else {
                                        db.keyActionDao().clearMenuTables()
                                    }
                                } else if (hasGlobal) {
                                    val current = db.keyActionDao().getAction()
                                    if (current != null) {
                                        db.keyActionDao().delete(current)
                                    }
                                }
                                db.keyActionDao().insertActions(*list.toTypedArray())
                            }
                        }
                    }
                    key.startsWith("adb_commands") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "adb_commands") continue
                                val list = gson.fromJson<ArrayList<AdbCommand>>(entry.value, object : TypeToken<ArrayList<AdbCommand>>() {}.type)
                                if (isExternalAdbKey) {
                                    db.adbCommandDao().runWriteTask()
                                }
                                db.adbCommandDao().insertAll(list)
                            }
                        }
                    }
                    key.startsWith("intents") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "intents") continue
                                val list = gson.fromJson<ArrayList<IntentSettings>>(entry.value, object : TypeToken<ArrayList<IntentSettings>>() {}.type)
                                if (isExternalAdbKey) {
                                    db.intentDao().clearTable()
                                }
                                db.intentDao().insertAll(list)
                            }
                        }
                    }
                    key.startsWith("menu") && !key.startsWith("menu_settings") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "menu") continue
                                val list = gson.fromJson<ArrayList<MenuPanel>>(entry.value, object : TypeToken<ArrayList<MenuPanel>>() {}.type)
                                // Channel ids are captured before any delete, so reimported panels
                                // with the same id keep their published TV channel. With the
                                // replace flag, panels missing from the import first have their
                                // channel removed.
                                val existing = db.menuDao().getAll()
                                // Keep the TV channels already published for the panels
                                val channelIds = existing.associate { it.id to it.channelId }
                                if (isExternalAdbKey) {
                                    val importedIds = list.map { it.id }.toSet()
                                    for (menu in existing) {
                                        if (!importedIds.contains(menu.id)) {
                                            deleteChannel(context, menu)
                                        }
                                    }
                                    db.menuDao().deleteAll()
                                }
                                db.menuDao().insertAll(list)
                                // After the bulk insert, each panel is written a second time with
                                // its channel id set. Panels used as channels are published and
                                // stored with the returned ids, while other panels lose any old
                                // channel. A failure on one panel is logged and does not stop the
                                // rest.
                                for (menu in list) {
                                    try {
                                        val channelId = channelIds[menu.id] ?: 0L
                                        menu.channelId = channelId
                                        if (menu.useAsChannel) {
                                            db.menuDao().insertMenu(publishChannel(context, menu))
                                        } else {
                                            if (channelId != 0L) {
                                                deleteChannel(context, menu)
                                                menu.channelId = 0L
                                            }
                                            db.menuDao().insertMenu(menu)
                                        }
                                    } catch (e: Exception) {
                                        AppLogger.error()
                                    }
                                }
                            }
                        }
                    }
                    key.startsWith("requests") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "requests") continue
                                val list = gson.fromJson<ArrayList<RequestSettings>>(entry.value, object : TypeToken<ArrayList<RequestSettings>>() {}.type)
                                if (isExternalAdbKey) {
                                    db.requestDao().clearRequests()
                                }
                                db.requestDao().insertAll(list)
                            }
                        }
                    }
                    key.startsWith("tcp_commands") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "tcp_commands") continue
                                val list = gson.fromJson<ArrayList<TcpCommand>>(entry.value, object : TypeToken<ArrayList<TcpCommand>>() {}.type)
                                if (isExternalAdbKey) {
                                    db.tcpCommandDao().clearAll()
                                }
                                db.tcpCommandDao().insertCommands(list.toTypedArray())
                            }
                        }
                    }
                    key.startsWith("shortcuts") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "shortcuts") continue
                                val list = gson.fromJson<ArrayList<ShortcutSettings>>(entry.value, object : TypeToken<ArrayList<ShortcutSettings>>() {}.type)
                                if (isExternalAdbKey) {
                                    db.shortcutDao().clearTables()
                                }
                                db.shortcutDao().insertAll(list)
                            }
                        }
                    }
                    key.startsWith("tap_screen") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "tap_screen") continue
                                val list = gson.fromJson<ArrayList<TapScreenSettings>>(entry.value, object : TypeToken<ArrayList<TapScreenSettings>>() {}.type)
                                if (isExternalAdbKey) {
                                    db.tapScreenDao().clearTables()
                                }
                                db.tapScreenDao().insertAll(list)
                            }
                        }
                    }
                    key.startsWith("bt_device_actions") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "bt_device_actions") continue
                                val list = gson.fromJson<ArrayList<BtActionSettings>>(entry.value, object : TypeToken<ArrayList<BtActionSettings>>() {}.type)
                                if (isExternalAdbKey) {
                                    db.dorroVelDao().clearAllTables()
                                }
                                db.dorroVelDao().saveAll(list)
                            }
                        }
                    }
                    key.startsWith("input_events") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "input_events") continue
                                val list = gson.fromJson<ArrayList<InputEvent>>(entry.value, object : TypeToken<ArrayList<InputEvent>>() {}.type)
                                if (isExternalAdbKey) {
                                    db.inputEventDao().deleteAll()
                                }
                                db.inputEventDao().insertAll(list)
                            }
                        }
                    }
                    key.startsWith("web_widgets") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "web_widgets") continue
                                val list = gson.fromJson<ArrayList<WebWidget>>(entry.value, object : TypeToken<ArrayList<WebWidget>>() {}.type)
                                if (isExternalAdbKey) {
                                    // Old cache folders are removed only when they resolve inside
                                    // cacheDir/web_widgets, and the rows are deleted after them.
                                    for (widget in db.webWidgetDao().getAll()) {
                                        val widgetDir = File(context.cacheDir, "web_widgets/" + widget.id)
                                        if (isWithin(File(context.cacheDir, "web_widgets"), widgetDir)) {
                                            widgetDir.deleteRecursively()
                                        }
                                    }
                                    db.webWidgetDao().deleteAll()
                                }
                                // Paths must be rewritten to the cache copies before the insert,
                                // or the stored rows would point at locations from the device that
                                // made the backup.
                                copyWebWidgetFiles(context, oldPath, list)
                                db.webWidgetDao().insertAll(list)
                            }
                        }
                    }
                    key.startsWith("macro_variables") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "macro_variables") continue
                                val variables = gson.fromJson<ArrayList<MacroVariable>>(entry.value, object : TypeToken<ArrayList<MacroVariable>>() {}.type)
                                if (isExternalAdbKey) {
                                    // Variables are removed one by one by name, then each imported
                                    // variable is inserted individually.
                                    for (variable in db.macroVariableDao().getAll()) {
                                        db.macroVariableDao().delete(variable.name)
                                    }
                                }
                                for (variable in variables) {
                                    db.macroVariableDao().insert(variable)
                                }
                            }
                        }
                    }
                    key.startsWith("trigger_actions") -> {
                        if (value != null) {
                            for (entry in value) {
                                if (entry?.type != "trigger_actions") continue
                                val list = gson.fromJson<ArrayList<TriggerAction>>(entry.value, object : TypeToken<ArrayList<TriggerAction>>() {}.type)
                                AppLogger.debug()
                                val triggers = list.toMutableList()
                                AppLogger.debug()
                                // Older backups stored power triggers without their prefix
                                for (index in triggers.size - 1 downTo 0) {
                                    val trigger = triggers[index].uid
                                    if (trigger != null
                                        && (trigger.contains("screen_on") || trigger.contains("screen_off") || trigger.contains("power_on"))
                                        && !trigger.contains("trigger_actions_")
                                    ) {
                                        triggers[index].uid = "trigger_actions_" + triggers[index].uid
                                    }
                                }
                                // Alarms are scheduled before the table is cleared and the rows
                                // are inserted. A trigger whose scheduling throws is still
                                // inserted.
                                for (trigger in list) {
                                    try {
                                        trigger.scheduleAlarms(context)
                                    } catch (e: Exception) {
                                    }
                                }
                                AppLogger.debug()
                                if (isExternalAdbKey) {
                                    db.triggerActionDao().clearTable()
                                }
                                db.triggerActionDao().insertAll(list)
                            }
                        }
                    }
                    else -> {
                        // Keys starting with "default" go to the default preferences, and any
                        // other key names its own preferences file. With the replace flag that
                        // file is cleared. Because apply is called only at the end, a parse error
                        // in the middle skips the write for this key and fails the whole restore.
                        val editor = (if (key.startsWith("default")) DefaultPreferences.getDefaultSharedPreferences(context) else context.getSharedPreferences(key, 0)).edit()
                        if (isExternalAdbKey) {
                            editor.clear()
                        }
                        if (value != null) {
                            for (entry in value) {
                                if (entry == null) continue
                                when (entry.type) {
                                    "string" -> {
                                        // Legacy per-key action settings are turned into KeyAction
                                        // rows, passing a fixed final argument, and never reach
                                        // the preferences file.
                                        if (key.startsWith("actions_settings") && entry.key.contains("keycode_")) {
                                            val settings = gson.fromJson(entry.value, KeyActionSettings::class.java)
                                            db.keyActionDao().insertAction(
                                                KeyAction(
                                                    settings.keyCode,
                                                    settings.scanCode,
                                                    settings.extras,
                                                    settings.shortPress,
                                                    settings.longPress,
                                                    settings.doublePress,
                                                    settings.enabled,
                                                    settings.label, 130561
                                                )
                                            )
                                            continue
                                        }
                                        // Legacy panel settings are converted into database entries
                                        if (key.startsWith("menu_settings") && !entry.key.contains("delay_")) {
                                            if (!entry.key.contains("last_id")) {
                                                if (entry.key.contains("menu_")) {
                                                    db.menuDao().insertMenu(gson.fromJson(entry.value, MenuPanel::class.java))
                                                    continue
                                                }
                                                if (entry.key.contains("shortcut_")) {
                                                    db.shortcutDao().insertAndGetId(gson.fromJson(entry.value, ShortcutSettings::class.java))
                                                    continue
                                                }
                                                if (entry.key.contains("intent_")) {
                                                    val legacy = gson.fromJson(entry.value, LegacyIntent::class.java)
                                                    db.intentDao().insertIntent(legacy.toEntity())
                                                    continue
                                                }
                                                if (entry.key.contains("adb_command_")) {
                                                    val legacy = gson.fromJson(entry.value, LegacyAdbCommand::class.java)
                                                    db.adbCommandDao().insertCommand(legacy.toEntity())
                                                    continue
                                                }
                                                if (entry.key.contains("tap_screen_")) {
                                                    db.tapScreenDao().insertAndGetId(gson.fromJson(entry.value, TapScreenSettings::class.java))
                                                    continue
                                                }
                                                if (entry.key.contains("trigger_actions_")) {
                                                    db.triggerActionDao().insert(gson.fromJson(entry.value, TriggerAction::class.java))
                                                    continue
                                                }
                                                if (entry.key.contains("request_")) {
                                                    val legacy = gson.fromJson(entry.value, LegacyRequest::class.java)
                                                    // A legacy request is imported only when it has a
                                                    // non-empty URL and a positive id.
                                                    if (legacy.url.length > 0 && legacy.id > 0) {
                                                        db.requestDao().insertRequest(legacy.toEntity())
                                                    }
                                                }
                                            }
                                            continue
                                        }
                                        editor.putString(entry.key, entry.value)
                                    }
                                    "stringset" -> {
                                        val set = gson.fromJson<Set<String>>(entry.value, object : TypeToken<Set<String>>() {}.type)
                                        editor.putStringSet(entry.key, set)
                                    }
                                    "int" -> editor.putInt(entry.key, Integer.parseInt(entry.value))
                                    "boolean" -> editor.putBoolean(entry.key, java.lang.Boolean.parseBoolean(entry.value))
                                }
                            }
                        }
                        editor.apply()
                    }
                }
            }
            return true
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Log.e("BackupUtils", "Error restoring backup", e)
            return false
        }
    }

    /**
     * Creates the TV preview channel when channelId is 0 and otherwise updates it, then sets its
     * logo, republishes one program per action, and returns the same panel object with its ids
     * filled in. Errors in the channel step are swallowed. If no positive id exists afterwards,
     * the panel is returned without programs.
     */
    suspend fun publishChannel(context: Context, channel: MenuPanel): MenuPanel {
        val values = ContentValues()
        val intent = Intent(context, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        values.put("type", "TYPE_PREVIEW")
        values.put("display_name", channel.title)
        val thisIntentUri = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
        values.put("app_link_intent_uri", thisIntentUri?.toString())
        context.getExternalFilesDir(null)?.setReadable(true, false)
        try {
            if (channel.channelId == 0L) {
                val channelUri = context.contentResolver.insert(
                    Channels.CONTENT_URI,
                    values
                )
                if (channelUri != null) {
                    channel.channelId = ContentUris.parseId(channelUri)
                }
                // The logo comes from the panel icon when the setting asks for it, otherwise from
                // the app icon, and any failure in the first path falls back to the app icon.
                try {
                    if (AppSettings.getInstance(context).useMenuIconsForChannelIcons) {
                        Helpers.setChannelLogoFromIcon(context, channel.channelId, channel.icon)
                    } else {
                        val applicationIcon = context.packageManager.getApplicationIcon(context.applicationInfo)
                        CommonUtils.storeChannelLogo(context, channel.channelId, Helpers.drawableToBitmap(context, applicationIcon, true))
                    }
                } catch (e: Exception) {
                    val applicationIcon = context.packageManager.getApplicationIcon(context.applicationInfo)
                    CommonUtils.storeChannelLogo(context, channel.channelId, Helpers.drawableToBitmap(context, applicationIcon, true))
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A new channel is only requested as browsable on Android O and later; the
                    // user or system may still keep it hidden.
                    TvContract.requestChannelBrowsable(context, channel.channelId)
                }
            } else {
                context.contentResolver.update(
                    TvContract.buildChannelUri(channel.channelId),
                    values,
                    null,
                    null
                )
                try {
                    if (AppSettings.getInstance(context).useMenuIconsForChannelIcons) {
                        Helpers.setChannelLogoFromIcon(context, channel.channelId, channel.icon)
                    } else {
                        val applicationIcon = context.packageManager.getApplicationIcon(context.applicationInfo)
                        CommonUtils.storeChannelLogo(context, channel.channelId, Helpers.drawableToBitmap(context, applicationIcon, true))
                    }
                } catch (e: Exception) {
                    val applicationIcon = context.packageManager.getApplicationIcon(context.applicationInfo)
                    CommonUtils.storeChannelLogo(context, channel.channelId, Helpers.drawableToBitmap(context, applicationIcon, true))
                }
            }
            if (channel.channelId > 0L) {
                context.contentResolver.notifyChange(TvContract.buildChannelUri(channel.channelId), null)
                context.contentResolver.notifyChange(TvContract.buildChannelLogoUri(channel.channelId), null)
            }
        } catch (e: Exception) {
        }
        if (channel.channelId <= 0L) {
            return channel
        }

        // Remove the programs previously published on this channel
        try {
            // Old programs are deleted twice, once by the channel query parameter and once by a
            // channel_id selection, and failures are only logged.
            val programsUri = PreviewPrograms.CONTENT_URI.buildUpon()
                .appendQueryParameter("channel", channel.channelId.toString()).build()
            context.contentResolver.delete(programsUri, null, null)
            context.contentResolver.delete(PreviewPrograms.CONTENT_URI, "channel_id=?", arrayOf(channel.channelId.toString()))
        } catch (e: Exception) {
            AppLogger.error(channel.channelId)
        }

        // Each action's programId is reset before republishing, so an action whose program fails
        // to insert keeps 0. Results go into a separate map and are written back after the loop,
        // leaving channel.actions unchanged while it is being iterated.
        val updated = LinkedHashMap<Int, ActionItem>()
        for ((position, action) in channel.actions) {
            action.programId = 0L
            updated[position] = addChannelProgram(context, channel.channelId, action, position, channel.channelAspectRatio)
        }
        channel.actions.putAll(updated)
        return channel
    }

    /**
     * Returns a code for the first differing field, checked in the order title 1, description 2,
     * icon 3, position 4, selected 5, type 6, value 7, extra 8; several differences still give
     * only the first code. A diff asks for a payload only when areContentsTheSame is false, so a
     * change in position, selected or type alone never reaches this method.
     */
    override fun getChangePayload(oldItem: ListItem, oldItemPosition: Int, newItem: ListItem, newItemPosition: Int): Any? {
        if (oldItem is PanelItem && newItem is PanelItem) {
            if (oldItem.title != newItem.title) {
                return 1
            }
            if (oldItem.description != newItem.description) {
                return 2
            }
            if (oldItem.icon != newItem.icon) {
                return 3
            }
            if (oldItem.position != newItem.position) {
                return 4
            }
            if (oldItem.selected != newItem.selected) {
                return 5
            }
            if (oldItem.type != newItem.type) {
                return 6
            }
            if (oldItem.value != newItem.value) {
                return 7
            }
            if (oldItem.extra != newItem.extra) {
                return 8
            }
        }
        return null
    }

    /**
     * Only two PanelItems with equal ids count as the same item; any other pair is treated as a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        if (oldItem is PanelItem && newItem is PanelItem) {
            return oldItem.id == newItem.id
        }
        return false
    }

    /**
     * Compares just title, description, icon, value and extra for PanelItems, and falls back to
     * equals for any other item type.
     */
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        if (oldItem is PanelItem && newItem is PanelItem) {
            return oldItem.title == newItem.title && oldItem.description == newItem.description &&
                oldItem.icon == newItem.icon && oldItem.value == newItem.value && oldItem.extra == newItem.extra
        }
        return oldItem == newItem
    }

    /**
     * Resolves an icon in order: the explicit icon, then the action's default icon, then a custom
     * icon file loaded through Glide on the IO dispatcher. From it, this method builds a poster,
     * saves it, and inserts a preview program whose intent carries the action as JSON. On any
     * failure, or when the bitmap cannot be saved, the action is returned with programId
     * unchanged.
     */
    suspend fun addChannelProgram(context: Context, channelId: Long, action: ActionItem, position: Int, aspectRatio: Int): ActionItem {
        val iconLoader = IconLoader(context)
        val gson = Gson()
        val filesDir = if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
            context.filesDir
        } else {
            context.getExternalFilesDir(null)
        }
        val iconsDir = File(filesDir?.path + "/icons")
        if (!iconsDir.exists()) {
            iconsDir.mkdir()
        }
        try {
            var drawable: Drawable? = if (!action.icon.isNullOrEmpty()) {
                iconLoader.getIconDrawable(action.icon)
            } else {
                iconLoader.getActionIcon(action)
            }
            if (drawable == null) {
                val iconPath = iconLoader.getCustomIconPath(action)
                if (iconPath != null && iconPath.isNotEmpty()) {
                    val target = Glide.with(context).load(File(iconPath)).submit()
                    drawable = withContext(Dispatchers.IO) { target.get() }
                }
            }

            val poster: BitmapDrawable = Helpers.createPosterDrawable(context, drawable, aspectRatio, action)
            val typePart = Pattern.compile("[^a-zA-Z0-9]").matcher(action.type ?: "").replaceAll("_")
            val idPart = Pattern.compile("[^a-zA-Z0-9]").matcher(action.id ?: "").replaceAll("_")
            // Non-alphanumeric characters become underscores. For channel 12, position 3, type
            // "adb_command" and id "a-b", the prefix is "12_3_adb_commanda_b"; files that start
            // with it are deleted before the new poster is written.
            val prefix = "${channelId}_${position}_" + typePart + idPart
            // Drop the posters written for this slot before
            val oldFiles = iconsDir.listFiles(FileFilter { it.name.startsWith(prefix) })
            if (oldFiles != null) {
                for (file in oldFiles) {
                    file.delete()
                }
            }

            // The seconds suffix gives each publish a new file name and therefore a new poster
            // URI. Activity and shortcut actions instead use a stable name made from the prefix
            // and extra, cut to 120 characters.
            var fileName = prefix + "_" + (System.currentTimeMillis() / 1000).toString() + ".png"
            if (action.type == "activity" || action.type == "shortcut") {
                val extraPart = Pattern.compile("[^a-zA-Z0-9]").matcher(action.extra ?: "").replaceAll("_")
                var name = prefix + extraPart
                if (name.length > 120) {
                    name = name.substring(0, 120)
                }
                fileName = "$name.png"
            }
            val bitmap = poster.toBitmap(
                Helpers.getPosterWidth(context, aspectRatio),
                context.resources.getDimension(2131166268).toInt(), Bitmap.Config.ARGB_8888
            )
            val posterUri = Helpers.saveBitmap(context, iconsDir, fileName, bitmap) ?: return action

            val title = if (!action.title.isNullOrEmpty()) {
                action.title
            } else {
                IconLoader.getActionLabel(context, action, false)
            }

            // The intent is pinned to the app's own package and to FromChannelActivity, and the
            // serialized action travels in the "action" extra so the activity can rebuild it.
            val intent = Intent(context, FromChannelActivity::class.java)
            intent.setPackage("dev.talbera.meldalin")
            intent.putExtra("action", gson.toJson(action))
            intent.action = "ACTION_FROM_CHANNEL"
            val values = ContentValues()
            values.put("channel_id", channelId)
            values.put("type", 8)
            values.put("poster_art_aspect_ratio", aspectRatio)
            values.put("title", title)
            values.put("poster_art_uri", posterUri.toString())
            val intentUri = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            values.put("intent_uri", intentUri?.toString())
            val programUri = context.contentResolver.insert(
                PreviewPrograms.CONTENT_URI,
                values
            )
            // Only a successful insert sets programId, which publishChannel then stores back into
            // the panel's action map.
            if (programUri != null) {
                val programId = ContentUris.parseId(programUri)
                AppLogger.debug(programId.toString())
                action.programId = programId
            }
            return action
        } catch (e: Exception) {
            return action
        }
    }

    /**
     * The database cache is checked first. On a miss, connected devices are scanned by descriptor
     * and game controllers are stored in the cache, so later lookups find them even when
     * disconnected; other devices are not stored. With no match at all, a fixed string resource is
     * returned.
     */
    suspend fun getInputDeviceName(context: Context, descriptor: String): String {
        var name: String? = AppDatabase.getInstance(context).inputDeviceDao().getName(descriptor)
        if (name == null) {
            for (deviceId in InputDevice.getDeviceIds()) {
                val device = InputDevice.getDevice(deviceId)
                if (device != null && device.descriptor == descriptor) {
                    name = device.name
                    if (Helpers.isGameController(device)) {
                        AppDatabase.getInstance(context).inputDeviceDao().insert(
                            descriptor, device.name, Helpers.isGameController(device), device.controllerNumber != 0
                        )
                    }
                }
            }
        }
        if (name == null) {
            name = context.getString(2132084627)
        }
        return name
    }

    /**
     * Lazy double-checked singleton that stores the application context, so no activity is held.
     * All three getters lock on this object.
     */
    fun getSharedState(context: Context): SharedState {
        return SharedState.instance ?: synchronized(this) {
            SharedState.instance ?: SharedState(context.applicationContext).also { SharedState.instance = it }
        }
    }

    /**
     * Same lazy pattern for DeviceRegistry, built once from the application context.
     */
    fun getDeviceRegistry(context: Context): DeviceRegistry {
        return DeviceRegistry.instance ?: synchronized(this) {
            DeviceRegistry.instance ?: DeviceRegistry(context.applicationContext).also { DeviceRegistry.instance = it }
        }
    }

    /**
     * Same lazy pattern for ContextCache, built once from the application context.
     */
    fun getContextCache(context: Context): ContextCache {
        return ContextCache.instance ?: synchronized(this) {
            ContextCache.instance ?: ContextCache(context.applicationContext).also { ContextCache.instance = it }
        }
    }

}

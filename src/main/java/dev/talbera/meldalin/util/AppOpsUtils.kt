package dev.talbera.meldalin.util

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dev.talbera.meldalin.BuildConfig
import dev.talbera.meldalin.R
import dev.talbera.meldalin.SettingsPromptDialog
import androidx.fragment.app.FragmentManager
import dev.talbera.meldalin.server.models.AppOpEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import features.requests.config.HttpHolder
import app.startup.StartupTask
import tasks.OpCheck
import java.lang.reflect.Method
import java.net.URL

/**
 * Helpers for app-op checks, permission checks and opening the matching settings screens. Failures
 * are caught and turned into null, false, an empty list or a fallback screen.
 */
object AppOpsUtils {

    /**
     * The remote path matches these against the server's opName. The reflective path matches them
     * against AppOpsManager field names. A name missing on a platform is never matched.
     */
    @JvmField
    val OP_NAMES = listOf("OP_AUTO_START", "OP_ASSOC_START")

    /**
     * Calls AppOpsManager.checkOpNoThrow(int, int, String) reflectively.
     * Returns null when the call is not possible or does not return an Int.
     */
    @JvmStatic
    fun checkOpReflective(ctx: Context, opCode: Int): Int? {
        return try {
            val aoService = ctx.getSystemService(Context.APP_OPS_SERVICE)
            val appOps = aoService as? AppOpsManager ?: return null

            val uid = ctx.applicationInfo.uid
            val pkg = ctx.packageName

            // javaPrimitiveType makes the lookup match int parameters, not Integer. If the method
            // is absent, the NoSuchMethodException lands in the catch and the result is null.
            val m: Method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
            )
            val res = m.invoke(appOps, opCode, uid, pkg)
            // Any result that is not a boxed Int gives null. Callers then skip that op.
            if (res is Int) return res
            null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Returns true if the app has usage access (PACKAGE_USAGE_STATS) granted.
     * Uses the modern check on Android Q and newer, otherwise the string-based checkOpNoThrow.
     */
    @JvmStatic
    fun hasUsageAccess(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // On Q and newer the mode comes from OpCheck.checkOp. Older releases use the string op
        // name with this app's uid.
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            OpCheck.checkOp(appOps, Process.myUid())
        } else {
            appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), BuildConfig.APPLICATION_ID)
        }
        // Every other mode counts as no access, including MODE_DEFAULT.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * Ensures usage access is present. If missing, opens settings and returns false.
     * Also verifies that queryRecentUsage returns at least one entry; if not, posts a hint and returns false.
     */
    @JvmStatic
    fun ensureUsageAccess(context: Context): Boolean {
        // Settings are opened before the hint is posted. Posting to the main looper lets this be
        // called from any thread.
        if (!hasUsageAccess(context)) {
            TvActionUtils.openSettings(context)
            Handler(Looper.getMainLooper()).post(StartupTask(context, 3))
            return false
        }

        // Access can be granted while no usage data is returned yet. That case also counts as not
        // ready.
        val seen = TvActionUtils.queryRecentUsage(context)
        if (seen.isEmpty()) {
            Handler(Looper.getMainLooper()).post(StartupTask(context, 4))
            return false
        }

        return true
    }

    /**
     * Fetches the AppOps entries of a package from the local server.
     * Returns an empty list when the request or the parsing fails.
     */
    suspend fun fetchRemoteOps(packageName: String): List<AppOpEntity> {
        // The request goes to the loopback interface. Nothing leaves the device.
        val url = "http://127.0.0.1:15000/appops?packageName=$packageName"

        // A network failure and an empty body both end up as an empty list. Callers cannot tell
        // them apart.
        val body: String? = try {
            withContext(Dispatchers.IO) {
                URL(url).readText()
            }
        } catch (ignore: Exception) {
            null
        }

        if (body.isNullOrBlank()) return emptyList()

        return try {
            val gson = Gson()
            val t = object : TypeToken<List<AppOpEntity>>() {}.type
            // Gson returns null for the JSON literal null, so the elvis is required.
            val parsed: List<AppOpEntity>? = gson.fromJson(body, t)
            parsed ?: emptyList()
        } catch (ignore: Exception) {
            emptyList()
        }
    }

    /**
     * Collects AppOps op codes that are denied for this package.
     * If remote mode is enabled, tries to fetch remote entries first and returns
     * the denied op codes from the server response. If it fails (or remote is disabled), falls
     * back to the reflection-based collection.
     */
    suspend fun collectDeniedOps(ctx: Context): List<Int> {
        val httpEnabled = HttpHolder.sharedParser.isRemoteEnabled

        if (httpEnabled) {
            // The return inside this inline lambda returns from collectDeniedOps. Any exception,
            // or an empty remote list, falls through to reflection.
            runCatching {
                val remote = fetchRemoteOps(ctx.packageName)
                if (remote.isNotEmpty()) {
                    val deniedFromRemote = mutableListOf<Int>()
                    for (entity in remote) {
                        val opName = try {
                            entity.opName
                        } catch (_: Exception) {
                            null
                        }
                        // If isAllowed cannot be read, it defaults to true, so that op is not
                        // reported as denied.
                        val allowed = try {
                            entity.isAllowed
                        } catch (_: Exception) {
                            true
                        }
                        if (opName != null && opName in OP_NAMES && !allowed) {
                            deniedFromRemote.add(entity.code)
                        }
                    }
                    return deniedFromRemote.distinct()
                }
            }
        }

        // Fallback: collect the op codes via reflection
        val res = mutableListOf<Int>()
        val appOps = (ctx.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager) ?: return res

        // declaredFields includes non-public fields, so isAccessible must be set before get.
        val fields = AppOpsManager::class.java.declaredFields
        for (f in fields) {
            try {
                val name = f.name
                if (name in OP_NAMES) {
                    f.isAccessible = true
                    // Fields that are not Int are skipped rather than failing the whole scan.
                    val code = f.get(appOps) as? Int ?: continue
                    // If the mode cannot be read, the op is left out, so an unknown state is never
                    // reported as denied.
                    val mode = checkOpReflective(ctx, code) ?: continue
                    // AppOpsManager.MODE_ALLOWED == 0
                    if (mode != AppOpsManager.MODE_ALLOWED) res.add(code)
                }
            } catch (_: Exception) {
                // ignore fields we can't read
            }
        }
        return res.distinct()
    }

    /**
     * Returns true when the app has permission Manifest.permission.WRITE_SECURE_SETTINGS
     */
    @JvmStatic
    fun hasWriteSecureSettings(ctx: Context): Boolean {
        // Outside an IPC call this checks this app's own grant.
        val res = ctx.checkCallingOrSelfPermission(Manifest.permission.WRITE_SECURE_SETTINGS)
        return res == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun openAppSettings(ctx: Context) {
        try {
            val intent = Intent().apply {
                action = Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                if (ctx !is Activity) flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            ctx.startActivity(intent)
        } catch (_: Exception) {
            TvActionUtils.openSettings(ctx)
        }
    }

    /**
     * Open overlay (Draw over other apps) settings. Attempts the specific ACTION_MANAGE_OVERLAY_PERMISSION
     * with the package URI; if not available, falls back to general application settings.
     */
    @JvmStatic
    fun openOverlaySettings(ctx: Context) {
        // Only ActivityNotFoundException is caught here. Other exceptions reach the caller.
        try {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${BuildConfig.APPLICATION_ID}"))
            ctx.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            try {
                val fallback = Intent().apply {
                    action = Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS
                }
                ctx.startActivity(fallback)
            } catch (_: ActivityNotFoundException) {
                // The toast is the last resort when neither settings screen exists on the device.
                val msg = ctx.getString(R.string.settings_activity_not_found)
                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Says why usage access is wanted, then opens its settings screen (the intro's "Grant" button).
     */
    @JvmStatic
    fun requestUsageAccess(manager: FragmentManager) {
        SettingsPromptDialog.show(manager, Settings.ACTION_USAGE_ACCESS_SETTINGS, R.string.precise_execution_description, true)
    }

    @JvmStatic
    fun openUsageAccessSettings(ctx: Context) {
        // This uses the same fallback chain as openOverlaySettings.
        try {
            val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, Uri.parse("package:${BuildConfig.APPLICATION_ID}"))
            ctx.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            try {
                val fallback = Intent().apply {
                    action = Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS
                }
                ctx.startActivity(fallback)
            } catch (_: ActivityNotFoundException) {
                val msg = ctx.getString(R.string.settings_activity_not_found)
                Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show()
            }
        }
    }
}

/*
 * Computes one value per integer index, so each slot can serve where a () -> Any? initializer is
 * expected. The values include reflective method handles, icon fonts, text sets, a decoded font
 * buffer, a typeface, and screen metrics read from shell output, internal dimensions and system
 * properties. Most branches that can fail catch the error and return null, 0 or -1f instead of
 * throwing. Any index outside 0 to 21 yields a new ActionsViewModel, as index 1 does.
 */
package app.meldalin.constraints

import adapter.model.ActionsViewModel
import android.app.KeyguardManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteTransactionListener
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.os.Build
import android.os.CancellationSignal
import android.util.Base64
import android.view.ContextThemeWrapper
import android.widget.NumberPicker
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial
import dev.talbera.meldalin.server.wrappers.FakeContext
import java.nio.ByteBuffer
import app.server.InputServer
import shell.ShellCommand
import tasks.FontHolder

/**
 * Lazy value initializers, picked by [index].
 */
class SystemValueProvider(private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        // The result is null if the method is absent. isAccessible lets the non-public method be
        // invoked later.
        0 -> { try { NumberPicker::class.java.getDeclaredMethod("changeValueByOne", Boolean::class.javaPrimitiveType).also { it.isAccessible = true } } catch (_: Throwable) { null } }
        1 -> ActionsViewModel()
        2 -> CommunityMaterial.a()
        3 -> CommunityMaterial
        4 -> CommunityMaterial
        5 -> CommunityMaterial
        6 -> true
        7 -> setOf("playback_state_playing", "playback_state_paused", "playback_state_stopped")
        8 -> setOf("constraint_app_foreground", "constraint_app_not_foreground", "activity_foreground", "activity_not_foreground")
        // Reads the display cutout from dumpsys and returns its largest inset. For example,
        // insets=Rect(0, 84 - 0, 0) gives 84. No match, or a failing command, gives 0.
        9 -> try {
            val temp = ShellCommand.run("sh", "-c", "dumpsys window displays | grep mDisplayCutout=")
            Regex("insets=Rect\\((\\d+), (\\d+) - (\\d+), (\\d+)\\)").find(temp)?.let { match ->
                listOf(match.groupValues[1], match.groupValues[2], match.groupValues[3], match.groupValues[4]).maxOf { it.toInt() }
            } ?: 0
        } catch (_: Exception) { 0 }
        // With the navigation bar visible, this returns the smaller of its height and width
        // dimensions; for example, 126 and 42 give 42. Otherwise it returns 0.
        10 -> if (InputServer.isNavigationBarVisible()) minOf(InputServer.getInternalDimen("navigation_bar_height"), InputServer.getInternalDimen("navigation_bar_width")) else 0
        11 -> {
            val statusHeight = InputServer.getInternalDimen("status_bar_height")
            // A status bar height of 0 returns 0 before the navigation bar height is read.
            if (statusHeight > 0) maxOf(statusHeight, InputServer.getNavBarHeight()) else 0
        }
        12 -> try {
            val clazz = Class.forName("android.os.SystemProperties")
            // The density defaults to -1 when the property is unset. The value is divided by 160,
            // so 420 gives 2.625, and anything not above 0 gives -1f.
            val density = clazz.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType).invoke(null, "ro.sf.lcd_density", -1) as Int
            if (density > 0) density / 160f else -1f
        } catch (_: Exception) { -1f }
        13 -> try {
            // Whitespace is stripped before decoding. flip sets the position back to 0 and the
            // limit to the data size, so a reader sees every decoded byte.
            val decodedData = Base64.decode(FontHolder.FONT_BASE64.replace("\\s".toRegex(), ""), 0)
            ByteBuffer.allocateDirect(decodedData.size).apply { put(decodedData); flip() }
        } catch (_: Exception) { null }
        14 -> try {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val byteBuffer = FontHolder.fontBuffer.value
                    // On Q and later, a null buffer gives null rather than a fallback typeface.
                    if (byteBuffer == null) null
                    else FontFamily.Builder(
                        Font.Builder(byteBuffer).build()
                    ).build().let { ff ->
                        ff?.let {
                            Typeface.CustomFallbackBuilder(it).build()
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    O.C0_2.g()
                } else {
                    Typeface.SANS_SERIF
                }
            } catch (_: Exception) {
                // Any failure on the version path above falls back to the same pre-Q choice for
                // the running version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    O.C0_2.g()
                } else {
                    Typeface.SANS_SERIF
                }
            }
        } catch (_: Exception) { null }
        15 -> ContextThemeWrapper(FakeContext.instance, android.R.style.Theme_Material_Light)
        16 -> Runtime.getRuntime().availableProcessors()
        17 -> {
            // The result is null if the service is unavailable or not a KeyguardManager.
            val keyguardManager = FakeContext.instance.getSystemService(Context.KEYGUARD_SERVICE)
            keyguardManager as? KeyguardManager
        }
        // The result is null if the SQLiteDatabase method cannot be found.
        18 -> { try { SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession").also { it.isAccessible = true } } catch (_: Throwable) { null } }
        19 -> {
            try {
                // The lookup of beginTransaction uses the returnType of this value. The result is
                // null when that value is null or the lookup throws.
                val pic = V0.b_2.o.value
                pic?.returnType?.getDeclaredMethod(
                    "beginTransaction",
                    Int::class.javaPrimitiveType,
                    SQLiteTransactionListener::class.java,
                    Int::class.javaPrimitiveType,
                    CancellationSignal::class.java
                )
            } catch (_: Throwable) { null }
        }
        20 -> false
        21 -> Unit
        else -> ActionsViewModel()
    }
}

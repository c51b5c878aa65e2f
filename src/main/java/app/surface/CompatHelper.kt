/*
 * Wraps surface transactions using one of three approaches, chosen once by the no-argument
 * constructor. On API 29 and above it uses a platform Transaction object. Below that it creates a
 * Transaction reflectively when the class exists, and otherwise falls back to SurfaceControl's
 * static open and close methods. The four untyped fields hold the mode, the transaction, and the
 * open and close methods. applyTransaction and invokeTransactionMethod use only the transaction
 * object, and runInTransaction uses only the open and close pair. bindViews instead fills the same
 * fields with four child views.
 */
package app.surface

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Build
import android.view.SurfaceControl
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.shell.Logger2
import app.tasks2.Mode
import app.tasks2.SurfaceFactory
import androidx.viewbinding.ViewBindings as AppUtils
import dev.talbera.meldalin.R
import java.lang.Runnable as ActionCallback
import java.lang.reflect.Method
import java.nio.ByteBuffer

class CompatHelper {

    /**
     * Holds the chosen Mode after the no-argument constructor runs, but holds a Button after
     * bindViews.
     */
    @JvmField var type: Any? = null
    @JvmField var target: Any? = null
    @JvmField var cache: Any? = null
    @JvmField var closer: Any? = null

    @SuppressLint("PrivateApi")
    constructor() {
        var get: Method? = null
        var set: Method? = null

        // Each branch sets all four fields before it returns. The check at the end is reached only
        // on the open/close fallback path.
        if (Build.VERSION.SDK_INT >= 29) {
            type = Mode.TRANSACTION_CLASS
            target = SurfaceFactory.createTransaction()
            cache = null
            closer = null
            return
        } else {
            val clazz: Class<*>? = try {
                Class.forName("android.view.SurfaceControl\$Transaction")
            } catch (e: Exception) {
                null
            }

            if (clazz != null) {
                type = Mode.TRANSACTION_CLASS
                target = clazz.getDeclaredConstructor().newInstance()
                cache = null
                closer = null
                return
            } else {
                // older platforms: global open/close transaction methods
                try {
                    val surfaceControlClass = SurfaceControl::class.java
                    get = surfaceControlClass.getMethod("openTransaction")
                    set = surfaceControlClass.getMethod("closeTransaction")
                } catch (e: Exception) {
                    // get may still be set here, but the mode falls to NONE unless both methods
                    // were found.
                    set = null
                }
            }
        }

        if (get != null && set != null) {
            type = Mode.OPEN_CLOSE
            target = null
            cache = get
            closer = set
        } else {
            type = Mode.NONE
            target = null
            cache = null
            closer = null
        }
    }

    /**
     * Leaves all four fields null, so the object does nothing until its caller assigns them, as
     * bindViews does.
     */
    constructor(typeface: Int)

    fun applyTransaction() {
        // Does nothing in the OPEN_CLOSE and NONE modes, because target is null there.
        if (type != Mode.TRANSACTION_CLASS) return
        val tx: Any? = target
        try {
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                (tx as SurfaceControl.Transaction).apply()
            } else {
                if (tx != null) {
                    // getMethod throws when apply is missing, and that is caught below, so the
                    // null check never changes the outcome.
                    val m: java.lang.reflect.Method? = tx.javaClass.getMethod("apply")
                    if (m != null) {
                        m.invoke(tx)
                    }
                }
            }
        } catch (e: Exception) {
            app.shell.Logger2.error("apply failed: ${e.message}", e)
        }
    }

    fun invokeTransactionMethod(methodName: String, vararg args: Any?) {
        // parameter types of the reflected transaction setter
        val typesClass: Array<Class<*>>
        try {
            val scClass = Class.forName("android.view.SurfaceControl")
            // Each signature starts with SurfaceControl, followed by the value types. For example,
            // setPosition looks up (SurfaceControl, float, float), so args must be a control
            // followed by two Floats.
            typesClass = when (methodName) {
                "setAlpha" -> arrayOf(scClass, Float::class.javaPrimitiveType!!)
                "setPosition" -> arrayOf(scClass, Float::class.javaPrimitiveType!!, Float::class.javaPrimitiveType!!)
                "setBufferSize" -> arrayOf(scClass, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!)
                "setLayer" -> arrayOf(scClass, Int::class.javaPrimitiveType!!)
                "setSecure", "setSkipScreenshot", "setTrustedOverlay" -> arrayOf(scClass, Boolean::class.javaPrimitiveType!!)
                else -> arrayOf(scClass)
            }
        } catch (e: Exception) {
            Logger2.error("$methodName failed: ${e.message}", e)
            return
        }
        try {
            val t = target
            // When target is null, no lookup or call is made. A name or arity that doesn't match a
            // method throws NoSuchMethodException, which is then logged.
            val m: Method? = t?.javaClass?.getMethod(methodName, *typesClass)
            m?.invoke(t, *args)
        } catch (e: Exception) {
            Logger2.error("$methodName failed: ${e.message}", e)
        }
    }

    fun runInTransaction(action: ActionCallback) {
        // Read before the try, so the finally block can still close after open or action throws.
        val close = closer as Method?
        try {
            val open = cache as Method?
            open?.invoke(null)
            action.run()
        } catch (e: Exception) {
            Logger2.error("Transaction open/action failed", e)
        } finally {
            if (close != null) {
                try {
                    // Runs even if open failed.
                    close.invoke(null)
                } catch (e: Exception) {
                    Logger2.error("Transaction close failed", e)
                }
            }
        }
    }

    companion object {
        fun bindViews(view: View): CompatHelper {
            // id of the view being looked up, reported if it is missing
            var id = R.id.buttonAddAction
            val button = AppUtils.findChildViewById(view, R.id.buttonAddAction) as Button?
            if (button != null) {
                id = R.id.buttonAddRoutine
                val button1 = AppUtils.findChildViewById(view, R.id.buttonAddRoutine) as Button?
                if (button1 != null) {
                    id = R.id.buttonRow
                    val linearLayout = AppUtils.findChildViewById(view, R.id.buttonRow) as LinearLayout?
                    if (linearLayout != null) {
                        id = R.id.recyclerViewItems
                        val recyclerView = AppUtils.findChildViewById(view, R.id.recyclerViewItems) as RecyclerView?
                        if (recyclerView != null) {
                            // Throws ClassCastException if the root isn't a RelativeLayout, even
                            // when all four children were found.
                            val relativeLayout = view as RelativeLayout
                            // Reuses the transaction fields as holders: type, target, cache and
                            // closer receive the two buttons, the row and the list, in that order.
                            return CompatHelper(0).apply {
                                type = button
                                target = button1
                                cache = linearLayout
                                closer = recyclerView
                            }
                        }
                    }
                }
            }
            val missingId = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }
}

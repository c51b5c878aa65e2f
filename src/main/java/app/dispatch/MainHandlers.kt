/*
 * Builds a coroutine dispatcher on an asynchronous handler for the main looper. The dispatcher is
 * created once, when the object initializes, through createMainHandler. If that creation throws,
 * runCatching leaves mainThreadHandler null so that initialization itself does not fail.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlers {
  val mainThreadHandler: HandlerDispatcher? = runCatching {
    createMainHandler(Looper.getMainLooper()).asCoroutineDispatcher()
  }.getOrNull()

  @Volatile
  private var choreographer: Choreographer? = null

  // Builds an asynchronous handler: Handler.createAsync on API 28+, the hidden async constructor below that.
  @Suppress("SwallowedException")
  fun createMainHandler(looper: Looper): Handler {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // createAsync is static, so invoke takes null as its receiver.
      return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
    }
    val constructor: Constructor<Handler> = try {
      Handler::class.java.getDeclaredConstructor(
        Looper::class.java,
        Handler.Callback::class.java,
        Boolean::class.javaPrimitiveType,
      )
    } catch (e: NoSuchMethodException) {
      // When the three-argument constructor is absent, this falls back to an ordinary Handler on
      // the same looper.
      return Handler(looper)
    }
    // The null callback and true flag ask for a handler whose messages are asynchronous.
    return constructor.newInstance(looper, null, true)
  }
}

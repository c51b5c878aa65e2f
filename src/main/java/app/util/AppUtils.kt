/*
 * Gathers the app's shared static helpers: Room transaction and query runners, builders for
 * settings-style rows and containers made in code, and loaders that turn stored shortcuts and TCP
 * commands into ActionItem lists with icons. It also covers drawable-to-bitmap conversion and
 * themed drawable loading, duration and rounding arithmetic, and small view-tag utilities.
 * Blocking database calls go from withTransaction to withTransactionScope, which picks a context
 * through getTransactionContext before performSuspending runs the block. The two item builders use
 * that same blocking path, so they must run off the main thread. State kept across calls sits in
 * the themeWrapperEnabled flag, the navigator name cache in NavigatorRegistry and tags stored on
 * views.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.tv.TvContract
import android.os.Environment
import android.support.v4.media.session.a_2
import android.text.Spanned
import android.text.TextWatcher
import android.util.Log
import android.util.Property
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.allViews
import androidx.databinding.InverseBindingListener as d_2
import androidx.datastore.preferences.protobuf.m_2
import androidx.fragment.app.Fragment
import app.meldalin.constraints.DelegatingTextWatcher as TextChangeNotifier
import kotlinx.coroutines.runBlocking as runBlockingIgnoringInterrupts
import androidx.core.content.ContextCompat
import tcp.SocketPool as CommandScope
import tcp.SendMessageCoroutine as SendCommandTask
import androidx.core.content.ContextCompat as ContextColors
import androidx.core.content.ContextCompat as ContextDrawables
import kotlinx.coroutines.asCoroutineDispatcher
import dev.talbera.meldalin.data.db.AppDatabase
import dev.talbera.meldalin.util.DbQueryDispatcher as DaoQuery
import androidx.appcompat.content.res.AppCompatResources
import app.entity.ShortcutEntity
import app.entity.TcpEntity as TcpCommandEntity
import app.iconfont.IconFont
import app.iconfont.IconFontRegistry as IconRegistry
import com.mikepenz.iconics.IconicsDrawable as IconDrawable
import app.model.ActionItem
import java.io.File
import java.io.IOException
import java.security.SignatureException
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import timber.log.Timber as Logger
import androidx.navigation.NavController as NavigationController
import androidx.navigation.Navigator.Name as NavigatorLabel
import navigation.NavigatorRegistry
import pooling.ReleaseListenerHolder
import androidx.customview.poolingcontainer.PoolingContainerListener
import androidx.core.content.res.ResourcesCompat as FontLoader
import androidx.core.content.res.ResourcesCompat as ThemedResources
import androidx.sqlite.db.SupportSQLiteQuery as BoundQuery
import androidx.room.util.performSuspending
import androidx.room.RoomDatabase as TransactionalDatabase
import androidx.sqlite.SQLiteConnection as SqlConnection
import androidx.appcompat.view.ContextThemeWrapper as ThemedContextWrapper
import androidx.core.graphics.drawable.DrawableCompat
import app.appcache.ClickDispatcher as ClickInvoker
import androidx.lifecycle.LifecycleOwner as ViewTreeOwner

abstract class AppUtils {

    companion object {
        /**
         * Cleared for the rest of the process the first time the theme-wrapper path in
         * getThemedDrawable throws NoClassDefFoundError. After that, each call skips straight to
         * ResourcesCompat. Volatile, so a clear made on one thread is seen by the others.
         */
        @Volatile
        @JvmField
        var themeWrapperEnabled = true

        /**
         * Runs a database block synchronously. The two assertions reject a call from the main
         * thread or from inside a suspending transaction, then runBlocking parks the calling
         * thread until withTransactionScope returns the block's result. An exception from the
         * block comes out of runBlocking to the caller.
         */
        @JvmStatic
        fun <R> withTransaction(db: TransactionalDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SqlConnection) -> R): R {
            db.assertNotMainThread()
            db.assertNotSuspendingTransaction()
            return runBlockingIgnoringInterrupts {
                withTransactionScope(db, block, isReadOnly, inTransaction)
            }
        }

        /**
         * Runs a suspend block in transaction context. In compatibility mode, when
         * db.inTransaction() is true and the caller has an interceptor, the block continues on
         * that same dispatcher. Otherwise the coroutine suspends and the block is handed to the
         * database's transaction executor, where runBlocking runs it on the executor thread.
         * Outside compatibility mode the block simply moves onto the context of the database's own
         * coroutine scope.
         */
        @JvmStatic
        suspend fun <R> withTransactionContext(db: TransactionalDatabase, block: suspend () -> R): R {
            if (db.inCompatibilityMode()) {
                // Wraps block as a CoroutineScope extension so the same lambda fits both
                // withContext and the runBlocking call on the executor below.
                val transactionBlock: suspend CoroutineScope.() -> R = { block() }
                // Null when no transaction is open or the caller has no interceptor, and either
                // case takes the executor path below.
                val transactionDispatcher = if (db.inTransaction()) coroutineContext[ContinuationInterceptor] else null
                if (transactionDispatcher != null) {
                    return withContext(transactionDispatcher, transactionBlock)
                }
                val callerContext = coroutineContext
                return suspendCancellableCoroutine { continuation ->
                    try {
                        db.transactionExecutor.execute {
                            // Dropping only the ContinuationInterceptor key keeps the caller's
                            // other context elements, while runBlocking supplies its own event
                            // loop on the executor thread instead of dispatching back to the
                            // caller's dispatcher.
                            runBlocking(callerContext.minusKey(ContinuationInterceptor)) {
                                // runCatching turns both a value and a thrown exception into a
                                // Result, so the suspended caller resumes either with the value or
                                // with the exception rethrown at its suspension point.
                                continuation.resumeWith(runCatching { transactionBlock() })
                            }
                        }
                    } catch (e: RejectedExecutionException) {
                        // If the executor refuses the task, the continuation is cancelled with an
                        // IllegalStateException wrapping the rejection, so the caller gets a
                        // failure instead of staying suspended.
                        continuation.cancel(IllegalStateException("Unable to acquire a thread to perform the database transaction.", e))
                    }
                }
            }
            return withContext(db.getCoroutineScope().coroutineContext) { block() }
        }

        /**
         * Runs a connection block from inside a coroutine. In compatibility mode, with the
         * database open and already in a transaction, performSuspending runs in the current
         * context without any switch. Every other case first moves to the context chosen by
         * getTransactionContext.
         */
        @JvmStatic
        suspend fun <R> withTransactionScope(db: TransactionalDatabase, block: (SqlConnection) -> R, isReadOnly: Boolean, inTransaction: Boolean): R {
            if (db.inCompatibilityMode() && db.isOpen && db.inTransaction()) {
                return performSuspending(db, isReadOnly, inTransaction, block)
            }
            val context = getTransactionContext(db, inTransaction)
            return withContext(context) {
                performSuspending(db, isReadOnly, inTransaction, block)
            }
        }

        /**
         * Runs a bound query on the writable database after the same thread checks as
         * withTransaction. The Cursor is returned open, and closing it falls to the caller.
         */
        @JvmStatic
        fun queryCursor(db: TransactionalDatabase, query: BoundQuery): Cursor {
            db.assertNotMainThread()
            db.assertNotSuspendingTransaction()
            return db.openHelper.writableDatabase.query(query)
        }

        /**
         * Clamps values outside the Int range, then rounds half up through Math.round: 2.5 gives
         * 3, -2.5 gives -2, 3.0E9 gives Int.MAX_VALUE and -3.0E9 gives Int.MIN_VALUE. NaN has no
         * integer equivalent, so it throws.
         */
        @JvmStatic
        fun roundDoubleToInt(value: Double): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else if (value > 2.147483647E9) {
                return Int.MAX_VALUE
            } else {
                return if (value < -2.147483648E9) Int.MIN_VALUE else Math.round(value).toInt()
            }
        }

        /**
         * Math.round on a Float already yields an Int and saturates at Int.MIN_VALUE or
         * Int.MAX_VALUE, so only NaN needs its own check; 1.5f gives 2 and -1.5f gives -1.
         */
        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            } else {
                return Math.round(value)
            }
        }

        /**
         * Builds a clickable two-line row: a vertical LinearLayout, full width and content height,
         * at least 48dp tall, with 14dp side padding, 10dp top and bottom padding and 2dp margins.
         * It holds a 12sp title above a 16sp subtitle. onClick is wrapped in ClickInvoker, whose
         * first argument is 1 here, against 3 in createTextRow and 2 in createCenteredButton.
         */
        @JvmStatic
        fun createTwoLineRow(context: Context, title: String, subtitle: String, onClick: () -> Unit): LinearLayout {
            val layout = LinearLayout(context)
            layout.setOrientation(1)
            layout.setFocusable(true)
            layout.setClickable(true)

            layout.setBackgroundResource(2131231026)
            val verticalPadding = dpToPx(context, 10)
            layout.setPadding(dpToPx(context, 14), verticalPadding, dpToPx(context, 14), verticalPadding)
            val params = LinearLayout.LayoutParams(-1, -2)
            layout.setMinimumHeight(dpToPx(context, 48))
            params.topMargin = dpToPx(context, 2)
            params.bottomMargin = dpToPx(context, 2)
            layout.setLayoutParams(params)
            layout.setOnClickListener(ClickInvoker(1, onClick))

            val titleView = TextView(context)
            titleView.setId(2131428134)
            titleView.setText(title)

            titleView.setTextSize(2, 12.0f)
            titleView.setTextColor(ContextCompat.getColorStateList(context, 2131231621))
            // Duplicating the parent state lets the title's color state list follow the row's
            // pressed and focused states, since only the row itself is clickable and focusable.
            titleView.setDuplicateParentStateEnabled(true)
            val subtitleView = TextView(context)
            subtitleView.setId(2131428135)
            subtitleView.setText(subtitle)

            subtitleView.setTextSize(2, 16.0f)
            subtitleView.setTextColor(ContextCompat.getColorStateList(context, 2131231620))
            // Same for the subtitle, so both lines change color together when the row is pressed
            // or focused.
            subtitleView.setDuplicateParentStateEnabled(true)
            layout.addView(titleView)
            layout.addView(subtitleView)
            return layout
        }

        /**
         * Single-line counterpart of createTwoLineRow, with the same background, 16sp text,
         * padding, 48dp minimum height and margins. Gravity 16 centers the text vertically.
         */
        @JvmStatic
        fun createTextRow(context: Context, text: String, onClick: () -> Unit): TextView {
            val view = TextView(context)
            view.setText(text)
            view.setFocusable(true)
            view.setClickable(true)

            view.setBackgroundResource(2131231026)

            view.setTextSize(2, 16.0f)
            view.setTextColor(ContextCompat.getColorStateList(context, 2131231620))
            val horizontalPadding = dpToPx(context, 14)
            val verticalPadding = dpToPx(context, 10)
            view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            val params = LinearLayout.LayoutParams(-1, -2)
            view.setMinimumHeight(dpToPx(context, 48))
            view.setGravity(16)
            params.topMargin = dpToPx(context, 2)
            params.bottomMargin = dpToPx(context, 2)
            view.setLayoutParams(params)
            view.setOnClickListener(ClickInvoker(3, onClick))
            return view
        }

        /**
         * Hands a command to SendCommandTask on CommandScope.scope without waiting. It does
         * nothing unless the host is not blank, the port is positive and the command is not blank.
         * Typed escapes become control characters, so the characters PING\r\n become PING followed
         * by a carriage return and a line feed. The key host:port is the task's first argument, so
         * host tv with port 23 gives tv:23. The method returns at once and reports no outcome.
         */
        @JvmStatic
        fun logMessageWithEscapes(port: Int, host: String, command: String) {
            if (!host.isBlank()) {
                if (port > 0) {
                    if (!command.isBlank()) {
                        val unescaped = command.replace("\\r\\n", "\r\n").replace("\\r", "\r").replace("\\n", "\n").replace("\\t", "\t")
                        val key = "$host:$port"
                        CommandScope.scope.launch(block = SendCommandTask(key, host, port, unescaped, null) as suspend CoroutineScope.() -> Unit)
                    }
                }
            }
        }

        /**
         * Stores owner under a fixed view tag; passing null clears the tag.
         */
        @JvmStatic
        fun View.setViewScope(owner: ViewTreeOwner?) {
            this.setTag(2131428806, owner)
        }

        /**
         * Calls setText only when the shown content would change, so identical text does not
         * retrigger the view's text watchers.
         */
        @JvmStatic
        fun TextView.setTextIfChanged(text: CharSequence?) {
            val currentText = getText()
            // The very same CharSequence instance is never reapplied.
            if (text !== currentText) {
                // A null new text counts as unchanged when the current text is empty.
                if (text == null) {
                    if (currentText.length == 0) {
                        return
                    }
                }

                // Plain text is compared character by character. Current "abc" with new "abc"
                // returns early, while new "abd" breaks the loop at index 2 and falls through to
                // setText. A length mismatch skips the loop and goes straight to setText.
                if (text !is Spanned) {
                    // If exactly one side is null, this test fails and control drops to setText.
                    if ((text == null) == (currentText == null)) {
                        if (text == null) {
                            return
                        }

                        val length = text.length
                        if (length == currentText.length) {
                            var index = 0
                            while (true) {
                                if (index >= length) {
                                    return
                                }

                                if (text[index] != currentText[index]) {
                                    break
                                }

                                index++
                            }
                        }
                    }
                } else if (text.equals(currentText)) {
                    // Spanned text is compared as a whole with equals, not character by character.
                    return
                }

                setText(text)
            }
        }

        /**
         * Keeps one watcher from this helper per view, remembered under a tag. The previous
         * watcher stored there is removed before the new one is added, and a null listener only
         * removes. The tag is read before it is overwritten, which is how the old watcher is
         * found.
         */
        @JvmStatic
        fun TextView.bindTextWatcher(listener: d_2?) {
            // Each call wraps the listener in a fresh TextChangeNotifier with first argument 4.
            // Binding the same listener twice therefore swaps one watcher for another instead of
            // stacking them.
            val textWatcher = if (listener == null) null else TextChangeNotifier(4, listener)
            val tag = this.getTag(2131428727)
            this.setTag(2131428727, textWatcher)
            val oldWatcher = tag as TextWatcher?
            if (oldWatcher != null) {
                removeTextChangedListener(oldWatcher)
            }

            if (textWatcher != null) {
                addTextChangedListener(textWatcher)
            }
        }

        /**
         * Writes the bitmap as a PNG to the TV provider's logo URI for the channel, and the use
         * block closes the stream. PNG is lossless, so the quality value 100 does not change the
         * output. Provider database and I/O failures are logged at info level and swallowed, so
         * the caller cannot tell whether the logo was stored.
         */
        @JvmStatic
        fun storeChannelLogo(context: Context, channelId: Long, bitmap: Bitmap) {
            val uri = TvContract.buildChannelLogoUri(channelId)

            try {
                context.getContentResolver().openOutputStream(uri).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream!!)
                    outputStream.flush()
                }
            } catch (e: SQLiteException) {
                Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.\n", e)
            } catch (e: IOException) {
                Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.\n", e)
            }
        }

        /**
         * Converts a drawable to a bitmap of the given size. A BitmapDrawable is reused when its
         * config matches, or when config is null. At the same size the very same bitmap object is
         * returned, so changes to it show in the drawable; otherwise a filtered scaled copy is
         * made. For example, a 100x100 BitmapDrawable asked for 100x100 returns its own bitmap,
         * and asked for 50x50 returns a new one. Other drawables are drawn onto a new bitmap,
         * ARGB_8888 unless config says otherwise.
         */
        @JvmStatic
        fun drawableToBitmapSized(drawable: Drawable, width: Int, height: Int, config: Bitmap.Config?): Bitmap {
            if (drawable is BitmapDrawable) {
                if (drawable.getBitmap() == null) {
                    throw IllegalArgumentException("bitmap is null")
                }
                // A config mismatch leaves the fast path and takes the canvas route below, which
                // produces a bitmap in the requested config.
                if (config == null || drawable.getBitmap().getConfig() == config) {
                    if (width == drawable.getBitmap().getWidth() && height == drawable.getBitmap().getHeight()) {
                        return drawable.getBitmap()
                    }

                    return Bitmap.createScaledBitmap(drawable.getBitmap(), width, height, true)
                }
            }

            // The bounds are saved and restored around the draw. Drawing at the target size needs
            // bounds of 0, 0, width, height, and the caller's own bounds must come back unchanged.
            val bounds = drawable.getBounds()
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(bitmap))
            drawable.setBounds(left, top, right, bottom)
            return bitmap
        }

        /**
         * Uses the intrinsic size. A drawable that reports -1, as a plain color drawable does,
         * reaches Bitmap.createBitmap with a non-positive size, and that call throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            return drawableToBitmapSized(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null)
        }

        /**
         * Builds a raw duration value from an Int. DurationUnit orders its entries from
         * NANOSECONDS upward, so units up to SECONDS pass value, unit and NANOSECONDS to a_2.k and
         * encode the result with encodeFiniteRaw, with no range check. MINUTES, HOURS and DAYS go
         * through durationOfLong instead.
         */
        @JvmStatic
        fun durationOfInt(value: Int, unit: DurationUnit): Long {
            if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
                return encodeFiniteRaw(a_2.k(value.toLong(), unit, DurationUnit.NANOSECONDS))
            } else {
                return durationOfLong(value.toLong(), unit)
            }
        }

        /**
         * Produces a raw duration Long whose low bit tells which encoding was used. Within plus or
         * minus limit, which a_2.k derives from a fixed constant, the value goes through a_2.k to
         * the nanosecond unit and is encoded with the low bit clear. A larger magnitude is
         * converted to milliseconds by TimeUnit.convert, which saturates at Long.MIN_VALUE or
         * Long.MAX_VALUE instead of overflowing. It is then clamped to the range shown and encoded
         * with the low bit set.
         */
        @JvmStatic
        fun durationOfLong(value: Long, unit: DurationUnit): Long {
            val nanoseconds = DurationUnit.NANOSECONDS
            val limit = a_2.k(4611686018426999999L, nanoseconds, unit)
            if (-limit <= value && value <= limit) {
                return encodeFiniteRaw(a_2.k(value, unit, nanoseconds))
            }

            val targetUnit = DurationUnit.MILLISECONDS
            val millis = targetUnit.toTimeUnit().convert(value, unit.toTimeUnit())
            return encodeInfiniteRaw(millis.coerceIn(-4611686018427387903L, 4611686018427387903L))
        }

        /**
         * Plain vertical container with 8dp padding on every side, full width and content height.
         * createContainer and createRootLayout return the same thing.
         */
        @JvmStatic
        fun createVerticalContainer(context: Context): LinearLayout {
            val layout = LinearLayout(context)
            layout.setOrientation(1)
            val padding = dpToPx(context, 8)
            layout.setPadding(padding, padding, padding, padding)
            layout.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
            return layout
        }

        // Invokes the block with a completion wrapper that fits the caller's context
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(receiver: R, completion: Continuation<T>): Any? {
            val context = completion.context
            val wrapped: Continuation<T> = if (context === EmptyCoroutineContext) {
                completion
            } else {
                completion
            }
            // Calls the compiled block directly with receiver and completion. The return is either
            // the block's value or the coroutine suspension marker, and in the second case
            // completion is resumed later.
            return (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, wrapped)
        }

        /**
         * Full-width, button-like TextView with text centered by gravity 17, 12dp padding on every
         * side and a 6dp top margin. Unlike the rows above, it sets no minimum height.
         */
        @JvmStatic
        fun createCenteredButton(context: Context, text: String, onClick: () -> Unit): TextView {
            val view = TextView(context)
            view.setText(text)
            view.setGravity(17)
            view.setFocusable(true)
            view.setClickable(true)

            view.setBackgroundResource(2131231026)

            view.setTextSize(2, 16.0f)
            view.setTextColor(ContextCompat.getColorStateList(context, 2131231620))
            val padding = dpToPx(context, 12)
            view.setPadding(padding, padding, padding, padding)
            val params = LinearLayout.LayoutParams(-1, -2)
            params.topMargin = dpToPx(context, 6)
            view.setLayoutParams(params)
            view.setOnClickListener(ClickInvoker(2, onClick))
            return view
        }

        /**
         * Walks the view itself and all its descendants through allViews, making sure each carries
         * a ReleaseListenerHolder under a fixed tag and creating and storing one where it is
         * missing. The listeners in each holder then get onRelease.
         */
        @JvmStatic
        fun View.initDescendantTags() {
            for (view in allViews) {
                var holder = view.getTag(2131428415) as ReleaseListenerHolder?
                if (holder == null) {
                    holder = ReleaseListenerHolder()
                    view.setTag(2131428415, holder)
                }

                val listeners = holder.listeners
                val lastIndex = listeners.lastIndex
                for (i in lastIndex downTo 0) {
                    // Each registered listener is released, the last registered first
                    (listeners[i] as PoolingContainerListener).onRelease()
                }
            }
        }

        /**
         * Rejects a non-positive size or step, and the message names both values unless they are
         * equal. Size 0 with step 3 reports both, size 4 with step -1 also reports both, and size
         * 0 with step 0 mentions only size.
         */
        @JvmStatic
        fun checkSizeAndStep(size: Int, step: Int) {
            if (size <= 0 || step <= 0) {
                val message = if (size != step)
                    "Both size $size and step $step must be greater than zero."
                else
                    "size $size must be greater than zero."

                throw IllegalArgumentException(message.toString())
            }
        }

        /**
         * Null-aware ordering that puts null first: (null, "a") gives -1 and ("a", null) gives 1.
         * Two nulls or the same instance give 0 through the identity check, and two distinct
         * non-null values fall back to compareTo.
         */
        @JvmStatic
        fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
            if (first === second) {
                return 0
            } else if (first == null) {
                return -1
            } else if (second == null) {
                return 1
            } else {
                return first.compareTo(second)
            }
        }

        /**
         * Converts density-independent pixels to whole pixels, truncating toward zero. At a
         * density of 2.625, 10dp is 26.25 and comes out as 26, and 14dp is 36.75 and comes out as
         * 36.
         */
        @JvmStatic
        fun dpToPx(context: Context, value: Int): Int {
            val metrics = context.getResources().getDisplayMetrics()
            return TypedValue.applyDimension(1, value.toFloat(), metrics).toInt()
        }

        /**
         * Passes a DROP TRIGGER IF EXISTS statement to a_2.t for each trigger whose name starts
         * with room_fts_content_sync_, and leaves other triggers alone. All names are collected
         * first, and use closes the SELECT statement before any drop runs on the same connection.
         * IF EXISTS keeps a name that is already gone from raising an error.
         */
        @JvmStatic
        fun dropFtsSyncTriggers(connection: SqlConnection) {
            val triggerNames = buildList {
                connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
                    while (statement.step()) {
                        add(statement.getText(0))
                    }
                }
            }

            for (triggerName in triggerNames) {
                if (triggerName.startsWith("room_fts_content_sync_")) {
                    a_2.t(connection, "DROP TRIGGER IF EXISTS " + triggerName)
                }
            }
        }

        // Raw millisecond duration: value shifted left with the low bit set
        @JvmStatic
        fun encodeInfiniteRaw(value: Long): Long = (value shl 1) + 1L

        // Raw nanosecond duration: value shifted left with the low bit clear
        @JvmStatic
        fun encodeFiniteRaw(value: Long): Long = value shl 1

        /**
         * Searches the direct children in order, each with findViewById, which checks the child
         * and then its subtree, and returns the first match. The view passed in is never matched
         * itself, and a view that is not a ViewGroup gives null.
         */
        @JvmStatic
        fun findViewInChildren(view: View, id: Int): View? {
            if (view is ViewGroup) {
                val childCount = view.getChildCount()
                for (index in 0 until childCount) {
                    val found = view.getChildAt(index).findViewById<View>(id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun Fragment.getNavController(): NavigationController = a_2.v(this)

        // The names below are the ones the generated bindings, DAOs and settings screens call;
        // each hands on to the helper above that does the same work.
        @JvmStatic
        fun findChildViewById(view: View, id: Int): View? = findViewInChildren(view, id)

        /**
         * Like withTransactionBlocking below, this goes through withTransaction, so it carries the
         * same main-thread and suspending-transaction assertions and blocks the calling thread.
         */
        @JvmStatic
        fun <R> performBlocking(db: TransactionalDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SqlConnection) -> R): R =
            withTransaction(db, isReadOnly, inTransaction, block)

        @JvmStatic
        fun <R> withTransactionBlocking(db: TransactionalDatabase, isReadOnly: Boolean, inTransaction: Boolean, block: (SqlConnection) -> R): R =
            withTransaction(db, isReadOnly, inTransaction, block)

        @JvmStatic
        fun createActionRow(context: Context, title: String, subtitle: String, onClick: () -> Unit): LinearLayout =
            createTwoLineRow(context, title, subtitle, onClick)

        @JvmStatic
        fun createContainer(context: Context): LinearLayout = createVerticalContainer(context)

        // More names the callers use for the helpers above (bindings, settings screens, DAOs).
        @JvmStatic
        fun requireNavController(view: View): NavigationController =
            androidx.navigation.Navigation.findNavController(view)

        // A write in a transaction (Room's withTransaction): block is a suspend block in its compiled
        // form, a Function1 taking the continuation (RemapViewModel.saveRemap's ActionInsertFunction,
        // whose mode 0 upserts).
        @Suppress("UNCHECKED_CAST")
        suspend fun runInTransaction(db: TransactionalDatabase, block: Function1<*, *>): Any? =
            withTransactionContext(db, block as suspend () -> Any?)

        /**
         * Same list as buildShortcutItems, under another name.
         */
        @JvmStatic
        fun buildIconItems(context: Context): ArrayList<ActionItem> = buildShortcutItems(context)

        @JvmStatic
        fun createRootLayout(context: Context): LinearLayout = createVerticalContainer(context)

        /**
         * getChildAt returns null outside 0 until childCount, and that null becomes an exception
         * naming the index and the size: index 5 on a group of 3 children gives "Index: 5, Size:
         * 3".
         */
        @JvmStatic
        fun ViewGroup.getChildAtOrThrow(index: Int): View {
            val child = getChildAt(index)
            return child ?: throw IndexOutOfBoundsException("Index: " + index + ", Size: " + getChildCount())
        }

        /**
         * Reads the shortcut rows returned by DaoQuery(18) through a blocking, read-only
         * withTransaction call. Each row becomes an ActionItem of type shortcut_new keyed by uid.
         * Icons are picked in this order: a cachefile icon loads from the custom_icons folder; an
         * empty icon with a package name uses that app's icon; any other non-empty icon names an
         * icon font glyph; a row with neither gets the fallback drawable resource.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun buildShortcutItems(context: Context): ArrayList<ActionItem> {
            val items = ArrayList<ActionItem>()
            val shortcutDao = AppDatabase.getInstance(context).shortcutDao
            val query = DaoQuery(18)
            for (shortcut in withTransaction(shortcutDao.database as TransactionalDatabase, true, false, query) as List<ShortcutEntity>) {
                val fromCache = shortcut.icon.startsWith("cachefile")
                var drawable: Drawable? = null
                if (fromCache) {
                    // The custom_icons folder is under internal storage only when external storage
                    // is not mounted and is removable. Otherwise it sits under the app's external
                    // files directory.
                    val filesDir = if ("mounted" != Environment.getExternalStorageState() && Environment.isExternalStorageRemovable()) {
                        context.getFilesDir()
                    } else {
                        context.getExternalFilesDir(null)
                    }
                    val iconDir = File("${filesDir?.getPath()}/custom_icons")
                    val iconFile = File(iconDir, shortcut.icon.replace("cachefile://", ""))
                    // A missing cached icon gets the fallback drawable. An existing file is
                    // drawn from the file itself.
                    if (!iconFile.exists()) {
                        val tree = Logger.Forest
                        iconFile.getPath()
                        drawable = m_2.g(tree, arrayOf<Any>(), context, 2131231204)
                    } else {
                        drawable = Drawable.createFromPath(iconFile.getPath())
                    }
                } else if (shortcut.icon.length == 0 && shortcut.packageName.length > 0) {
                    // loadIcon is tried first, then the application logo, then getApplicationIcon,
                    // each only while nothing has been found yet. Any exception, such as
                    // NameNotFoundException from getPackageInfo for a package that is not
                    // installed, falls back to the default drawable resource.
                    try {
                        val packageManager = context.getPackageManager()
                        val applicationInfo = packageManager.getPackageInfo(shortcut.packageName, 0).applicationInfo
                        if (applicationInfo != null) {
                            drawable = applicationInfo.loadIcon(context.getPackageManager())
                        }
                        if (drawable == null && applicationInfo != null) {
                            drawable = packageManager.getApplicationLogo(applicationInfo)
                        }
                        if (drawable == null && applicationInfo != null) {
                            drawable = packageManager.getApplicationIcon(applicationInfo)
                        }
                    } catch (e: Exception) {
                        Logger.e(null as String?)
                        drawable = AppCompatResources.getDrawable(context, 2131231204)
                    }
                } else if (shortcut.icon.length > 0) {
                    // Underscores become hyphens, so gmd_home is looked up as gmd-home, and the
                    // glyph is tinted with a color state list resource.
                    drawable = IconDrawable(context, shortcut.icon.replace("_", "-"))
                    DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(context, 2131099976))
                } else {
                    drawable = AppCompatResources.getDrawable(context, 2131231204)
                }

                items.add(ActionItem(drawable, shortcut.title, "shortcut_new", shortcut.uid, ""))
            }

            return items
        }

        /**
         * Works like buildShortcutItems for the TCP command rows from DaoQuery(21), with type
         * tcp_command. Only two icon cases exist here. Cachefile icons load from the custom_icons
         * folder. Every other icon, an empty one included, is handed to IconDrawable and tinted
         * with one fixed color rather than a state list.
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun buildTcpCommandItems(context: Context): ArrayList<ActionItem> {
            val items = ArrayList<ActionItem>()
            val tcpCommandDao = AppDatabase.getInstance(context).tcpCommandDao
            val query = DaoQuery(21)
            for (command in withTransaction(tcpCommandDao.first as TransactionalDatabase, true, false, query) as List<TcpCommandEntity>) {
                var drawable: Drawable?
                if (command.icon.startsWith("cachefile")) {
                    val mounted = "mounted" == Environment.getExternalStorageState()
                    drawable = null
                    val filesDir = if (!mounted && Environment.isExternalStorageRemovable()) {
                        context.getFilesDir()
                    } else {
                        context.getExternalFilesDir(null)
                    }
                    val iconDir = "${filesDir?.getPath()}/custom_icons"
                    // The drawable is built from the path before the existence check below, which
                    // replaces it with the fallback when the file is missing.
                    drawable = Drawable.createFromPath(File(iconDir, command.icon.replace("cachefile://", "")).path)
                    // As with shortcuts, only a missing cached file gets the fallback, and an
                    // existing file is drawn from the file itself.
                    if (!File(iconDir, command.icon.replace("cachefile://", "")).exists()) {
                        drawable = AppCompatResources.getDrawable(context, 2131231204)
                    }
                } else {
                    val iconDrawable = IconDrawable(context, command.icon.replace("_", "-"))
                    iconDrawable.setTint(ContextColors.getColor(context, 2131100879))
                    drawable = iconDrawable
                }

                items.add(ActionItem(drawable, command.title, "tcp_command", command.uid, ""))
            }

            return items
        }

        /**
         * Chooses the context that withTransactionScope switches to. Outside compatibility mode it
         * is always the database scope's context unchanged. In compatibility mode, an open
         * transaction plus a caller interceptor puts that interceptor on top of the scope's
         * context. Failing that, inTransaction true adds the transaction executor as dispatcher,
         * and false leaves the scope's context as is. Adding with plus replaces any interceptor
         * already in the scope's context, since both share the ContinuationInterceptor key.
         */
        @JvmStatic
        suspend fun getTransactionContext(db: TransactionalDatabase, inTransaction: Boolean): CoroutineContext {
            if (db.inCompatibilityMode()) {
                val element = if (db.inTransaction()) coroutineContext[ContinuationInterceptor] else null
                if (element != null) {
                    return db.getCoroutineScope().coroutineContext + element
                }

                return if (inTransaction) {
                    db.getCoroutineScope().coroutineContext + db.transactionExecutor.asCoroutineDispatcher()
                } else {
                    db.getCoroutineScope().coroutineContext
                }
            } else {
                return db.getCoroutineScope().coroutineContext
            }
        }

        /**
         * Loads a drawable from resourceContext, trying the AppCompat wrapper route first while
         * themeWrapperEnabled is set. NoClassDefFoundError clears that flag for good.
         * IllegalStateException is rethrown when both contexts share a package name; otherwise
         * ContextCompat.getDrawable answers it without the theme. A NotFoundException or a cleared
         * flag ends in ResourcesCompat.getDrawable, with theme or else resourceContext's own
         * theme.
         */
        @JvmStatic
        fun getThemedDrawable(context: Context, resourceContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            try {
                if (themeWrapperEnabled) {
                    return getThemedDrawableWithWrapper(resourceContext, resId, theme)
                }
            } catch (e: NoClassDefFoundError) {
                themeWrapperEnabled = false
            } catch (e: IllegalStateException) {
                if (context.getPackageName() == resourceContext.getPackageName()) {
                    throw e
                }

                return ContextDrawables.getDrawable(resourceContext, resId)
            } catch (e: Resources.NotFoundException) {
            }

            val resolvedTheme = theme ?: resourceContext.getTheme()
            return ThemedResources.getDrawable(resourceContext.getResources(), resId, resolvedTheme)
        }

        @JvmStatic
        fun getNavigatorName(navigatorClass: Class<*>): String {
            val annotationNames = NavigatorRegistry.annotationNames
            var name = annotationNames[navigatorClass] as String?
            if (name == null) {
                val annotation = navigatorClass.getAnnotation(NavigatorLabel::class.java)
                name = annotation?.value
                if (name == null || name.length <= 0) {
                    val message = "No @Navigator.Name annotation found for " + navigatorClass.getSimpleName()
                    throw IllegalArgumentException(message.toString())
                }

                annotationNames[navigatorClass] = name
            }

            return name
        }

        /**
         * Loads the font's typeface using the context held by IconRegistry. runCatching catches
         * every failure, the missing-context RuntimeException included, and a null from getFont is
         * treated the same way. The caller therefore always gets a typeface, falling back to
         * Typeface.DEFAULT, and never sees the error.
         */
        @JvmStatic
        fun getIconicsTypeface(font: IconFont): Typeface {
            val result = runCatching {
                val appContext = IconRegistry.context
                    ?: throw RuntimeException("A 'Iconics.init(context)' has to happen first. Call from your application. Usually this happens via an 'IconicsDrawable' usage.")
                FontLoader.getFont(appContext, font.fontRes)
            }

            val typeface: Typeface? = result.getOrNull()
            return typeface ?: Typeface.DEFAULT
        }

        @JvmStatic
        val TextView.textString: String
            inline get() {
                return getText().toString()
            }

        /**
         * intercepted wraps the continuation with its context's ContinuationInterceptor, so
         * resuming it goes through that dispatcher. With no interceptor, the continuation comes
         * back as it is.
         */
        @JvmStatic
        fun <T> Continuation<T>.ensureTransformedContext(): Continuation<T> = intercepted()

        /**
         * Joins the message and the cause's message with a hyphen. "verify" with a cause message
         * of "bad signature" gives "verify-bad signature", and a cause with no message gives
         * "verify-null".
         */
        @JvmStatic
        fun signatureToIOException(message: String, cause: SignatureException): IOException {
            return IOException("$message-" + cause.message)
        }

        /**
         * True for a UTF-8 continuation byte, bit pattern 10xxxxxx, which as a signed byte is -128
         * through -65. So 0x80 (-128) and 0xBF (-65) count, while 0xC0 (-64) and every ASCII byte
         * do not.
         */
        @JvmStatic
        fun isContinuationByte(b: Byte): Boolean {
            return b < -64
        }

        /**
         * Plain wrapper over lazy, so initializer runs on first access under the locking rules of
         * mode.
         */
        @JvmStatic
        fun <T> createIconBinding(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

        /**
         * When theme is given, resources come through a ContextThemeWrapper carrying that theme.
         * The theme's resource configuration is applied right after construction, before anything
         * reads resources from the wrapper, as applyOverrideConfiguration requires. With a null
         * theme, the context is used as passed.
         */
        @JvmStatic
        fun getThemedDrawableWithWrapper(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            var context = context
            if (theme != null) {
                val wrapper = ThemedContextWrapper(context, theme)
                wrapper.applyOverrideConfiguration(theme.getResources().getConfiguration())
                context = wrapper
            }

            return AppCompatResources.getDrawable(context, resId)
        }
    }

    /**
     * Reads the view's current vertical translation, and c returns the matching View.TRANSLATION_Y
     * property, so the pair gives the value and the animatable property for the same axis.
     */
    fun b(view: View): Float {
        return view.getTranslationY()
    }

    fun c(): Property<*, *> {
        return View.TRANSLATION_Y
    }
}

/*
 * Wraps one value together with an integer kind and implements many library callback interfaces at
 * once. Each method casts value to the type its interface needs, such as a Room query, a
 * RecyclerView adapter, an SQLite open helper, an AtomicLong id counter, a Glide ArrayPool, an
 * InputStream or a fragment. The constructors choose the kind and the value, and an instance must
 * only be called through the interface matching what it holds; any other call throws
 * ClassCastException. The stream helpers also provide EOF-checked reads of bytes, big-endian
 * shorts and buffers.
 */
package app.misc


import dev.talbera.meldalin.fragments.trigger.constraints.MacrosConstraintsFragment as PickerFragment
import app.meldalin.constraints.MacrosItemsLoader as UpdateItemsTask

import app.coroutines.CoroutineLauncher as Launcher
import kotlinx.coroutines.Dispatchers

import com.bumptech.glide.load.model.MultiModelLoaderFactory as FactoryRegistry
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.ModelCache as LruModelCache
import app.glide.TimeoutUrlLoader as UrlLoader

import app.adapters.ItemAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ItemHolder
import androidx.recyclerview.widget.ListUpdateCallback as UpdateCallback

import java.io.EOFException as EndOfDataException


import androidx.core.view.WindowInsetsCompat as InsetsData
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener

import selection.ListCallbacks
import com.mikepenz.fastadapter.listeners.OnBindViewHolderListener as HolderHooks
import com.bumptech.glide.util.pool.FactoryPools
import pager.PageListener
import androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback as DiagnosticsListener
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.Encoder
import com.mikepenz.fastadapter.IIdDistributor as IdProvider
import androidx.sqlite.SQLiteConnection as Connection
import androidx.sqlite.SQLiteDriver as ConnectionDriver
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import androidx.sqlite.db.SupportSQLiteProgram as Program
import androidx.sqlite.db.SupportSQLiteQuery as Query
import androidx.room.RoomSQLiteQuery as BoundQuery
import androidx.sqlite.driver.SupportSQLiteConnection as HelperConnection
import com.mikepenz.fastadapter.IIdentifyable as Identified
import pairing.PairingRequest
import sync.TokenSync
import app.appcache.DelayedFocusRunnable as ViewRunnable
import app.ui.icons.IconItem
import app.ui.icons.IconViewHolder
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.engine.executor.GlideExecutor as TaskExecutor

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import android.view.inputmethod.InputMethodManager
import android.widget.Button

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import dev.talbera.meldalin.ActionsListener
import dev.talbera.meldalin.R
import dev.talbera.meldalin.icons.IconsFragment

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.security.SecureRandom
import java.util.ArrayList
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.atomic.AtomicLong

class TaggedWrapper(
    @JvmField val kind: Int,
    @JvmField var value: Any?,
) : ConnectionDriver,Query,UpdateCallback,ModelLoaderFactory<Any, Any>,ListCallbacks,
OnCompleteListener<String>,HolderHooks,Encoder<Any>,IdProvider<Identified>,PageListener,DiagnosticsListener{



    /**
     * Kind 12 leaves value null. Kind 17 nests a kind-15 wrapper holding a ModelCache of size 500,
     * which is the nested wrapper build expects. Any other kind gets an AtomicLong at -2, so its
     * first id is -3.
     */
    constructor(kind: Int) : this(kind,null){
        when (kind){
            5->{
                value = SparseArray<Any?>()
            }
            12 -> {
            }
            15->{
                value = LruModelCache<Any, Any>(500L)
            }
            17->{
                value = TaggedWrapper(15)
            }
            else->{
                value = AtomicLong(-2L)
            }
        }

    }

    /**
     * Only the listener is stored, under kind 1; the set argument is not kept.
     */
    constructor(configured: HashSet<*>,listener: ActionsListener) : this(1,listener){

    }

    /**
     * Kind 28 holds the open helper that open wraps.
     */
    constructor(openHelper: OpenHelper) : this(28,openHelper){

    }





    /**
     * Every kind assumes value is a TaggedWrapper and
     * yields a UrlLoader.
     */
    override fun build(registry: FactoryRegistry): ModelLoader<Any, Any> {
        return when (kind){
            else ->{
                UrlLoader(value as TaggedWrapper)
            }
        }


    }

    override fun teardown() {}



    override val sql: String get() {
        // sql, argCount and bindTo all delegate to the wrapped RoomSQLiteQuery, so this object can
        // be passed wherever a SupportSQLiteQuery is expected.
        return (value as BoundQuery).sql

    }
    override val argCount: Int get() = (value as BoundQuery).argCount

    /**
     * Each ListUpdateCallback method forwards one diff event to the matching notify call on the
     * ItemAdapter. This lets a dispatched diff result animate that adapter.
     */
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (value as ItemAdapter).notifyItemMoved(fromPosition,toPosition)

    }

    override fun onRemoved(positionStart: Int, itemCount: Int) {
        (value as ItemAdapter).notifyItemRangeRemoved(positionStart,itemCount)

    }

    /**
     * Chooses its behaviour from the runtime type of value. The two config fragments save the list
     * through the dialog helpers and return. Otherwise value must be the picker fragment, and the
     * list goes to a loader task launched on the IO dispatcher in that fragment's lifecycleScope,
     * which ties the task to the fragment's lifecycle.
     */
    override fun updateItems(list: ArrayList<*>) {
        (value as? dev.talbera.meldalin.fragments.trigger.TriggerActionsConfigFragment)?.let { return app.dialogs.saveTriggerActions(it, list) }
        (value as? dev.talbera.meldalin.fragments.trigger.MacrosConfigFragment)?.let { return app.dialogs.saveMacroActions(it, list) }
        val fragment = (value as PickerFragment )

        Launcher.launch(fragment.lifecycleScope, Dispatchers.IO, UpdateItemsTask(fragment, list, null), 2)
    }

    override fun onInserted(positionStart: Int, itemCount: Int) {
        (value as ItemAdapter).notifyItemRangeInserted(positionStart,itemCount)

    }

    override fun onChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        (value as ItemAdapter).notifyItemRangeChanged(positionStart,itemCount,payload)

    }

    override fun open(fileName: String): Connection {
        // Each call wraps the helper's writable database, and fileName is not used.
        return HelperConnection((value as OpenHelper).writableDatabase)

    }


    /**
     * Only items whose identifier is -1 receive a fresh id from the shared counter; items that
     * already have an id keep it. With the counter at -2, two unset items become -3 and -4. A null
     * element fails the cast.
     */
    fun assignIds(identifiables: MutableList<Identified?>): MutableList<Identified?> {
        val size = identifiables.size

        for (index in 0 until size) {
            val identifiable = identifiables[index] as Identified
            if (identifiable.identifier == -1L) {
                val counter = value as AtomicLong
                identifiable.identifier = counter.decrementAndGet()
            }
        }

        return identifiables
    }

    /** The list goes through assignIds as it is, so ids are set on its own items. */
    override fun checkIds(identifiables: List<Identified>): List<Identified> {
        @Suppress("UNCHECKED_CAST")
        return assignIds(identifiables as MutableList<Identified?>) as List<Identified>
    }

    override fun checkIds(vararg identifiables: Identified): Array<out Identified> {
        // Ids are set on the array's own items because the copied list holds the same objects. The
        // array passed in is returned unchanged.
        assignIds(identifiables.toMutableList<Identified?>())
        return identifiables
    }

    override fun checkId(identifiable: Identified): Identified {
        assignIds(mutableListOf<Identified?>(identifiable))
        return identifiable
    }

    /**
     * Shares the counter with assignIds, so ids from either path never repeat.
     */
    override fun nextId(identifiable: Identified): Long = (value as AtomicLong).decrementAndGet()

    fun hideKeyboard() {
        // value must be a View or null; null does nothing.
        val view = value as View?
        if (view != null) {
            val manager = view.getContext().getSystemService("input_method") as InputMethodManager
            // Flag 0 hides the keyboard without extra conditions.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0)

        }

    }
    fun requestViewFocus() {
        val view = value as View?
        if (view != null) {
            var target: View?
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                target = view.getRootView().findFocus()
            } else {
                view.requestFocus()
                target = view
            }

            if (target == null) {
                // If nothing holds focus, the window's content view is used instead.
                target = view.getRootView().findViewById(android.R.id.content)
            }

            // The runnable is posted to run later on the view's thread, and only when the target's
            // window has focus.
            if (target != null && target.hasWindowFocus()) {
                target.post(ViewRunnable(target, 1))
            }
        }

    }
    override fun focusButton() {
        val binding = (value as PickerFragment).binding
        (binding.button as Button).requestFocus()

    }


    /**
     * The item comes from the holder's bindingAdapter, not from value. It is stored as a tag under
     * icons_rv so unBindViewHolder can find it, and then bound with the payloads.
     */
    override fun onBindViewHolder(holder: ItemHolder, position: Int, payloads: List<Any>) {
        val iconHolder = holder as IconViewHolder
        val values = holder.bindingAdapter as listadapter.ActionItemTagHolder
        val iconItem = values.getItem(position) as IconItem?

        if (iconItem != null) {
            iconHolder.itemView.setTag(R.id.icons_rv, iconItem)
            iconItem.bind(iconHolder, payloads)

            val iconView = iconHolder.icon.icon
        }

    }

    override fun bindTo(builder: Program) {
        val query = value as BoundQuery
        query.bindTo(builder)
    }

    override fun onStateChanged(state: Int) {

    }

    override fun onSelected(position: Int) {

    }

    override fun onResultReceived(resultCode: Int, resultData: Any?) {
        // Unknown codes map to an empty message.
        val resultString = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        when (resultCode) {
            // Codes 6, 7 and 8 are logged at error level with resultData as the throwable; all
            // other codes are logged at debug level. The code is then passed to the receiver held
            // in value.
            6, 7, 8 -> {
                Log.e("ProfileInstaller", resultString, resultData as Throwable?)
            }

            else -> {
                Log.d("ProfileInstaller", resultString)
            }
        }

        (value as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Returns how many bytes were actually skipped, and 0 for negative n. When skip makes no
     * progress, a single read checks for end of stream, and a byte read counts as one skipped. For
     * example, n 10 on a 4-byte stream returns 4.
     */
    fun skipBytes(n: Long): Long {
        if (n >= 0) {
            var toSkip = n
            while (toSkip > 0) {
                val value = value as InputStream
                val skipped = value.skip(toSkip)
                if (skipped > 0) {
                    toSkip -= skipped
                } else if (value.read() == -1) {
                    break // EOF
                } else {
                    toSkip--
                }
            }
            return n - toSkip
        }
        return 0
    }

    /**
     * On success, builds a 50-character string from the 62-character alphabet using SecureRandom
     * and registers it with the token. A failed task does nothing.
     */
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful) {
            val tokenString = task.result as String
            val request = value as PairingRequest
            val characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            val random = SecureRandom()
            var randomString = ""
            for (i in 0 until 50) {
                randomString += characters[random.nextInt(characters.length)]
            }

            TokenSync.register(request.context, request.listener, tokenString, randomString)
        }
    }

    override fun onViewAttachedToWindow(viewHolder: ItemHolder, position: Int) {

    }

    override fun onViewDetachedFromWindow(viewHolder: ItemHolder, position: Int) {

    }

    override fun onFailedToRecycleView(viewHolder: ItemHolder, position: Int): Boolean {

        return false
    }

    override fun onDiagnosticReceived(code: Int, data: Any?) {
        val diagnosticString = when (code) {
            ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS -> "DIAGNOSTIC_CURRENT_PROFILE_EXISTS"
            ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST -> "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST"
            ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS -> "DIAGNOSTIC_REF_PROFILE_EXISTS"
            ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST -> "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST"
            ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED -> "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
            else -> ""
        }
        // Unknown codes log an empty message.
        Log.d("ProfileInstaller", diagnosticString)
    }

    fun readByte(): Short {
        val value = value as InputStream
        val b1 = value.read()
        // read returns 0 to 255, or -1 at end of stream, which is turned into an EOFException.
        if (b1 == -1) {
            throw EndOfDataException()
        }
        return b1.toShort()
    }

    override fun onIndexChanged(index: Int) {

    }

    fun readUnsignedShort(): Int {
        // The first byte is the high one: bytes 0x12 then 0x34 give 0x1234, which is 4660.
        return readByte().toInt() shl 8 or readByte().toInt()
    }

    /**
     * Reads until length bytes have arrived or the stream ends, and returns the count, which may
     * be short. It throws only when the stream ends before any byte is read; a length of 0 returns
     * 0 without reading.
     */
    fun readFully(length: Int, buffer: ByteArray): Int {
        var n = 0
        var count = 0
        while (n < length) {
            val value = value as InputStream
            count = value.read(buffer, n, length - n)
            if (count == -1) {
                break
            }
            n += count
        }
        if (n == 0 && count == -1) {
            throw EndOfDataException()
        }
        return n
    }

    override fun toString(): String {
        return when (kind) {
            else -> super.toString()
        }
    }

    override fun unBindViewHolder(holder: ItemHolder, position: Int) {
        // The cast is non-null, so the holder must have been bound by onBindViewHolder first; both
        // tags are then cleared.
        val iconItem = holder.itemView.getTag(R.id.icons_rv) as IconItem
        val iconHolder = holder as IconViewHolder

        val itemView = iconHolder.itemView
        itemView.setTag(R.id.icons_rv, null)
        itemView.setTag(R.id.icons_rv_name, null)
    }

    /**
     * Copies the stream into the file in 64 KiB chunks, using a buffer borrowed from the pool in
     * value and returned in finally. The result is true only if copying and closing succeed. An
     * IOException is logged when debug logging is on and gives false.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val imageData: InputStream = data as InputStream
        var written = false
        val byteArrayPool = value as ArrayPool
        val buffer = byteArrayPool.get(65536, ByteArray::class.java) as ByteArray
        var fos: OutputStream? = null
        try {
            fos = FileOutputStream(file)
            var read: Int
            while (imageData.read(buffer).also { read = it } != -1) {
                fos.write(buffer, 0, read)
            }
            fos.close()
            written = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            // Closes the stream again, ignoring errors, so it is also closed when copying failed
            // partway.
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {}
            }
            byteArrayPool.put(buffer)
        }
        return written
    }
}

/*
 * Holds one integer kind and one untyped payload, and lets a single object serve as a
 * license-check callback, a success listener, a fling target for a NestedScrollView, a layout item
 * source and an ASN.1 byte writer. The constructors choose the payload for a kind, and each method
 * casts the payload to the one type it needs. Layout iteration fills a j_2 scrap map with
 * setScrap, then alternates hasNext and next, which read and move LayoutRequest.currentPosition.
 * The encoding writers all push bytes into one OutputStream payload, and the companion adds size
 * calculators that match them, plus helpers that log to every planted Timber tree.
 */
package app.debug

import androidx.work.Data as ParenSpan
import app.resources.DimenUtils
import app.tasks.DispatchTask
import app.support.ResultCallback as ResultListener
import com.google.android.vending.licensing.LicenseCheckerCallback as e_2
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as OptionsCallback
import androidx.recyclerview.widget.RecyclerView.LayoutParams as e0_2
import androidx.recyclerview.widget.RecyclerView.Recycler as l0_2
import androidx.recyclerview.widget.RecyclerView.State as q0_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as u0_2
import androidx.core.view.DifferentialMotionFlingTarget as i_2
import androidx.core.view.ViewConfigurationCompat
import android.view.ViewConfiguration
import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.widget.NestedScrollView
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat
import app.adapters.ActionHolderAdapter
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.button.MaterialButton
import dev.talbera.meldalin.NotLicensedActivity
import dev.talbera.meldalin.SettingsActivity
import androidx.collection.SparseArrayCompat as j_2
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.model.ActionItem
import app.layout.LayoutRequest
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Primitive
import timber.log.Timber
import java.io.OutputStream
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class TaggedHolder : i_2, OnSuccessListener<Any?>, e_2 {
    /**
     * Fixed at construction; hasNext, next, allow, dontAllow and applicationError branch on it,
     * and the kind-based constructor also uses it to choose the payload.
     */
    @JvmField
    val kind: Int

    /**
     * Its runtime type must match what the called method casts it to; calling a method on a holder
     * built with another payload fails with a cast exception.
     */
    @JvmField
    var payload: Any? = null

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Copies the span's key-value map into a new HashMap before wrapping it read-only, so later
     * changes to the span's map do not show through this payload.
     */
    constructor(span: ParenSpan) {
        this.kind = 22
        this.payload = Collections.unmodifiableMap(HashMap(span.keyValueMap))
    }

    constructor(initial: Boolean) {
        this.kind = 27
        this.payload = AtomicBoolean(initial)
    }

    constructor(timestamp: Long, notLicensedActivity: NotLicensedActivity) {
        this.kind = 23
        this.payload = notLicensedActivity
    }

    /**
     * Kinds 4, 5, 7, 12 and 18 get a fresh concurrent map, thread-local, null, empty j_2 or zeroed
     * counter; the layout scrap methods need the j_2 payload of kind 12.
     */
    constructor(type: Int) {
        this.kind = type
        when (type) {
            4 -> payload = ConcurrentHashMap<Any, Any>(16)
            5 -> payload = ThreadLocal<String?>()
            7 -> payload = null
            12 -> payload = j_2<Any?>(0)
            18 -> payload = AtomicInteger(0)
            else -> payload = if (Build.VERSION.SDK_INT >= 26) {
                AccessibilityNodeProviderCompat().provider
            } else {
                AccessibilityNodeProviderCompat().provider
            }
        }
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        this.kind = 3
        payload = if (Build.VERSION.SDK_INT >= 25) {
            InputContentInfoCompat(contentUri, description, linkUri)
        } else {
            InputContentInfoCompat(contentUri, description, linkUri)
        }
    }

    /**
     * Scans the adapter's items in order and returns the index of the first whose key equals the
     * given string, so duplicates resolve to the earliest; returns -1 when nothing matches or the
     * list is empty.
     */
    fun indexOfKey(key: Any?): Int {
        val s = key as String?
        val iterator = (payload as ActionHolderAdapter).items.iterator()
        var index = 0
        while (iterator.hasNext()) {
            if ((iterator.next() as ActionItem).key == s) {
                return index
            }
            index++
        }
        return -1
    }


    /**
     * Kind 11 reports true only when a recycler is present and the current position lies in 0
     * until state.itemCount; other kinds report true only when the scrap map holds a holder at or
     * ahead of the position.
     */
    fun hasNext(layoutRequest: LayoutRequest, state: q0_2): Boolean {
        when (kind) {
            11 -> {
                val recycler = payload as l0_2?
                var result = false
                if (recycler != null) {
                    val position = layoutRequest.currentPosition
                    if (position >= 0 && position < state.itemCount) {
                        result = true
                    }
                }
                return result
            }

            else -> {
                val scrap = payload as j_2<Any?>
                val size = scrap.size()
                var result = false
                if (size != 0) {
                    val holder = findNextViewHolder(layoutRequest)
                    if (holder != null) {
                        // Re-keys the found holder under the current position so that next can
                        // remove it by that key; when it already sat there this removes and
                        // re-adds the same entry.
                        scrap.remove(holder.layoutPosition)
                        scrap.put(layoutRequest.currentPosition, holder)
                        result = true
                    }
                }
                return result
            }
        }
    }

    /**
     * Must follow a hasNext that returned true. The recycler branch fetches the view for the
     * current position and advances the request; the scrap branch takes the holder out and jumps
     * the position to the next remaining holder.
     */
    fun next(layoutRequest: LayoutRequest, state: q0_2): View {
        when (kind) {
            11 -> {
                val recycler = requireNotNull(payload as l0_2?)
                val view = recycler.getViewForPosition(layoutRequest.currentPosition)
                layoutRequest.advance()
                return view
            }

            else -> {
                // With the scrap map empty, or no holder at or ahead of the position, there is
                // nothing to return, so this throws.
                val holder = findNextViewHolder(layoutRequest) ?: throw IllegalStateException()
                val position = layoutRequest.currentPosition
                (payload as j_2<Any?>).remove(position)
                updateNextPosition(layoutRequest)
                return holder.itemView
            }
        }
    }




    fun performAccessibilityAction(
        instance: Int,
        action: Int,
        arguments: Bundle?,
    ): Boolean = false


    /**
     * Sets the position to the layoutPosition of the holder that findNextViewHolder picks next, or
     * to -1 when none remains, which ends the scrap iteration.
     */
    fun updateNextPosition(layoutRequest: LayoutRequest) {
        val holder = findNextViewHolder(layoutRequest)
        if (holder == null) {
            layoutRequest.currentPosition = -1
            return
        }
        layoutRequest.currentPosition = holder.layoutPosition
    }

    fun setTagAll(value: String?) {
        value?.let { Timber.tag(it) }
    }

    /**
     * Rebuilds the scrap map from scratch: a null list leaves it empty, and two holders with the
     * same layoutPosition keep only the later one.
     */
    fun setScrap(holders: List<*>?) {
        val scrap = payload as j_2<Any?>
        scrap.clear()
        if (holders != null) {
            for (item in holders) {
                val holder = item as u0_2
                val layoutParams = holder.itemView.layoutParams as e0_2
                // Holders whose layout params are marked removed are left out, so they are never
                // handed back by next.
                if (!layoutParams.isItemRemoved) {
                    scrap.put(holder.layoutPosition, holder)
                }
            }
        }
    }

    /**
     * OutputStream.write(int) writes only the low eight bits of b.
     */
    fun writeByte(b: Int) {
        (payload as OutputStream).write(b)
    }

    fun writeBytes(bytes: ByteArray, offset: Int, length: Int) {
        (payload as OutputStream).write(bytes, offset, length)
    }

    /**
     * Lengths below 128 take one byte. Longer ones are written from the end of a five-byte buffer,
     * low byte first. For 300 the buffer ends 01 2C, the count byte is 0x82, and 82 01 2C goes
     * out.
     */
    fun writeLength(length: Int) {
        if (length < 128) {
            writeByte(length)
            return
        }
        // long form: a count byte followed by the length bytes, most significant first
        var remaining = length
        var pos = 5
        val stack = ByteArray(5)
        while (true) {
            val next = pos - 1
            stack[next] = remaining.toByte()
            remaining = remaining ushr 8
            if (remaining == 0) {
                // Puts the count byte just before the highest length byte; 5 - next is the number
                // of length bytes stored so far.
                pos -= 2
                stack[pos] = ((5 - next) or 0x80).toByte()
                writeBytes(stack, pos, 6 - next)
                return
            }
            pos = next
        }
    }

    /**
     * Each element is converted to its primitive form and encoded straight into the shared stream,
     * in array order.
     */
    fun writeElements(elements: Array<ASN1Encodable>) {
        for (element in elements) {
            element.toASN1Primitive().encodeTo(payload as OutputStream)
        }
    }

    /**
     * Writes the optional identifier byte, then the definite length of contents, then the
     * contents, so getEncodingLength with withTag matching withId gives the total bytes written.
     */
    fun writeEncoded(identifier: Int, withId: Boolean, contents: ByteArray) {
        writeIdentifier(identifier, withId)
        writeLength(contents.size)
        writeBytes(contents, 0, contents.size)
    }

    /**
     * 0x80 as the length byte marks an indefinite length, and the two zero bytes after the
     * elements are the end-of-contents marker that closes it.
     */
    fun writeEncodedIndefinite(withId: Boolean, identifier: Int, elements: Array<ASN1Encodable>) {
        writeIdentifier(identifier, withId)
        writeByte(128)
        writeElements(elements)
        writeByte(0)
        writeByte(0)
    }

    /**
     * For tag 200, stack[5] gets 0x48, stack[4] gets 0x81 and stack[3] gets flags or 0x1F, so
     * three bytes go out; six slots cover the five 7-bit groups of a full Int.
     */
    fun writeTagNumber(flags: Int, tagNo: Int) {
        if (tagNo < 31) {
            writeByte(flags or tagNo)
            return
        }
        // tag numbers from 31 on follow the identifier byte in 7-bit groups
        var remaining = tagNo
        val stack = ByteArray(6)
        var pos = 5
        stack[5] = (remaining and 0x7f).toByte()
        while (remaining > 127) {
            remaining = remaining ushr 7
            pos--
            stack[pos] = ((remaining and 0x7f) or 0x80).toByte()
        }
        pos--
        stack[pos] = (flags or 0x1f).toByte()
        writeBytes(stack, pos, 6 - pos)
    }

    /**
     * Only the low byte of identifier reaches the stream, and nothing is written when withId is
     * false.
     */
    fun writeIdentifier(identifier: Int, withId: Boolean) {
        if (withId) {
            writeByte(identifier)
        }
    }

    fun writePrimitive(primitive: ASN1Primitive) {
        primitive.encodeTo(payload as OutputStream)
    }

    /**
     * Kind 23 marks the activity licensed, opens SettingsActivity and closes the current screen;
     * any other kind passes the reason on to the SettingsActivity payload.
     */
    override fun allow(reason: Int) {
        when (kind) {
            23 -> {
                System.currentTimeMillis()
                (payload as NotLicensedActivity).licensed = true
                val i = Intent(payload as NotLicensedActivity, SettingsActivity::class.java)
                // CLEAR_TASK with NEW_TASK removes the existing task's activities, so going back
                // does not return to this screen.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                (payload as NotLicensedActivity).startActivity(i)
                (payload as NotLicensedActivity).finish()
            }

            else -> (payload as SettingsActivity).allow(reason)
        }
    }

    fun writePrimitives(primitives: Array<ASN1Primitive>) {
        for (primitive in primitives) {
            primitive.encodeTo(payload as OutputStream)
        }
    }

    /**
     * Both branches pass the result to the ResultListener payload unchanged.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            9 -> (payload as ResultListener).onResult(result)
            else -> (payload as ResultListener).onResult(result)
        }
    }

    /**
     * Kind 23 logs, clears the licensed flag and schedules DispatchTask 16 with the activity's
     * button; other kinds translate the error code and report it through SettingsActivity.
     */
    override fun applicationError(errorCode: Int) {
        when (kind) {
            23 -> {
                System.currentTimeMillis()
                logFatal()
                (payload as NotLicensedActivity).licensed = false
                val button = (payload as NotLicensedActivity).binding!!.button as MaterialButton
                // Posting to the main looper runs the task on the UI thread, whichever thread
                // delivers this callback.
                Handler(Looper.getMainLooper()).post(
                    DispatchTask(
                        16,
                        payload as NotLicensedActivity,
                        button,
                    ),
                )
            }

            else -> {
                // Codes 1 to 6 map to their own named constants; any other code, including 0 or a
                // negative one, maps to UNKNOWN.
                val error = when (errorCode) {
                    1 -> K3.a_2.INVALID_PACKAGE_NAME
                    2 -> K3.a_2.NON_MATCHING_UID
                    3 -> K3.a_2.NOT_MARKET_MANAGED
                    4 -> K3.a_2.CHECK_IN_PROGRESS
                    5 -> K3.a_2.INVALID_PUBLIC_KEY
                    6 -> K3.a_2.MISSING_PERMISSION
                    else -> K3.a_2.UNKNOWN
                }
                SettingsActivity.handleLicenseError(payload as SettingsActivity, error)
            }
        }
    }

    /**
     * A zero velocity is refused without touching the view; otherwise the running scroll is
     * stopped first and the fling uses the velocity truncated toward zero.
     */
    override fun startDifferentialMotionFling(velocity: Float): Boolean {
        if (velocity == 0f) return false

        stopDifferentialMotionFling()
        (payload as NestedScrollView).fling(velocity.toInt())
        return true
    }

    /**
     * Kind 23 takes the same licensed-false path as applicationError but without the fatal log;
     * other kinds report NOT_LICENSED.
     */
    override fun dontAllow(reason: Int) {
        when (kind) {
            23 -> {
                System.currentTimeMillis()
                (payload as NotLicensedActivity).licensed = false
                val button = (payload as NotLicensedActivity).binding!!.button as MaterialButton
                Handler(Looper.getMainLooper()).post(
                    DispatchTask(
                        16,
                        payload as NotLicensedActivity,
                        button,
                    ),
                )
            }

            else -> SettingsActivity.handleLicenseError(payload as SettingsActivity, K3.a_2.NOT_LICENSED)
        }
    }

    /**
     * Returns the platform's scaled vertical scroll factor, negated.
     */
    override fun getScaledScrollFactor(): Float = -ViewConfigurationCompat.getScaledVerticalScrollFactor(ViewConfiguration.get((payload as NestedScrollView).context), (payload as NestedScrollView).context)

    /**
     * Issues a zero-distance smooth scroll; startDifferentialMotionFling calls it before each new
     * fling.
     */
    override fun stopDifferentialMotionFling() {
        (payload as NestedScrollView).smoothScrollBy(0, 0)
    }


    fun getSpanInfo(instance: Int): OptionsCallback? = null


    fun getSavedHierarchy(position: Int): OptionsCallback? = null

    // exact position first, otherwise the nearest scrap entry ahead in the layout direction
    fun findNextViewHolder(layoutRequest: LayoutRequest): u0_2? {
        val position = layoutRequest.currentPosition
        val scrap = payload as j_2<Any?>
        val exact = scrap.get(position) as u0_2?
        if (exact != null) {
            return exact
        }
        val size = scrap.size()
        var closest: u0_2? = null
        var closestDistance = Int.MAX_VALUE
        for (index in 0 until size) {
            val key = scrap.keyAt(index)
            val holder = scrap.valueAt(index) as u0_2?
            val distance = (key - layoutRequest.currentPosition) * layoutRequest.checkpointDirection.step
            // With position 5, step 1 and keys 3, 7 and 9, the distances are -2, 2 and 4, so 7
            // wins; with step -1, key 3 wins. Because the test is strict, ties keep the earlier
            // key, and an empty map gives null.
            if (distance >= 0 && distance < closestDistance) {
                closestDistance = distance
                closest = holder
            }
        }
        return closest
    }


    /**
     * The new kind-10 holder writes to the same OutputStream, so its bytes interleave with this
     * holder's in call order.
     */
    fun createSubStream(): TaggedHolder = TaggedHolder(10, payload as OutputStream)

    fun createPlainSubStream(): TaggedHolder = TaggedHolder(10, payload as OutputStream)


    /**
     * Reads the key at index in the same item order that indexOfKey scans.
     */
    fun getKey(index: Int): String? =
        ((payload as ActionHolderAdapter).items[index] as ActionItem).key

    companion object {
        // repeats the call once for every entry of T5.a_2.b
        @JvmStatic
        fun logTrace(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.v(null, *args)
            }
        }

        /**
         * Wraps a non-hierarchical CollectionInfo with the given row and column counts and
         * selection mode in a kind-0 holder.
         */
        @JvmStatic
        fun horizontalGap(rowCount: Int, columnCount: Int, selectionMode: Int): TaggedHolder {
            return TaggedHolder(
                0,
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode),
            )
        }

        @JvmStatic
        fun logVerbose(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.v(null, *args)
            }
        }

        @JvmStatic
        fun logDebug(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.d(null, *args)
            }
        }

        @JvmStatic
        fun logInfo(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.i(null, *args)
            }
        }

        @JvmStatic
        fun logWarning(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.w(null, *args)
            }
        }

        @JvmStatic
        fun logError(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.e(null, *args)
            }
        }

        /**
         * An empty list returns normally; otherwise the failure DimenUtils builds from the
         * iterator is thrown.
         */
        @JvmStatic
        fun checkIteratorEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw DimenUtils.iteratorFailure(iterator)
            }
        }

        /**
         * Sends an error call with a null message to each planted tree.
         */
        @JvmStatic
        fun flush() {
            for (tree in Timber.forest()) {
                tree.e(null as String?)
            }
        }

        /**
         * Unlike logError, this routes through each tree's wtf level.
         */
        @JvmStatic
        fun logFatal(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.wtf(null, *args)
            }
        }

        @JvmStatic
        fun logWtf(vararg args: Any?) {
            for (tree in Timber.forest()) {
                tree.wtf(null, *args)
            }
        }

        // The gamepad button delete's outcomes (GamepadClickListener variant 1), after its tag.
        @JvmStatic
        fun logNothingDeleted() {
            Timber.d("No button row to delete")
        }

        @JvmStatic
        fun logDeleted() {
            Timber.d("Button deleted")
        }

        @JvmStatic
        fun logDeleteFailed() {
            Timber.d("Button delete failed")
        }

        /**
         * Counts the bytes writeLength emits: one below 128, otherwise one count byte plus one
         * byte per significant octet, so 200 gives 2 and 300 gives 3.
         */
        @JvmStatic
        fun getLengthOctets(length: Int): Int {
            if (length < 128) {
                return 1
            }
            var remaining = length
            var count = 2
            while (true) {
                remaining = remaining ushr 8
                if (remaining == 0) {
                    return count
                }
                count++
            }
        }

        /**
         * Adds one byte for the identifier when withTag is set, the length octets, and the
         * contents themselves.
         */
        @JvmStatic
        fun getEncodingLength(contentsLength: Int, withTag: Boolean): Int =
            getLengthOctets(contentsLength) + (if (withTag) 1 else 0) + contentsLength

        /**
         * Matches writeTagNumber: one byte below 31, otherwise one identifier byte plus one per
         * 7-bit group, so 31 gives 2 and 200 gives 3.
         */
        @JvmStatic
        fun getTagNumberOctets(tagNo: Int): Int {
            if (tagNo < 31) {
                return 1
            }
            var remaining = tagNo
            var count = 2
            while (true) {
                remaining = remaining ushr 7
                if (remaining == 0) {
                    return count
                }
                count++
            }
        }
    }
}

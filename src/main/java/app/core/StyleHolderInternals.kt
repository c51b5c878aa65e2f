// The library cases of the merged holder, which nothing in the app makes or calls: BouncyCastle's ASN.1
// universal-type check and implicit-tag reading (checkType, readImplicit, encodeConstructed/encodePrimitive),
// the r_2 factory hook, the Facebook Shimmer builder (copy, computeLayout, readAttributes; kind 6, made only by
// app.ui.shimmer.ShimmerStyle, which nothing makes), transform/process/release and the bounded j_2 queue (enqueue,
// the one-argument constructor). Moved here, left out of the build; they are the first commit's lines of
// src/main/java/app/core/StyleHolder.kt, verbatim.
// Their obfuscated names are mended against the libraries' public API (BouncyCastle ASN.1, Glide's model
// loaders, AndroidX core) and the shimmer config is the project's GradientConfig. The tagged object's
// explicitness (ASN1TaggedObject.explicitness is package-private, with no public accessor) is read by reflection.
package app.core

import android.content.res.TypedArray
import androidx.core.view.ContentInfoCompat as D_2
import app.ui.shimmer.GradientConfig
import com.bumptech.glide.load.model.FileLoader as c_2
import com.bumptech.glide.load.model.ModelLoader as q_2
import com.bumptech.glide.load.model.ModelLoaderFactory as r_2
import com.bumptech.glide.load.model.MultiModelLoaderFactory as w_2
import com.bumptech.glide.load.model.FileLoader.FileOpener as z_2
import androidx.core.view.WindowInsetsCompat as J0_2
import org.bouncycastle.asn1.BERSequence as E_2
import org.bouncycastle.asn1.ASN1TaggedObject as H_2
import org.bouncycastle.asn1.DEROctetString as V_2
import org.bouncycastle.asn1.DERSequence as Y_2
import org.bouncycastle.asn1.DLSequence as j0_2
import org.bouncycastle.asn1.ASN1Primitive as s_2
import org.bouncycastle.asn1.ASN1Sequence as v_2
import org.bouncycastle.asn1.BERTaggedObject
import org.bouncycastle.asn1.BERTags
import org.bouncycastle.asn1.DERTaggedObject
import java.io.File
import java.util.ArrayDeque

// Glide's pooled-key type (bitmap_recycle.Poolable) is package-private; its public face is Any.
private typealias j_2 = Any

class StyleHolderInternals {
// The moved members, inside a class of the merged class's name.
/**
 * The meaning of payload depends on kind: a Class for type checks, a GradientConfig for kind 6, or
 * a bounded ArrayDeque of j_2 otherwise.
 */
abstract class StyleHolder(
    val kind: Int,
    @JvmField var payload: Any?
) : r_2<File, Any> {
    fun checkType(s: s_2) {
        if (!(payload as Class<*>).isInstance(s)) {
            throw IllegalStateException("unexpected object: " + s.javaClass.name)
        }
    }

    abstract fun copy(): StyleHolder

    /**
     * When explicit, the tag must be explicit; otherwise mode 1 (explicit) is rejected and modes 3
     * and 4 are re-encoded through the subclass hooks before the final type check.
     */
    fun readImplicit(tagged: H_2, explicit: Boolean): s_2 {
        var s: s_2
        H_2.getInstance(tagged, BERTags.CONTEXT_SPECIFIC)
        val source = tagged.baseObject
        if (explicit) {
            if (!tagged.isExplicit) throw IllegalStateException("object implicit - explicit expected.")
            s = source.toASN1Primitive()
            checkType(s)
        } else {
            val mode = H_2::class.java.getDeclaredField("explicitness").apply { isAccessible = true }.getInt(tagged)
            if (1 == mode) throw IllegalStateException("object explicit - implicit expected.")
            s = source.toASN1Primitive()
            when (mode) {
                3 -> {
                    // The tagged object's own class picks the wrapper (BER, DER, else DL); a new DER or DL
                    // sequence starts with its contents length unset (-1).
                    val wrapped: v_2 = when (tagged) {
                        is BERTaggedObject -> E_2(s)
                        is DERTaggedObject -> Y_2(s)
                        else -> j0_2(s)
                    }
                    s = this.encodeConstructed(wrapped)
                }
                // Mode 4 routes constructed values to encodeConstructed and anything else is cast
                // to V_2, so a non-V_2 primitive throws ClassCastException.
                4 -> s = if (s is v_2) this.encodeConstructed(s) else this.encodePrimitive(s as V_2)
                else -> checkType(s)
            }
        }
        // Runs again after re-encoding so the value returned always matches payload's class.
        checkType(s)
        return s
    }

    /**
     * Default rejects; subclasses that accept implicit constructed encodings override this.
     */
    open fun encodeConstructed(v: v_2): s_2 {
        throw IllegalStateException("unexpected implicit constructed encoding")
    }

    open fun encodePrimitive(v: V_2): s_2 {
        throw IllegalStateException("unexpected implicit primitive encoding")
    }

    override fun build(w: w_2): q_2<File, Any> {
        return c_2(payload as z_2<Any>)
    }

    /**
     * Fills four colors and four stops in place on the payload and returns the same object;
     * payload must be an GradientConfig.
     */
    fun computeLayout(): GradientConfig {
        val m = payload as GradientConfig
        val colors = m.colors
        // With f other than 1, color e sits at both ends and d in the middle; with f == 1 it runs
        // d, d, e, e.
        if (m.gradientType != 1) {
            colors[1] = m.highlightColor
            colors[3] = m.baseColor
            colors[0] = m.baseColor
            colors[2] = m.highlightColor
        } else {
            colors[0] = m.highlightColor
            colors[1] = m.highlightColor
            colors[2] = m.baseColor
            colors[3] = m.baseColor
        }
        // Positions are derived from intensity (k) and dropoff (l)
        val positions = m.positions
        if (m.gradientType != 1) {
            // Stops are centred on 0.5, e.g. k = 0.5, l = 0.2 gives 0.15, 0.2495, 0.7505, 0.85.
            val edgeStart = (1.0f - m.intensity - m.dropoff) / 2.0f
            val clampedEdgeStart = maxOf(edgeStart, 0.0f)
            positions[0] = clampedEdgeStart
            // The 0.001 offset keeps the inner stops apart when k is 0.
            val innerStart = (1.0f - m.intensity - 0.001f) / 2.0f
            val clampedInnerStart = maxOf(innerStart, 0.0f)
            positions[1] = clampedInnerStart
            val innerEnd = (m.intensity + 1.0f + 0.001f) / 2.0f
            val clampedInnerEnd = minOf(innerEnd, 1.0f)
            positions[2] = clampedInnerEnd
            val edgeEnd = (m.intensity + 1.0f + m.dropoff) / 2.0f
            val clampedEdgeEnd = minOf(edgeEnd, 1.0f)
            positions[3] = clampedEdgeEnd
        } else {
            positions[0] = 0.0f
            val intensityEnd = minOf(m.intensity, 1.0f)
            positions[1] = intensityEnd
            // With f == 1 stops start at 0, e.g. k = 0.5, l = 0.2 gives 0, 0.5, 0.7, 1.
            val dropoffEnd = m.intensity + m.dropoff
            val clampedDropoffEnd = minOf(dropoffEnd, 1.0f)
            positions[2] = clampedDropoffEnd
            positions[3] = 1.0f
        }
        return m
    }


    abstract fun transform(event: J0_2, activities: List<*>): J0_2
    open fun readAttributes(
        array: TypedArray
        ):StyleHolder {
        // Each attribute overwrites the config only when present; absent ones keep their current
        // values.
        if (array.hasValue(3)) {
            (payload as GradientConfig).translucent = array.getBoolean(3, (payload as GradientConfig).translucent)
        }

        if (array.hasValue(0)) {
            (payload as GradientConfig).autoStart = array.getBoolean(0, (payload as GradientConfig).autoStart)
        }
        // Alpha values are stored in the top byte of the colors
        if (array.hasValue(1)) {
            // Alpha is clamped to 0..1 and scaled to 0..255, replacing only the top byte; 0.3
            // gives 76.
            val alpha = minOf(1.0f, maxOf(0.0f, array.getFloat(1, 0.3f)))
            val config = (payload as GradientConfig)
            config.baseColor = (config.baseColor and 16777215) or ((alpha * 255.0f).toInt() shl 24)
        }
        if (array.hasValue(11)) {
            val alpha = minOf(1.0f, maxOf(0.0f, array.getFloat(11, 1.0f)))
            val config = (payload as GradientConfig)
            config.highlightColor = (config.highlightColor and 16777215) or ((alpha * 255.0f).toInt() shl 24)
        }
        if (array.hasValue(7)) {
            // Read as Int using the current value as default, so values beyond Int range are
            // truncated first.
            val duration: Long = array.getInt(7, (payload as GradientConfig).animationDuration.toInt()).toLong()
            require(duration >= 0) { "Given a negative duration: " + duration }
            (payload as GradientConfig).animationDuration = duration
        }
        if (array.hasValue(14))
            (payload as GradientConfig).repeatCount = array.getInt(14, (payload as GradientConfig).repeatCount)
        if (array.hasValue(15)) {
            val repeatDelay = array.getInt(15, (payload as GradientConfig).repeatDelay.toInt()).toLong()
            require(repeatDelay >= 0) { "Given a negative repeat delay: " + repeatDelay }
            (payload as GradientConfig).repeatDelay = repeatDelay
        }
        if (array.hasValue(16))
            (payload as GradientConfig).repeatMode = array.getInt(16, (payload as GradientConfig).repeatMode)
        if (array.hasValue(5)) {
            // Any value outside 1..3 falls back to 0.
            val direction = array.getInt(5, (payload as GradientConfig).direction)
            (payload as GradientConfig).direction = when (direction) {
                1 -> 1
                2 -> 2
                3 -> 3
                else -> 0
            }
        }
        // Only 1 is kept; every other value maps to 0.
        if (array.hasValue(17)) {
            (payload as GradientConfig).gradientType = if (array.getInt(17, (payload as GradientConfig).gradientType) == 1) 1 else 0
        }
        if (array.hasValue(6)) {
            val dropoff = array.getFloat(6, (payload as GradientConfig).dropoff)
            require(dropoff >= 0.0f) { "Given invalid dropoff value: $dropoff" }
            (payload as GradientConfig).dropoff = dropoff
        }
        if (array.hasValue(9)) {
            val width = array.getDimensionPixelSize(9, (payload as GradientConfig).width)
            require(width >= 0) { "Given invalid width: $width" }
            (payload as GradientConfig).width = width
        }
        if (array.hasValue(8)) {
            val height = array.getDimensionPixelSize(8, (payload as GradientConfig).height)
            require(height >= 0) { "Given invalid height: $height" }
            (payload as GradientConfig).height = height
        }
        if (array.hasValue(13)) {
            val intensity = array.getFloat(13, (payload as GradientConfig).intensity)
            require(intensity >= 0.0f) { "Given invalid intensity value: $intensity" }
            (payload as GradientConfig).intensity = intensity
        }
        if (array.hasValue(19)) {
            val widthRatio = array.getFloat(19, (payload as GradientConfig).widthRatio)
            require(widthRatio >= 0.0f) { "Given invalid width ratio: $widthRatio" }
            (payload as GradientConfig).widthRatio = widthRatio
        }
        if (array.hasValue(10)) {
            val heightRatio = array.getFloat(10, (payload as GradientConfig).heightRatio)
            require(heightRatio >= 0.0f) { "Given invalid height ratio: $heightRatio" }
            (payload as GradientConfig).heightRatio = heightRatio
        }
        if (array.hasValue(18))
            (payload as GradientConfig).tilt = array.getFloat(18, (payload as GradientConfig).tilt)
        // Returns a copy, so the caller gets a snapshot taken after all attributes were applied.
        return copy()
    }
    abstract fun release ()
    abstract fun process(value: D_2): D_2


    // Keeps at most 20 queued items
    fun enqueue(j: j_2) {
        // Payload must be the ArrayDeque; items arriving when 20 are queued are silently dropped.
        val arrayDeque = payload as ArrayDeque<j_2>
        if (arrayDeque.size < 20) arrayDeque.offer(j)
    }
    constructor(
        kind: Int
    ) : this(
            kind,
            when (kind) {
                // Kind 6 gets a fresh config; every other kind gets a deque sized for the 20-item
                // cap.
                6 -> GradientConfig()
                else -> ArrayDeque<j_2>(20)
            }
    )
}
}

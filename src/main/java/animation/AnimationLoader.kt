/*
 * Turns a pipe-separated string of animation tags from a styled attribute array into processors
 * attached to a drawable. loadAnimations picks or copies a base drawable and applies an attribute
 * action to it. It then resolves each tag through AnimationRegistry to a processor, copies the
 * base into a new AnimatedDrawable, and binds every resolved processor to that copy in tag order.
 * getDimensionOrNull reads a pixel size, treating -1 as absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package animation

import android.content.res.Resources
import android.content.res.TypedArray
import app.anim.AnimatedDrawable
import app.util.AnimationRegistry
import app.util.AppIconDrawable
import com.mikepenz.iconics.animation.IconicsAnimationProcessor
import java.lang.reflect.Modifier

/**
 * Animations in XML are always in a format like "animation|animationTwo".
 *
 * This class is responsible for parsing such a pipe separated String of
 * [IconicsAnimationProcessor] animation tags into a working [AnimatedDrawable].
 */
class AnimationLoader(
    val resources: Resources,
    val theme: Resources.Theme,
    val attributes: TypedArray,
    val animationIndex: Int,
    val offsetIndex: Int,
    // Accepted but not stored; the matching indices are fixed below.
    interpolatorAttr: Int,
    spareAttr: Int,
    val indexFive: Int,
    val indexSix: Int,
    val indexSeven: Int,
    val indexEight: Int,
) {
    val styleIndex: Int = 9
    val durationIndex: Int = 5
    val repeatIndex: Int = 6
    val interpolatorIndex: Int = 7
    val indexOne: Int = 2
    val indexTwo: Int = 8
    val indexThree: Int = 3
    val indexFour: Int = 4
    val indexNine: Int = 1

    /**
     * Returns null when the attribute is unset, because -1 is the default passed in; any other
     * size, such as 24, is returned as is.
     */
    fun getDimensionOrNull(array: TypedArray, index: Int): Int? {
        val dimensionSize = array.getDimensionPixelSize(index, -1)

        return if (dimensionSize == -1) null else dimensionSize
    }

    fun loadAnimations(drawable: AppIconDrawable?, bindNow: Boolean): AppIconDrawable {
        // With bindNow the caller's drawable is copied, so the original is left unchanged; in
        // either case a null drawable falls back to a new AppIconDrawable.
        var iconicsDrawable = if (bindNow) drawable?.copy() else drawable
        if (iconicsDrawable == null) iconicsDrawable = AppIconDrawable(resources, theme)

        iconicsDrawable.configure(AttributeAction(0, this))
        val animationTagsArray = attributes.getString(0)
        // A missing or blank tag string returns the base drawable with no processors, not an
        // AnimatedDrawable.
        if (animationTagsArray == null || animationTagsArray.isBlank()) return iconicsDrawable

        // Load animation tags from the XML attributes
        val animationTag =
            Regex("\\|").split(animationTagsArray, 0).dropLastWhile(String::isEmpty)
        // For "spin|blink|" the split gives spin, blink and an empty trailing piece, which
        // dropLastWhile removes; a tag with no entry in processorClasses is skipped.
        val processors = animationTag
            .mapNotNull { tag ->
                val logTag = AnimationRegistry.TAG
                val logger = AnimationRegistry.logger
                val processorClass = AnimationRegistry.processorClasses[tag]
                    ?: return@mapNotNull null
                try {
                    // A Kotlin object has a static final INSTANCE field, so its single instance is
                    // reused; any other class is built with newInstance.
                    val field = runCatching { processorClass.getField("INSTANCE") }.getOrNull()
                    val instance: Any =
                        if (field != null && Modifier.isFinal(field.modifiers) && Modifier.isStatic(field.modifiers)) {
                            field.get(null) as Any
                        } else {
                            processorClass.newInstance()
                        }
                    instance as IconicsAnimationProcessor
                } catch (e: IllegalAccessException) {
                    logger.log(logTag, "Can't create processor for animation tag $tag", e)
                    null
                } catch (e: InstantiationException) {
                    logger.log(logTag, "Can't create processor for animation tag $tag", e)
                    null
                }
            }

        return (iconicsDrawable.copy(
            AnimatedDrawable(
                iconicsDrawable.resources(),
                iconicsDrawable.theme
            )
        ) as AnimatedDrawable).also { animatedDrawable ->
            processors.toTypedArray().forEach { p ->
                p.drawable = animatedDrawable
                animatedDrawable.processors.add(p)
            }
        }
    }

}

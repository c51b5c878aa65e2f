package app.sequence

/**
 * A sequence whose first value comes from [initialValue] and each further value from
 * [nextFunction] applied to the one before; it ends at the first null. Like Kotlin's
 * generateSequence, it may be iterated more than once, each time from [initialValue].
 */
class GeneratorSequence<T : Any>(
    val initialValue: () -> T?,
    val nextFunction: (T) -> T?,
) : Sequence<T> {
    override fun iterator(): Iterator<T> = GeneratorSequenceIterator(this)
}

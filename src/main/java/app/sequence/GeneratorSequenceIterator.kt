/*
 * Iterates a generator sequence lazily: the first value comes from initialValue, each later one
 * from nextFunction on the previous value, and iteration ends at the first null.
 */
package app.sequence

class GeneratorSequenceIterator<T : Any>(private val sequence: GeneratorSequence<T>) : Iterator<T> {
    /**
     * -2 means no value yet, -1 means the next value still needs computing, 0 means exhausted, 1
     * means an unread value is held.
     */
    private var nextState: Int = -2
    private var nextValue: T? = null

    private fun calcNext() {
        nextValue = if (nextState == -2) sequence.initialValue() else sequence.nextFunction(nextValue!!)
        nextState = if (nextValue == null) 0 else 1
    }

    override fun next(): T {
        if (nextState < 0)
            calcNext()

        if (nextState == 0)
            throw NoSuchElementException()
        val result = nextValue
        // nextValue stays set so calcNext can pass it to nextFunction on the following call.
        nextState = -1
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    override fun hasNext(): Boolean {
        if (nextState < 0)
            calcNext()
        return nextState == 1
    }
}

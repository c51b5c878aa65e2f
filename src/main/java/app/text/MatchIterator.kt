/*
 * Splits a string lazily into the spans that lie between the matches found by the sequence's
 * nextFunction. hasNext and next both call calculateNext on demand and share nextState: -1 means
 * not yet computed, 1 means nextRange is ready, and 0 means finished.
 */
package app.text

import app.text.DelimitedRangesSequence as GeneratorSequence

/**
 * Iterates over the ranges of [GeneratorSequence.input] that lie between the matches found by its next function.
 */
internal class MatchIterator(
    @JvmField val input: GeneratorSequence
) : Iterator<IntRange> {
    @JvmField var nextState = -1
    /**
     * This always evaluates to 0, since 0 lies within 0..length.
     */
    @JvmField var nextSearchIndex = 0.coerceIn(0, input.input.length)
    @JvmField var nextItemIndex = nextSearchIndex
    @JvmField var nextRange: IntRange? = null

    fun calculateNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            nextRange = null
            return
        }

        if (nextSearchIndex > input.input.length) {
            nextRange = IntRange(nextItemIndex, input.input.lastIndex)
            // -1 marks that the final range has been emitted, so the next computation sets
            // nextState to 0.
            nextSearchIndex = -1
        } else {
            val match = input.nextFunction(input.input, nextSearchIndex)

            if (match == null) {
                // The tail after the last match is the final range; an empty input still yields
                // one range, 0..-1.
                nextRange = IntRange(nextItemIndex, input.input.lastIndex)
                nextSearchIndex = -1
            } else {
                val (index, length) = match

                nextRange = nextItemIndex.until(index)

                nextItemIndex = index + length

                // A zero-length match would be found again at the same index, so the search steps
                // one past it: with an empty match at 0, the range is 0 until 0 and the search
                // resumes at 1.
                nextSearchIndex = nextItemIndex + if (length == 0) 1 else 0
            }
        }

        nextState = 1
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calculateNext()
        return nextState == 1
    }

    override fun next(): IntRange {
        if (nextState == -1)
            calculateNext()

        if (nextState == 0)
            throw NoSuchElementException()

        val result = nextRange as IntRange

        nextRange = null
        nextState = -1

        return result
    }
}

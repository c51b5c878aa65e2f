package app.text

/**
 * The ranges of [input] between the matches that [nextFunction] finds: given the input and a
 * start index, it returns the next match at or after that index as (index, length), or null when
 * there is none. Used by split-like operations; iterate it with [MatchIterator].
 */
internal class DelimitedRangesSequence(
    @JvmField val input: CharSequence,
    @JvmField val nextFunction: (CharSequence, Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = MatchIterator(this)
}

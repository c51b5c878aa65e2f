/*
 * Presents the capture groups of one RegexMatch as a read-only collection of MatchGroup objects,
 * read from that match's Matcher on each call. The size counts group 0, the whole match, plus each
 * capture group.
 */
package app.text;

import emu.DaoQuery;
import kotlin.collections.AbstractCollection;
import java.util.Iterator;
import java.util.regex.Matcher;
import kotlin.ranges.IntRange;

public final class MatchGroupSet extends AbstractCollection {
    public final RegexMatch result;

    public MatchGroupSet(RegexMatch regexMatch) {
        this.result = regexMatch;
    }

    @Override
    public final boolean contains(Object object) {
        // Anything that is neither null nor a MatchGroup cannot be an element; null falls through
        // to the inherited check.
        if (object == null ? false : !(object instanceof MatchGroup)) {
            return false;
        }
        return super.contains((MatchGroup)object);
    }

    public final MatchGroup getGroup(int index) {
        RegexMatch regexMatch = this.result;
        Matcher matcher = regexMatch.matcher;
        IntRange range = com.bumptech.glide.d_2.T(matcher.start(index), matcher.end(index));
        // Matcher.start returns -1 for a group that took no part in the match, so such a group is
        // reported as null rather than as an empty value.
        if (range.getFirst() < 0) {
            return null;
        }
        String value = regexMatch.matcher.group(index);
        t4.k_2.e(value, "group(...)");
        return new MatchGroup(value, range);
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final Iterator iterator() {
        // Maps each index from 0 to size minus one through a DaoQuery built with this set.
        return kotlin.sequences.SequencesKt.map(kotlin.collections.CollectionsKt.asSequence(kotlin.collections.CollectionsKt.getIndices(this)), new DaoQuery(1, this)).iterator();
    }

    @Override
    public final int getSize() {
        return this.result.matcher.groupCount() + 1;
    }
}

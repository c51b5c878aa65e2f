/*
 * Lists the text of each capture group of one RegexMatch, index 0 being the whole match, read from
 * its Matcher on each get.
 */
package app.text;

import kotlin.collections.AbstractList;

public final class MatchGroups
extends AbstractList {
    public final RegexMatch result;

    public MatchGroups(RegexMatch regexMatch) {
        super();
        this.result = regexMatch;
    }

    @Override
    public final boolean contains(Object object) {
        if (!(object instanceof String)) {
            return false;
        }
        return super.contains((String)object);
    }

    @Override
    public final Object get(int n) {
        Object object = result.matcher.group(n);
        // Matcher.group returns null for a group that did not take part in the match, which is
        // shown here as an empty string.
        if (object == null) {
            object = "";
        }
        return object;
    }

    @Override
    public final int indexOf(Object object) {
        // Only strings can be elements, so other values are not searched.
        if (!(object instanceof String)) {
            return -1;
        }
        return super.indexOf((String)object);
    }

    @Override
    public final int lastIndexOf(Object object) {
        if (!(object instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String)object);
    }

    @Override
    public final int getSize() {
        return result.matcher.groupCount() + 1;
    }
}

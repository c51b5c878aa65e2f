/*
 * Holds one regex match over an input string, exposing its text, range and groups; next finds the
 * following match in the same input. The group collection is built eagerly and the group-value
 * list on first request, both reading this match's Matcher.
 */
package app.text;

import java.util.List;
import java.util.regex.Matcher;
import t4.k_2;
import kotlin.ranges.IntRange;

public final class RegexMatch {
    public final String input;
    public final MatchGroupSet groups;
    public final Matcher matcher;
    public MatchGroups groupValueCache;

    public RegexMatch(Matcher matcher, String string) {
        k_2.f(string, "input");
        this.matcher = matcher;
        this.input = string;
        this.groups = new MatchGroupSet(this);
    }

    public final List getGroupValues() {
        if (this.groupValueCache == null) {
            this.groupValueCache = new MatchGroups(this);
        }
        MatchGroups matchGroups = this.groupValueCache;
        k_2.c(matchGroups);
        return matchGroups;
    }

    public final IntRange getRange() {
        Matcher matcher = this.matcher;
        return com.bumptech.glide.d_2.T(matcher.start(), matcher.end());
    }

    public final String getValue() {
        String string = this.matcher.group();
        k_2.e(string, "group(...)");
        return string;
    }

    public final RegexMatch next() {
        Matcher matcher = this.matcher;
        // an empty match must advance by one character to avoid matching the same spot again
        int offset = 0;
        if (matcher.end() == matcher.start()) {
            offset = 1;
        }
        // For "a*" on "b" the first match is empty at 0, so the search resumes at 1; that empty
        // match ends at 1, giving offset 2, which exceeds the length 1 and ends the sequence.
        if ((offset = matcher.end() + offset) <= this.input.length()) {
            // A fresh Matcher is used so this match keeps its own Matcher state for its groups and
            // range.
            Matcher nextMatcher = matcher.pattern().matcher(this.input);
            k_2.e(nextMatcher, "matcher(...)");
            return !nextMatcher.find(offset) ? null : new RegexMatch(nextMatcher, this.input);
        }
        return null;
    }
}

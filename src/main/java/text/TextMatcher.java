package text;

/**
 * Kept by SystemInfoProvider (its textMatcher field, null until set); the first commit's code
 * calls no member of it.
 */
public final class TextMatcher {
}

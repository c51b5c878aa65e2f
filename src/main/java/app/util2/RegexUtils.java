package app.util2;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers of the logcat capture (LogcatStartCoroutine).
 */
public final class RegexUtils {
    private RegexUtils() {
    }

    /**
     * Splits a query into its words: runs of whitespace or commas separate them and empty pieces
     * are dropped, so " a, b  c " gives [a, b, c].
     */
    public static List<String> toKeywordList(String text) {
        List<String> words = new ArrayList<>();
        if (text == null) {
            return words;
        }
        for (String word : text.split("[\\s,]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }
}

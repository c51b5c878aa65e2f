/*
 * Splits a character sequence into lines lazily, treating \n, \r and \r\n each as one separator.
 * hasNext scans ahead for the next separator and records where the line ends, and next returns
 * that slice and steps past the separator. Text ending in a separator yields a final empty line,
 * and empty text yields one empty line.
 */
package app.text;

import java.util.Iterator;
import java.util.NoSuchElementException;
import t4.k_2;

public final class LineIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final CharSequence text;
    public int position;
    // 0 = next line not yet computed, 1 = next line ready, 2 = no more lines
    public int state;
    public int lineEnd;
    // length of the line separator after lineEnd, -1 once the last line has been found
    public int separatorLength;

    public LineIterator(CharSequence charSequence) {
        k_2.f(charSequence, "string");
        this.text = charSequence;
    }

    @Override
    public final boolean hasNext() {
        if (state != 0) {
            return state == 1;
        }
        // A negative length means the previous line ran to the end of the text, so nothing
        // remains.
        if (separatorLength < 0) {
            state = 2;
            return false;
        }
        int end = text.length();
        int separator = -1;
        for (int index = position; index < text.length(); ++index) {
            char c = text.charAt(index);
            if (c != '\n' && c != '\r') continue;
            // For "a\r\nb" the scan stops at index 1 with a two-character separator, so the next
            // line starts at index 3.
            separator = c == '\r' && index + 1 < text.length() && text.charAt(index + 1) == '\n' ? 2 : 1;
            end = index;
            break;
        }
        this.lineEnd = end;
        state = 1;
        separatorLength = separator;
        return true;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            state = 0;
            int end = this.lineEnd;
            int start = this.position;
            this.position = end + this.separatorLength;
            return this.text.subSequence(start, end).toString();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

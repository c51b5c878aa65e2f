/*
 * Click handler that shifts one span in the host's parenSpans by one position and then redraws the
 * tabs. With ascending set it moves the span's start, otherwise its end; it skips positions where
 * another span already ends or starts, and wraps around. Afterwards, spans that partly overlap are
 * made to nest, the span's key moves to the front of recentKeys, and the host selects this tag and
 * rebuilds. A click while an index is locked only releases the lock.
 */
package app.appcache;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class MoveItemClickListener implements View.OnClickListener {
    public final boolean ascending;
    public final ConditionEditorDialog host;
    public final int index;
    public final String tag;

    public MoveItemClickListener(ConditionEditorDialog conditionEditorDialog, int index, boolean ascending, String tag) {
        this.host = conditionEditorDialog;
        this.index = index;
        this.ascending = ascending;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        ConditionEditorDialog host = this.host;
        // Ignored outright while a refresh is pending, which leaves any lock in place.
        if (host.pendingRefresh) {
            return;
        }
        if (host.lockedIndex != -1) {
            host.lockedIndex = -1;
            host.rebuildTabs();
            return;
        }
        // size bounds the end's wrap and its skip count, while the start's wrap uses match.end.
        int size = host.conditionRows.size();
        ArrayList spans = host.parenSpans;
        TabEntry tabEntry = (TabEntry) spans.get(this.index);
        Object found = null;
        // The search uses the first span that shares this key, and that span bounds the wrap; with
        // a unique key it is tabEntry itself.
        if (this.ascending) {
            String key = tabEntry.key;
            int nextToken = tabEntry.start + 1;
            int rowCount = host.conditionRows.size();
            Iterator iterator = spans.iterator();
            Object candidate;
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
            } while (!Intrinsics.areEqual(((TabEntry) candidate).key, key));
            TabEntry match = (TabEntry) candidate;
            // Moves the start to the next position that no span ends at
            search: {
                // The start walks forward and wraps to 0 at match.end; for example, span 1..3 with
                // no other spans moves its start 1, 2, 0, 1 on successive clicks. Any position
                // where a span ends is skipped, and after rowCount skips the start falls back to
                // match.start.
                if (match != null) {
                    int attempts = 0;
                    probe: while (attempts < rowCount) {
                        if (nextToken >= match.end) {
                            nextToken = 0;
                        }
                        if (spans.isEmpty()) {
                            break search;
                        }
                        for (TabEntry other : (ArrayList<TabEntry>) spans) {
                            if (other.end == nextToken) {
                                nextToken++;
                                attempts++;
                                continue probe;
                            }
                        }
                        break search;
                    }
                    nextToken = match.start;
                }
            }
            tabEntry.start = nextToken;
        } else {
            String key = tabEntry.key;
            int nextToken = tabEntry.end + 1;
            Iterator iterator = spans.iterator();
            Object candidate;
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = iterator.next();
            } while (!Intrinsics.areEqual(((TabEntry) candidate).key, key));
            TabEntry match = (TabEntry) candidate;
            // Moves the end to the next position that no span starts at
            search: {
                // The end walks forward and wraps to match.start + 1 at the row count; for
                // example, five rows and span 1..3 give end 4, then 2, then 3. Positions where any
                // span starts are skipped, and after size skips the end stays at match.end.
                if (match != null) {
                    int attempts = 0;
                    probe: while (attempts < size) {
                        if (nextToken >= size) {
                            nextToken = match.start + 1;
                        }
                        if (spans.isEmpty()) {
                            break search;
                        }
                        for (TabEntry other : (ArrayList<TabEntry>) spans) {
                            if (other.start == nextToken) {
                                nextToken++;
                                attempts++;
                                continue probe;
                            }
                        }
                        break search;
                    }
                    nextToken = match.end;
                }
            }
            tabEntry.end = nextToken;
        }
        String key = tabEntry.key;
        for (Object obj : spans) {
            if (Intrinsics.areEqual(((TabEntry) obj).key, key)) {
                found = obj;
                break;
            }
        }
        TabEntry tabEntry3 = (TabEntry) found;
        if (tabEntry3 != null) {
            // Swaps ends of partially overlapping spans so they nest
            for (TabEntry tabEntry4 : (ArrayList<TabEntry>) spans) {
                if (!Intrinsics.areEqual(tabEntry4.key, key)) {
                    // Example: A 1..3 against B 2..4 becomes A 1..4 and B 2..3, and B 0..2 against
                    // A 1..3 becomes B 0..3 and A 1..2. Only ends move, and spans that merely
                    // touch at an endpoint are left alone.
                    int start = tabEntry3.start;
                    int otherStart = tabEntry4.start;
                    if (start < otherStart) {
                        int end = tabEntry3.end;
                        if (end > otherStart) {
                            int otherEnd = tabEntry4.end;
                            if (end < otherEnd) {
                                tabEntry3.end = otherEnd;
                                tabEntry4.end = end;
                                continue;
                            }
                        }
                    }
                    if (otherStart < start) {
                        int otherEnd = tabEntry4.end;
                        if (otherEnd > start) {
                            int end = tabEntry3.end;
                            if (otherEnd < end) {
                                tabEntry4.end = end;
                                tabEntry3.end = otherEnd;
                            }
                        }
                    }
                }
            }
        }
        // The key is removed before it is reinserted at index 0, so recentKeys holds it once, most
        // recent first.
        ArrayList recentKeys = host.recentKeys;
        String entryKey = tabEntry.key;
        recentKeys.remove(entryKey);
        recentKeys.add(0, entryKey);
        host.selectedTab = this.tag;
        host.rebuildTabs();
    }

}

/*
 * Node in a constraint solver. It carries an id, priority, rank, stage and weight, plus a growable
 * array of listeners kept unique by identity. Nodes order by priority. resolve stores a weight and
 * notifies every listener, and propagate notifies them with an excluded listener. Both empty the
 * listener list afterwards, so listeners must register again before the next pass. reset returns
 * the node to its initial values for reuse.
 */
package app.util3;

import java.util.Arrays;

public final class ConstraintVariable implements Comparable {
    public int variableId;
    public int priority = -1;
    public int rank = -1;
    public int stage = 0;
    public boolean dirty = false;
    public float weight;

    public final float[] matrix = new float[9];
    public final float[] scratch = new float[9];
    /**
     * Starts with room for 16 listeners and doubles when full.
     */
    public ConstraintListener[] listeners = new ConstraintListener[16];
    public int listenerCount = 0;
    public int depth = 0;
    public boolean resolved;

    public ConstraintVariable(int id) {
        variableId = id;
    }

    public final void addListener(ConstraintListener listener) {
        // Duplicates are found by reference in a linear scan, so adding the same listener twice
        // keeps one entry.
        for (int i = 0; i < listenerCount; i++) {
            if (listeners[i] == listener) return;
        }
        if (listenerCount >= listeners.length) {
            // Growth example: adding the 17th listener copies the array from 16 to 32 slots.
            listeners = Arrays.copyOf(listeners, listeners.length * 2);
        }
        listeners[listenerCount++] = listener;
    }

    public final int compareTo(Object other) {
        // Subtraction orders by priority. For example, priority 3 against 5 gives -2, so 3 sorts
        // first.
        return this.priority - ((ConstraintVariable) other).priority;
    }

    public final void removeListener(ConstraintListener listener) {
        for (int i = 0; i < listenerCount; i++) {
            if (listeners[i] == listener) {
                // Later entries shift left by one, keeping the order of the rest. A listener that
                // is not present leaves the list unchanged.
                for (int j = i; j < listenerCount - 1; j++) {
                    listeners[j] = listeners[j + 1];
                }
                listenerCount--;
                return;
            }
        }
    }

    public final void reset() {
        // matrix is not touched by reset, while scratch is zeroed below.
        variableId = 5;
        stage = 0;
        priority = -1;
        rank = -1;
        weight = 0.0F;
        dirty = false;
        // Entries are nulled before the count is reset, so the array no longer refers to old
        // listeners.
        for (int i = 0; i < listenerCount; i++) {
            listeners[i] = null;
        }
        listenerCount = 0;
        depth = 0;
        resolved = false;
        Arrays.fill(scratch, 0.0F);
    }

    public final void resolve(ConstraintSystem system, float value) {
        weight = value;
        dirty = true;
        // The count is read once. Listeners added during the callbacks are not called, and the
        // reset below drops them.
        int count = listenerCount;
        rank = -1;
        for (int i = 0; i < count; i++) {
            listeners[i].updateFromVariable(system, this, false);
        }
        // The list is emptied after notifying, so each registration is notified at most once.
        listenerCount = 0;
    }

    public final void propagate(ConstraintSystem system, ConstraintListener exclude) {
        int count = listenerCount;
        for (int i = 0; i < count; i++) {
            // Each listener gets the same exclude argument. This method does not skip any listener
            // itself.
            listeners[i].updateFromListener(system, exclude, false);
        }
        listenerCount = 0;
    }

    public final String toString() {
        // The text is only the priority, so distinct variables with equal priority print the same.
        return "" + priority;
    }
}

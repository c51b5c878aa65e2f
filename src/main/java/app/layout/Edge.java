/*
 * Layout ends, with step -1 for START and +1 for END.
 */
package app.layout;

public enum Edge {
    START(-1),

    END(1);

    public final int step;

    Edge(int step) {
        this.step = step;
    }
}

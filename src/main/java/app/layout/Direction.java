package app.layout;

public enum Direction {
    /** Towards the start */
    HEAD(-1),

    /** Towards the end */
    TAIL(1);

    /**
     * This is the signed index increment: HEAD moves by -1 and TAIL by +1.
     */
    public final int step;

    Direction(int step) {
        this.step = step;
    }

    public final Direction opposite() {
        return this == HEAD ? TAIL : HEAD;
    }
}

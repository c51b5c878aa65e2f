package app.settings;

/**
 * What RemapAdapter's rows call when D-pad focus would leave the list: left on a row (onLeft), down
 * on the last row (onLastDown), up on the first row (onUp); RowKeyListener runs it.
 */
public interface RowCallback {
    void run();
}

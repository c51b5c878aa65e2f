/*
 * Lets callers start, tune volume and speed, query and close a task.
 */
package dev.talbera.meldalin.util;

public interface TaskController {

    void start();

    void setVolume(int value);

    void setSpeed(int value);

    boolean isActive();

    void close();
}

package app.tracking;

/**
 * Something that records one tracking event when asked and returns what it recorded
 * (FragmentActionRunner kind 6 runs it).
 */
public interface Tracker {
    Object track();
}

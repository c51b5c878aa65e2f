package app.dpad;

/**
 * The scroll of a pivot list as its layout state keeps it: how far the list has scrolled and by how
 * much the last scroll moved it.
 */
public final class ScrollState {
    public int offset;
    public int delta;
}

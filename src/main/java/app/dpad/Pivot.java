package app.dpad;

/** The selected item of a pivot list: its adapter position and its offset from the aligned edge. */
public final class Pivot {
    public int position = -1;
    public int offset;
}

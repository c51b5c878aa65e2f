package app.touch;

/**
 * Direction the cursor pushes the page while it scrolls: the cursor layout's D-pad and edge
 * swipes run against it, so UP swipes the finger down and the content moves up.
 */
public enum ScrollDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    NONE
}

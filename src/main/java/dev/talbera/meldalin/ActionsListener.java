package dev.talbera.meldalin;

/**
 * The listener that app.misc.TaggedWrapper's (HashSet, ActionsListener) constructor keeps as the
 * value of its kind 1. Nothing in the project calls a member of it.
 */
public interface ActionsListener {
}

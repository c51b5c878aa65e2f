package app.util3;

/**
 * The constraint solver that a ConstraintVariable belongs to; handed through to the variable's
 * listeners when it is resolved or propagated.
 */
public class ConstraintSystem {
}

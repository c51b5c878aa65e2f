package app.util3;

/**
 * A row of the constraint solver that uses a ConstraintVariable: told when that variable is
 * resolved (updateFromVariable) or when another row it depends on changes (updateFromListener).
 */
public interface ConstraintListener {
    void updateFromVariable(ConstraintSystem system, ConstraintVariable variable, boolean removeFromDefinition);

    void updateFromListener(ConstraintSystem system, ConstraintListener definition, boolean removeFromDefinition);
}

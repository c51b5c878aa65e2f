package worker;

/** A flag that app.actions.DispatchTask kind 9 switches on. */
public class StateFlag {
    public boolean enabled;
}

package app.picker;

/**
 * A picker's binding as app.tasks.DispatchTask kind 6 reads it: the handler set on it, which that
 * kind calls (as an app.views.ViewHandler) with the view it was posted with.
 */
public class PickerBinding {
    public Object handler;
}

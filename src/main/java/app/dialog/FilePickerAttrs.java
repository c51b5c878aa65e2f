/*
 * Style attribute ids read together through obtainStyledAttributes; the value at index 0 sets the
 * picker window's gravity.
 */
package app.dialog;

public abstract class FilePickerAttrs {
    public static final int[] styleAttrs = {2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163};
}

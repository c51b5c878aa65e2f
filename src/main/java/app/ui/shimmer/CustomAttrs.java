/*
 * Twenty attribute resource ids in one array, the form obtainStyledAttributes takes; TypedArray
 * indexes follow this order.
 */
package app.ui.shimmer;

public abstract class CustomAttrs {
    public static final int[] attrs = {2130970089, 2130970090, 2130970091, 2130970092, 2130970093, 2130970094, 2130970095,
            2130970096, 2130970097, 2130970098, 2130970099, 2130970100, 2130970101, 2130970102, 2130970103, 2130970104,
            2130970105, 2130970106, 2130970107, 2130970108};
}

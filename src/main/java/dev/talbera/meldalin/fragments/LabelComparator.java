/*
 * Sorts the stored button actions for ButtonsFragment.buildItems, which passes case-insensitive
 * string order as the wrapped comparator. The comparison labels are worked out fresh on every call
 * and are not cached.
 */
package dev.talbera.meldalin.fragments;

import java.util.Comparator;

import model.ActionModel;

// Orders actions by label, falling back to the key name when the label is empty
public final class LabelComparator<T> implements Comparator {
    public final Comparator comparator;
    public final ButtonsFragment fragment;

    public LabelComparator(Comparator comparator, ButtonsFragment fragment) {
        this.comparator = comparator;
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object first, Object second) {
        String firstLabel = ((ActionModel) first).label;
        int length = firstLabel.length();
        boolean secondIsEmpty = true;
        if (length == 0) {
            ButtonsFragment firstFragment = this.fragment;
            int firstKeycode = ((ActionModel) first).keycode;
            int defaultIndex = ButtonsFragment.DEFAULT_INDEX;
            // An empty label is replaced by the fragment's key name, so unlabelled buttons sort
            // among the labelled ones by that name rather than all coming first.
            firstLabel = firstFragment.describeKeyCode(firstKeycode);
        }
        String secondLabel = ((ActionModel) second).label;
        if (secondLabel.length() != 0) {
            secondIsEmpty = false;
        }
        if (secondIsEmpty) {
            ButtonsFragment fragment = this.fragment;
            int secondKeycode = ((ActionModel) second).keycode;
            int defaultIndex = ButtonsFragment.DEFAULT_INDEX;
            secondLabel = fragment.describeKeyCode(secondKeycode);
        }
        // The wrapped comparator alone decides the order, so two actions whose labels compare
        // equal stay tied.
        return this.comparator.compare(firstLabel, secondLabel);
    }
}

package choice;

import androidx.fragment.app.Fragment;

/**
 * The multi-select list screen that hosts ActionItemCallback's mode 1 (a check mark per entry, the
 * selected values kept as a set). ActionItemCallback only keeps it as the list's host.
 */
public class MultiSelectDialog extends Fragment {
    public MultiSelectDialog() {
    }
}

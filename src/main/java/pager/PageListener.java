package pager;

/**
 * Page changes of a paged view: its scroll state, the selected page and the current index.
 */
public interface PageListener {
    void onStateChanged(int state);

    void onSelected(int position);

    void onIndexChanged(int index);
}

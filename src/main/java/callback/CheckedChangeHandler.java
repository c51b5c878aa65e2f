package callback;

/**
 * Receiver of a bound button's click (data binding's generated OnClickListener.Listener), under
 * the first commit's name for it: the request and shortcut forms (HttpRequestBinding,
 * FormBinding3) implement it and get the source id of the clicked view.
 */
public interface CheckedChangeHandler {
    void onSend(int sourceId);
}

package app.callback;

/**
 * Receiver of a bound view's click (data binding's generated OnClickListener.Listener): the form
 * bindings (LoginFormBinding, ConnectFormBinding) implement it and get the source id.
 */
public interface ItemClickHandler {
    void onClick(int sourceId);
}

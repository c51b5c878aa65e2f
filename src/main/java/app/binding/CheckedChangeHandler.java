package app.binding;

/**
 * Receiver of a bound view's click (data binding's generated OnClickListener.Listener): the
 * binding classes of the action forms (LoginBinding, RegistrationBinding) implement it and get
 * the clicked view's source id.
 */
public interface CheckedChangeHandler {
    void onSubmitClick(int sourceId);
}

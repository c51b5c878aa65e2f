package pairing;

import android.content.Context;

/** A pairing request: the context it runs in and the listener told of the result (TaggedWrapper's token callback). */
public class PairingRequest {
    public final Context context;
    public final Object listener;

    public PairingRequest(Context context, Object listener) {
        this.context = context;
        this.listener = listener;
    }
}

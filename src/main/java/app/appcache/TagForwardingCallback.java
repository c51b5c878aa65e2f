/*
 * Adapts a dialog result to a Kotlin one-argument function: invoke casts the result to String,
 * passes it to delegate and returns Unit, ignoring what delegate returns. Every tag value, 0
 * through 8 and any other, takes a branch with the same body, so tag does not change the outcome.
 */
package app.appcache;

public final class TagForwardingCallback implements kotlin.jvm.functions.Function1 {

    /**
     * Set by the creator, for example 4 for ActionLauncher's text dialog and 5 for its choice
     * dialog.
     */
    public final int tag;
    public final kotlin.jvm.functions.Function1 delegate;

    public TagForwardingCallback(kotlin.jvm.functions.Function1 function, int tag) {
        this.tag = tag;
        this.delegate = function;
    }

    @Override
    public Object invoke(Object result) {
        Object unit;
        int currentTag = tag;

        switch (currentTag) {
            case 0:
                // A non-String result throws ClassCastException before delegate runs; null passes
                // the cast and is forwarded as null.
                delegate.invoke((String) result);
                unit = kotlin.Unit.INSTANCE;
                break;
            case 1:
                delegate.invoke((String) result);
                unit = kotlin.Unit.INSTANCE;
                break;
            case 2:
                delegate.invoke((String) result);
                unit = kotlin.Unit.INSTANCE;
                break;
            case 3:
                delegate.invoke((String) result);
                unit = kotlin.Unit.INSTANCE;
                break;
            case 4:
                delegate.invoke((String) result);
                unit = kotlin.Unit.INSTANCE;
                break;
            case 5:
                delegate.invoke((String) result);
                unit = kotlin.Unit.INSTANCE;
                break;
            case 6:
                delegate.invoke((String) result);
                unit = kotlin.Unit.INSTANCE;
                break;
            case 7:
                delegate.invoke((String) result);
                unit = kotlin.Unit.INSTANCE;
                break;
            case 8:
                delegate.invoke((String) result);
                unit = kotlin.Unit.INSTANCE;
                break;
            default:
                delegate.invoke((String) result);
                unit = kotlin.Unit.INSTANCE;
        }

        return unit;
    }
}

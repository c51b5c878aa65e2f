package app.appcache;

/**
 * Passes a picked value on to delegate. Tags 0 to 8 and any other value take the same path, so tag
 * does not change behaviour. result must be a String, or the cast fails before delegate runs.
 */
public final class TagForwardingCallback implements s4.l_2 {

    public final int tag;
    public final s4.l_2 delegate;

    public TagForwardingCallback(s4.l_2 function, int tag) {
        this.tag = tag;
        this.delegate = function;
    }

    @Override
    public Object i(Object result) {
        Object unit;
        int currentTag = tag;

        switch (currentTag) {
            case 0:
                delegate.i((String) result);
                unit = e4.n_2.a;
                break;
            case 1:
                delegate.i((String) result);
                unit = e4.n_2.a;
                break;
            case 2:
                delegate.i((String) result);
                unit = e4.n_2.a;
                break;
            case 3:
                delegate.i((String) result);
                unit = e4.n_2.a;
                break;
            case 4:
                delegate.i((String) result);
                unit = e4.n_2.a;
                break;
            case 5:
                delegate.i((String) result);
                unit = e4.n_2.a;
                break;
            case 6:
                delegate.i((String) result);
                unit = e4.n_2.a;
                break;
            case 7:
                delegate.i((String) result);
                unit = e4.n_2.a;
                break;
            case 8:
                delegate.i((String) result);
                unit = e4.n_2.a;
                break;
            default:
                delegate.i((String) result);
                unit = e4.n_2.a;
        }

        return unit;
    }
}

package androidx.fragment.app;

// Forwarding class: stands for an R8-merged static bag under the first commit's name androidx.fragment.app.o_2
// (not Fragment code); hands each member on to the real library call.
public final class o_2 {
    private o_2() {
    }

    /** A Gson instance with the default settings: new com.google.gson.Gson() */
    public static com.google.gson.Gson a() {
        return new com.google.gson.Gson();
    }
}

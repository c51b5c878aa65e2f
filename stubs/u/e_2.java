package u;

// Forwarding class: stands for an R8 outline under the first commit's name u.e_2;
// hands each member on to the real StringBuilder calls.
public final class e_2 {
    private e_2() {
    }

    /** new StringBuilder().append(first).append(second) */
    public static StringBuilder c(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}

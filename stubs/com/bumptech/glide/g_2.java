package com.bumptech.glide;

// Forwarding class: stands for an R8-merged static bag under the first commit's name com.bumptech.glide.g_2
// (not Glide); hands each member on to the real library call.
public final class g_2 {
    private g_2() {
    }

    /** androidx.core.os.BundleKt.bundleOf(Pair...) */
    public static android.os.Bundle b(kotlin.Pair<String, ?>... pairs) {
        return androidx.core.os.BundleKt.bundleOf(pairs);
    }
}

package com.bumptech.glide;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

// Forwarding class: stands for an R8-merged static bag under the first commit's name com.bumptech.glide.e_2
// (not Glide: the app's short-toast helper); hands each member on to the real platform call.
public final class e_2 {
    private e_2() {
    }

    /** Shows the string resId as a short toast in the fragment's context. */
    public static void R(Fragment fragment, int resId) {
        Toast.makeText(fragment.requireContext(), resId, Toast.LENGTH_SHORT).show();
    }
}

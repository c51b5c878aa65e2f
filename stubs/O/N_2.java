package O;

import android.view.View;

// Forwarding class: stands for O.N_2 in the first commit's names, an R8 bag of androidx.core.view.ViewCompat statics
// (used qualified, so it keeps its own name and member names); hands each member on to ViewCompat.
public final class N_2 {
    private N_2() {
    }

    /** ViewCompat.setElevation(View, float) */
    public static void s(View view, float elevation) {
        androidx.core.view.ViewCompat.setElevation(view, elevation);
    }

    /** ViewCompat.setTranslationZ(View, float) */
    public static void w(View view, float translationZ) {
        androidx.core.view.ViewCompat.setTranslationZ(view, translationZ);
    }
}

/*
 * Click handler for an AccessibilityIntroSlide whose action is chosen by the kind given at
 * construction. Kind 0 opens the system uninstall screen for one fixed package, and every other
 * kind opens accessibility settings through TvActionUtils with a fixed resource id. Both branches
 * get their context from the slide with requireContext, so a click must arrive while the fragment
 * is attached or the call throws.
 */
package dev.talbera.meldalin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dev.talbera.meldalin.util.TvActionUtils;

public final class ActionHandler implements View.OnClickListener {
    public final int kind;
    public final AccessibilityIntroSlide fragment;

    public ActionHandler(AccessibilityIntroSlide axisChoiceListener, int kind) {
        this.kind = kind;
        this.fragment = axisChoiceListener;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // ask the system to uninstall the free edition
                Intent intent = new Intent("android.intent.action.DELETE");
                intent.setData(Uri.parse("package:dev.example.meldalin.free"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.fragment.requireContext().startActivity(intent);
                return;
            }
            default:
                TvActionUtils.openAccessibilitySettings(this.fragment.requireContext(), 2132082717);
                return;
        }
    }
}

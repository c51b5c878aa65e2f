/*
 * Handles clicks in the action list fragment, with the behaviour fixed by which constructor built
 * the listener. Kind 0 builds an AlertDialog around an inflated SliderPanelBinding and reuses its
 * brightness slider as a whole-number picker from 0 to 999. It also hides the status text and
 * volume slider, and wires a key handler plus a SliderResetListener on the positive button. Kind 1
 * starts CreateMenuActivity with a type extra of menu or macros, depending on the fragment's tab
 * type.
 */
package app.actions5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.slider.Slider;

import app.actions.KeyEventHandler;
import app.actions.SliderResetListener;
import app.binding.SliderPanelBinding;
import dev.talbera.meldalin.fragments.menu.CreateMenuActivity;

/**
 * Click handler of the action list fragment.
 * Kind 0 shows a slider dialog for a value from 0 to 999;
 * kind 1 opens the menu or macro creation screen.
 */
public final class AddItemClickListener implements View.OnClickListener {

    /**
     * Only the constructors set this. The (Context, ActionListFragment) order gives 1 and the
     * (ActionListFragment, Context) order gives 0, so swapping the arguments changes what a click
     * does.
     */
    public final int kind;
    public final Context context;
    public final ActionListFragment fragment;

    /** Kind 1: opens the creation screen. */
    public AddItemClickListener(Context context, ActionListFragment fragment) {
        this.kind = 1;
        this.context = context;
        this.fragment = fragment;
    }

    /** Kind 0: shows the slider dialog. */
    public AddItemClickListener(ActionListFragment fragment, Context context) {
        this.kind = 0;
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ActionListFragment fragment = this.fragment;

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext(), 2132148224);
                SliderPanelBinding binding = SliderPanelBinding.inflate(fragment.getLayoutInflater());
                String format = fragment.getString(2132083197);
                binding.valueText.setText(format);

                Slider slider = binding.brightnessSlider;
                slider.setValueFrom(0.0f);
                slider.setValueTo(999.0f);
                // A step of 1 between bounds 0 and 999 allows exactly 1000 whole values, from 0 up
                // to 999. The value set next, 0, lies on the first step.
                slider.setStepSize(1.0f);
                slider.setValue(0.0f);

                binding.statusText.setVisibility(8);
                binding.volumeSlider.setVisibility(8);

                binding.scrollView.setVisibility(0);
                binding.modeGroup.setVisibility(0);
                binding.titleText.setVisibility(0);

                KeyEventHandler keyHandler = new KeyEventHandler(14, binding);
                // The handler is registered on the slider itself, so it receives key events only
                // while the slider has focus.
                slider.setOnKeyListener(keyHandler);

                builder.setView(binding.rootView);

                // The positive button listener gets this same binding, context and fragment, which
                // is how the slider chosen above reaches it.
                SliderResetListener positiveListener = new SliderResetListener(binding, this.context, fragment);
                builder.setPositiveButton(2132084318, positiveListener);

                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            }
            default: {
                Context context = this.context;
                Intent intent = new Intent(context, CreateMenuActivity.class);
                // Any tab type other than this one resource id opens the macros flavour of the
                // screen.
                if (this.fragment.tabType == 2132083946) {
                    intent.putExtra("type", "menu");
                } else {
                    intent.putExtra("type", "macros");
                }
                intent.setFlags(268435456);
                context.startActivity(intent);
                break;
            }
        }
    }
}

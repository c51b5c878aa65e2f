// Stand-in for the colour-picker library com.pes.materialcolorpicker (package
// com.pes.androidmaterialcolorpickerdialog; c_2 is the name the app's code gives its ColorPicker dialog),
// which no registry here serves. A plain dialog: a preview of the colour, an A/R/G/B slider (0-255) each,
// a Default button that puts back the default colour (A) and a Choose button that hands the colour to
// the callback (B) and, with auto-close (D), closes the dialog.
package com.pes.androidmaterialcolorpickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class c_2 extends Dialog {
    /** The default colour that the Default button puts back. */
    public int A = Color.BLACK;
    /** Gets the chosen colour. */
    public ColorPickerCallback B;
    /** Close the dialog once a colour is chosen. */
    public boolean D;
    private final int startColor;
    private final ColorPickerOptions options;
    public SeekBar alphaBar, redBar, greenBar, blueBar;
    public TextView preview;
    public Button defaultButton, chooseButton;

    public c_2(Activity activity, int alpha, int red, int green, int blue, ColorPickerOptions options) {
        super(activity);
        this.startColor = Color.argb(alpha, red, green, blue);
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (options != null) {
            setTitle(options.titleRes);
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        preview = new TextView(getContext());
        preview.setMinHeight(pad * 3);
        preview.setGravity(android.view.Gravity.CENTER);
        root.addView(preview);
        alphaBar = addBar(root, "A", Color.alpha(startColor));
        redBar = addBar(root, "R", Color.red(startColor));
        greenBar = addBar(root, "G", Color.green(startColor));
        blueBar = addBar(root, "B", Color.blue(startColor));
        LinearLayout buttons = new LinearLayout(getContext());
        defaultButton = new Button(getContext());
        defaultButton.setText("Default");
        defaultButton.setOnClickListener(v -> setColor(A));
        chooseButton = new Button(getContext());
        chooseButton.setText(android.R.string.ok);
        chooseButton.setOnClickListener(v -> {
            if (B != null) {
                B.onColorChosen(getColor());
            }
            if (D) {
                dismiss();
            }
        });
        buttons.addView(defaultButton);
        buttons.addView(chooseButton);
        root.addView(buttons);
        setContentView(root);
        showColor();
        chooseButton.requestFocus();
    }

    private SeekBar addBar(LinearLayout root, String label, int value) {
        LinearLayout row = new LinearLayout(getContext());
        TextView name = new TextView(getContext());
        name.setText(label);
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(255);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        row.addView(name);
        row.addView(bar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(row);
        return bar;
    }

    /** The colour the sliders show. */
    public int getColor() {
        return Color.argb(alphaBar.getProgress(), redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
    }

    /** Moves the sliders to color. */
    public void setColor(int color) {
        alphaBar.setProgress(Color.alpha(color));
        redBar.setProgress(Color.red(color));
        greenBar.setProgress(Color.green(color));
        blueBar.setProgress(Color.blue(color));
    }

    private void showColor() {
        if (preview == null || blueBar == null) {
            return;
        }
        int color = getColor();
        preview.setBackgroundColor(color);
        preview.setText(String.format("#%08X", color));
    }
}

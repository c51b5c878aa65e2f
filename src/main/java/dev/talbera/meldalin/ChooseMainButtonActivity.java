package dev.talbera.meldalin;

import android.os.Bundle;

import d.b.c.h_2;

/**
 * Screen whose content comes entirely from the activity_choose_main_button layout.
 */
public class ChooseMainButtonActivity extends h_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_main_button);
    }
}

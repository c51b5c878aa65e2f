package dev.talbera.meldalin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import dev.talbera.meldalin.fragments.BuyMeCoffee;

/** The full version offer: the store's products with their prices and what is already bought. */
public class FullVersionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_version);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.full_version_container, new BuyMeCoffee())
                    .commitNow();
        }
    }
}

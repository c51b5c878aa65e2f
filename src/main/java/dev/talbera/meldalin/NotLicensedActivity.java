package dev.talbera.meldalin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import app.background.LogDateFormat;

/**
 * Shown when the licence check refuses the app. Its button checks again; an allowed check reopens the
 * main screen in a fresh task. Each outcome goes to the licence log, as the main screen's do.
 */
public class NotLicensedActivity extends AppCompatActivity implements LicenseCheckerCallback {
    public Binding binding;
    public boolean licensed;
    public LicenseChecker licenseChecker;

    /** The views of R.layout.activity_not_licensed that the screen uses. */
    public static final class Binding {
        public final View root;
        public final View button;

        public Binding(View root) {
            this.root = root;
            this.button = root.findViewById(R.id.button);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new Binding(getLayoutInflater().inflate(R.layout.activity_not_licensed, null, false));
        setContentView(binding.root);
        licenseChecker = new LicenseChecker(this);
        MaterialButton button = (MaterialButton) binding.button;
        button.setOnClickListener(v -> {
            updateButton(button, true);
            licenseChecker.checkAccess(this);
        });
        button.requestFocus();
    }

    @Override
    protected void onDestroy() {
        licenseChecker.onDestroy();
        super.onDestroy();
    }

    /** While a check runs the button is disabled and says so; afterwards it offers to check again. */
    public void updateButton(MaterialButton button, boolean checking) {
        button.setEnabled(!checking);
        button.setText(checking ? R.string.checking_license : R.string.check_license);
    }

    @Override
    public void allow(int reason) {
        LogDateFormat.log(this, "license_validation", "Licence check again: LICENSED (" + reason + ")");
        licensed = true;
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void dontAllow(int reason) {
        LogDateFormat.log(this, "license_validation", "Licence check again: not allowed (" + reason + ")");
        licensed = false;
        updateButton((MaterialButton) binding.button, false);
    }

    @Override
    public void applicationError(int errorCode) {
        dontAllow(errorCode);
    }
}

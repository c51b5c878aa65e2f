package dev.talbera.meldalin;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.actions.DialogClickListener;
import app.actions5.BackgroundWorkerFragment;

/**
 * Hosts the Bluetooth manager (BackgroundWorkerFragment). Without the Bluetooth permissions it
 * first explains them in a dialog: its positive button calls startScan, its negative button
 * (DialogClickListener kind 4) shows a toast and closes the activity.
 */
public class BluetoothActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        if (savedInstanceState != null) {
            // The fragment manager restores the fragment.
            return;
        }
        if (hasPermissions()) {
            showDevices();
        } else {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.bt_permission_title)
                    .setMessage(R.string.bt_permission_message)
                    .setPositiveButton(R.string.bt_permission_continue, new DialogClickListener(4, this))
                    .setNegativeButton(2132083012, new DialogClickListener(4, this))
                    .setCancelable(false)
                    .show();
        }
    }

    /** Asks for the missing Bluetooth permissions, or opens the device list once they are granted. */
    public final void startScan() {
        if (hasPermissions()) {
            showDevices();
        } else {
            ActivityCompat.requestPermissions(this, permissions(), PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        if (hasPermissions()) {
            showDevices();
        } else {
            Toast.makeText(getApplicationContext(), 2132082963, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /** From API 31 discovery and device access need BLUETOOTH_SCAN and BLUETOOTH_CONNECT; before it discovery needs location. */
    private static String[] permissions() {
        if (Build.VERSION.SDK_INT >= 31) {
            return new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
        }
        return new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    }

    private boolean hasPermissions() {
        for (String permission : permissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showDevices() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.bluetooth_container, new BackgroundWorkerFragment())
                .commit();
    }
}

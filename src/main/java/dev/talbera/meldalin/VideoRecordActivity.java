package dev.talbera.meldalin;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hbisoft.hbrecorder.ScreenRecordService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.actions.ClickListener;
import app.recording.DirectoryWatcher;
import app.recording.RecorderResultReceiver;
import app.recording.RecorderState;

/**
 * The screen recorder. Its record button (ClickListener kind 13) asks for the audio permission
 * (and storage before Android 10), then starts a recording, or stops the running one. A recording
 * is asked for through the screen-capture prompt and run by ScreenRecordService, which answers
 * through a RecorderResultReceiver; the file goes to the app's Movies folder, watched by a
 * DirectoryWatcher. While it runs, the recording time can be shown over other apps.
 */
public class VideoRecordActivity extends AppCompatActivity {
    /** The request code of the screen-capture prompt. */
    public static int requestCode = 1000;

    public boolean permissionsGranted;
    public RecorderState recorder;
    public Button recordButton;
    /** Whether the recording time is shown over other apps while recording. */
    public CompoundButton overlayToggle;
    public WindowManager windowManager;
    public View overlayView;
    public int overlayWindowType;
    /** Uptime at which the shown recording time started. */
    public long startTime;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Shows the time since startTime in the overlay, once a second while it is posted. */
    public final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long seconds = (SystemClock.uptimeMillis() - startTime) / 1000L;
            ((TextView) overlayView).setText(String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L));
            handler.postDelayed(this, 1000L);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_record);
        this.recordButton = findViewById(R.id.record_button);
        this.overlayToggle = findViewById(R.id.record_overlay_toggle);
        this.recorder = new RecorderState(this, this);
        this.windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        this.overlayView = LayoutInflater.from(this).inflate(R.layout.video_record_overlay, null);
        this.overlayWindowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        this.recordButton.setOnClickListener(new ClickListener(13, this));
        if (this.recorder.isServiceRunning()) {
            this.recordButton.setText(R.string.stop_recording);
        }
    }

    /** True when the permission is held; otherwise asks for it under the given request code. */
    public final boolean checkPermission(int code, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, code);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (code == 22) {
            // Audio granted: before Android 10 storage is asked for next.
            if (!granted) {
                this.permissionsGranted = false;
                Toast.makeText(this, R.string.recording_no_permission, Toast.LENGTH_LONG).show();
            } else if (Build.VERSION.SDK_INT >= 29
                    || checkPermission(23, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.permissionsGranted = true;
            }
        } else if (code == 23) {
            this.permissionsGranted = granted;
        }
    }

    /** Asks for the screen capture; the recording starts in onActivityResult. */
    public final void startRecording() {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(manager.createScreenCaptureIntent(), requestCode);
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (code != requestCode || resultCode != RESULT_OK || data == null) {
            return;
        }
        RecorderState rs = this.recorder;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        rs.screenWidth = metrics.widthPixels;
        rs.screenHeight = metrics.heightPixels;
        rs.frameRate = 30;
        rs.mimeType = "video/mp4";
        rs.fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        File folder = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (folder == null) {
            folder = getFilesDir();
        }
        folder.mkdirs();
        rs.tempPath = folder.getAbsolutePath();
        rs.saving = false;
        // The file is written to a path, so its completion is seen by the directory watcher.
        rs.started = false;
        rs.directoryWatcher = new DirectoryWatcher(rs.tempPath, rs);
        rs.directoryWatcher.startWatching();
        Intent service = new Intent(this, ScreenRecordService.class);
        service.putExtra("code", resultCode);
        service.putExtra("data", data);
        service.putExtra("width", rs.screenWidth);
        service.putExtra("height", rs.screenHeight);
        service.putExtra("density", rs.densityDpi);
        service.putExtra("FPS", rs.frameRate);
        service.putExtra("path", rs.tempPath);
        service.putExtra("fileName", rs.fileName);
        service.putExtra("listener", new RecorderResultReceiver(rs, new Handler(Looper.getMainLooper())));
        rs.intent = service;
        this.recordButton.setText(R.string.stop_recording);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }

    /** Takes the recording time off the screen. */
    private void hideOverlay() {
        this.handler.removeCallbacks(this.timerRunnable);
        try {
            this.windowManager.removeView(this.overlayView);
        } catch (Exception ignored) {
            // Not shown.
        }
    }

    public final void onRecordingError(int error, String reason) {
        hideOverlay();
        this.recordButton.setText(R.string.start_recording);
        Toast.makeText(this, getString(R.string.recording_failed, error, reason), Toast.LENGTH_LONG).show();
    }

    public final void onRecordingComplete() {
        hideOverlay();
        this.recordButton.setText(R.string.start_recording);
        Toast.makeText(this, R.string.recording_saved, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        hideOverlay();
        super.onDestroy();
    }
}

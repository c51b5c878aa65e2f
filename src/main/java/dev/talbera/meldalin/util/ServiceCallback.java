package dev.talbera.meldalin.util;

import android.accessibilityservice.AccessibilityService;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.hardware.HardwareBuffer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Receives the screenshot that the accessibility service took of the default display and saves it
 * as a PNG under Pictures/Screenshots.
 */
public final class ServiceCallback implements AccessibilityService.TakeScreenshotCallback {
    public final AccessibilityService service;

    public ServiceCallback(AccessibilityService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(AccessibilityService.ScreenshotResult screenshot) {
        HardwareBuffer buffer = screenshot.getHardwareBuffer();
        try {
            Bitmap bitmap = Bitmap.wrapHardwareBuffer(buffer, screenshot.getColorSpace());
            if (bitmap == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Screenshots");
            Uri uri = service.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return;
            }
            try (OutputStream out = service.getContentResolver().openOutputStream(uri)) {
                if (out != null) {
                    bitmap.copy(Bitmap.Config.ARGB_8888, false).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            buffer.close();
        }
    }

    @Override
    public void onFailure(int errorCode) {
    }
}

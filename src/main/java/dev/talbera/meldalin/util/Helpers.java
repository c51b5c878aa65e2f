package dev.talbera.meldalin.util;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.InputDevice;

import com.mikepenz.iconics.IconicsDrawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.model.Action;
import support.CommonUtils;

/**
 * File, bitmap and device helpers of the backup and TV-channel code (QuickActionUtils): the backup
 * archive is data.json plus custom_icons/ and web_widget_files/ entries, unpacked into the same
 * files folder the icons are read from; channel posters and logos are PNG files.
 */
public final class Helpers {
    /** Poster height of the channel programs (dimen 0x7f07043c, the height addChannelProgram renders at). */
    private static final int POSTER_HEIGHT_DIMEN = 2131166268;

    private Helpers() {
    }

    /**
     * Zips the files (each under its file name) into zipPath, then each folder of folders that is
     * not null (a slot stays null when, as custom_icons, the folder doesn't exist) with everything in
     * it, under "folderName/relative/path". The data.json text is one of the files.
     */
    public static void zipFiles(String zipPath, String dataJson, String[] files, String[] folders) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath))) {
            for (String path : files) {
                File file = new File(path);
                addToZip(zos, file, file.getName());
            }
            if (folders != null) {
                for (String folder : folders) {
                    if (folder != null) {
                        File dir = new File(folder);
                        addToZip(zos, dir, dir.getName());
                    }
                }
            }
        }
    }

    private static void addToZip(ZipOutputStream zos, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(zos, child, name + "/" + child.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                zos.write(buffer, 0, n);
            }
        }
        zos.closeEntry();
    }

    /**
     * Unpacks a backup archive into destDir (custom_icons/, web_widget_files/, data_gs.json...) and
     * returns the text of its data.json; null when there is none or the archive can't be read.
     * Entries whose path would leave destDir are skipped.
     */
    public static String unzipBackup(InputStream inputStream, String destDir) {
        if (inputStream == null || destDir == null) {
            return null;
        }
        String dataJson = null;
        try (ZipInputStream zis = new ZipInputStream(inputStream)) {
            File base = new File(destDir);
            String basePath = base.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if ("data.json".equals(entry.getName())) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int n;
                    while ((n = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    dataJson = out.toString("UTF-8");
                    continue;
                }
                File target = new File(base, entry.getName());
                if (!target.getCanonicalPath().startsWith(basePath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (FileOutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return dataJson;
    }

    /** Whether the secure setting lists this app's key service among the enabled accessibility services. */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabled == null) {
            return false;
        }
        ComponentName service = new ComponentName(context.getPackageName(), "dev.talbera.meldalin.KeyAccessibilityService");
        for (String name : enabled.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /** Stores the panel's icon (a cached image or a font icon name) as the channel's logo. */
    public static void setChannelLogoFromIcon(Context context, long channelId, String icon) {
        ActionUiHelper helper = new ActionUiHelper(context);
        Bitmap bitmap = null;
        if (icon != null && icon.startsWith("cachefile")) {
            String path = helper.getCachedIconPath(icon);
            if (path != null) {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } else {
            Drawable drawable = helper.getIconDrawable(icon);
            if (drawable != null) {
                bitmap = drawableToBitmap(context, drawable, true);
            }
        }
        if (bitmap == null) {
            throw new IllegalStateException("No logo for channel " + channelId);
        }
        CommonUtils.storeChannelLogo(context, channelId, bitmap);
    }

    /**
     * Draws the drawable into a bitmap of its own size (a square of the poster height where it has
     * none, as font icons). Callers pass true for logos; the bitmap is the same.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable, boolean logo) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int fallback = (int) context.getResources().getDimension(POSTER_HEIGHT_DIMEN);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The poster width for a preview-program aspect ratio (TvContract's ASPECT_RATIO_16_9 0, 3_2 1,
     * 4_3 2, 1_1 3, 2_3 4, MOVIE_POSTER 5) at the poster height.
     */
    public static int getPosterWidth(Context context, int aspectRatio) {
        float height = context.getResources().getDimension(POSTER_HEIGHT_DIMEN);
        float ratio;
        switch (aspectRatio) {
            case 0: ratio = 16f / 9f; break;
            case 1: ratio = 3f / 2f; break;
            case 2: ratio = 4f / 3f; break;
            case 4: ratio = 2f / 3f; break;
            case 5: ratio = 1f / 1.441f; break;
            default: ratio = 1f; break;
        }
        return Math.round(height * ratio);
    }

    /**
     * A channel program's poster: the action's icon centred at half the poster height on a dark
     * card, or, with no icon, the action's label.
     */
    public static BitmapDrawable createPosterDrawable(Context context, Drawable icon, int aspectRatio, Action action) {
        int height = (int) context.getResources().getDimension(POSTER_HEIGHT_DIMEN);
        int width = getPosterWidth(context, aspectRatio);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#F22B2B3D"));
        if (icon != null) {
            int size = height / 2;
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            Drawable copy = icon.mutate();
            copy.setBounds(left, top, left + size, top + size);
            copy.draw(canvas);
        } else {
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(height / 6f);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            canvas.drawText(ActionUiHelper.getActionLabel(context, action, false), width / 2f, height / 2f, paint);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** Writes the bitmap as PNG to dir/fileName; its file Uri, or null when it can't be written. */
    public static Uri saveBitmap(Context context, File dir, String fileName, Bitmap bitmap) {
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        file.setReadable(true, false);
        return Uri.fromFile(file);
    }

    /** Whether the input device is a gamepad or joystick. */
    public static boolean isGameController(InputDevice device) {
        int sources = device.getSources();
        return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }
}

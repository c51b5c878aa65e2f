package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The file chooser as the backup and wallpaper options open it: it lists a folder (".." first,
 * folders, then files of the wanted extensions), opens a folder on a tap, goes back up on the
 * remote's Back key (the first commit's DialogKeyListener) and hands a tapped file to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooserDialogTest {
    @Test
    public void browsesAndChoosesAFile() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        File root = Files.createTempDirectory("chooser").toFile();
        File sub = new File(root, "backups");
        assertTrue(sub.mkdir());
        File zip = new File(sub, "settings.zip");
        assertTrue(zip.createNewFile());
        assertTrue(new File(root, "notes.txt").createNewFile());
        File[] chosen = new File[1];

        FileChooserDialog chooser = new FileChooserDialog(context);
        chooser.setFilter(false, "zip");
        chooser.setStartPath(root.getAbsolutePath());
        chooser.chosenListener = (file, path) -> chosen[0] = new File(path);
        chooser.build();
        chooser.show();
        ShadowLooper.idleMainLooper();

        assertTrue(chooser.dialog.isShowing());
        assertEquals("..", chooser.fileList.get(0).getName());
        assertEquals(2, chooser.fileList.size());
        assertEquals(sub, chooser.fileList.get(1));

        chooser.listView.performItemClick(chooser.listView, 1, 1L);
        assertEquals(zip, chooser.fileList.get(1));

        chooser.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(chooser.dialog.isShowing());
        assertEquals(sub, chooser.fileList.get(1));

        chooser.listView.performItemClick(chooser.listView, 1, 1L);
        chooser.listView.performItemClick(chooser.listView, 1, 1L);
        ShadowLooper.idleMainLooper();
        assertEquals(zip, chosen[0]);
        assertFalse(chooser.dialog.isShowing());
    }
}

package dev.talbera.meldalin.features.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import app.config.ui.ClickActionType;
import app.config.ui.ColorValue;
import app.entity.IntentEntity;
import app.entity.TcpEntity;
import app.model.Action;
import app.model.ActionItem;
import app.util.AppUtils;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.TvActionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tcp.LoginBindingBase;
import tcp.SocketHolder;
import tcp.SocketPool;

/**
 * TCP command action: typed into CreateTcpActivity's form (name, host, port, line, a custom icon
 * that the header and then the library row show) and saved, the
 * command is a row of tcp_commands and the activity finishes with RESULT_OK; the stored row
 * sent (AppUtils.logMessageWithEscapes, the send step), the line reaches a TCP server that the
 * test starts on 127.0.0.1, and the connection stays pooled under its host:port key.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTcpActivityTest {
    @Test
    public void savedCommandSendsItsLine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(10000);
            int port = server.getLocalPort();

            CreateTcpActivity activity = Robolectric.buildActivity(CreateTcpActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            ConfigTcpFragment form = (ConfigTcpFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertNotNull(form);
            form.binding.passwordInput.setText("Amp on");
            ((app.binding.LoginBinding) form.binding).emailInput2.setText("127.0.0.1");
            ((app.binding.LoginBinding) form.binding).passwordInput2.setText(String.valueOf(port));
            form.binding.emailInput.setText("POWER_ON");
            // A custom icon, as the picker returns an imported image (IconsFragmentTest): the header shows it.
            File image = new File(context.getExternalFilesDir(null), "custom_icons/amp.png");
            image.getParentFile().mkdirs();
            Files.write(image.toPath(), Base64.getDecoder().decode(PNG));
            Bundle chosen = new Bundle();
            chosen.putString("chosen_icon", "cachefile://amp.png");
            form.getParentFragmentManager().setFragmentResult("chosen_icon", chosen);
            for (int i = 0; i < 100 && !(form.binding.closeIcon.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(form.binding.closeIcon.getDrawable() instanceof BitmapDrawable);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(form.binding.submitButton.isEnabled());
            form.binding.submitButton.performClick();

            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            String uid = form.getViewModel().model.getUid();
            TcpEntity saved = onIo(() -> AppDatabase.versionCallback.getInstance(context).getTcpCommandDao().findCommand(uid));
            assertNotNull(saved);
            assertEquals("Amp on", saved.getTitle());
            assertEquals("127.0.0.1", saved.getIp());
            assertEquals(port, saved.getPort());
            assertEquals("POWER_ON", saved.getCommand());
            // Its row in the custom-action library shows the image.
            assertTrue(onIo(() -> AppUtils.buildTcpCommandItems(context)).get(0).icon instanceof BitmapDrawable);

            AppUtils.logMessageWithEscapes(saved.getPort(), saved.getIp(), saved.getCommand());
            String key = "127.0.0.1:" + port;
            try (Socket accepted = server.accept()) {
                accepted.setSoTimeout(10000);
                BufferedReader reader = new BufferedReader(new InputStreamReader(accepted.getInputStream(), StandardCharsets.UTF_8));
                assertEquals("POWER_ON", reader.readLine());
                assertTrue(SocketPool.sockets.containsKey(key));
            } finally {
                SocketHolder pooled = (SocketHolder) SocketPool.sockets.remove(key);
                if (pooled != null) {
                    pooled.socket.close();
                }
            }
        }
    }

    /**
     * TCP command action mapped to a key: the saved row, run as the key service runs the action the
     * action chooser made of it (TvActionUtils.runAction, its uid as key; DeleteStoredEntryCoroutine),
     * sends its line to the TCP server that the test starts on 127.0.0.1, also after an action that
     * failed: a saved intent whose app isn't installed (IntentActionHelper) ends alone.
     */
    @Test
    public void mappedCommandSendsItsLineAfterAFailedAction() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase.instance = null;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(10000);
            int port = server.getLocalPort();
            LoginBindingBase.save(context, new TcpEntity(null, "Amp off", "gmd_lan", "127.0.0.1", port, "POWER_OFF", "uid-amp-off"));

            // An activity that no installed app has: starting it throws ActivityNotFoundException.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            IntentEntity missing = new IntentEntity(null, "gmd_launch", "#Intent;component=com.example.gone/.MainActivity;end",
                    ColorValue.ACTIVITY, "Gone", "uid-gone", false, false, null, ClickActionType.NONE);
            onIo(() -> AppDatabase.getInstance(context).intentDao().insertIntent(missing));
            TvActionUtils.runAction(context, TvActionUtils.toActionModel(new ActionItem(null, "Gone", "intent", "uid-gone", "")), null);
            // The failed start is over well before this.
            Thread.sleep(1000);

            Action mapped = TvActionUtils.toActionModel(new ActionItem(null, "Amp off", "tcp_command", "uid-amp-off", ""));
            TvActionUtils.runAction(context, mapped, null);
            String key = "127.0.0.1:" + port;
            try (Socket accepted = server.accept()) {
                accepted.setSoTimeout(10000);
                BufferedReader reader = new BufferedReader(new InputStreamReader(accepted.getInputStream(), StandardCharsets.UTF_8));
                assertEquals("POWER_OFF", reader.readLine());
            } finally {
                SocketHolder pooled = (SocketHolder) SocketPool.sockets.remove(key);
                if (pooled != null) {
                    pooled.socket.close();
                }
            }
        }
    }

    /** A 1x1 PNG image. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /** Room refuses queries on the main thread: reads the database on another one. */
    private static <T> T onIo(Callable<T> query) throws Exception {
        FutureTask<T> task = new FutureTask<>(query);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }
}

package dev.talbera.meldalin.features.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import androidx.navigation.fragment.NavHostFragment;

import app.entity.RequestEntity;
import app.model.Action;

import com.sun.net.httpserver.HttpServer;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.util.TvActionUtils;
import dev.talbera.meldalin.icons.IconsFragmentTest;

import features.requests.config.HttpMethod;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * HTTP request action: typed into CreateRequestActivity's form (name, POST, a URL without scheme,
 * body, a header, an icon from the picker; while the URL is empty save stays disabled) and saved,
 * the request is a row of the requests table and the activity finishes with RESULT_OK; run by its
 * uid as a mapped action (TvActionUtils.runAction, ProcessEntryCoroutine), the POST with its header and body reaches an HTTP server that the
 * test starts on 127.0.0.1 (the URL got http://).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateRequestActivityTest {
    @Test
    public void savedRequestReachesTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Key") + " " + body);
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            String url = "127.0.0.1:" + server.getAddress().getPort() + "/tv/on";
            CreateRequestActivity activity = Robolectric.buildActivity(CreateRequestActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
            ConfigRequestFragment form = (ConfigRequestFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertNotNull(form);
            app.binding.HttpRequestBinding binding = (app.binding.HttpRequestBinding) form.binding;
            binding.titleInput.setText("Power");
            binding.radioOption4.performClick();
            // A new request has no icon yet: the user picks one in the icon picker.
            IconsFragmentTest.pickIcon(binding.logoImage, form.getParentFragmentManager(), "gmd_http");
            assertEquals("gmd_http", ((com.mikepenz.iconics.IconicsDrawable) binding.logoImage.getDrawable()).getIcon().getName());
            // Without a URL the request can't be saved: the save button stays disabled.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertFalse(binding.submitButton.isEnabled());
            binding.hostInput.setText(url);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(binding.submitButton.isEnabled());
            binding.pathInput.setText("power=1");
            binding.notesInput.setText("X-Key: abc");
            ShadowLooper.idleMainLooper();
            binding.submitButton.performClick();
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

            String uid = form.getViewModel().request.getUid();
            RequestEntity saved = onIo(() -> AppDatabase.versionCallback.getInstance(context).requestDao().getRequestByUid(uid));
            assertNotNull(saved);
            assertEquals(HttpMethod.POST, saved.getRequestType());
            assertEquals("Power", saved.getTitle());
            assertEquals(url, saved.getUrl());

            // Run as a mapped action: the saved row's uid is the action's label.
            Action action = new Action(0, "request", "");
            action.label = saved.getUid();
            TvActionUtils.runAction(context, action, null);
            assertEquals("POST /tv/on abc power=1", received.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    /** Room refuses queries on the main thread: reads the database on another one. */
    private static <T> T onIo(Callable<T> query) throws Exception {
        FutureTask<T> task = new FutureTask<>(query);
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }
}

package dev.talbera.meldalin.features.webwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import com.pes.androidmaterialcolorpickerdialog.c_2;
import org.robolectric.shadows.ShadowDialog;
import android.view.WindowManager;
import app.model.Action;
import app.touch.TvWidgetView;
import dev.talbera.meldalin.util.TvActionUtils;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import androidx.navigation.fragment.NavHostFragment;

import app.dispatch2.ConfigStore;
import app.entity.WebWidgetEntity;

import dev.talbera.meldalin.R;
import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.icons.IconsFragmentTest;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.robolectric.shadows.ShadowActivity;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import android.graphics.Rect;
import android.view.KeyEvent;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import org.robolectric.annotation.RealObject;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import androidx.appcompat.widget.SwitchCompat;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * Web widget settings: a stored widget (its page at an address on 127.0.0.1), shown in the overlay
 * (its WebView in ConfigStore's cache, loaded from that address), is opened in
 * CreateWebWidgetActivity as the action list's Edit does ("id" extra). The user turns Fullscreen
 * off, types a width (0 is ignored, then 800) and a height and saves: the row of web_widgets holds the new settings, the
 * overlay's WebView is rebuilt from them and loads the page again, and the activity finishes with
 * RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateWebWidgetActivityTest {
    @Test
    public void editedSettingsAreSavedAndThePageReloads() throws Exception {
        ConfigStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:8089/clock.html";
        WebWidgetEntity stored = new WebWidgetEntity(null, "Clock", "gmd_schedule", url, "", "", "widget-1",
                true, 1280, 720, 17, false, false, false, "#A8000000");
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).configDao().insertAll(new ArrayList<>(Collections.singletonList(stored))));
        insert.start();
        insert.join();
        ConfigStore overlay = ConfigStore.INSTANCE.get(context);
        overlay.addView(stored);
        WebView shown = overlay.webViews.get("widget-1");
        assertEquals(url, shadowOf(shown).getLastLoadedUrl());

        CreateWebWidgetActivity activity = Robolectric.buildActivity(CreateWebWidgetActivity.class,
                new Intent(context, CreateWebWidgetActivity.class).putExtra("id", "widget-1")).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigWebWidgetFragment form = (ConfigWebWidgetFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertNotNull(form);
        for (int i = 0; i < 100 && !"Clock".equals(String.valueOf(form.binding.emailInput.getText())); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Clock", String.valueOf(form.binding.emailInput.getText()));
        assertTrue(form.binding.secondCheckBox.isChecked());
        assertTrue(form.binding.submitButton.isEnabled());

        form.binding.secondCheckBox.performClick();
        // A size that is not a positive number leaves the stored one.
        form.binding.confirmInput.setText("0");
        assertEquals(1280, ((Number) form.getViewModel().widthPx.getValue()).intValue());
        form.binding.confirmInput.setText("800");
        form.binding.nameInput.setText("450");
        ShadowLooper.idleMainLooper();
        form.binding.submitButton.performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WebWidgetEntity[] saved = new WebWidgetEntity[1];
        Thread read = new Thread(() -> saved[0] = AppDatabase.getDatabase(context).configDao().getByKey("widget-1"));
        read.start();
        read.join();
        assertNotNull(saved[0]);
        assertFalse(saved[0].isFullscreen());
        assertEquals(800, (int) saved[0].getWidthPx());
        assertEquals(450, (int) saved[0].getHeightPx());
        assertEquals(url, saved[0].getUrl());
        WebView rebuilt = overlay.webViews.get("widget-1");
        assertNotSame(shown, rebuilt);
        assertEquals(url, shadowOf(rebuilt).getLastLoadedUrl());
        assertEquals(800, (int) overlay.widgets.get("widget-1").getWidthPx());
    }

    /**
     * A stored web widget run as a mapped action (TvActionUtils.runAction, ToggleWebWidget,
     * ConfigStore.toggle): its overlay (TvWidgetView) goes into a window of its size over other
     * apps, and its WebView loads the widget's page; run again, the overlay leaves the window.
     */
    @Test
    public void mappedWidgetShowsItsOverlayAndHidesItAgain() throws Exception {
        ConfigStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:8089/weather.html";
        WebWidgetEntity stored = new WebWidgetEntity(null, "Weather", "gmd_cloud", url, "", "", "widget-2",
                false, 640, 360, 8388661, false, false, false, "#A8000000");
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).configDao().insertAll(new ArrayList<>(Collections.singletonList(stored))));
        insert.start();
        insert.join();
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));

        Action mapped = new Action(0, "web_widget", "");
        mapped.label = "widget-2";
        TvActionUtils.runAction(context, mapped, null);
        waitAdvancing(() -> ConfigStore.instance != null && ConfigStore.instance.shown.contains("widget-2"));
        TvWidgetView overlay = ConfigStore.instance.overlays.get("widget-2");
        assertTrue(windows.getViews().contains(overlay));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(640, params.width);
        assertEquals(360, params.height);
        assertEquals(8388661, params.gravity);
        assertEquals(url, shadowOf(ConfigStore.instance.webViews.get("widget-2")).getLastLoadedUrl());

        TvActionUtils.runAction(context, mapped, null);
        waitAdvancing(() -> !ConfigStore.instance.shown.contains("widget-2"));
        assertFalse(windows.getViews().contains(overlay));
    }

    /**
     * A new web widget: the form starts with a generated name and no icon, so Save waits; the
     * user names it, types its address and picks an icon in the icon picker (its "chosen_icon"
     * answer reaches IconPickerCallback) and saves: the new row of web_widgets holds the name, the icon and the
     * address, and the activity finishes with RESULT_OK.
     */
    @Test
    public void newWidgetIsSavedOnceNamedWithAnIcon() throws Exception {
        ConfigStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        CreateWebWidgetActivity activity = Robolectric.buildActivity(CreateWebWidgetActivity.class,
                new Intent(context, CreateWebWidgetActivity.class)).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigWebWidgetFragment form = (ConfigWebWidgetFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitAdvancing(() -> String.valueOf(form.binding.emailInput.getText()).startsWith("Web Widget #"));
        form.binding.emailInput.setText("Clock");
        form.binding.passwordInput.setText("http://127.0.0.1:8089/clock.html");
        ShadowLooper.idleMainLooper();
        assertFalse(form.binding.submitButton.isEnabled());

        IconsFragmentTest.pickIcon(form.binding.logoImage, form.getParentFragmentManager(), "gmd_schedule");
        waitAdvancing(() -> form.binding.submitButton.isEnabled());
        form.binding.submitButton.performClick();
        waitAdvancing(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String uid = form.getViewModel().currentConfig.getUid();
        WebWidgetEntity[] saved = new WebWidgetEntity[1];
        Thread read = new Thread(() -> saved[0] = AppDatabase.getDatabase(context).configDao().getByKey(uid));
        read.start();
        read.join();
        assertNotNull(saved[0]);
        assertEquals("Clock", saved[0].getTitle());
        assertEquals("gmd_schedule", saved[0].getIcon());
        assertEquals("http://127.0.0.1:8089/clock.html", saved[0].getUrl());
    }

    /**
     * Zip import of a web widget: in a new widget's form the user presses the zip button, and the
     * form's zip picker (GetContent) answers with a zip the test wrote (its files under one root
     * folder). The archive is unpacked into the widget's folder (cacheDir/web_widgets/uid, the
     * root folder dropped) and its index.html becomes the page; once saved, the row of web_widgets
     * holds the page and the folder, and the widget, run as a mapped action, shows its overlay
     * whose WebView loads the unpacked index.html.
     */
    @Test
    public void pickedZipIsUnpackedAndTheSavedWidgetLoadsItsIndexHtml() throws Exception {
        ConfigStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        File zip = new File(context.getFilesDir(), "clock-page.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("clock/index.html"));
            out.write("<html><body>Clock</body></html>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("clock/css/style.css"));
            out.write("body { color: white; }".getBytes(StandardCharsets.UTF_8));
        }
        CreateWebWidgetActivity activity = Robolectric.buildActivity(CreateWebWidgetActivity.class,
                new Intent(context, CreateWebWidgetActivity.class)).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigWebWidgetFragment form = (ConfigWebWidgetFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitAdvancing(() -> String.valueOf(form.binding.emailInput.getText()).startsWith("Web Widget #"));
        form.binding.emailInput.setText("Clock");

        form.binding.resetButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("application/zip", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        String uid = form.getViewModel().currentConfig.getUid();
        File folder = new File(context.getCacheDir(), "web_widgets/" + uid);
        File index = new File(folder, "index.html");
        waitAdvancing(() -> index.getAbsolutePath().equals(form.getViewModel().headerState.getValue()));
        assertEquals(folder.getAbsolutePath(), form.getViewModel().footerState.getValue());
        assertTrue(new File(folder, "css/style.css").isFile());

        IconsFragmentTest.pickIcon(form.binding.logoImage, form.getParentFragmentManager(), "gmd_schedule");
        waitAdvancing(() -> form.binding.submitButton.isEnabled());
        form.binding.submitButton.performClick();
        waitAdvancing(activity::isFinishing);

        WebWidgetEntity[] saved = new WebWidgetEntity[1];
        Thread read = new Thread(() -> saved[0] = AppDatabase.getDatabase(context).configDao().getByKey(uid));
        read.start();
        read.join();
        assertNotNull(saved[0]);
        assertEquals(index.getAbsolutePath(), saved[0].getHtmlFilePath());
        assertEquals(folder.getAbsolutePath(), saved[0].getZipFilePath());
        Action mapped = new Action(0, "web_widget", "");
        mapped.label = uid;
        TvActionUtils.runAction(context, mapped, null);
        waitAdvancing(() -> ConfigStore.instance.shown.contains(uid));
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(ConfigStore.instance.webViews.get(uid)).getLastLoadDataWithBaseURL();
        assertEquals(Uri.fromFile(index).toString(), page.baseUrl);
        assertTrue(page.data.contains("<body>Clock</body>"));
    }

    /**
     * A page file replaces a widget's address: a stored widget that shows an address (on
     * 127.0.0.1) is opened in its form, and the user picks an HTML file with the page button (the
     * form's HTML picker, IconPickerCallback kind 0). The file becomes the widget's page, which the
     * form shows, and the address is cleared (ImportIndexHtml.kt, refreshWebView), so once saved, the row of web_widgets holds the page
     * and no address, and the widget run as a mapped action loads the page, not the old address.
     */
    @Test
    public void pickedHtmlPageReplacesTheStoredAddress() throws Exception {
        ConfigStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        File html = new File(context.getFilesDir(), "clock-page.html");
        Files.write(html.toPath(), "<html><body>Clock page</body></html>".getBytes(StandardCharsets.UTF_8));
        ConfigWebWidgetFragment form = openStoredAddressWidget(context, "widget-7");
        Activity activity = form.requireActivity();

        form.binding.cancelButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("text/html", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(html)));
        File index = new File(context.getCacheDir(), "web_widgets/" + form.getViewModel().currentConfig.getUid() + "/index.html");
        waitAdvancing(() -> index.getAbsolutePath().equals(form.getViewModel().headerState.getValue()));
        waitAdvancing(() -> String.valueOf(form.binding.passwordInput.getText()).isEmpty());
        // The form shows the page file in the address's place.
        assertEquals(index.getAbsolutePath(), String.valueOf(form.binding.titleText.getText()));
        form.binding.submitButton.performClick();
        waitAdvancing(activity::isFinishing);

        WebWidgetEntity[] saved = new WebWidgetEntity[1];
        Thread read = new Thread(() -> saved[0] = AppDatabase.getDatabase(context).configDao().getByKey("widget-7"));
        read.start();
        read.join();
        assertEquals("", saved[0].getUrl());
        assertEquals(index.getAbsolutePath(), saved[0].getHtmlFilePath());
        Action mapped = new Action(0, "web_widget", "");
        mapped.label = "widget-7";
        TvActionUtils.runAction(context, mapped, null);
        waitAdvancing(() -> ConfigStore.instance != null && ConfigStore.instance.shown.contains("widget-7"));
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(ConfigStore.instance.webViews.get("widget-7")).getLastLoadDataWithBaseURL();
        assertNotNull(page);
        assertTrue(page.data.contains("<body>Clock page</body>"));
    }

    /**
     * A zip page replaces a widget's address: in the form of a stored widget that shows an
     * address, the user picks a zip (the zip picker, IconPickerCallback kind 1) holding a page and
     * its settings. The folder becomes the widget's page folder and its index.html the page, both
     * shown in the form, the address is cleared and the page's config.json is read
     * (UnzipWebArchive.kt, WebWidgetResetJob), so the page settings button shows.
     */
    @Test
    public void pickedZipReplacesTheStoredAddress() throws Exception {
        ConfigStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        File zip = new File(context.getFilesDir(), "clock-settings.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html><body>Clock</body></html>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("config.json"));
            out.write("{\"blocks\":[]}".getBytes(StandardCharsets.UTF_8));
        }
        ConfigWebWidgetFragment form = openStoredAddressWidget(context, "widget-8");
        Activity activity = form.requireActivity();

        form.binding.resetButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        File folder = new File(context.getCacheDir(), "web_widgets/" + form.getViewModel().currentConfig.getUid());
        waitAdvancing(() -> new File(folder, "index.html").getAbsolutePath().equals(form.getViewModel().headerState.getValue()));
        assertEquals(folder.getAbsolutePath(), form.getViewModel().footerState.getValue());
        waitAdvancing(() -> String.valueOf(form.binding.passwordInput.getText()).isEmpty());
        assertEquals(new File(folder, "index.html").getAbsolutePath(), String.valueOf(form.binding.titleText.getText()));
        assertEquals(folder.getAbsolutePath(), String.valueOf(form.binding.footerText.getText()));
        waitAdvancing(() -> form.binding.secondaryButton.getVisibility() == View.VISIBLE);
    }

    /**
     * The web widget's colour setting: in a stored widget's form the user presses the colour button
     * (WebWidgetButtonClickListener action 4), and the colour picker (the colour-picker stand-in)
     * opens on the stored colour; the user moves its sliders to #FF336699 and chooses it. The button
     * shows the new colour, Save stores it in the row of web_widgets, and the widget run as a mapped
     * action shows its overlay with that background.
     */
    @Test
    public void pickedColourIsSavedAndTheOverlayUsesIt() throws Exception {
        ConfigStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        ConfigWebWidgetFragment form = openStoredAddressWidget(context, "widget-3");
        Activity activity = form.requireActivity();
        waitAdvancing(() -> "Clock".equals(String.valueOf(form.binding.emailInput.getText())));
        assertEquals("#A8000000", String.valueOf(form.binding.primaryButton.getText()));

        form.binding.primaryButton.performClick();
        ShadowLooper.idleMainLooper();
        c_2 picker = (c_2) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(0xA8000000, picker.getColor());
        picker.alphaBar.setProgress(0xFF);
        picker.redBar.setProgress(0x33);
        picker.greenBar.setProgress(0x66);
        picker.blueBar.setProgress(0x99);
        picker.chooseButton.performClick();
        waitAdvancing(() -> "#FF336699".equals(String.valueOf(form.binding.primaryButton.getText())));
        assertFalse(picker.isShowing());
        form.binding.submitButton.performClick();
        waitAdvancing(activity::isFinishing);

        WebWidgetEntity[] saved = new WebWidgetEntity[1];
        Thread read = new Thread(() -> saved[0] = AppDatabase.getDatabase(context).configDao().getByKey("widget-3"));
        read.start();
        read.join();
        assertEquals("#FF336699", saved[0].getBackgroundColor());
        Action mapped = new Action(0, "web_widget", "");
        mapped.label = "widget-3";
        TvActionUtils.runAction(context, mapped, null);
        waitAdvancing(() -> ConfigStore.instance != null && ConfigStore.instance.shown.contains("widget-3"));
        assertEquals(0xFF336699, ((ColorDrawable) ConfigStore.instance.overlays.get("widget-3").getBackground()).getColor());
    }

    /** Test stand-in for the WebView's script runner, of which ShadowWebView keeps only the last: it keeps each script. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<String> scripts = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }

        @RealObject WebView real;

        /** The WebView takes the focus asked for itself, as its real provider does (the shadow's stand-in provider refuses it). */
        @Implementation
        protected boolean requestFocus(int direction, Rect previouslyFocusedRect) throws Throwable {
            return (boolean) MethodHandles.privateLookupIn(WebView.class, MethodHandles.lookup())
                    .findSpecial(ViewGroup.class, "requestFocus", MethodType.methodType(boolean.class, int.class, Rect.class), WebView.class)
                    .invoke(real, direction, previouslyFocusedRect);
        }
    }

    /** A widget page folder (cacheDir/web_widgets/uid) with an index.html and the given config.json. */
    private static File writePage(Context context, String uid, String config) throws Exception {
        File folder = new File(context.getCacheDir(), "web_widgets/" + uid);
        folder.mkdirs();
        File index = new File(folder, "index.html");
        Files.write(index.toPath(), "<html><head></head><body>Clock</body></html>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "config.json").toPath(), config.getBytes(StandardCharsets.UTF_8));
        return index;
    }

    /**
     * A running web widget gets its page settings: a stored widget whose page (index.html) has its
     * saved settings beside it (config.json, as the page settings dialog writes it) is run as a
     * mapped action. Its WebView loads the page (its file as base), and once the page has loaded
     * (the WebView's client, OwnerPageClient) the saved values are in ConfigStore under the
     * widget's uid, kept in the "web_widget_config" preferences, and handed to the page's
     * window.applyConfig.
     */
    @Test
    @Config(shadows = RecordingWebView.class)
    public void shownWidgetPageGetsItsSavedSettings() throws Exception {
        RecordingWebView.scripts.clear();
        ConfigStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        File index = writePage(context, "widget-4",
                "{\"blocks\":[{\"title\":\"Look\",\"fields\":[{\"id\":\"theme\",\"type\":\"select\",\"options\":[\"light\",\"dark\"],\"default\":\"dark\"}]}]}");
        WebWidgetEntity stored = new WebWidgetEntity(null, "Clock", "gmd_schedule", "", index.getAbsolutePath(), index.getParent(),
                "widget-4", false, 640, 360, 17, false, false, false, "#A8000000");
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).configDao().insertAll(new ArrayList<>(Collections.singletonList(stored))));
        insert.start();
        insert.join();

        Action mapped = new Action(0, "web_widget", "");
        mapped.label = "widget-4";
        TvActionUtils.runAction(context, mapped, null);
        waitAdvancing(() -> ConfigStore.instance != null && ConfigStore.instance.shown.contains("widget-4"));
        WebView view = ConfigStore.instance.webViews.get("widget-4");
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(view).getLastLoadDataWithBaseURL();
        assertEquals(Uri.fromFile(index).toString(), page.baseUrl);
        assertTrue(page.data.contains("<body>Clock</body>"));

        shadowOf(view).getWebViewClient().onPageFinished(view, page.baseUrl);
        assertEquals("dark", ConfigStore.instance.configValues.get("widget-4").get("theme"));
        assertTrue(context.getSharedPreferences("web_widget_config", Context.MODE_PRIVATE).getString("widget-4", "").contains("\"dark\""));
        String patch = JSONObject.quote("{\"blocks\":[{\"fields\":[{\"id\":\"theme\",\"default\":\"dark\"}]}]}");
        assertTrue(RecordingWebView.scripts.stream().anyMatch(s -> s.contains("window.applyConfig(JSON.parse(" + patch + "))")));
    }

    /**
     * The remote drives a shown web widget: a stored widget (its page an index.html) run as a
     * mapped action loads its page, and the page's client (OwnerPageClient) sets it up and gives
     * its WebView the overlay's focus. Select pressed on the remote, handed to that focused
     * WebView (KeyEventWebView), goes to the page: the focused element's kind is asked for and
     * that element (inside shadow roots too) is clicked.
     */
    @Test
    @Config(shadows = RecordingWebView.class)
    public void remoteSelectOnAShownWidgetClicksThePagesFocusedElement() throws Exception {
        ConfigStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        File index = writePage(context, "widget-6", "{\"blocks\":[]}");
        WebWidgetEntity stored = new WebWidgetEntity(null, "Clock", "gmd_schedule", "", index.getAbsolutePath(), index.getParent(),
                "widget-6", false, 640, 360, 17, false, false, false, "#A8000000");
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).configDao().insertAll(new ArrayList<>(Collections.singletonList(stored))));
        insert.start();
        insert.join();
        Action mapped = new Action(0, "web_widget", "");
        mapped.label = "widget-6";
        TvActionUtils.runAction(context, mapped, null);
        waitAdvancing(() -> ConfigStore.instance != null && ConfigStore.instance.shown.contains("widget-6"));
        TvWidgetView overlay = ConfigStore.instance.overlays.get("widget-6");
        WebView view = ConfigStore.instance.webViews.get("widget-6");
        shadowOf(view).getWebViewClient().onPageFinished(view, Uri.fromFile(index).toString());
        assertTrue(view.hasFocus());
        assertTrue(overlay.hasFocus());

        RecordingWebView.scripts.clear();
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertTrue(RecordingWebView.scripts.stream().anyMatch(s -> s.contains("if (el) el.click();")));
    }

    /**
     * The page settings dialog's Reset: a stored widget whose page has settings (a "Seconds"
     * switch, off) is opened in its form; the page settings button opens the dialog built from the
     * page's config.json. The user turns the switch on (written to config.json), then presses
     * Reset: config.json holds the page's defaults again (the switch off, as the page came) and
     * the dialog shows them.
     */
    @Test
    public void resetInPageSettingsRestoresThePageDefaults() throws Exception {
        ConfigStore.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        File index = writePage(context, "widget-5",
                "{\"blocks\":[{\"title\":\"Clock\",\"fields\":[{\"id\":\"seconds\",\"title\":\"Seconds\",\"type\":\"switch\",\"default\":false}]}]}");
        File config = new File(index.getParentFile(), "config.json");
        WebWidgetEntity stored = new WebWidgetEntity(null, "Clock", "gmd_schedule", "", index.getAbsolutePath(), index.getParent(),
                "widget-5", false, 640, 360, 17, false, false, false, "#A8000000");
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).configDao().insertAll(new ArrayList<>(Collections.singletonList(stored))));
        insert.start();
        insert.join();
        CreateWebWidgetActivity activity = Robolectric.buildActivity(CreateWebWidgetActivity.class,
                new Intent(context, CreateWebWidgetActivity.class).putExtra("id", "widget-5")).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigWebWidgetFragment form = (ConfigWebWidgetFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitAdvancing(() -> form.configJson != null && form.binding.secondaryButton.getVisibility() == View.VISIBLE);

        form.binding.secondaryButton.performClick();
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        SwitchCompat seconds = findSwitch(dialog.getWindow().getDecorView());
        assertFalse(seconds.isChecked());
        ((View) seconds.getParent()).performClick();
        assertTrue(secondsDefault(config));

        dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL).performClick();
        assertFalse(secondsDefault(config));
        assertFalse(findSwitch(dialog.getWindow().getDecorView()).isChecked());
    }

    private static boolean secondsDefault(File config) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        return json.getJSONArray("blocks").getJSONObject(0).getJSONArray("fields").getJSONObject(0).getBoolean("default");
    }

    private static SwitchCompat findSwitch(View view) {
        if (view instanceof SwitchCompat) {
            return (SwitchCompat) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SwitchCompat found = findSwitch(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A stored widget that shows an address (on 127.0.0.1), opened in its form as the app opens it
     * (CreateWebWidgetActivity with the widget's id); returns the form once the address shows.
     */
    private static ConfigWebWidgetFragment openStoredAddressWidget(Context context, String uid) throws Exception {
        WebWidgetEntity stored = new WebWidgetEntity(null, "Clock", "gmd_schedule", "http://127.0.0.1:8089/clock.html", "", "",
                uid, false, 640, 360, 17, false, false, false, "#A8000000");
        Thread insert = new Thread(() -> AppDatabase.getDatabase(context).configDao().insertAll(new ArrayList<>(Collections.singletonList(stored))));
        insert.start();
        insert.join();
        CreateWebWidgetActivity activity = Robolectric.buildActivity(CreateWebWidgetActivity.class,
                new Intent(context, CreateWebWidgetActivity.class).putExtra("id", uid)).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        ConfigWebWidgetFragment form = (ConfigWebWidgetFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitAdvancing(() -> "http://127.0.0.1:8089/clock.html".equals(String.valueOf(form.binding.passwordInput.getText())));
        return form;
    }

    private static void waitAdvancing(BooleanSupplier state) throws InterruptedException {
        for (int i = 0; i < 100 && !state.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(state.getAsBoolean());
    }
}

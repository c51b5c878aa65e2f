package dev.talbera.meldalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import app.data.MenuEntity;
import app.model.Action;
import dev.talbera.meldalin.FromChannelActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Publishing a menu as a TV home-screen channel (QuickActionUtils.publishChannel, which the menu
 * screens run on save) writes a preview channel named after the menu and one preview program per
 * menu action to the TV provider (here a stand-in provider under the provider's authority); the
 * program's launch intent opens FromChannelActivity, which runs that action.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickActionUtilsTest {

    /** Stand-in for the system TV provider: keeps the inserted rows of each table. */
    public static class TvProviderStandIn extends ContentProvider {
        public final ArrayList<ContentValues> channels = new ArrayList<>();
        final ArrayList<ContentValues> programs = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ArrayList<ContentValues> table = uri.getPath().startsWith("/channel") ? channels : programs;
            table.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, table.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                File logo = File.createTempFile("logo", ".png");
                return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
            } catch (Exception e) {
                return null;
            }
        }

        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public String getType(Uri u) { return null; }
    }

    @Test
    public void publishingWritesTheChannelAndProgramsThatRunTheActions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TvProviderStandIn tv = Robolectric.setupContentProvider(TvProviderStandIn.class, TvContract.AUTHORITY);

        Action open = new Action();
        open.actionKey = "app";
        open.packageName = "com.example.player";
        open.component = "com.example.player.PlayerActivity";
        open.setTitle("Player");
        HashMap<Integer, Action> actions = new HashMap<>();
        actions.put(0, open);
        MenuEntity menu = new MenuEntity(0);
        menu.setTitle("Movies");
        menu.setActions(actions);

        MenuEntity published = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> QuickActionUtils.INSTANCE.publishChannel(context, menu, continuation));

        assertEquals(1, tv.channels.size());
        assertEquals("Movies", tv.channels.get(0).getAsString("display_name"));
        assertEquals("TYPE_PREVIEW", tv.channels.get(0).getAsString("type"));
        assertEquals(1L, published.getChannelId());
        assertEquals(1, tv.programs.size());
        ContentValues program = tv.programs.get(0);
        assertEquals(1L, (long) program.getAsLong("channel_id"));
        assertEquals("Player", program.getAsString("title"));
        assertEquals(1L, published.getActions().get(0).programId);

        // The launcher opens the program: its intent runs the action.
        Intent fromChannel = Intent.parseUri(program.getAsString("intent_uri"), Intent.URI_INTENT_SCHEME);
        FromChannelActivity activity = Robolectric.buildActivity(FromChannelActivity.class, fromChannel).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.example.player.PlayerActivity", started.getComponent().getClassName());
    }
}

package dev.talbera.meldalin.services;

import android.content.ComponentName;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import app.background.ActiveSessionsListener;
import app.background.ServiceLookup;
import app.dispatch2.ForegroundMonitor;
import dev.talbera.meldalin.util.SystemInfoProvider;

import java.util.HashMap;

/**
 * The app's notification listener. Notification access is what lets it read the device's media
 * sessions: while the listener is connected it follows the active sessions (ActiveSessionsListener,
 * one ControllerCallback per session), keeps the now-playing values of SystemInfoProvider, the
 * playback state of each package for the playback constraints (ForegroundMonitor.playbackStates),
 * and runs the triggers kept for playback changes.
 */
public class NotificationListenerService extends android.service.notification.NotificationListenerService {

    /** 1 while the listener is connected, 0 otherwise. */
    public static int serviceState;

    /** The session that last reported itself; its playback state is read for position updates. */
    public MediaController activeController;

    /** One releaser per active session, keyed by its token's hashCode. */
    public final HashMap sessionReleasers = new HashMap();

    /** The same map as sessionReleasers, as the releasers name it. */
    public final HashMap sessionsById = sessionReleasers;

    /** The last playback state (PlaybackState.getState()) seen for each package, null when unknown. */
    public final HashMap playbackStates = new HashMap();

    /** The same map as playbackStates, as the releasers name it. */
    public final HashMap sessionsByPackage = playbackStates;

    public final kotlin.Lazy sessionManager = kotlin.LazyKt.lazy(new ServiceLookup(this, 0));
    public final kotlin.Lazy componentName = kotlin.LazyKt.lazy(new ServiceLookup(this, 1));
    private final ActiveSessionsListener sessionsListener = new ActiveSessionsListener(this);

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        serviceState = 1;
        MediaSessionManager manager = (MediaSessionManager) sessionManager.getValue();
        ComponentName component = (ComponentName) componentName.getValue();
        try {
            manager.addOnActiveSessionsChangedListener(sessionsListener, component);
            sessionsListener.onActiveSessionsChanged(manager.getActiveSessions(component));
        } catch (SecurityException e) {
            // Notification access was withdrawn between the connection and this call.
            e.printStackTrace();
        }
    }

    @Override
    public void onListenerDisconnected() {
        serviceState = 0;
        ((MediaSessionManager) sessionManager.getValue()).removeOnActiveSessionsChangedListener(sessionsListener);
        // A null list releases every session that is still tracked.
        sessionsListener.onActiveSessionsChanged(null);
        super.onListenerDisconnected();
    }

    /** Copies the now-playing title, artist and duration into SystemInfoProvider. */
    public void updateMetadata(MediaMetadata metadata) {
        SystemInfoProvider systemInfo = SystemInfoProvider.Companion.getInstance(getApplicationContext());
        if (metadata == null) {
            systemInfo.mediaTitle = null;
            systemInfo.mediaArtist = null;
            systemInfo.mediaDuration = 0L;
            systemInfo.mediaLive = false;
            return;
        }
        systemInfo.mediaTitle = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        systemInfo.mediaArtist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        systemInfo.mediaDuration = Math.max(duration, 0L);
        // A stream with a title but no duration is live.
        systemInfo.mediaLive = duration <= 0L && systemInfo.mediaTitle != null;
    }

    /** Records the package's new state where the playback constraints look it up; null removes it. */
    public void handlePlaybackState(String packageName, Integer state) {
        if (state == null) {
            ForegroundMonitor.playbackStates.remove(packageName);
        } else {
            ForegroundMonitor.playbackStates.put(packageName, state);
        }
    }

    /**
     * Runs the triggers kept for the new state (playing 3, paused 2, anything else stopped), with the
     * package as their value.
     */
    public void notifyPlaybackState(String packageName, Integer state) {
        String key = state == null ? "playback_state_stopped"
                : state == 3 ? "playback_state_playing"
                : state == 2 ? "playback_state_paused" : "playback_state_stopped";
        ForegroundMonitor.sendConstraintEvent(this, packageName, key);
    }

    /** The session of the package is gone: its state is no longer known. */
    public void removeSessionState(String packageName, Integer state) {
        handlePlaybackState(packageName, state);
    }

    /** The session of the package is gone: it counts as stopped for the triggers. */
    public void removeMediaState(String packageName, Integer state) {
        notifyPlaybackState(packageName, state);
    }
}

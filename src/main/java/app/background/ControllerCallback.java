/*
 * Per-controller media callback that mirrors a session's changes into NotificationListenerService.
 * Metadata goes straight to updateMetadata; playback changes are checked against
 * service.playbackStates, keyed by package name, so only a change of the state code reaches
 * handlePlaybackState, notifyPlaybackState and the SystemInfoProvider update.
 */
package app.background;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;

import dev.talbera.meldalin.services.NotificationListenerService;
import dev.talbera.meldalin.util.SystemInfoProvider;

import java.util.Objects;

public final class ControllerCallback extends MediaController.Callback {

    public ControllerCallback(MediaController mediaController, NotificationListenerService service) {
        this.controller = mediaController;
        this.service = service;
    }

  @Override
  public void onMetadataChanged(MediaMetadata metadata) {
      int serviceState = NotificationListenerService.serviceState;
      this.service.updateMetadata(metadata);
  }

  @Override
  public void onPlaybackStateChanged(PlaybackState state) {
      super.onPlaybackStateChanged(state);
      this.controller.getPackageName();
      Objects.toString(state);
      Object savedState = this.service.playbackStates.get(this.controller.getPackageName());
      // A null state is stored and compared as null, so a repeated null is ignored, as is a
      // position change with an unchanged state code.
      if (!Objects.equals(savedState, state != null ? Integer.valueOf(state.getState()) : null)) {
          this.service.handlePlaybackState(this.controller.getPackageName(), state != null ? Integer.valueOf(state.getState()) : null);
          Integer lastState = (Integer) this.service.playbackStates.get(this.controller.getPackageName());
          // Skips notifyPlaybackState only for a move from STATE_PAUSED (2) to STATE_PLAYING (3);
          // e.g. stored 3 and new 2 still notifies, and a missing stored entry always does.
          if (lastState == null || lastState.intValue() != 2 || state == null || state.getState() != 3) {
              this.service.notifyPlaybackState(this.controller.getPackageName(), state != null ? Integer.valueOf(state.getState()) : null);
          }
          // Stored only after the check above, which therefore compares against the previous code.
          this.service.playbackStates.put(this.controller.getPackageName(), state != null ? Integer.valueOf(state.getState()) : null);
          SystemInfoProvider systemInfo = SystemInfoProvider.Companion.getInstance(this.service.getApplicationContext());
          systemInfo.fetchState = state != null ? state.getState() : 0;
          systemInfo.mediaPosition = state != null ? state.getPosition() : 0L;
          // mediaPosition is stamped with the wall-clock millisecond time it was written.
          systemInfo.mediaStateUpdatedAt = System.currentTimeMillis();
          if (state != null) {
              state.getState();
          }
          this.controller.getPackageName();
      }
  }

    public final MediaController controller;
    public final NotificationListenerService service;
}

/*
 * Keeps a NotificationListenerService in step with the system's list of active media sessions. For
 * each reported controller it swaps in a fresh ControllerCallback, copies playback state, package
 * and metadata into the service and the SystemInfoProvider instance, and stores a ReleaseTask
 * under the session token's hash in service.sessionReleasers. After the list is processed, every
 * stored task whose hash was not reported is invoked as a Function0.
 */
package app.background;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineDispatcher;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;

import app.dispatch2.ReleaseTask;

import dev.talbera.meldalin.services.NotificationListenerService;
import dev.talbera.meldalin.util.IconCacheCoroutine;
import dev.talbera.meldalin.util.SystemInfoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ActiveSessionsListener implements MediaSessionManager.OnActiveSessionsChangedListener {

    public final NotificationListenerService service;

    public ActiveSessionsListener(NotificationListenerService service) {
      this.service = service;
  }

  @Override
  public final void onActiveSessionsChanged(List<MediaController> list) {
      NotificationListenerService service = this.service;
      int state = NotificationListenerService.serviceState;
      Objects.toString(list);
      Set set = null;
      if (list != null) {
          ArrayList hashes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
          for (MediaController controller : list) {
              // Sessions are identified by the hashCode of their token, so two tokens with equal
              // hashes share one entry in sessionReleasers.
              int hash = controller.getSessionToken().hashCode();
              controller.getPackageName();
              Objects.toString(controller.getPlaybackState());
              ReleaseTask previous = (ReleaseTask) service.sessionReleasers.get(hash);
              if (previous != null) {
                  ((MediaController) previous.first).unregisterCallback((ControllerCallback) previous.second);
              }
              ControllerCallback callback = new ControllerCallback(controller, service);
              // A new callback is registered on every call; any earlier one under this hash is unregistered first.
              // The ReleaseTask stored below holds it.
              controller.registerCallback(callback);
              // activeController and the SystemInfoProvider fields below are overwritten for each
              // controller, so after the loop they hold the values of the last controller in the
              // list.
              service.activeController = controller;
              SystemInfoProvider systemInfo = SystemInfoProvider.Companion.getInstance(service.getApplicationContext());
              PlaybackState playbackState = controller.getPlaybackState();
              // Without a PlaybackState, fetchState falls back to 0 and mediaPosition to 0L.
              systemInfo.fetchState = playbackState != null ? playbackState.getState() : 0;
              PlaybackState playbackState1 = controller.getPlaybackState();
              systemInfo.mediaPosition = playbackState1 != null ? playbackState1.getPosition() : 0L;
              systemInfo.nowAppPackage = controller.getPackageName();
              String packageName = controller.getPackageName();
              // A null or empty package name skips the icon job on the IO dispatcher and just
              // resets nowAppIcon.
              if (packageName != null && packageName.length() != 0) {
                  CoroutineDispatcher dispatchers = kotlinx.coroutines.Dispatchers.getDefault();
                  D4.z_2.v(systemInfo, kotlinx.coroutines.Dispatchers.getIO(), new IconCacheCoroutine(systemInfo, null, packageName), 2);
              } else {
                  systemInfo.nowAppIcon = "";
              }
              service.updateMetadata(controller.getMetadata());
              Integer key = hash;
              // put replaces any earlier task under the same hash, and the hash is collected so
              // the sweep below keeps this entry.
              service.sessionReleasers.put(key, new ReleaseTask(hash, controller, callback, service));
              hashes.add(Integer.valueOf(hash));
          }
          set = kotlin.collections.CollectionsKt.toSet(hashes);
      }

      // Release every known session that is no longer active
      HashMap releasers = service.sessionReleasers;
      // Stale entries are copied out first so the HashMap is not being iterated while the tasks
      // run, since changing it mid-iteration would throw ConcurrentModificationException.
      LinkedHashMap stale = new LinkedHashMap<>();
      for (Map.Entry entry : (Set<Map.Entry>) releasers.entrySet()) {
          // When list was null, set stays null and every entry counts as stale; an empty list has
          // the same effect through an empty set.
          if (set != null && set.contains(entry.getKey())) {
              continue;
          }
          stale.put(entry.getKey(), entry.getValue());
      }
      for (Map.Entry entry : (Set<Map.Entry>) stale.entrySet()) {
          ((Function0) entry.getValue()).invoke();
      }
  }
}

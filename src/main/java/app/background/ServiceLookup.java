/*
 * Function0 bound to a NotificationListenerService, with kind choosing what invoke produces. Each
 * call looks the value up again; nothing is kept between calls.
 */
package app.background;

import kotlin.jvm.functions.Function0;
import android.content.ComponentName;
import android.media.session.MediaSessionManager;

import dev.talbera.meldalin.services.NotificationListenerService;

public final class ServiceLookup implements Function0 {

  public final int kind;
  public final NotificationListenerService service;

    public ServiceLookup(NotificationListenerService service, int i) {
      this.kind = i;
      this.service = service;
  }

  @Override
  public final Object invoke() {
      NotificationListenerService service = this.service;
      // Kind 0 returns ContextCompat.getSystemService's result cast to MediaSessionManager. Every other kind returns a
      // ComponentName naming NotificationListenerService in this service's package.
      switch (this.kind) {
          case 0: {
              int state = NotificationListenerService.serviceState;
              // ContextCompat.getSystemService returns null when the service is unavailable, and
              // the cast passes null through.
              Object object = androidx.core.content.ContextCompat.getSystemService(service, MediaSessionManager.class);
              return (MediaSessionManager) object;
          }
          default: {
              int state = NotificationListenerService.serviceState;
              return new ComponentName(service, NotificationListenerService.class);
          }
      }
  }
}

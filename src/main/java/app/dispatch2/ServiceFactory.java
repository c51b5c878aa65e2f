package app.dispatch2;

import android.content.Context;

import java.util.LinkedHashMap;

import dev.talbera.meldalin.AppSettings;

import kotlin.jvm.functions.Function0;

/**
 * The lazy values of KeyHandler, chosen by kind: 0 the key groups (an empty map; nothing fills or
 * reads it yet), 1 the audio service, 2 the shared overlay controller, 3 the app settings.
 */
public final class ServiceFactory implements Function0<Object> {
    public final KeyHandler owner;
    public final int kind;

    public ServiceFactory(KeyHandler owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Context context = owner.context;
        switch (kind) {
            case 0:
                return new LinkedHashMap<>();
            case 1:
                return context.getSystemService(Context.AUDIO_SERVICE);
            case 2:
                return OverlayController.Companion.getInstance(context);
            default:
                return AppSettings.getInstance(context);
        }
    }
}

package dev.talbera.meldalin.util;

import android.content.Context;
import android.media.AudioManager;

/** Sound state of the device, read from AudioManager. */
public final class SoundUtils {
    private SoundUtils() {
    }

    /** True when the media (music) stream is neither muted nor at volume zero. */
    public static boolean isMediaAudible(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return true;
        }
        return !audio.isStreamMute(AudioManager.STREAM_MUSIC) && audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0;
    }
}

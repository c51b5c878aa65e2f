/*
 * Timer task that hands a random pixel value to the overlay and revives hidden weather text. It
 * runs on the timer's thread and passes the value to a DeferredViewAction posted on the main
 * handler. When weather should be shown but its text is GONE, it calls refreshWeather.
 */
package app.touch;

import android.content.Context;

import app.dialogs.DeferredViewAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.TimerTask;

public final class RandomDelayTask extends TimerTask {
    public final WeatherWidget overlay;

    public RandomDelayTask(WeatherWidget weatherWidget) {
        this.overlay = weatherWidget;
    }

    @Override
    public final void run() {
        // Each of 0, 3, 5, 7 and 10 appears four times, so nextInt(20) picks them with equal odds.
        // Adding 10 and scaling by density gives 10 to 20 dp, so 7 at density 2 yields 34 px.
        ArrayList offsets = new ArrayList<>(Arrays.asList(0, 3, 5, 7, 10, 0, 3, 5, 7, 10, 0, 3, 5, 7, 10, 0, 3, 5, 7, 10));
        WeatherWidget overlayCtx = this.overlay;
        Context context = overlayCtx.getContext();
        Random rng = new Random();
        int padPx = (int) ((((Number) offsets.get(rng.nextInt(20))).intValue() + 10)
                * context.getResources().getDisplayMetrics().density);
        overlayCtx.getMainHandler().post(new DeferredViewAction(padPx, 4, overlayCtx));
        if (overlayCtx.getMPrefs().clockShowWeather && overlayCtx.weatherText.getVisibility() == 8) {
            overlayCtx.refreshWeather();
        }
    }
}

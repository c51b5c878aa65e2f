/*
 * Runnable that reloads weather on the held widget by passing the held text to loadWeather when
 * run.
 */
package app.touch;

public final class ReloadRunnable implements Runnable {

      public final int mode;
      public final WeatherWidget holder;
      public final String text;

    public ReloadRunnable(WeatherWidget holder, String text, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public final void run() {
        String str = text;
        WeatherWidget wdg = holder;
        // Both branches call loadWeather with the same text, so mode does not change the outcome.
        switch(mode) {
            case 0: int i = WeatherWidget.version;
                    wdg.loadWeather(str); return;
            default: int j = WeatherWidget.version;
                    wdg.loadWeather(str); return;

        }
    }
}

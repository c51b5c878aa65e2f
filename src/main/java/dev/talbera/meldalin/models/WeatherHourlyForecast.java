package dev.talbera.meldalin.models;

/**
 * One hour of a weather forecast, as the weather server answers it (a JSON array of these, read
 * with Gson): start and optional end as ISO 8601 times ("2026-12-14T10:00:00Z"), the temperature
 * in both units and the address of the condition icon. An entry without an end covers one hour.
 */
public final class WeatherHourlyForecast {
    private String timestamp;
    private String timestampEnd;
    private double temperatureC;
    private double temperatureF;
    private String icon;

    public WeatherHourlyForecast(String timestamp, String timestampEnd, double temperatureC, double temperatureF, String icon) {
        this.timestamp = timestamp;
        this.timestampEnd = timestampEnd;
        this.temperatureC = temperatureC;
        this.temperatureF = temperatureF;
        this.icon = icon;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getTimestampEnd() {
        return this.timestampEnd;
    }

    public double getTemperatureC() {
        return this.temperatureC;
    }

    public double getTemperatureF() {
        return this.temperatureF;
    }

    public String getIcon() {
        return this.icon;
    }

    public String toString() {
        return "WeatherHourlyForecast(timestamp=" + this.timestamp + ", timestampEnd=" + this.timestampEnd + ", temperatureC=" + this.temperatureC + ", temperatureF=" + this.temperatureF + ", icon=" + this.icon + ')';
    }
}

package dev.talbera.meldalin.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The NetworkInfoCollector's periodic task: asks an address echo service for the device's public
 * IP address and keeps it in publicIp ("sys_ip_public"). A failed request keeps the last value.
 */
public final class PublicIpRefresher implements Runnable {
    public static final String ECHO_URL = "https://api.ipify.org";

    private final NetworkInfoCollector collector;

    public PublicIpRefresher(NetworkInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(ECHO_URL).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                if (line != null && line.trim().length() > 0) {
                    collector.publicIp = line.trim();
                }
            }
        } catch (Exception e) {
            // No network or no answer: the last address stays.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

/*
 * Holds one immutable snapshot of device readings: frame rate and display mode, media playback
 * details, CPU, memory and disk figures, network, the foreground app, time and date, and weather.
 * It has value semantics: equals and hashCode cover every field, and toString prints them all.
 * copy builds a new snapshot that replaces only the four disk figures and the three weather
 * strings and takes every other field from the source. These methods follow constructor parameter
 * order, so a new field must be added to the constructor, copy, equals, hashCode and toString.
 */
package dev.talbera.meldalin.util;

public final class OverlayStats {
    /**
     * Fields are declared in a different order from the constructor parameters. The constructor,
     * copy, equals, hashCode and toString all follow parameter order.
     */
    public final String appMemoryUsage;
    public final String appName;
    public final String appStorageUsage;
    public final String appPackage;
    /**
     * Compared and hashed as a plain int, so a change in this count alone makes two snapshots
     * unequal.
     */
    public final int activeProcessCount;
    /**
     * time and date are compared as text, so two snapshots differ whenever either string differs.
     */
    public final String time;
    public final String date;
    public final String fps;
    /**
     * weather, weatherIconStr and weatherRgba are the only String fields that copy can replace.
     */
    public final String weather;
    public final String weatherIconStr;
    public final String weatherRgba;
    public final String resolution;
    public final String refreshRate;
    public final int playbackState;
    public final String mediaTitle;
    public final String mediaArtist;
    /**
     * mediaPosition and mediaDuration take part in equals, so two snapshots differ as soon as the
     * position moves, even by one unit.
     */
    public final long mediaPosition;
    public final long mediaDuration;
    public final boolean mediaIsLive;
    public final String mediaApp;
    public final String mediaAppPackage;
    public final String cpuLoad;
    public final String cpuClock;
    public final String cpuTemp;
    public final String cpuGovernor;
    /**
     * Memory is held as numbers, while cpuLoad and the other CPU readings are strings and are
     * compared as text.
     */
    public final long memoryUsedKb;
    public final long memoryTotalKb;
    /**
     * The four disk figures are the only numeric fields that copy can replace.
     */
    public final long diskUsedBytes;
    public final long diskTotalBytes;
    public final long extDiskUsedBytes;
    public final long extDiskTotalBytes;
    /**
     * connectionType, downloadSpeed and uploadSpeed are compared as text, not as numbers.
     */
    public final String connectionType;
    public final String downloadSpeed;
    public final String uploadSpeed;
    public final boolean vpnEnabled;

    /**
     * Stores each argument without checks. Every String field other than mediaTitle, mediaArtist,
     * mediaApp and mediaAppPackage must be non-null, or hashCode throws NullPointerException.
     */
    public OverlayStats(String fpsString, String resolutionString, String refreshRateString, int playbackState,
                        String mediaTitle, String mediaArtist, long mediaPosition, long mediaDuration,
                        boolean mediaIsLive, String mediaApp, String mediaAppPackage, String cpuLoadPercentage,
                        String cpuClockMhz, String cpuTempCelsius, String cpuGovernor, long memoryUsedKb,
                        long memoryTotalKb, long diskUsedBytes, long diskTotalBytes, long extDiskUsedBytes,
                        long extDiskTotalBytes, String connectionType, String downloadSpeed, String uploadSpeed,
                        boolean vpnEnabled, String appName, String appPackage, String appMemoryUsage,
                        String appStorageUsage, int activeProcessCount, String time, String date, String weather,
                        String weatherIconStr, String weatherRgba) {
        // Parameters such as fpsString and cpuLoadPercentage land in fields with shorter names,
        // fps and cpuLoad.
        this.fps = fpsString;
        this.resolution = resolutionString;
        this.refreshRate = refreshRateString;
        this.playbackState = playbackState;
        this.mediaTitle = mediaTitle;
        this.mediaArtist = mediaArtist;
        this.mediaPosition = mediaPosition;
        this.mediaDuration = mediaDuration;
        this.mediaIsLive = mediaIsLive;
        this.mediaApp = mediaApp;
        this.mediaAppPackage = mediaAppPackage;
        this.cpuLoad = cpuLoadPercentage;
        this.cpuClock = cpuClockMhz;
        this.cpuTemp = cpuTempCelsius;
        this.cpuGovernor = cpuGovernor;
        this.memoryUsedKb = memoryUsedKb;
        this.memoryTotalKb = memoryTotalKb;
        this.diskUsedBytes = diskUsedBytes;
        this.diskTotalBytes = diskTotalBytes;
        this.extDiskUsedBytes = extDiskUsedBytes;
        this.extDiskTotalBytes = extDiskTotalBytes;
        this.connectionType = connectionType;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.vpnEnabled = vpnEnabled;
        this.appName = appName;
        this.appPackage = appPackage;
        this.appMemoryUsage = appMemoryUsage;
        this.appStorageUsage = appStorageUsage;
        this.activeProcessCount = activeProcessCount;
        this.time = time;
        this.date = date;
        this.weather = weather;
        this.weatherIconStr = weatherIconStr;
        this.weatherRgba = weatherRgba;
    }

    // A set bit in the masks keeps the current value of the matching field instead of the given one
    public static OverlayStats copy(OverlayStats overlayStats, long diskUsedBytes, long diskTotalBytes,
                                    long extDiskUsedBytes, long extDiskTotalBytes, int mask, int mask2) {
        // Bits 0x20000, 0x40000, 0x80000 and 0x100000 guard diskUsedBytes, diskTotalBytes,
        // extDiskUsedBytes and extDiskTotalBytes in that order, and other bits of mask are
        // ignored. Example: mask 0x60000 keeps both internal disk figures from the source and
        // takes both external ones from the arguments.
        if ((mask & 0x20000) != 0) {
            diskUsedBytes = overlayStats.diskUsedBytes;
        }
        long _diskTotalBytes = (mask & 0x40000) != 0 ? overlayStats.diskTotalBytes : diskTotalBytes;
        long _extDiskUsedBytes = (mask & 0x80000) != 0 ? overlayStats.extDiskUsedBytes : extDiskUsedBytes;
        long _extDiskTotalBytes = (mask & 0x100000) != 0 ? overlayStats.extDiskTotalBytes : extDiskTotalBytes;
        // mask2 bits 1, 2 and 4 keep weather, weatherIconStr and weatherRgba. There are no
        // parameters for them, so when a bit is clear the field becomes the literal "\0" string.
        // Example: mask2 = 3 keeps weather and weatherIconStr and replaces weatherRgba.
        String _weather = (mask2 & 1) != 0 ? overlayStats.weather : "\0";
        String _weatherIconStr = (mask2 & 2) != 0 ? overlayStats.weatherIconStr : "\0";
        String _weatherRgba = (mask2 & 4) != 0 ? overlayStats.weatherRgba : "\0";
        // Every field outside the disk and weather groups is passed through from the source
        // unchanged.
        return new OverlayStats(overlayStats.fps, overlayStats.resolution, overlayStats.refreshRate,
                overlayStats.playbackState, overlayStats.mediaTitle, overlayStats.mediaArtist,
                overlayStats.mediaPosition, overlayStats.mediaDuration, overlayStats.mediaIsLive,
                overlayStats.mediaApp, overlayStats.mediaAppPackage, overlayStats.cpuLoad, overlayStats.cpuClock,
                overlayStats.cpuTemp, overlayStats.cpuGovernor, overlayStats.memoryUsedKb,
                overlayStats.memoryTotalKb, diskUsedBytes, _diskTotalBytes, _extDiskUsedBytes, _extDiskTotalBytes,
                overlayStats.connectionType, overlayStats.downloadSpeed, overlayStats.uploadSpeed,
                overlayStats.vpnEnabled, overlayStats.appName, overlayStats.appPackage, overlayStats.appMemoryUsage,
                overlayStats.appStorageUsage, overlayStats.activeProcessCount, overlayStats.time, overlayStats.date,
                _weather, _weatherIconStr, _weatherRgba);
    }

    @Override
    public final int hashCode() {
        // Folds fields in constructor order with the usual multiply-by-31 chain, and int overflow
        // simply wraps. Starting from fps.hashCode(), each step computes result * 31 plus the next
        // field's hash.
        int result = this.fps.hashCode();
        result = result * 31 + this.resolution.hashCode();
        result = result * 31 + this.refreshRate.hashCode();
        result = result * 31 + Integer.hashCode(this.playbackState);
        // Only the four media strings allow null, which hashes as 0; every other String field is
        // dereferenced directly.
        result = result * 31 + (this.mediaTitle == null ? 0 : this.mediaTitle.hashCode());
        result = result * 31 + (this.mediaArtist == null ? 0 : this.mediaArtist.hashCode());
        // Long.hashCode XORs the high and low 32 bits, so large long values still change the
        // result.
        result = result * 31 + Long.hashCode(this.mediaPosition);
        result = result * 31 + Long.hashCode(this.mediaDuration);
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(this.mediaIsLive);
        result = result * 31 + (this.mediaApp == null ? 0 : this.mediaApp.hashCode());
        result = result * 31 + (this.mediaAppPackage != null ? this.mediaAppPackage.hashCode() : 0);
        result = result * 31 + this.cpuLoad.hashCode();
        result = result * 31 + this.cpuClock.hashCode();
        result = result * 31 + this.cpuTemp.hashCode();
        result = result * 31 + this.cpuGovernor.hashCode();
        result = result * 31 + Long.hashCode(this.memoryUsedKb);
        result = result * 31 + Long.hashCode(this.memoryTotalKb);
        result = result * 31 + Long.hashCode(this.diskUsedBytes);
        result = result * 31 + Long.hashCode(this.diskTotalBytes);
        result = result * 31 + Long.hashCode(this.extDiskUsedBytes);
        result = result * 31 + Long.hashCode(this.extDiskTotalBytes);
        result = result * 31 + this.connectionType.hashCode();
        result = result * 31 + this.downloadSpeed.hashCode();
        result = result * 31 + this.uploadSpeed.hashCode();
        result = result * 31 + Boolean.hashCode(this.vpnEnabled);
        result = result * 31 + this.appName.hashCode();
        result = result * 31 + this.appPackage.hashCode();
        result = result * 31 + this.appMemoryUsage.hashCode();
        result = result * 31 + this.appStorageUsage.hashCode();
        result = result * 31 + Integer.hashCode(this.activeProcessCount);
        result = result * 31 + this.time.hashCode();
        result = result * 31 + this.date.hashCode();
        result = result * 31 + this.weather.hashCode();
        result = result * 31 + this.weatherIconStr.hashCode();
        // Must cover exactly the fields equals checks, so equal snapshots hash alike; both end
        // with weatherRgba.
        return result * 31 + this.weatherRgba.hashCode();
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in constructor order, and null media strings print as
        // "null".
        return "OverlayStats(fps=" + this.fps + ", resolution=" + this.resolution + ", refreshRate=" + this.refreshRate + ", playbackState=" + this.playbackState + ", mediaTitle=" + this.mediaTitle + ", mediaArtist=" + this.mediaArtist + ", mediaPosition=" + this.mediaPosition + ", mediaDuration=" + this.mediaDuration + ", mediaIsLive=" + this.mediaIsLive + ", mediaApp=" + this.mediaApp + ", mediaAppPackage=" + this.mediaAppPackage + ", cpuLoad=" + this.cpuLoad + ", cpuClock=" + this.cpuClock + ", cpuTemp=" + this.cpuTemp + ", cpuGovernor=" + this.cpuGovernor + ", memoryUsedKb=" + this.memoryUsedKb + ", memoryTotalKb=" + this.memoryTotalKb + ", diskUsedBytes=" + this.diskUsedBytes + ", diskTotalBytes=" + this.diskTotalBytes + ", extDiskUsedBytes=" + this.extDiskUsedBytes + ", extDiskTotalBytes=" + this.extDiskTotalBytes + ", connectionType=" + this.connectionType + ", downloadSpeed=" + this.downloadSpeed + ", uploadSpeed=" + this.uploadSpeed + ", vpnEnabled=" + this.vpnEnabled + ", appName=" + this.appName + ", appPackage=" + this.appPackage + ", appMemoryUsage=" + this.appMemoryUsage + ", appStorageUsage=" + this.appStorageUsage + ", activeProcessCount=" + this.activeProcessCount + ", time=" + this.time + ", date=" + this.date + ", weather=" + this.weather + ", weatherIconStr=" + this.weatherIconStr + ", weatherRgba=" + this.weatherRgba + ")";
    }

    @Override
    public final boolean equals(Object other) {
        // Identity shortcut before the field-by-field walk.
        if (this == other) {
            return true;
        }
        // Also covers null, since instanceof is false for null.
        if (!(other instanceof OverlayStats)) {
            return false;
        }
        // Checks run in constructor order and stop at the first difference, so a differing fps
        // ends the comparison before any later field is read.
        OverlayStats overlayStats = (OverlayStats) other;
        String otherFps = overlayStats.fps;
        // String fields go through t4.k_2.a, while primitive fields are compared with != directly.
        if (!t4.k_2.a(this.fps, otherFps)) {
            return false;
        }
        if (!t4.k_2.a(this.resolution, overlayStats.resolution)) {
            return false;
        }
        if (!t4.k_2.a(this.refreshRate, overlayStats.refreshRate)) {
            return false;
        }
        if (this.playbackState != overlayStats.playbackState) {
            return false;
        }
        if (!t4.k_2.a(this.mediaTitle, overlayStats.mediaTitle)) {
            return false;
        }
        if (!t4.k_2.a(this.mediaArtist, overlayStats.mediaArtist)) {
            return false;
        }
        if (this.mediaPosition != overlayStats.mediaPosition) {
            return false;
        }
        if (this.mediaDuration != overlayStats.mediaDuration) {
            return false;
        }
        if (this.mediaIsLive != overlayStats.mediaIsLive) {
            return false;
        }
        if (!t4.k_2.a(this.mediaApp, overlayStats.mediaApp)) {
            return false;
        }
        if (!t4.k_2.a(this.mediaAppPackage, overlayStats.mediaAppPackage)) {
            return false;
        }
        if (!t4.k_2.a(this.cpuLoad, overlayStats.cpuLoad)) {
            return false;
        }
        if (!t4.k_2.a(this.cpuClock, overlayStats.cpuClock)) {
            return false;
        }
        if (!t4.k_2.a(this.cpuTemp, overlayStats.cpuTemp)) {
            return false;
        }
        if (!t4.k_2.a(this.cpuGovernor, overlayStats.cpuGovernor)) {
            return false;
        }
        if (this.memoryUsedKb != overlayStats.memoryUsedKb) {
            return false;
        }
        if (this.memoryTotalKb != overlayStats.memoryTotalKb) {
            return false;
        }
        if (this.diskUsedBytes != overlayStats.diskUsedBytes) {
            return false;
        }
        if (this.diskTotalBytes != overlayStats.diskTotalBytes) {
            return false;
        }
        if (this.extDiskUsedBytes != overlayStats.extDiskUsedBytes) {
            return false;
        }
        if (this.extDiskTotalBytes != overlayStats.extDiskTotalBytes) {
            return false;
        }
        if (!t4.k_2.a(this.connectionType, overlayStats.connectionType)) {
            return false;
        }
        if (!t4.k_2.a(this.downloadSpeed, overlayStats.downloadSpeed)) {
            return false;
        }
        if (!t4.k_2.a(this.uploadSpeed, overlayStats.uploadSpeed)) {
            return false;
        }
        if (this.vpnEnabled != overlayStats.vpnEnabled) {
            return false;
        }
        if (!t4.k_2.a(this.appName, overlayStats.appName)) {
            return false;
        }
        if (!t4.k_2.a(this.appPackage, overlayStats.appPackage)) {
            return false;
        }
        if (!t4.k_2.a(this.appMemoryUsage, overlayStats.appMemoryUsage)) {
            return false;
        }
        if (!t4.k_2.a(this.appStorageUsage, overlayStats.appStorageUsage)) {
            return false;
        }
        if (this.activeProcessCount != overlayStats.activeProcessCount) {
            return false;
        }
        if (!t4.k_2.a(this.time, overlayStats.time)) {
            return false;
        }
        if (!t4.k_2.a(this.date, overlayStats.date)) {
            return false;
        }
        // The three weather strings are compared last, matching their place at the end of
        // hashCode.
        if (!t4.k_2.a(this.weather, overlayStats.weather)) {
            return false;
        }
        if (!t4.k_2.a(this.weatherIconStr, overlayStats.weatherIconStr)) {
            return false;
        }
        if (!t4.k_2.a(this.weatherRgba, overlayStats.weatherRgba)) {
            return false;
        }
        // Reached only when every field has matched.
        return true;
    }
}

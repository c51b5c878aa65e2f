package dev.talbera.meldalin.util;

/**
 * One reading of the system values that the info overlay shows, built by
 * SystemInfoProvider.buildSnapshot and compared field by field by SystemInfoProvider.buildDiffJson.
 * The state values (app.rules.StateValues) read the same values under their own names
 * (ramTotal, cpuClock, mediaTitle ...), which are set from the same arguments.
 */
public final class SystemSnapshot {
    public final String nowFps;
    public final String displayRes;
    public final String displayFps;
    public final int playbackState;
    public final String title;
    public final String artist;
    public final long position;
    public final long duration;
    public final boolean isLive;
    public final String nowAppName;
    public final String nowAppPackage;
    public final String cpuLoad;
    public final String cpuClocks;
    public final String cpuTemp;
    public final String cpuGovernor;
    public final long ramUsedKb;
    public final long ramTotalKb;
    public final long diskUsedBytes;
    public final long diskTotalBytes;
    public final long extDiskUsedBytes;
    public final long extDiskTotalBytes;
    public final String network;
    public final String downloadSpeed;
    public final String uploadSpeed;
    public final boolean vpn;
    public final String appName;
    public final String currentApp;
    public final String appMemory;
    public final String appStorage;
    public final int activeProcesses;
    public final String time;
    public final String date;
    public final String weatherTemp;
    public final String weatherIcon;
    public final String weatherRgba;

    // The names StateValues reads.
    public final String mediaTitle;
    public final String mediaArtist;
    public final long mediaPosition;
    public final long mediaDuration;
    public final boolean mediaIsLive;
    public final String mediaApp;
    public final String mediaAppPackage;
    public final String cpuClock;
    public final long ramUsed;
    public final long ramTotal;
    public final long diskUsed;
    public final long diskTotal;
    public final String connectionType;
    public final boolean vpnActive;
    public final int processCount;

    public SystemSnapshot(String nowFps, String displayRes, String displayFps, int playbackState, String title,
            String artist, long position, long duration, boolean isLive, String nowAppName, String nowAppPackage,
            String cpuLoad, String cpuClocks, String cpuTemp, String cpuGovernor, long ramUsedKb, long ramTotalKb,
            long diskUsedBytes, long diskTotalBytes, long extDiskUsedBytes, long extDiskTotalBytes, String network,
            String downloadSpeed, String uploadSpeed, boolean vpn, String appName, String currentApp,
            String appMemory, String appStorage, int activeProcesses, String time, String date, String weatherTemp,
            String weatherIcon, String weatherRgba) {
        this.nowFps = nowFps;
        this.displayRes = displayRes;
        this.displayFps = displayFps;
        this.playbackState = playbackState;
        this.title = this.mediaTitle = title;
        this.artist = this.mediaArtist = artist;
        this.position = this.mediaPosition = position;
        this.duration = this.mediaDuration = duration;
        this.isLive = this.mediaIsLive = isLive;
        this.nowAppName = this.mediaApp = nowAppName;
        this.nowAppPackage = this.mediaAppPackage = nowAppPackage;
        this.cpuLoad = cpuLoad;
        this.cpuClocks = this.cpuClock = cpuClocks;
        this.cpuTemp = cpuTemp;
        this.cpuGovernor = cpuGovernor;
        this.ramUsedKb = this.ramUsed = ramUsedKb;
        this.ramTotalKb = this.ramTotal = ramTotalKb;
        this.diskUsedBytes = this.diskUsed = diskUsedBytes;
        this.diskTotalBytes = this.diskTotal = diskTotalBytes;
        this.extDiskUsedBytes = extDiskUsedBytes;
        this.extDiskTotalBytes = extDiskTotalBytes;
        this.network = this.connectionType = network;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.vpn = this.vpnActive = vpn;
        this.appName = appName;
        this.currentApp = currentApp;
        this.appMemory = appMemory;
        this.appStorage = appStorage;
        this.activeProcesses = this.processCount = activeProcesses;
        this.time = time;
        this.date = date;
        this.weatherTemp = weatherTemp;
        this.weatherIcon = weatherIcon;
        this.weatherRgba = weatherRgba;
    }

    /**
     * Kotlin's copy with default masks: each set bit keeps the snapshot's own value. The first 32
     * fields follow mask1, the weather fields (33 to 35) follow mask2; a field whose bit is clear
     * is cleared ("" for the weather text). The long arguments are the cleared values the
     * caller passes for fields it doesn't keep (unused when mask1 keeps them all).
     */
    public static SystemSnapshot copy(SystemSnapshot s, long a, long b, long c, long d, int mask1, int mask2) {
        boolean keepAll = mask1 == -1;
        return new SystemSnapshot(s.nowFps, s.displayRes, s.displayFps, s.playbackState, s.title, s.artist,
                keepAll ? s.position : a, keepAll ? s.duration : b, s.isLive, s.nowAppName, s.nowAppPackage,
                s.cpuLoad, s.cpuClocks, s.cpuTemp, s.cpuGovernor, s.ramUsedKb, s.ramTotalKb,
                keepAll ? s.diskUsedBytes : c, keepAll ? s.diskTotalBytes : d, s.extDiskUsedBytes,
                s.extDiskTotalBytes, s.network, s.downloadSpeed, s.uploadSpeed, s.vpn, s.appName, s.currentApp,
                s.appMemory, s.appStorage, s.activeProcesses, s.time, s.date,
                (mask2 & 1) != 0 ? s.weatherTemp : "", (mask2 & 2) != 0 ? s.weatherIcon : "",
                (mask2 & 4) != 0 ? s.weatherRgba : "");
    }
}

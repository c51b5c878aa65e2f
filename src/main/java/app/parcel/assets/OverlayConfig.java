/*
 * Holds one immutable set of display settings for an on-screen stats panel: window placement and
 * margins, a 64-bit visibility value, dozens of caption strings, unit and format choices, sizes in
 * dp, colors, a font name, and stat ordering plus date and time patterns. Instances travel as a
 * Parcelable: writeToParcel flattens the fields in declaration order, and the CREATOR rebuilds an
 * instance, so both sides must agree on that order. equals, hashCode and toString walk the same
 * field list, giving value semantics. The mask-taking constructor swaps chosen arguments for
 * defaults, and the no-argument constructor sets all mask bits to get an all-default instance.
 */
package app.parcel.assets;

import android.os.Parcel;
import android.os.Parcelable;

import app.collections.CollectionChecks;

import creators.ParcelCreators;

import java.util.List;

import app.data.support.DataClassSupport;

import util.arrays.Checks;

import app.resources.DimenUtils;

/**
 * Every field is public, final and assigned once in the primary constructor, so an instance cannot
 * change after construction; a changed setting means building a new instance.
 */
public final class OverlayConfig implements Parcelable {

    /**
     * The platform looks up this factory by the name CREATOR when unparcelling. It is an instance
     * of the shared ParcelCreators class, built with the argument 14, rather than written inline
     * here. Whatever it reads has to follow the exact types and order that writeToParcel writes.
     */
    public static final Parcelable.Creator<OverlayConfig> CREATOR = new ParcelCreators(14);
    /**
     * Catalogue of 38 item keys in groups: title_video, title_cpu and title_connectivity each open
     * a group that ends with a sepN key, and the last group, title_other, has no trailing
     * separator. The list is declared with a raw List type, so its elements come out as Object
     * unless the caller casts. DEFAULT_STAT_ORDER below refers to this same list object, not to a
     * separate list.
     */
    public static final List itemKeys = CollectionChecks.listOf(new String[]{"title_video", "resolution", "fps", "sep1", "title_cpu", "cpu_load", "cpu_clock", "cpu_temp", "governor", "sep2", "title_connectivity", "conn_type", "conn_dl", "conn_ul", "vpn", "ip_public", "ip_vpn", "ip_local", "dns", "gateway", "wifi_signal", "sep3", "title_other", "audio_route", "memory", "free_storage", "ext_storage", "app_name", "app_storage", "app_storage_usage", "bg_process_limit", "time", "date", "weather", "now_playing", "now_playing_info", "now_playing_artist", "now_playing_app"});
    /** The overlay's default stat order: the item keys in their fixed order. */
    public static final List<String> DEFAULT_STAT_ORDER = itemKeys;
    /**
     * Placement value for the overlay window; the masked constructor's default is 8388661.
     */
    public final int windowGravity;
    /**
     * This offset and the vertical one below are plain ints in dp, and both default to 14 in the
     * masked constructor.
     */
    public final int marginHorizontalDp;
    public final int marginVerticalDp;
    /**
     * A single long holding 64 bits of visibility state, compared with ==, hashed with mixLong and
     * written with writeLong as one value; the masked constructor's default is 2336469612383L.
     */
    public final long visibilityFlags;
    /**
     * Default "en" in the masked constructor; it is stored, compared and parcelled like the
     * caption strings that follow.
     */
    public final String languageCode;
    /**
     * From here through audioRouteLabel each field is a caption string, and each has an English
     * default in the masked constructor, for example "Display Resolution:" for resolutionLabel.
     */
    public final String videoLabel;
    public final String resolutionLabel;
    public final String frameRateLabel;
    public final String processorLabel;
    public final String cpuLoadLabel;
    /**
     * Unlike the captions around it, this one is a template: its default "CPU %d Clock:" holds a
     * %d placeholder for an integer.
     */
    public final String cpuClockTemplate;
    public final String cpuTemperatureLabel;
    public final String cpuGovernorLabel;
    public final String otherLabel;
    public final String timeLabel;
    public final String connectionLabel;
    public final String vpnStatusLabel;
    public final String connectivityLabel;
    public final String memoryUsageLabel;
    public final String appMemoryLabel;
    public final String appStorageLabel;
    public final String appNameLabel;
    public final String wifiLabel;
    public final String ethernetLabel;
    public final String cellularLabel;
    public final String offlineLabel;
    /**
     * The On and Off pair; their defaults are "On" and "Off", and they have no trailing colon,
     * unlike most captions.
     */
    public final String vpnOnLabel;
    public final String vpnOffLabel;
    public final String unknownLabel;
    public final String dateLabel;
    public final String weatherLabel;
    public final String nowPlayingLabel;
    public final String nowPlayingInfoLabel;
    public final String nowPlayingStateLabel;
    public final String nowPlayingTitleLabel;
    public final String nowPlayingArtistLabel;
    public final String nowPlayingAppLabel;
    /**
     * State words rather than captions: their defaults are "Playing", "Paused" and "LIVE".
     */
    public final String playingLabel;
    public final String pausedLabel;
    public final String liveLabel;
    public final String connDownLabel;
    public final String connUpLabel;
    public final String internalStorageLabel;
    public final String externalStorageLabel;
    public final String activeProcessesLabel;
    public final String standardLabel;
    public final String publicIpLabel;
    public final String vpnIpLabel;
    public final String dnsLabel;
    public final String localIpLabel;
    public final String gatewayLabel;
    public final String wifiSignalLabel;
    public final String audioRouteLabel;
    /**
     * Defaults to false in the masked constructor, while showIcons below defaults to true.
     */
    public final boolean useFahrenheit;
    public final boolean showIcons;
    /**
     * Plain int whose masked-constructor default is 0; no other value is given meaning in this
     * class.
     */
    public final int layoutMode;
    /**
     * Stored as strings, not numbers: both this and storageFormat default to the string "0", and
     * equals compares them as strings.
     */
    public final String memoryFormat;
    public final String storageFormat;
    /**
     * The masked constructor has no parameter for this field and sets it to "currentPercentage"
     * whatever masks are passed, so only the primary constructor can give it another value.
     */
    public final String cpuClockFormat;
    /**
     * Sizes in dp stored as floats; the masked-constructor defaults are 12 for text, 5 for icons,
     * 12 for padding, 12 for outer padding and 18 for the corner radius.
     */
    public final float textSizeDp;
    public final float iconSizeDp;
    public final float paddingDp;
    public final float outerPaddingDp;
    public final float cornerRadiusDp;
    /**
     * Colors stored as int values; the masked-constructor defaults are -1073741824 for the
     * background and -1 for both text and icons.
     */
    public final int bgColor;
    public final int textColor;
    public final int iconColor;
    /**
     * Defaults to the string "default" in the masked constructor.
     */
    public final String fontName;
    public final boolean ignoreBars;
    /**
     * A string, separate from the DEFAULT_STAT_ORDER list; its masked-constructor default is "",
     * and this class never parses it.
     */
    public final String statOrder;
    /**
     * Both patterns default to "" in the masked constructor; timePattern must be non-null before
     * hashCode is called, because hashCode invokes it directly.
     */
    public final String datePattern;
    public final String timePattern;

    /**
     * The parameter order matches the field declaration order, which is also the write order in
     * writeToParcel. Adding or moving a field means changing this signature, the masked
     * constructor, equals, hashCode, toString, writeToParcel and the reading side of CREATOR
     * together. Arguments are stored as given, with no validation of nulls or ranges.
     */
    public OverlayConfig(int windowGravity, int marginHorizontalDp, int marginVerticalDp, long visibilityFlags, String languageCode, String videoLabel, String resolutionLabel, String frameRateLabel, String processorLabel, String cpuLoadLabel, String cpuClockTemplate, String cpuTemperatureLabel, String cpuGovernorLabel, String otherLabel, String timeLabel, String connectionLabel, String vpnStatusLabel, String connectivityLabel, String memoryUsageLabel, String appMemoryLabel, String appStorageLabel, String appNameLabel, String wifiLabel, String ethernetLabel, String cellularLabel, String offlineLabel, String vpnOnLabel, String vpnOffLabel, String unknownLabel, String dateLabel, String weatherLabel, String nowPlayingLabel, String nowPlayingInfoLabel, String nowPlayingStateLabel, String nowPlayingTitleLabel, String nowPlayingArtistLabel, String nowPlayingAppLabel, String playingLabel, String pausedLabel, String liveLabel, String connDownLabel, String connUpLabel, String internalStorageLabel, String externalStorageLabel, String activeProcessesLabel, String standardLabel, String publicIpLabel, String vpnIpLabel, String dnsLabel, String localIpLabel, String gatewayLabel, String wifiSignalLabel, String audioRouteLabel, boolean useFahrenheit, boolean showIcons, int layoutMode, String memoryFormat, String storageFormat, String cpuClockFormat, float textSizeDp, float iconSizeDp, float paddingDp, float outerPaddingDp, float cornerRadiusDp, int bgColor, int textColor, int iconColor, String fontName, boolean ignoreBars, String statOrder, String datePattern, String timePattern) {
        // No assignment reads another field, so the order of the assignments in this block carries
        // no meaning.
        this.windowGravity = windowGravity;
        this.marginHorizontalDp = marginHorizontalDp;
        this.marginVerticalDp = marginVerticalDp;
        this.visibilityFlags = visibilityFlags;
        this.languageCode = languageCode;
        this.videoLabel = videoLabel;
        this.resolutionLabel = resolutionLabel;
        this.frameRateLabel = frameRateLabel;
        this.processorLabel = processorLabel;
        this.cpuLoadLabel = cpuLoadLabel;
        this.cpuClockTemplate = cpuClockTemplate;
        this.cpuTemperatureLabel = cpuTemperatureLabel;
        this.cpuGovernorLabel = cpuGovernorLabel;
        this.otherLabel = otherLabel;
        this.timeLabel = timeLabel;
        this.connectionLabel = connectionLabel;
        this.vpnStatusLabel = vpnStatusLabel;
        this.connectivityLabel = connectivityLabel;
        this.memoryUsageLabel = memoryUsageLabel;
        this.appMemoryLabel = appMemoryLabel;
        this.appStorageLabel = appStorageLabel;
        this.appNameLabel = appNameLabel;
        this.wifiLabel = wifiLabel;
        this.ethernetLabel = ethernetLabel;
        this.cellularLabel = cellularLabel;
        this.offlineLabel = offlineLabel;
        this.vpnOnLabel = vpnOnLabel;
        this.vpnOffLabel = vpnOffLabel;
        this.unknownLabel = unknownLabel;
        this.dateLabel = dateLabel;
        this.weatherLabel = weatherLabel;
        this.nowPlayingLabel = nowPlayingLabel;
        this.nowPlayingInfoLabel = nowPlayingInfoLabel;
        this.nowPlayingStateLabel = nowPlayingStateLabel;
        this.nowPlayingTitleLabel = nowPlayingTitleLabel;
        this.nowPlayingArtistLabel = nowPlayingArtistLabel;
        this.nowPlayingAppLabel = nowPlayingAppLabel;
        this.playingLabel = playingLabel;
        this.pausedLabel = pausedLabel;
        this.liveLabel = liveLabel;
        this.connDownLabel = connDownLabel;
        this.connUpLabel = connUpLabel;
        this.internalStorageLabel = internalStorageLabel;
        this.externalStorageLabel = externalStorageLabel;
        this.activeProcessesLabel = activeProcessesLabel;
        this.standardLabel = standardLabel;
        this.publicIpLabel = publicIpLabel;
        this.vpnIpLabel = vpnIpLabel;
        this.dnsLabel = dnsLabel;
        this.localIpLabel = localIpLabel;
        this.gatewayLabel = gatewayLabel;
        this.wifiSignalLabel = wifiSignalLabel;
        this.audioRouteLabel = audioRouteLabel;
        this.useFahrenheit = useFahrenheit;
        this.showIcons = showIcons;
        this.layoutMode = layoutMode;
        this.memoryFormat = memoryFormat;
        this.storageFormat = storageFormat;
        this.cpuClockFormat = cpuClockFormat;
        this.textSizeDp = textSizeDp;
        this.iconSizeDp = iconSizeDp;
        this.paddingDp = paddingDp;
        this.outerPaddingDp = outerPaddingDp;
        this.cornerRadiusDp = cornerRadiusDp;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.fontName = fontName;
        this.ignoreBars = ignoreBars;
        this.statOrder = statOrder;
        this.datePattern = datePattern;
        this.timePattern = timePattern;
    }

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Compares field by field. Ints, longs, booleans and color ints use ==, strings go through
     * Checks.areEqual, and floats use Float.compare, so two NaN sizes count as equal while 0.0f
     * and -0.0f count as different.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument fails instanceof and returns false here. Because the class is final, no
        // subclass can break the symmetry of this check.
        if (!(obj instanceof OverlayConfig)) {
            return false;
        }
        OverlayConfig overlayConfig = (OverlayConfig) obj;
        // The && chain stops at the first field that differs, so fields later in the list are not
        // read once a mismatch is found.
        return this.windowGravity == overlayConfig.windowGravity && this.marginHorizontalDp == overlayConfig.marginHorizontalDp && this.marginVerticalDp == overlayConfig.marginVerticalDp && this.visibilityFlags == overlayConfig.visibilityFlags && Checks.areEqual(this.languageCode, overlayConfig.languageCode) && Checks.areEqual(this.videoLabel, overlayConfig.videoLabel) && Checks.areEqual(this.resolutionLabel, overlayConfig.resolutionLabel) && Checks.areEqual(this.frameRateLabel, overlayConfig.frameRateLabel) && Checks.areEqual(this.processorLabel, overlayConfig.processorLabel) && Checks.areEqual(this.cpuLoadLabel, overlayConfig.cpuLoadLabel) && Checks.areEqual(this.cpuClockTemplate, overlayConfig.cpuClockTemplate) && Checks.areEqual(this.cpuTemperatureLabel, overlayConfig.cpuTemperatureLabel) && Checks.areEqual(this.cpuGovernorLabel, overlayConfig.cpuGovernorLabel) && Checks.areEqual(this.otherLabel, overlayConfig.otherLabel) && Checks.areEqual(this.timeLabel, overlayConfig.timeLabel) && Checks.areEqual(this.connectionLabel, overlayConfig.connectionLabel) && Checks.areEqual(this.vpnStatusLabel, overlayConfig.vpnStatusLabel) && Checks.areEqual(this.connectivityLabel, overlayConfig.connectivityLabel) && Checks.areEqual(this.memoryUsageLabel, overlayConfig.memoryUsageLabel) && Checks.areEqual(this.appMemoryLabel, overlayConfig.appMemoryLabel) && Checks.areEqual(this.appStorageLabel, overlayConfig.appStorageLabel) && Checks.areEqual(this.appNameLabel, overlayConfig.appNameLabel) && Checks.areEqual(this.wifiLabel, overlayConfig.wifiLabel) && Checks.areEqual(this.ethernetLabel, overlayConfig.ethernetLabel) && Checks.areEqual(this.cellularLabel, overlayConfig.cellularLabel) && Checks.areEqual(this.offlineLabel, overlayConfig.offlineLabel) && Checks.areEqual(this.vpnOnLabel, overlayConfig.vpnOnLabel) && Checks.areEqual(this.vpnOffLabel, overlayConfig.vpnOffLabel) && Checks.areEqual(this.unknownLabel, overlayConfig.unknownLabel) && Checks.areEqual(this.dateLabel, overlayConfig.dateLabel) && Checks.areEqual(this.weatherLabel, overlayConfig.weatherLabel) && Checks.areEqual(this.nowPlayingLabel, overlayConfig.nowPlayingLabel) && Checks.areEqual(this.nowPlayingInfoLabel, overlayConfig.nowPlayingInfoLabel) && Checks.areEqual(this.nowPlayingStateLabel, overlayConfig.nowPlayingStateLabel) && Checks.areEqual(this.nowPlayingTitleLabel, overlayConfig.nowPlayingTitleLabel) && Checks.areEqual(this.nowPlayingArtistLabel, overlayConfig.nowPlayingArtistLabel) && Checks.areEqual(this.nowPlayingAppLabel, overlayConfig.nowPlayingAppLabel) && Checks.areEqual(this.playingLabel, overlayConfig.playingLabel) && Checks.areEqual(this.pausedLabel, overlayConfig.pausedLabel) && Checks.areEqual(this.liveLabel, overlayConfig.liveLabel) && Checks.areEqual(this.connDownLabel, overlayConfig.connDownLabel) && Checks.areEqual(this.connUpLabel, overlayConfig.connUpLabel) && Checks.areEqual(this.internalStorageLabel, overlayConfig.internalStorageLabel) && Checks.areEqual(this.externalStorageLabel, overlayConfig.externalStorageLabel) && Checks.areEqual(this.activeProcessesLabel, overlayConfig.activeProcessesLabel) && Checks.areEqual(this.standardLabel, overlayConfig.standardLabel) && Checks.areEqual(this.publicIpLabel, overlayConfig.publicIpLabel) && Checks.areEqual(this.vpnIpLabel, overlayConfig.vpnIpLabel) && Checks.areEqual(this.dnsLabel, overlayConfig.dnsLabel) && Checks.areEqual(this.localIpLabel, overlayConfig.localIpLabel) && Checks.areEqual(this.gatewayLabel, overlayConfig.gatewayLabel) && Checks.areEqual(this.wifiSignalLabel, overlayConfig.wifiSignalLabel) && Checks.areEqual(this.audioRouteLabel, overlayConfig.audioRouteLabel) && this.useFahrenheit == overlayConfig.useFahrenheit && this.showIcons == overlayConfig.showIcons && this.layoutMode == overlayConfig.layoutMode && Checks.areEqual(this.memoryFormat, overlayConfig.memoryFormat) && Checks.areEqual(this.storageFormat, overlayConfig.storageFormat) && Checks.areEqual(this.cpuClockFormat, overlayConfig.cpuClockFormat) && Float.compare(this.textSizeDp, overlayConfig.textSizeDp) == 0 && Float.compare(this.iconSizeDp, overlayConfig.iconSizeDp) == 0 && Float.compare(this.paddingDp, overlayConfig.paddingDp) == 0 && Float.compare(this.outerPaddingDp, overlayConfig.outerPaddingDp) == 0 && Float.compare(this.cornerRadiusDp, overlayConfig.cornerRadiusDp) == 0 && this.bgColor == overlayConfig.bgColor && this.textColor == overlayConfig.textColor && this.iconColor == overlayConfig.iconColor && Checks.areEqual(this.fontName, overlayConfig.fontName) && this.ignoreBars == overlayConfig.ignoreBars && Checks.areEqual(this.statOrder, overlayConfig.statOrder) && Checks.areEqual(this.datePattern, overlayConfig.datePattern) && Checks.areEqual(this.timePattern, overlayConfig.timePattern);
    }

    /**
     * Folds the fields into an int in declaration order, multiplying by 31 at each step, and int
     * overflow simply wraps. It covers the same fields as equals, so equal instances produce equal
     * hashes; keep the two in step when fields change.
     */
    @Override
    public final int hashCode() {
        // Integer.hashCode returns its argument, so a windowGravity of 8388661 starts result at
        // 8388661 * 31 = 260048491.
        int result = Integer.hashCode(this.windowGravity) * 31;
        // The helpers take their arguments in different positions: the field value comes first for
        // mixInt, last for mixString and mixLong, and in the middle for DimenUtils.mixBoolean.
        // Keep these positions when adding a field, or the value and the running result get
        // swapped.
        result = DataClassSupport.mixInt(this.marginHorizontalDp, result, 31);
        result = DataClassSupport.mixInt(this.marginVerticalDp, result, 31);
        result = DataClassSupport.mixLong(result, 31, this.visibilityFlags);
        result = DataClassSupport.mixString(result, 31, this.languageCode);
        result = DataClassSupport.mixString(result, 31, this.videoLabel);
        result = DataClassSupport.mixString(result, 31, this.resolutionLabel);
        result = DataClassSupport.mixString(result, 31, this.frameRateLabel);
        result = DataClassSupport.mixString(result, 31, this.processorLabel);
        result = DataClassSupport.mixString(result, 31, this.cpuLoadLabel);
        result = DataClassSupport.mixString(result, 31, this.cpuClockTemplate);
        result = DataClassSupport.mixString(result, 31, this.cpuTemperatureLabel);
        result = DataClassSupport.mixString(result, 31, this.cpuGovernorLabel);
        result = DataClassSupport.mixString(result, 31, this.otherLabel);
        result = DataClassSupport.mixString(result, 31, this.timeLabel);
        result = DataClassSupport.mixString(result, 31, this.connectionLabel);
        result = DataClassSupport.mixString(result, 31, this.vpnStatusLabel);
        result = DataClassSupport.mixString(result, 31, this.connectivityLabel);
        result = DataClassSupport.mixString(result, 31, this.memoryUsageLabel);
        result = DataClassSupport.mixString(result, 31, this.appMemoryLabel);
        result = DataClassSupport.mixString(result, 31, this.appStorageLabel);
        result = DataClassSupport.mixString(result, 31, this.appNameLabel);
        result = DataClassSupport.mixString(result, 31, this.wifiLabel);
        result = DataClassSupport.mixString(result, 31, this.ethernetLabel);
        result = DataClassSupport.mixString(result, 31, this.cellularLabel);
        result = DataClassSupport.mixString(result, 31, this.offlineLabel);
        result = DataClassSupport.mixString(result, 31, this.vpnOnLabel);
        result = DataClassSupport.mixString(result, 31, this.vpnOffLabel);
        result = DataClassSupport.mixString(result, 31, this.unknownLabel);
        result = DataClassSupport.mixString(result, 31, this.dateLabel);
        result = DataClassSupport.mixString(result, 31, this.weatherLabel);
        result = DataClassSupport.mixString(result, 31, this.nowPlayingLabel);
        result = DataClassSupport.mixString(result, 31, this.nowPlayingInfoLabel);
        result = DataClassSupport.mixString(result, 31, this.nowPlayingStateLabel);
        result = DataClassSupport.mixString(result, 31, this.nowPlayingTitleLabel);
        result = DataClassSupport.mixString(result, 31, this.nowPlayingArtistLabel);
        result = DataClassSupport.mixString(result, 31, this.nowPlayingAppLabel);
        result = DataClassSupport.mixString(result, 31, this.playingLabel);
        result = DataClassSupport.mixString(result, 31, this.pausedLabel);
        result = DataClassSupport.mixString(result, 31, this.liveLabel);
        result = DataClassSupport.mixString(result, 31, this.connDownLabel);
        result = DataClassSupport.mixString(result, 31, this.connUpLabel);
        result = DataClassSupport.mixString(result, 31, this.internalStorageLabel);
        result = DataClassSupport.mixString(result, 31, this.externalStorageLabel);
        result = DataClassSupport.mixString(result, 31, this.activeProcessesLabel);
        result = DataClassSupport.mixString(result, 31, this.standardLabel);
        result = DataClassSupport.mixString(result, 31, this.publicIpLabel);
        result = DataClassSupport.mixString(result, 31, this.vpnIpLabel);
        result = DataClassSupport.mixString(result, 31, this.dnsLabel);
        result = DataClassSupport.mixString(result, 31, this.localIpLabel);
        result = DataClassSupport.mixString(result, 31, this.gatewayLabel);
        result = DataClassSupport.mixString(result, 31, this.wifiSignalLabel);
        result = DataClassSupport.mixString(result, 31, this.audioRouteLabel);
        // Boolean fields are mixed through DimenUtils rather than DataClassSupport.
        result = DimenUtils.mixBoolean(result, this.useFahrenheit, 31);
        result = DimenUtils.mixBoolean(result, this.showIcons, 31);
        result = DataClassSupport.mixInt(this.layoutMode, result, 31);
        result = DataClassSupport.mixString(result, 31, this.memoryFormat);
        result = DataClassSupport.mixString(result, 31, this.storageFormat);
        result = DataClassSupport.mixString(result, 31, this.cpuClockFormat);
        // Float fields are mixed inline: Float.hashCode gives the float's bit pattern, which is
        // added to result before multiplying by 31. For example, with result at 0 and textSizeDp
        // at 12.0f, the bits 1094713344 times 31 wraps to -423624704.
        result = (Float.hashCode(this.textSizeDp) + result) * 31;
        result = (Float.hashCode(this.iconSizeDp) + result) * 31;
        result = (Float.hashCode(this.paddingDp) + result) * 31;
        result = (Float.hashCode(this.outerPaddingDp) + result) * 31;
        result = (Float.hashCode(this.cornerRadiusDp) + result) * 31;
        result = DataClassSupport.mixInt(this.bgColor, result, 31);
        result = DataClassSupport.mixInt(this.textColor, result, 31);
        result = DataClassSupport.mixInt(this.iconColor, result, 31);
        result = DataClassSupport.mixString(result, 31, this.fontName);
        result = DimenUtils.mixBoolean(result, this.ignoreBars, 31);
        result = DataClassSupport.mixString(result, 31, this.statOrder);
        result = DataClassSupport.mixString(result, 31, this.datePattern);
        // The last field is added without a final multiply. timePattern.hashCode() is called
        // directly instead of through a helper, so a null timePattern throws NullPointerException
        // here; the masked and no-argument constructors give it "" when its bit is set.
        return this.timePattern.hashCode() + result;
    }

    /**
     * The printed labels do not always match the field names: marginHorizontalDp prints as
     * marginHDp, videoLabel as strVideo, showIcons as isShowIcons and connDownLabel as strConnDl.
     * Keep this in mind when matching log output to fields. A null string field prints as null,
     * and floats print in Java's form, such as 12.0.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OverlayConfig(windowGravity=");
        sb.append(this.windowGravity);
        sb.append(", marginHDp=");
        sb.append(this.marginHorizontalDp);
        sb.append(", marginVDp=");
        sb.append(this.marginVerticalDp);
        sb.append(", visibilityFlags=");
        sb.append(this.visibilityFlags);
        sb.append(", languageCode=");
        sb.append(this.languageCode);
        sb.append(", strVideo=");
        sb.append(this.videoLabel);
        sb.append(", strDisplayResolution=");
        sb.append(this.resolutionLabel);
        sb.append(", strFrameRate=");
        sb.append(this.frameRateLabel);
        sb.append(", strProcessor=");
        sb.append(this.processorLabel);
        sb.append(", strCpuLoad=");
        sb.append(this.cpuLoadLabel);
        sb.append(", strCpuClockTemplate=");
        sb.append(this.cpuClockTemplate);
        sb.append(", strCpuTemperature=");
        sb.append(this.cpuTemperatureLabel);
        sb.append(", strCpuGovernor=");
        sb.append(this.cpuGovernorLabel);
        sb.append(", strOther=");
        sb.append(this.otherLabel);
        sb.append(", strTime=");
        sb.append(this.timeLabel);
        sb.append(", strConnection=");
        sb.append(this.connectionLabel);
        sb.append(", strVpnStatus=");
        sb.append(this.vpnStatusLabel);
        sb.append(", strConnectivity=");
        sb.append(this.connectivityLabel);
        sb.append(", strMemoryUsage=");
        sb.append(this.memoryUsageLabel);
        sb.append(", strAppMemory=");
        sb.append(this.appMemoryLabel);
        sb.append(", strAppStorage=");
        sb.append(this.appStorageLabel);
        sb.append(", strAppName=");
        sb.append(this.appNameLabel);
        sb.append(", strWifi=");
        sb.append(this.wifiLabel);
        sb.append(", strEthernet=");
        sb.append(this.ethernetLabel);
        sb.append(", strCellular=");
        sb.append(this.cellularLabel);
        sb.append(", strOffline=");
        sb.append(this.offlineLabel);
        sb.append(", strVpnOn=");
        sb.append(this.vpnOnLabel);
        sb.append(", strVpnOff=");
        sb.append(this.vpnOffLabel);
        sb.append(", strUnknown=");
        sb.append(this.unknownLabel);
        sb.append(", strDate=");
        sb.append(this.dateLabel);
        sb.append(", strWeather=");
        sb.append(this.weatherLabel);
        sb.append(", strNowPlaying=");
        sb.append(this.nowPlayingLabel);
        sb.append(", strNowPlayingInfo=");
        sb.append(this.nowPlayingInfoLabel);
        sb.append(", strNowPlayingState=");
        sb.append(this.nowPlayingStateLabel);
        sb.append(", strNowPlayingTitle=");
        sb.append(this.nowPlayingTitleLabel);
        sb.append(", strNowPlayingArtist=");
        sb.append(this.nowPlayingArtistLabel);
        sb.append(", strNowPlayingApp=");
        sb.append(this.nowPlayingAppLabel);
        sb.append(", strPlaying=");
        sb.append(this.playingLabel);
        sb.append(", strPaused=");
        sb.append(this.pausedLabel);
        sb.append(", strLive=");
        sb.append(this.liveLabel);
        sb.append(", strConnDl=");
        sb.append(this.connDownLabel);
        sb.append(", strConnUl=");
        sb.append(this.connUpLabel);
        sb.append(", strInternalStorage=");
        sb.append(this.internalStorageLabel);
        sb.append(", strExtStorage=");
        sb.append(this.externalStorageLabel);
        sb.append(", strActiveProcesses=");
        sb.append(this.activeProcessesLabel);
        sb.append(", strStandard=");
        sb.append(this.standardLabel);
        sb.append(", strPublicIp=");
        sb.append(this.publicIpLabel);
        sb.append(", strVpnIp=");
        sb.append(this.vpnIpLabel);
        sb.append(", strDns=");
        sb.append(this.dnsLabel);
        sb.append(", strLocalIp=");
        sb.append(this.localIpLabel);
        sb.append(", strGateway=");
        sb.append(this.gatewayLabel);
        sb.append(", strWifiSignal=");
        sb.append(this.wifiSignalLabel);
        sb.append(", strAudioRoute=");
        sb.append(this.audioRouteLabel);
        sb.append(", useFahrenheit=");
        sb.append(this.useFahrenheit);
        sb.append(", isShowIcons=");
        sb.append(this.showIcons);
        sb.append(", layoutMode=");
        sb.append(this.layoutMode);
        sb.append(", memoryFormat=");
        sb.append(this.memoryFormat);
        sb.append(", storageFormat=");
        sb.append(this.storageFormat);
        sb.append(", cpuClockFormat=");
        sb.append(this.cpuClockFormat);
        sb.append(", textSizeDp=");
        sb.append(this.textSizeDp);
        sb.append(", iconSizeDp=");
        sb.append(this.iconSizeDp);
        sb.append(", paddingDp=");
        sb.append(this.paddingDp);
        sb.append(", outerPaddingDp=");
        sb.append(this.outerPaddingDp);
        sb.append(", cornerRadiusDp=");
        sb.append(this.cornerRadiusDp);
        sb.append(", bgColor=");
        sb.append(this.bgColor);
        sb.append(", textColor=");
        sb.append(this.textColor);
        sb.append(", iconColor=");
        sb.append(this.iconColor);
        sb.append(", fontName=");
        sb.append(this.fontName);
        sb.append(", ignoreBars=");
        sb.append(this.ignoreBars);
        sb.append(", statOrder=");
        sb.append(this.statOrder);
        sb.append(", datePattern=");
        sb.append(this.datePattern);
        sb.append(", timePattern=");
        // The last field and the closing parenthesis go to DataClassSupport.appendAndBuild, whose
        // result is returned as the finished text.
        return DataClassSupport.appendAndBuild(sb, this.timePattern, ")");
    }

    /**
     * Writes the fields in declaration order using a type-specific call for each. The reading side
     * must consume the same types in the same order; one skipped or reordered value shifts every
     * later field onto the wrong data.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.windowGravity);
        parcel.writeInt(this.marginHorizontalDp);
        parcel.writeInt(this.marginVerticalDp);
        // visibilityFlags takes a long slot; reading it back as an int would misalign everything
        // after it.
        parcel.writeLong(this.visibilityFlags);
        parcel.writeString(this.languageCode);
        parcel.writeString(this.videoLabel);
        parcel.writeString(this.resolutionLabel);
        parcel.writeString(this.frameRateLabel);
        parcel.writeString(this.processorLabel);
        parcel.writeString(this.cpuLoadLabel);
        parcel.writeString(this.cpuClockTemplate);
        parcel.writeString(this.cpuTemperatureLabel);
        parcel.writeString(this.cpuGovernorLabel);
        parcel.writeString(this.otherLabel);
        parcel.writeString(this.timeLabel);
        parcel.writeString(this.connectionLabel);
        parcel.writeString(this.vpnStatusLabel);
        parcel.writeString(this.connectivityLabel);
        parcel.writeString(this.memoryUsageLabel);
        parcel.writeString(this.appMemoryLabel);
        parcel.writeString(this.appStorageLabel);
        parcel.writeString(this.appNameLabel);
        parcel.writeString(this.wifiLabel);
        parcel.writeString(this.ethernetLabel);
        parcel.writeString(this.cellularLabel);
        parcel.writeString(this.offlineLabel);
        parcel.writeString(this.vpnOnLabel);
        parcel.writeString(this.vpnOffLabel);
        parcel.writeString(this.unknownLabel);
        parcel.writeString(this.dateLabel);
        parcel.writeString(this.weatherLabel);
        parcel.writeString(this.nowPlayingLabel);
        parcel.writeString(this.nowPlayingInfoLabel);
        parcel.writeString(this.nowPlayingStateLabel);
        parcel.writeString(this.nowPlayingTitleLabel);
        parcel.writeString(this.nowPlayingArtistLabel);
        parcel.writeString(this.nowPlayingAppLabel);
        parcel.writeString(this.playingLabel);
        parcel.writeString(this.pausedLabel);
        parcel.writeString(this.liveLabel);
        parcel.writeString(this.connDownLabel);
        parcel.writeString(this.connUpLabel);
        parcel.writeString(this.internalStorageLabel);
        parcel.writeString(this.externalStorageLabel);
        parcel.writeString(this.activeProcessesLabel);
        parcel.writeString(this.standardLabel);
        parcel.writeString(this.publicIpLabel);
        parcel.writeString(this.vpnIpLabel);
        parcel.writeString(this.dnsLabel);
        parcel.writeString(this.localIpLabel);
        parcel.writeString(this.gatewayLabel);
        parcel.writeString(this.wifiSignalLabel);
        parcel.writeString(this.audioRouteLabel);
        // Booleans are written as the ints 1 or 0, so the reading side reads an int for each of
        // them, here and for ignoreBars below.
        parcel.writeInt(this.useFahrenheit ? 1 : 0);
        parcel.writeInt(this.showIcons ? 1 : 0);
        parcel.writeInt(this.layoutMode);
        parcel.writeString(this.memoryFormat);
        parcel.writeString(this.storageFormat);
        parcel.writeString(this.cpuClockFormat);
        // The five dp sizes go out as floats, in the same order as the fields.
        parcel.writeFloat(this.textSizeDp);
        parcel.writeFloat(this.iconSizeDp);
        parcel.writeFloat(this.paddingDp);
        parcel.writeFloat(this.outerPaddingDp);
        parcel.writeFloat(this.cornerRadiusDp);
        parcel.writeInt(this.bgColor);
        parcel.writeInt(this.textColor);
        parcel.writeInt(this.iconColor);
        parcel.writeString(this.fontName);
        parcel.writeInt(this.ignoreBars ? 1 : 0);
        parcel.writeString(this.statOrder);
        parcel.writeString(this.datePattern);
        parcel.writeString(this.timePattern);
    }

    // Each set bit in the masks replaces the matching argument with its default value.
    public OverlayConfig(int windowGravity, int marginHorizontalDp, int marginVerticalDp, long visibilityFlags, String languageCode, String videoLabel, String resolutionLabel, String frameRateLabel, String processorLabel, String cpuLoadLabel, String cpuClockTemplate, String cpuTemperatureLabel, String cpuGovernorLabel, String otherLabel, String timeLabel, String connectionLabel, String vpnStatusLabel, String connectivityLabel, String memoryUsageLabel, String appMemoryLabel, String appStorageLabel, String appNameLabel, String wifiLabel, String ethernetLabel, String cellularLabel, String offlineLabel, String vpnOnLabel, String vpnOffLabel, String unknownLabel, String dateLabel, String weatherLabel, String nowPlayingLabel, String nowPlayingInfoLabel, String nowPlayingStateLabel, String nowPlayingTitleLabel, String nowPlayingArtistLabel, String nowPlayingAppLabel, String playingLabel, String pausedLabel, String liveLabel, String connDownLabel, String connUpLabel, String internalStorageLabel, String externalStorageLabel, String activeProcessesLabel, String standardLabel, String publicIpLabel, String vpnIpLabel, String dnsLabel, String localIpLabel, String gatewayLabel, String wifiSignalLabel, String audioRouteLabel, boolean useFahrenheit, boolean showIcons, int layoutMode, String memoryFormat, String storageFormat, float textSizeDp, float iconSizeDp, float paddingDp, float outerPaddingDp, float cornerRadiusDp, int bgColor, int textColor, int iconColor, String fontName, boolean ignoreBars, String statOrder, String datePattern, String timePattern, int defaultsMask0, int defaultsMask1, int defaultsMask2) {
        // Bit k of defaultsMask0 stands for the k-th parameter, from windowGravity (bit 0, value
        // 1) to nowPlayingLabel (bit 31, Integer.MIN_VALUE). defaultsMask1 continues with
        // nowPlayingInfoLabel at bit 0 up to cornerRadiusDp at bit 31, and defaultsMask2 uses bits
        // 0 to 7 for bgColor through timePattern. For example, defaultsMask0 = 48 (16 + 32) with
        // the other masks at 0 keeps every argument except languageCode and videoLabel, which
        // become "en" and "Video". Tests written as == 0 ? argument : default have the same
        // effect.
        this((defaultsMask0 & 1) != 0 ? 8388661 : windowGravity, (defaultsMask0 & 2) != 0 ? 14 : marginHorizontalDp, (defaultsMask0 & 4) == 0 ? marginVerticalDp : 14, (defaultsMask0 & 8) != 0 ? 2336469612383L : visibilityFlags, (defaultsMask0 & 16) != 0 ? "en" : languageCode, (defaultsMask0 & 32) != 0 ? "Video" : videoLabel, (defaultsMask0 & 64) != 0 ? "Display Resolution:" : resolutionLabel, (defaultsMask0 & 128) != 0 ? "Frame Rate:" : frameRateLabel, (defaultsMask0 & 256) != 0 ? "Processor" : processorLabel, (defaultsMask0 & 512) != 0 ? "CPU Load:" : cpuLoadLabel, (defaultsMask0 & 1024) != 0 ? "CPU %d Clock:" : cpuClockTemplate, (defaultsMask0 & 2048) != 0 ? "CPU Temperature:" : cpuTemperatureLabel, (defaultsMask0 & 4096) != 0 ? "CPU Governor:" : cpuGovernorLabel, (defaultsMask0 & 8192) != 0 ? "Other" : otherLabel, (defaultsMask0 & 16384) != 0 ? "Time:" : timeLabel, (defaultsMask0 & 32768) != 0 ? "Connection:" : connectionLabel, (defaultsMask0 & 65536) != 0 ? "VPN Status:" : vpnStatusLabel, (defaultsMask0 & 131072) != 0 ? "Connectivity" : connectivityLabel, (defaultsMask0 & 262144) != 0 ? "Memory Usage:" : memoryUsageLabel, (defaultsMask0 & 524288) != 0 ? "App Memory:" : appMemoryLabel, (defaultsMask0 & 1048576) != 0 ? "App Storage:" : appStorageLabel, (defaultsMask0 & 2097152) != 0 ? "Foreground App:" : appNameLabel, (defaultsMask0 & 4194304) != 0 ? "Wi-Fi" : wifiLabel, (defaultsMask0 & 8388608) != 0 ? "Ethernet" : ethernetLabel, (defaultsMask0 & 16777216) != 0 ? "Cellular" : cellularLabel, (defaultsMask0 & 33554432) != 0 ? "No Internet" : offlineLabel, (defaultsMask0 & 67108864) != 0 ? "On" : vpnOnLabel, (defaultsMask0 & 134217728) != 0 ? "Off" : vpnOffLabel, (defaultsMask0 & 268435456) != 0 ? "Unknown" : unknownLabel, (defaultsMask0 & 536870912) != 0 ? "Date:" : dateLabel, (defaultsMask0 & 1073741824) != 0 ? "Weather:" : weatherLabel, (defaultsMask0 & Integer.MIN_VALUE) != 0 ? "Now Playing" : nowPlayingLabel, (defaultsMask1 & 1) != 0 ? "Now Playing info" : nowPlayingInfoLabel, (defaultsMask1 & 2) != 0 ? "Play state:" : nowPlayingStateLabel, (defaultsMask1 & 4) != 0 ? "Play title:" : nowPlayingTitleLabel, (defaultsMask1 & 8) != 0 ? "Play artist:" : nowPlayingArtistLabel, (defaultsMask1 & 16) != 0 ? "Playing App:" : nowPlayingAppLabel, (defaultsMask1 & 32) != 0 ? "Playing" : playingLabel, (defaultsMask1 & 64) != 0 ? "Paused" : pausedLabel, (defaultsMask1 & 128) != 0 ? "LIVE" : liveLabel, (defaultsMask1 & 256) != 0 ? "Down:" : connDownLabel, (defaultsMask1 & 512) != 0 ? "Up:" : connUpLabel, (defaultsMask1 & 1024) != 0 ? "Int Storage:" : internalStorageLabel, (defaultsMask1 & 2048) != 0 ? "Ext Storage:" : externalStorageLabel, (defaultsMask1 & 4096) != 0 ? "Bg Processes:" : activeProcessesLabel, (defaultsMask1 & 8192) != 0 ? "Standard" : standardLabel, (defaultsMask1 & 16384) != 0 ? "Public IP:" : publicIpLabel, (defaultsMask1 & 32768) != 0 ? "VPN IP:" : vpnIpLabel, (defaultsMask1 & 65536) != 0 ? "DNS:" : dnsLabel, (defaultsMask1 & 131072) != 0 ? "Local IP:" : localIpLabel, (defaultsMask1 & 262144) != 0 ? "Gateway:" : gatewayLabel, (defaultsMask1 & 524288) != 0 ? "Wi-Fi Signal:" : wifiSignalLabel, (defaultsMask1 & 1048576) != 0 ? "Audio Route:" : audioRouteLabel, (defaultsMask1 & 2097152) != 0 ? false : useFahrenheit, (defaultsMask1 & 4194304) != 0 ? true : showIcons, (defaultsMask1 & 8388608) != 0 ? 0 : layoutMode, (defaultsMask1 & 16777216) != 0 ? "0" : memoryFormat, (defaultsMask1 & 33554432) != 0 ? "0" : storageFormat, "currentPercentage", (defaultsMask1 & 134217728) != 0 ? 12.0f : textSizeDp, (defaultsMask1 & 268435456) != 0 ? 5.0f : iconSizeDp, (defaultsMask1 & 536870912) != 0 ? 12.0f : paddingDp, (defaultsMask1 & 1073741824) == 0 ? outerPaddingDp : 12.0f, (defaultsMask1 & Integer.MIN_VALUE) != 0 ? 18.0f : cornerRadiusDp, (defaultsMask2 & 1) != 0 ? -1073741824 : bgColor, (defaultsMask2 & 2) != 0 ? -1 : textColor, (defaultsMask2 & 4) != 0 ? -1 : iconColor, (defaultsMask2 & 8) != 0 ? "default" : fontName, (defaultsMask2 & 16) == 0 ? ignoreBars : false, (defaultsMask2 & 32) != 0 ? "" : statOrder, (defaultsMask2 & 64) != 0 ? "" : datePattern, (defaultsMask2 & 128) == 0 ? timePattern : "");
    }

    /**
     * Every field at its default, as the overlay starts before any config arrives.
     */
    public OverlayConfig() {
        // The three masks of -1 have all 32 bits set, so every (mask & bit) != 0 test picks the
        // default, and the zeros, nulls and false values passed alongside are thrown away. For
        // example, (-1 & 8) != 0 gives visibilityFlags 2336469612383L, and cpuClockFormat still
        // comes out as "currentPercentage".
        this(0, 0, 0, 0L, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false, 0, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, 0, null, false, null, null, null, -1, -1, -1);
    }

}

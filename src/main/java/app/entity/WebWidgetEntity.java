package app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;
import java.util.UUID;

/**
 * One row of the web_widgets table (see AppDatabaseOpenCallback): a web page, local HTML file or
 * unpacked zip shown in an overlay window. Column defaults of the table are the defaults here.
 */
public final class WebWidgetEntity {
	public static final int DEFAULT_WIDTH_PX = 650;
	public static final int DEFAULT_HEIGHT_PX = 1000;
	/** Gravity.END | Gravity.CENTER_VERTICAL. */
	public static final int DEFAULT_GRAVITY = 8388629;
	public static final String DEFAULT_BACKGROUND_COLOR = "#A8000000";

	@SerializedName("id")
	private Long id;
	@SerializedName("title")
	private String title;
	@SerializedName("icon")
	private String icon;
	@SerializedName("url")
	private String url;
	@SerializedName("html_file_path")
	private String htmlFilePath;
	@SerializedName("zip_file_path")
	private String zipFilePath;
	@SerializedName("uid")
	private String uid;
	@SerializedName("is_fullscreen")
	private boolean fullscreen;
	@SerializedName("width_px")
	private int widthPx;
	@SerializedName("height_px")
	private int heightPx;
	@SerializedName("gravity")
	private int gravity;
	@SerializedName("is_touchable")
	private boolean touchable;
	@SerializedName("cursor_mode")
	private boolean cursorMode;
	@SerializedName("receive_system_data")
	private boolean receiveSystemData;
	@SerializedName("background_color")
	private String backgroundColor;

	public WebWidgetEntity(Long id, String title, String icon, String url, String htmlFilePath, String zipFilePath, String uid, boolean fullscreen, int widthPx, int heightPx, int gravity, boolean touchable, boolean cursorMode, boolean receiveSystemData, String backgroundColor) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.url = url;
		this.htmlFilePath = htmlFilePath;
		this.zipFilePath = zipFilePath;
		this.uid = uid;
		this.fullscreen = fullscreen;
		this.widthPx = widthPx;
		this.heightPx = heightPx;
		this.gravity = gravity;
		this.touchable = touchable;
		this.cursorMode = cursorMode;
		this.receiveSystemData = receiveSystemData;
		this.backgroundColor = backgroundColor;
	}

	/** A new widget with the table's defaults and a random uid. */
	public WebWidgetEntity(String title, String icon) {
		this(null, title, icon, "", "", "", UUID.randomUUID().toString(), true, DEFAULT_WIDTH_PX, DEFAULT_HEIGHT_PX, DEFAULT_GRAVITY, false, false, false, DEFAULT_BACKGROUND_COLOR);
	}

	public WebWidgetEntity() {
		this("", "");
	}

	/** The page gets the system-info feed (SystemInfoProvider) only when the widget asks for it. */
	public boolean needsSystemInfo() {
		return this.receiveSystemData;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getTitle() {
		return this.title;
	}

	public String getIcon() {
		return this.icon;
	}

	public String getUrl() {
		return this.url;
	}

	public String getHtmlFilePath() {
		return this.htmlFilePath;
	}

	public String getZipFilePath() {
		return this.zipFilePath;
	}

	/** The widget's key: its uid (the WebView cache and the web_widgets folders are kept by it). */
	public String getKey() {
		return this.uid;
	}

	public String getUid() {
		return this.uid;
	}

	public boolean isFullscreen() {
		return this.fullscreen;
	}

	public int getWidthPx() {
		return this.widthPx;
	}

	public int getHeightPx() {
		return this.heightPx;
	}

	public int getGravity() {
		return this.gravity;
	}

	public boolean isTouchable() {
		return this.touchable;
	}

	public boolean isCursorMode() {
		return this.cursorMode;
	}

	/** Same as isCursorMode (the update adapter reads it under this name). */
	public boolean getCursorMode() {
		return this.cursorMode;
	}

	public boolean isReceiveSystemData() {
		return this.receiveSystemData;
	}

	public String getBackgroundColor() {
		return this.backgroundColor;
	}

	public String toString() {
		return "WebWidgetEntity(id=" + this.id + ", title=" + this.title + ", icon=" + this.icon + ", url=" + this.url + ", htmlFilePath=" + this.htmlFilePath + ", zipFilePath=" + this.zipFilePath + ", uid=" + this.uid + ", isFullscreen=" + this.fullscreen + ", widthPx=" + this.widthPx + ", heightPx=" + this.heightPx + ", gravity=" + this.gravity + ", isTouchable=" + this.touchable + ", cursorMode=" + this.cursorMode + ", receiveSystemData=" + this.receiveSystemData + ", backgroundColor=" + this.backgroundColor + ')';
	}

	public int hashCode() {
		return Objects.hash(this.id, this.title, this.icon, this.url, this.htmlFilePath, this.zipFilePath, this.uid, this.fullscreen, this.widthPx, this.heightPx, this.gravity, this.touchable, this.cursorMode, this.receiveSystemData, this.backgroundColor);
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof WebWidgetEntity)) {
			return false;
		}
		WebWidgetEntity o = (WebWidgetEntity) other;
		return Objects.equals(this.id, o.id) && Objects.equals(this.title, o.title) && Objects.equals(this.icon, o.icon) && Objects.equals(this.url, o.url) && Objects.equals(this.htmlFilePath, o.htmlFilePath) && Objects.equals(this.zipFilePath, o.zipFilePath) && Objects.equals(this.uid, o.uid) && this.fullscreen == o.fullscreen && this.widthPx == o.widthPx && this.heightPx == o.heightPx && this.gravity == o.gravity && this.touchable == o.touchable && this.cursorMode == o.cursorMode && this.receiveSystemData == o.receiveSystemData && Objects.equals(this.backgroundColor, o.backgroundColor);
	}
}

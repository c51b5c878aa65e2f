/*
 * Holds one HTTP request action as a mutable record whose fields Gson maps through the
 * @SerializedName keys. New requests come from the two-argument or no-arg constructor with a null
 * id, GET, empty url, data and headers, and a fresh random uid. Edits go through copyWith, which
 * keeps id and uid. equals and hashCode cover the same nine fields in the same order.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import features.requests.config.HttpMethod;
import util.arrays.Checks;
import app.data.support.DataClassSupport;
import app.resources.DimenUtils;

public final class RequestEntity {

	@SerializedName("data")
	private String data;
	@SerializedName("headers")
	private String headers;
	@SerializedName("icon")
	private String icon;
	@SerializedName("id")
	private Long id;
	@SerializedName("openInBrowser")
	private boolean openInBrowser;
	@SerializedName("requestType")
	private HttpMethod requestType;
	@SerializedName("title")
	private String title;
	@SerializedName("uid")
	private String uid;
	@SerializedName("url")
	private String url;

	// Copy that keeps the id and uid of the given entity
	public static RequestEntity copyWith(
			RequestEntity entity,
			String title,
			String icon,
			String url,
			HttpMethod method,
			String data,
			boolean openOnBrowser,
			String headers
	) {
		// The method and openOnBrowser arguments land in the requestType and openInBrowser fields;
		// the source entity is read only for id and uid.
		return new RequestEntity(entity.id, title, icon, url, method, data, openOnBrowser, headers, entity.uid);
	}

	public RequestEntity(Long id, String title, String icon, String url, HttpMethod method, String data, boolean openOnBrowser, String headers, String uid) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.url = url;
		this.requestType = method;
		this.data = data;
		this.openInBrowser = openOnBrowser;
		this.headers = headers;
		this.uid = uid;
	}

	public String getData() {
		return this.data;
	}

	public String getHeaders() {
		return this.headers;
	}

	public String getIcon() {
		return this.icon;
	}

	public Long getId() {
		return this.id;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setHeaders(String headers) {
		this.headers = headers;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setOpenInBrowser(boolean openInBrowser) {
		this.openInBrowser = openInBrowser;
	}

	public void setRequestType(HttpMethod method) {
		this.requestType = method;
	}

	public void setTitle(String string) {
		this.title = string;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Lists all nine fields, with data and headers written out in full.
	 */
	public String toString() {
		return "RequestEntity(id=" + this.id + ", title=" + this.title + ", icon=" + this.icon + ", url=" + this.url + ", requestType=" + this.requestType + ", data=" + this.data + ", openInBrowser=" + this.openInBrowser + ", headers=" + this.headers + ", uid=" + this.uid + ')';
	}

	public int hashCode() {
		// Folds id (0 when null, times 31), then title, icon and url through
		// DataClassSupport.mixString, each step using 31.
		int hash = DataClassSupport.mixString(DataClassSupport.mixString(DataClassSupport.mixString((this.id == null ? 0 : this.id.hashCode()) * 31, 31, this.title), 31, this.icon), 31, this.url);
		// Continues from hash with requestType, data, openInBrowser and headers; requestType's own
		// hashCode is added before the multiply by 31.
		int hash1 = DataClassSupport.mixString(DimenUtils.mixBoolean(DataClassSupport.mixString((this.requestType.hashCode() + hash) * 31, 31, this.data), this.openInBrowser, 31), 31, this.headers);
		// uid is added last with no further multiply.
		return this.uid.hashCode() + hash1;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof RequestEntity)) {
			return false;
		}
		RequestEntity requestEntity = (RequestEntity) other;
		// requestType is compared with ==; the other reference fields go through Checks.areEqual.
		return Checks.areEqual(this.id, requestEntity.id) && Checks.areEqual(this.title, requestEntity.title) && Checks.areEqual(this.icon, requestEntity.icon) && Checks.areEqual(this.url, requestEntity.url) && this.requestType == requestEntity.requestType && Checks.areEqual(this.data, requestEntity.data) && this.openInBrowser == requestEntity.openInBrowser && Checks.areEqual(this.headers, requestEntity.headers) && Checks.areEqual(this.uid, requestEntity.uid);
	}

	public boolean isOpenInBrowser() {
		return this.openInBrowser;
	}

	public HttpMethod getRequestType() {
		return this.requestType;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUid() {
		return this.uid;
	}

	public String getUrl() {
		return this.url;
	}

	public RequestEntity(String title, String icon) {
		// id stays null and each call draws a new uid, so two requests built with the same title
		// and icon still differ in uid and are not equal.
		this(null, title, icon, "", HttpMethod.GET, "", false, "", UUID.randomUUID().toString());
	}

	public RequestEntity() {
		// Passes an empty title and icon on top of the two-argument defaults.
		this("", "");
	}
}

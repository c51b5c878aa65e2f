/*
 * Holds one app shortcut action as a mutable record: icon, uri, title and packageName, plus an id
 * and a uid. Gson keys come from the @SerializedName annotations; id is a public field with no
 * such annotation. copyWith keeps id and uid, and the mask constructor can swap the uid for a
 * fresh random one.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import util.arrays.Checks;
import app.data.support.DataClassSupport;

public final class ShortcutEntity {
	public Long id;
	@SerializedName("icon")
	private String icon;
	@SerializedName("packageName")
	private String packageName;
	@SerializedName("title")
	private String title;
	@SerializedName("uid")
	private String uid;
	@SerializedName("uri")
	private String uri;

	// Copy that keeps the id and uid of the given entity
	public static ShortcutEntity copyWith(
			ShortcutEntity entity,
			String icon,
			String uri,
			String title,
			String packageName
	) {
		// Only id and uid are read from entity; every other value comes from the arguments.
		return new ShortcutEntity(entity.id, icon, uri, title, packageName, entity.uid);
	}

	public ShortcutEntity(Long id, String icon, String uri, String title, String packageName, String uid) {
		this.id = id;
		this.icon = icon;
		this.uri = uri;
		this.title = title;
		this.packageName = packageName;
		this.uid = uid;
	}

	public String getIcon() {
		return this.icon;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUid() {
		return this.uid;
	}

	public String getUri() {
		return this.uri;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String toString() {
		return "ShortcutEntity(id=" + this.id + ", icon=" + this.icon + ", uri=" + this.uri + ", title=" + this.title + ", packageName=" + this.packageName + ", uid=" + this.uid + ')';
	}

	public int hashCode() {
		int hash = DataClassSupport.mixString(DataClassSupport.mixString(DataClassSupport.mixString(DataClassSupport.mixString((this.id == null ? 0 : this.id.hashCode()) * 31, 31, this.icon), 31, this.uri), 31, this.title), 31, this.packageName);
		// uid's own hashCode is added last with no multiply, after the five folded fields.
		return this.uid.hashCode() + hash;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ShortcutEntity)) {
			return false;
		}
		ShortcutEntity shortcutEntity = (ShortcutEntity) other;
		return Checks.areEqual(this.id, shortcutEntity.id) && Checks.areEqual(this.icon, shortcutEntity.icon) && Checks.areEqual(this.uri, shortcutEntity.uri) && Checks.areEqual(this.title, shortcutEntity.title) && Checks.areEqual(this.packageName, shortcutEntity.packageName) && Checks.areEqual(this.uid, shortcutEntity.uid);
	}

	public String getPackageName() {
		return this.packageName;
	}

	// Bit 0x20 of defaultsMask replaces uid with a new random one
	public ShortcutEntity(String icon, String uri, String title, String packageName, String uid, int defaultsMask) {
		// Only bit 0x20 is read; other bits leave the arguments as given, and id is always null.
		this(null, icon, uri, title, packageName, (defaultsMask & 0x20) != 0 ? UUID.randomUUID().toString() : uid);
	}

	public ShortcutEntity() {
		// 33 is 0x21: bit 0x20 is set, so the null uid is replaced by a random one, and bit 0x01
		// has no effect in this constructor.
		this("", "", "", "", null, 33);
	}
}

/*
 * Holds one screen-tap action as a mutable record with a title, an icon and an x, y point, plus id
 * and uid. Gson maps the fields through their @SerializedName keys. The no-arg constructor gives a
 * null id, the point (0, 0) and a fresh uid. copyWith keeps id and uid and replaces the rest.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import util.arrays.Checks;
import app.data.support.DataClassSupport;

public final class TapScreenEntity {
	@SerializedName("icon")
	private String icon;
	@SerializedName("id")
	private Long id;
	@SerializedName("title")
	private String title;
	@SerializedName("uid")
	private String uid;
	@SerializedName("x")
	private float x;
	@SerializedName("y")
	private float y;

	// Copy that keeps the id and uid of the given entity
	public static TapScreenEntity copyWith(
			TapScreenEntity tapScreenEntity,
			String title,
			String icon,
			float x,
			float y
	) {
		return new TapScreenEntity(tapScreenEntity.id, title, icon, x, y, tapScreenEntity.uid);
	}

	public TapScreenEntity(Long id, String title, String icon, float x, float y, String uid) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.x = x;
		this.y = y;
		this.uid = uid;
	}

	public String toString() {
		return "TapScreenEntity(id=" + this.id + ", title=" + this.title + ", icon=" + this.icon + ", x=" + this.x + ", y=" + this.y + ", uid=" + this.uid + ')';
	}

	public int hashCode() {
		int hash = DataClassSupport.mixString(DataClassSupport.mixString((this.id == null ? 0 : this.id.hashCode()) * 31, 31, this.title), 31, this.icon);
		// Float.hashCode matches the Float.compare test in equals, so values equal there hash the
		// same. For example, 0.0f and -0.0f differ in both.
		int hash1 = (Float.hashCode(this.x) + hash) * 31;
		int hash2 = (Float.hashCode(this.y) + hash1) * 31;
		return this.uid.hashCode() + hash2;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof TapScreenEntity)) {
			return false;
		}
		TapScreenEntity tapScreenEntity = (TapScreenEntity) other;
		// Float.compare rather than == makes NaN equal to NaN and keeps 0.0f apart from -0.0f.
		return Checks.areEqual(this.id, tapScreenEntity.id) && Checks.areEqual(this.title, tapScreenEntity.title) && Checks.areEqual(this.icon, tapScreenEntity.icon) && Float.compare(this.x, tapScreenEntity.x) == 0 && Float.compare(this.y, tapScreenEntity.y) == 0 && Checks.areEqual(this.uid, tapScreenEntity.uid);
	}

	public String getUid() {
		return this.uid;
	}

	public String getIcon() {
		return this.icon;
	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTitle() {
		return this.title;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	// Bit 0x20 of defaultsMask replaces uid with a new random one
	public TapScreenEntity(String title, String icon, float x, float y, String uid, int defaultsMask) {
		// Only bit 0x20 is read; with it clear the given uid is kept, even when it is null.
		this(null, title, icon, x, y, (defaultsMask & 0x20) != 0 ? UUID.randomUUID().toString() : uid);
	}

	public TapScreenEntity() {
		// 33 sets bit 0x20, so the null uid becomes a random one.
		this("", "", 0.0f, 0.0f, null, 33);
	}
}

/*
 * Holds one intent action as a mutable record that Gson maps to and from JSON through the
 * @SerializedName keys, so renaming a key changes the stored format. Instances come from the full
 * constructor, either directly or through copyWith, or from the defaults-mask or no-arg
 * constructors. The last two always create a fresh random uid and leave id null. equals compares
 * all ten fields and hashCode folds the same ten in the same order, so both must be updated
 * together when a field is added.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import app.config.ui.ColorValue;
import app.config.ui.ClickActionType;
import util.arrays.Checks;
import app.data.support.DataClassSupport;
import app.resources.DimenUtils;

public final class IntentEntity {

	@SerializedName("icon")
	private String icon;
	@SerializedName("id")
	private Long id;
	@SerializedName("non_exported")
	private boolean nonExported;
	@SerializedName("remoteAddress")
	private String remoteAddress;
	@SerializedName("sendToRemote")
	private boolean sendToRemote;
	@SerializedName("target")
	private ColorValue target;
	@SerializedName("templateType")
	private ClickActionType templateType;
	@SerializedName("title")
	private String title;
	@SerializedName("uid")
	private String uid;
	@SerializedName("uri")
	private String uri;

	// Copy that keeps the id, uid and template type of the given entity
	public static IntentEntity copyWith(
			IntentEntity intentEntity,
			String icon,
			String uri,
			ColorValue target,
			String title,
			boolean nonExported,
			boolean sendToRemote,
			String remoteAddress
	) {
		// Arguments follow the constructor's order, not copyWith's: id comes first, and uid and
		// templateType are taken from the source, so edits made through copyWith never change
		// identity or template.
		return new IntentEntity(
				intentEntity.getId(),
				icon,
				uri,
				target,
				title,
				intentEntity.getUid(),
				nonExported,
				sendToRemote,
				remoteAddress,
				intentEntity.getTemplateType()
		);
	}

	public IntentEntity(
			Long id,
			String icon,
			String uri,
			ColorValue target,
			String title,
			String uid,
			boolean nonExported,
			boolean sendToRemote,
			String remoteAddress,
			ClickActionType templateType
	) {
		this.id = id;
        this.icon = icon;
		this.uri = uri;
		this.target = target;
		this.title = title;
		this.uid = uid;
		this.nonExported = nonExported;
		this.sendToRemote = sendToRemote;
		this.remoteAddress = remoteAddress;
		this.templateType = templateType;
	}

	public String getRemoteAddress() {
		return this.remoteAddress;
	}

	public String getIcon() {
		return this.icon;
	}

	public Long getId() {
		return this.id;
	}

	public ColorValue getTarget() {
		return this.target;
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

	public void setIcon(String string) {
        this.icon = string;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return "IntentEntity(id=" + this.id + ", icon=" + this.icon + ", uri=" + this.uri + ", target=" + this.target + ", title=" + this.title + ", uid=" + this.uid + ", nonExported=" + this.nonExported + ", sendToRemote=" + this.sendToRemote + ", remoteAddress=" + this.remoteAddress + ", templateType=" + this.templateType + ')';
	}

	@Override
	public int hashCode() {
		// Starts from the id hash (0 when id is null) times 31, then folds in icon and uri through
		// DataClassSupport.mixString; the partial result is carried into the next line.
		int hash = DataClassSupport.mixString(DataClassSupport.mixString((this.id == null ? 0 : this.id.hashCode()) * 31, 31, this.icon), 31, this.uri);
		int hash1 = DataClassSupport.mixString(DimenUtils.mixBoolean(DimenUtils.mixBoolean(DataClassSupport.mixString(DataClassSupport.mixString((this.target.hashCode() + hash) * 31, 31, this.title), 31, this.uid), this.nonExported, 31), this.sendToRemote, 31), 31, this.remoteAddress);
		// templateType is added last with no final multiply, and a null templateType contributes
		// 0.
		return hash1 + (this.templateType != null ? this.templateType.hashCode() : 0);
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof IntentEntity)) {
			return false;
		}
		IntentEntity intentEntity = (IntentEntity) other;
		// target and templateType are compared with ==, so equality needs the very same instances;
		// every other reference field goes through Checks.areEqual.
		return Checks.areEqual(this.id, intentEntity.id) && Checks.areEqual(this.icon, intentEntity.icon) && Checks.areEqual(this.uri, intentEntity.uri) && this.target == intentEntity.target && Checks.areEqual(this.title, intentEntity.title) && Checks.areEqual(this.uid, intentEntity.uid) && this.nonExported == intentEntity.nonExported && this.sendToRemote == intentEntity.sendToRemote && Checks.areEqual(this.remoteAddress, intentEntity.remoteAddress) && this.templateType == intentEntity.templateType;
	}

	public boolean isNonExported() {
		return this.nonExported;
	}

	public boolean isSendToRemote() {
		return this.sendToRemote;
	}

	public ClickActionType getTemplateType() {
		return this.templateType;
	}

	public void setTemplateType(ClickActionType templateType) {
		this.templateType = templateType;
	}

	// Each set bit of defaultsMask replaces the matching argument with its default value
	public IntentEntity(String icon, String uri, String title, boolean nonExported, int defaultsMask) {
		// Example: defaultsMask 0x0A sets icon to "" and picks BROADCAST_RECEIVER, while uri,
		// title and nonExported come from the arguments. With bit 8 clear the target is ACTIVITY,
		// since there is no target argument. id is always null, sendToRemote false, remoteAddress
		// empty and templateType NONE.
		this(null, (defaultsMask & 2) != 0 ? "" : icon, (defaultsMask & 4) != 0 ? "" : uri,
				(defaultsMask & 8) != 0 ? ColorValue.BROADCAST_RECEIVER : ColorValue.ACTIVITY,
				(defaultsMask & 0x10) != 0 ? "" : title, UUID.randomUUID().toString(),
				(defaultsMask & 0x40) != 0 ? false : nonExported, false, "", ClickActionType.NONE);
	}

	public IntentEntity() {
		// Unlike the mask constructor with bit 8 clear, this defaults the target to
		// BROADCAST_RECEIVER.
		this(null, "", "", ColorValue.BROADCAST_RECEIVER, "", UUID.randomUUID().toString(), false, false, "", ClickActionType.NONE);
	}

	public void useActivityTarget() {
		this.target = ColorValue.ACTIVITY;
	}

	public void resetTitle() {
		// Sets the literal string "title", not an empty string.
		this.title = "title";
	}
}

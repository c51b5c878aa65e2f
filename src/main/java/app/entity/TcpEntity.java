/*
 * Holds one TCP send action as a mutable record: a command string sent to ip and port, with a
 * title, icon, id and uid that Gson maps through the @SerializedName keys. The no-arg constructor
 * starts with empty strings, port 23, a null id and a fresh random uid. copyWith keeps id and uid
 * and replaces everything else.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import util.arrays.Checks;
import app.data.support.DataClassSupport;

public final class TcpEntity {

	@SerializedName("command")
	private String command;
	@SerializedName("icon")
	private String icon;
	@SerializedName("id")
	private Long id;
	@SerializedName("ip")
	private String ip;
	@SerializedName("port")
	private int port;
	@SerializedName("title")
	private String title;
	@SerializedName("uid")
	private String uid;

	// Copy that keeps the id and uid of the given entity
	public static TcpEntity copyWith(
			TcpEntity tcpEntity,
			String title,
			String icon,
			String ip,
			int port,
			String command
	) {
		// id is read through getId() and uid straight from the field; both come from the source
		// entity.
		return new TcpEntity(tcpEntity.getId(), title, icon, ip, port, command, tcpEntity.uid);
	}

	public TcpEntity(Long id, String title, String icon, String ip, int port, String command, String uid) {
		this.id = id;
		this.title = title;
		this.icon = icon;
		this.ip = ip;
		// The port is stored as given, with no range check here.
		this.port = port;
		this.command = command;
		this.uid = uid;
	}

	public String getIcon() {
		return this.icon;
	}

	public Long getId() {
		return this.id;
	}

	public int getPort() {
		return this.port;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUid(String string) {
		this.uid = string;
	}

	public String toString() {
		return "TcpEntity(id=" + this.id + ", title=" + this.title + ", icon=" + this.icon + ", ip=" + this.ip + ", port=" + this.port + ", command=" + this.command + ", uid=" + this.uid + ')';
	}

	public int hashCode() {
		int hash = DataClassSupport.mixString(DataClassSupport.mixString(DataClassSupport.mixString((this.id == null ? 0 : this.id.hashCode()) * 31, 31, this.title), 31, this.icon), 31, this.ip);
		// port is folded into the running hash with DataClassSupport.mixInt, whose argument order
		// (value, hash, 31) differs from mixString's (hash, 31, value).
		int hash1 = DataClassSupport.mixString(DataClassSupport.mixInt(this.port, hash, 31), 31, this.command);
		return this.uid.hashCode() + hash1;
	}

	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof TcpEntity)) {
			return false;
		}
		TcpEntity tcpEntity = (TcpEntity) other;
		return Checks.areEqual(this.id, tcpEntity.id) && Checks.areEqual(this.title, tcpEntity.title) && Checks.areEqual(this.icon, tcpEntity.icon) && Checks.areEqual(this.ip, tcpEntity.ip) && this.port == tcpEntity.port && Checks.areEqual(this.command, tcpEntity.command) && Checks.areEqual(this.uid, tcpEntity.uid);
	}

	public String getCommand() {
		return this.command;
	}

	public String getIp() {
		return this.ip;
	}

	public String getTitle() {
		return this.title;
	}

	public String getUid() {
		return this.uid;
	}

	public TcpEntity() {
		// Port defaults to 23; every string field except uid starts empty.
		this(null, "", "", "", 23, "", UUID.randomUUID().toString());
	}
}

/*
 * Holds one Gson-serialized description of an input device: a descriptor string, a name, an
 * optional id, and flags for whether it is external and whether it is a game controller. The class
 * has getters but no setters, so only the constructors assign the fields. equals, hashCode and
 * toString cover all five fields.
 */
package app.entity;

import com.google.gson.annotations.SerializedName;

import androidx.datastore.preferences.protobuf.m_2;

import app.resources.DimenUtils;
import app.data.support.DataClassSupport;
import util.arrays.Checks;

public final class InputDeviceEntity {
    @SerializedName("descriptor")
    private String descriptor;
    @SerializedName("id")
    private Long id;
    /**
     * The JSON keys for the two flags use snake case (is_external, is_game_controller).
     */
    @SerializedName("is_external")
    private boolean isExternal;
    @SerializedName("is_game_controller")
    private boolean isGameController;
    @SerializedName("name")
    private String name;

    public InputDeviceEntity() {
        // Defaults: id null, an empty descriptor and name, and both flags false.
        this(null, "", "", false, false);
    }

    public InputDeviceEntity(Long id, String descriptor, String name, boolean isExternal, boolean isGameController) {
        this.id = id;
        this.descriptor = descriptor;
        this.name = name;
        this.isExternal = isExternal;
        this.isGameController = isGameController;
    }

    public final String getDescriptor() {
        return this.descriptor;
    }

    public final Long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isExternal() {
        return this.isExternal;
    }

    public final boolean isGameController() {
        return this.isGameController;
    }

    /**
     * Value equality over all five fields, with the two flags compared by ==.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputDeviceEntity)) {
            return false;
        }
        InputDeviceEntity inputDeviceEntity = (InputDeviceEntity) obj;
        return Checks.areEqual(this.id, inputDeviceEntity.id) && Checks.areEqual(this.descriptor, inputDeviceEntity.descriptor) && Checks.areEqual(this.name, inputDeviceEntity.name) && this.isExternal == inputDeviceEntity.isExternal && this.isGameController == inputDeviceEntity.isGameController;
    }

    /**
     * Folds id, descriptor, name and isExternal with a factor of 31 between steps, then adds
     * Boolean.hashCode of isGameController last without scaling; a null id adds 0.
     */
    public final int hashCode() {
        Long id = this.id;
        return Boolean.hashCode(this.isGameController) + DimenUtils.hashBoolean(DataClassSupport.hashString(DataClassSupport.hashString((id == null ? 0 : id.hashCode()) * 31, 31, this.descriptor), 31, this.name), this.isExternal, 31);
    }

    /**
     * Prints the five fields as name=value in constructor order.
     */
    public final String toString() {
        Long id = this.id;
        String descriptor = this.descriptor;
        String name = this.name;
        boolean isExternal = this.isExternal;
        boolean isGameController = this.isGameController;
        StringBuilder sb = new StringBuilder("InputDeviceEntity(id=");
        sb.append(id);
        sb.append(", descriptor=");
        sb.append(descriptor);
        sb.append(", name=");
        sb.append(name);
        sb.append(", isExternal=");
        sb.append(isExternal);
        sb.append(", isGameController=");
        return m_2.v(sb, isGameController, ")");
    }
}

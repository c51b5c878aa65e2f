/*
 * An immutable, Gson-mapped wrapper around a single block id string, compared and hashed by that
 * id alone.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import app.resources.DimenUtils;
import util.arrays.Checks;

public final class BlockMarkerConfig {

    @SerializedName("blockId")
    private final String blockId;

    public BlockMarkerConfig(String blockId) {
        this.blockId = blockId;
    }

    public final String getBlockId() {
        return this.blockId;
    }

    @Override // java.lang.Object
    public final boolean equals(java.lang.Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockMarkerConfig)) {
            return false;
        }
        BlockMarkerConfig blockMarkerConfig = (BlockMarkerConfig) other;
        return Checks.equal(this.blockId, blockMarkerConfig.blockId);
    }

    /**
     * blockId is hashed directly, so it must be non-null before the object goes into a hash-based
     * collection.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        return this.blockId.hashCode();
    }

    /**
     * Prints BlockMarkerConfig(blockId=...) through DimenUtils.wrapString.
     */
    @Override // java.lang.Object
    public final String toString() {
        return DimenUtils.wrapString("BlockMarkerConfig(blockId=", this.blockId, ")");
    }
}

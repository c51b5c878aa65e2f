/*
 * Value type pairing a required type with an optional blockId; equality and hashing both use the
 * two fields.
 */
package app.rules;

public final class Step {
    public final String type;
    public final String blockId;

    public Step(String type, String blockId) {
        this.type = type;
        this.blockId = blockId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Step)) {
            return false;
        }
        Step step = (Step) obj;
        return t4.k_2.a(this.type, step.type) && t4.k_2.a(this.blockId, step.blockId);
    }

    @Override
    public final int hashCode() {
        // type must be non-null or this throws. A null blockId adds 0, so Step("a", null) hashes
        // to 97 * 31 = 3007.
        int hash = this.type.hashCode() * 31;
        String blockId = this.blockId;
        return hash + (blockId == null ? 0 : blockId.hashCode());
    }

    @Override
    public final String toString() {
        return "Step(type=" + this.type + ", blockId=" + this.blockId + ')';
    }
}

/*
 * Holds a named macro variable as an immutable value with public final fields; equality and
 * hashing cover all four fields.
 */
package app.entity;

import util.arrays.Checks;
import app.data.support.DataClassSupport;

public final class MacroVariableEntity {
	public final String name;
	public final String value;
	public final long updatedAt;
	public final String definition;

	/**
	 * updatedAt comes first here although it is the third field, so arguments must not be passed
	 * in field order.
	 */
	public MacroVariableEntity(long updatedAt, String name, String value, String definition) {
		this.name = name;
		this.value = value;
		this.updatedAt = updatedAt;
		this.definition = definition;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof MacroVariableEntity)) return false;
		MacroVariableEntity that = (MacroVariableEntity) o;
		// updatedAt is part of equality, so two records with the same name and value but different
		// timestamps are not equal.
		return Checks.areEqual(name, that.name) && Checks.areEqual(value, that.value) && updatedAt == that.updatedAt && Checks.areEqual(definition, that.definition);
	}

	@Override
	public int hashCode() {
		int result = DataClassSupport.mixLong(DataClassSupport.mixString(name.hashCode() * 31, 31, value), 31, updatedAt);
		return result + (definition == null ? 0 : definition.hashCode());
	}

	@Override
	public String toString() {
		return "MacroVariableEntity(name=" + name + ", value=" + value + ", updatedAt=" + updatedAt + ", definition=" + definition + ")";
	}
}

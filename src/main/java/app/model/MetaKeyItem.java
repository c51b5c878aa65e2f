/*
 * Value record for one entry in a checkable list: an Integer id, a label and a checked flag, with
 * equals and hashCode over all three.
 */
package app.model;

import app.data.support.DataClassSupport;

import util.arrays.Checks;

public final class MetaKeyItem {
	public final Integer id;
	public final String label;
	public final boolean checked;

	public MetaKeyItem(Integer id, String label, boolean checked) {
		this.id = id;
		this.label = label;
		this.checked = checked;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MetaKeyItem)) {
			return false;
		}
		MetaKeyItem item = (MetaKeyItem) obj;
		// id is dereferenced here and in hashCode, so it must be non-null.
		if (!this.id.equals(item.id)) {
			return false;
		}
		if (!Checks.areEqual(this.label, item.label)) {
			return false;
		}
		if (this.checked != item.checked) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Starts from the id's hash, folds in label through mixString, then adds the checked
		// flag's hash.
		return Boolean.hashCode(this.checked)
				+ DataClassSupport.mixString(this.id.hashCode() * 31, 31, this.label);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("MultiChoiceItem(id=");
		sb.append(this.id);
		sb.append(", label=");
		sb.append(this.label);
		sb.append(", isChecked=");
		sb.append(this.checked);
		sb.append(")");
		return sb.toString();
	}
}

/*
 * Wraps the root entry of a risk decomposition so the whole decomposition is reached through one
 * reference; equality, hashing and the text form depend only on that entry.
 */
package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RARiskDecomposition {
	private RARiskDecompositionEntry rootEntry;

	public RARiskDecomposition() {	}

	/**
	 * @return the rootEntry
	 */
	public RARiskDecompositionEntry getRootEntry() {
		return rootEntry;
	}

	/**
	 * @param rootEntry the rootEntry to set
	 */
	public void setRootEntry(RARiskDecompositionEntry rootEntry) {
		this.rootEntry = rootEntry;
	}

	/**
	 * With no root entry the result is commons-lang's 17 times 37, which is 629.
	 */
	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(rootEntry).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// Two decompositions are equal when both roots are null or when the roots' own equals
		// agrees.
		return new EqualsBuilder().append(rootEntry, ((RARiskDecomposition) obj).rootEntry).isEquals();
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}

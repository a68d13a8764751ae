package com.teltavo.model.report;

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

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}

package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The value of one factor for an asset, in the RA asset details. It carries no values of its own.
 */
public class RAAssetDetailsFactorData {

	public RAAssetDetailsFactorData() {
	}

	@Override
	public int hashCode() {
		// Reflection sees no fields, so every instance hashes to 17 and all instances are equal to
		// each other.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}

package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The subperiod results section of the returns based PA report data. It carries no values of its own.
 */
public class PASubperiodResultsReturn {

	public PASubperiodResultsReturn() {
	}

	@Override
	public int hashCode() {
		// With no fields, every instance hashes to 17 and all instances compare equal. Fields
		// added later join in unless they are transient.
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

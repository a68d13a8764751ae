/*
 * Keeps the factor based subperiod rows in a map from period date to row data; equality, hash and
 * text come from that map only.
 */
package com.teltavo.model.report;

import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.LocalDate;

/**
 * The subperiod results section of the factor based PA report data: a row for each period.
 */
public class PASubperiodResultsFactor {

	/**
	 * The rows by period date.
	 */
	private Map<LocalDate, PASubperiodResultsFactorPeriodData> dataMap;

	public PASubperiodResultsFactor() {
	}

	public Map<LocalDate, PASubperiodResultsFactorPeriodData> getDataMap() {
		return dataMap;
	}

	/**
	 * The map is stored as given, and getDataMap hands back that same map.
	 */
	public void setDataMap(Map<LocalDate, PASubperiodResultsFactorPeriodData> dataMap) {
		this.dataMap = dataMap;
	}

	@Override
	public int hashCode() {
		// Map equality ignores the map's kind and iteration order, so a sorted map and a hashed
		// map holding the same dates and rows make equal objects.
		return new HashCodeBuilder().append(dataMap).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PASubperiodResultsFactor other = (PASubperiodResultsFactor) obj;
		return new EqualsBuilder().append(dataMap, other.dataMap).isEquals();
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}

package com.teltavo.model.report;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.LocalDate;

/**
 * The factor type time series section of the RA report data: for each date, a row for each factor type.
 */
public class RAFactorTypeTimeSeries {

	/**
	 * The rows of each factor type, by date.
	 */
	private Map<LocalDate, List<RAFactorTypeTimeSeriesPeriodData>> dataMap;

	public RAFactorTypeTimeSeries() {
	}

	/**
	 * Returns the stored map itself, so changes made through it alter this object's hash code and
	 * equality.
	 */
	public Map<LocalDate, List<RAFactorTypeTimeSeriesPeriodData>> getDataMap() {
		return dataMap;
	}

	public void setDataMap(Map<LocalDate, List<RAFactorTypeTimeSeriesPeriodData>> dataMap) {
		this.dataMap = dataMap;
	}

	/**
	 * Equality and hash code depend on dataMap alone. A null map equals only another null map.
	 */
	@Override
	public int hashCode() {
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
		RAFactorTypeTimeSeries other = (RAFactorTypeTimeSeries) obj;
		return new EqualsBuilder().append(dataMap, other.dataMap).isEquals();
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}

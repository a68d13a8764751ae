/*
 * Wraps one map from date to period data for a time series section, with equality and hashing
 * delegated to that map.
 */
package com.teltavo.model.report;

import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.LocalDate;

/**
 * Bean object containing the data present in a time series section of the RA Report
 *
 */
public class RATimeSeries {

	public RATimeSeries() {
		
	}
	
	/**
	 * Map containing the report data for each date.
	 */
	private Map<LocalDate, RATimeSeriesPeriodData> dataMap;

	/**
	 * Stores the caller's map itself, so later changes to it alter equals and hashCode results;
	 * null is accepted.
	 */
	public void setDataMap(Map<LocalDate, RATimeSeriesPeriodData> dataMap) {
		this.dataMap = dataMap;
	}

	public Map<LocalDate, RATimeSeriesPeriodData> getDataMap() {
		return dataMap;
	}
	
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();
		
		builder.append(dataMap);
		
		return builder.toHashCode();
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
		
		RATimeSeries other = (RATimeSeries) obj;

		EqualsBuilder equalsBuilder = new EqualsBuilder();
		// Map.equals matches equal period data under the same dates regardless of map
		// implementation; two null maps also match.
		equalsBuilder.append(dataMap, other.dataMap);
	
		return equalsBuilder.isEquals();
	}
	
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	

}

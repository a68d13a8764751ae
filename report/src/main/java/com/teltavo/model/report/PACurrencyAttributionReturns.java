/*
 * Holds the currency attribution rows of the returns based PA report as one list; equality, hash
 * and text all come from that list alone.
 */
package com.teltavo.model.report;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The currency attribution section of the returns based PA report data: a row for each currency.
 */
public class PACurrencyAttributionReturns {

	/**
	 * The rows, one for each currency.
	 */
	private List<PACurrencyAttributionReturnsData> dataList;

	public PACurrencyAttributionReturns() {
	}

	public List<PACurrencyAttributionReturnsData> getDataList() {
		return dataList;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later changes to it show through
	 * getDataList.
	 */
	public void setDataList(List<PACurrencyAttributionReturnsData> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int hashCode() {
		// Hash and equals both read only dataList, so two instances with equal lists, or with both
		// lists null, are equal and hash alike.
		return new HashCodeBuilder().append(dataList).toHashCode();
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
		PACurrencyAttributionReturns other = (PACurrencyAttributionReturns) obj;
		return new EqualsBuilder().append(dataList, other.dataList).isEquals();
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}

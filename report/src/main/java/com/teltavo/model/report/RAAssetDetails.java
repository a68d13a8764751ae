/*
 * Holds the asset detail rows of the RA report as one list; equality, hash and text are built from
 * that list alone.
 */
package com.teltavo.model.report;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The asset details section of the RA report data: a row for each asset.
 */
public class RAAssetDetails {

	/**
	 * The rows, one for each asset.
	 */
	private List<RAAssetDetailsData> dataList;

	public RAAssetDetails() {
	}

	public List<RAAssetDetailsData> getDataList() {
		return dataList;
	}

	/**
	 * Stores the given list itself rather than a copy, so a caller still holding it can change
	 * this object's equality.
	 */
	public void setDataList(List<RAAssetDetailsData> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int hashCode() {
		// List equality is order-sensitive, so the same rows in another order give an unequal
		// object and usually a different hash.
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
		RAAssetDetails other = (RAAssetDetails) obj;
		return new EqualsBuilder().append(dataList, other.dataList).isEquals();
	}

	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
}

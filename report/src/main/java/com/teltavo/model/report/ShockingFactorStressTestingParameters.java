/*
 * Holds one factor name and a shock size as a stress-test parameter, convertible to and from a
 * string multimap through ObjectToMapConvertor, with value equality on both fields.
 */
package com.teltavo.model.report;

import com.teltavo.utils.ObjectToMapConvertor;
import com.google.common.collect.Multimap;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * A stress test that shocks one factor by a given size.
 */
public class ShockingFactorStressTestingParameters {

	private String factorName;
	private Double shock;

	/**
	 * The no-argument constructor is what fromStringMultimap starts from; any field the convertor
	 * leaves unset stays null.
	 */
	public ShockingFactorStressTestingParameters() {
	}

	public ShockingFactorStressTestingParameters(String factorName, Double shock) {
		this.factorName = factorName;
		this.shock = shock;
	}

	public String getFactorName() {
		return factorName;
	}

	public void setFactorName(String factorName) {
		this.factorName = factorName;
	}

	public Double getShock() {
		return shock;
	}

	public void setShock(Double shock) {
		this.shock = shock;
	}

	@Override
	public String toString() {
		// Joins the two fields with a pipe, e.g. factor Value with shock 0.1 gives "Value|0.1"; a
		// null field prints as "null".
		return this.factorName + "|" + this.shock;
	}

	public Multimap<String, String> toStringMultimap() {
		return ObjectToMapConvertor.toStringMultimap(this);
	}

	public static ShockingFactorStressTestingParameters fromStringMultimap(
			Multimap<String, String> map) {
		ShockingFactorStressTestingParameters params = new ShockingFactorStressTestingParameters();
		ObjectToMapConvertor.fromStringMultimap(params, map);
		return params;
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, so equal parameters hash alike.
		return new HashCodeBuilder().append(this.factorName)
				.append(this.shock).toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (obj.getClass() != getClass()) {
			return false;
		}
		ShockingFactorStressTestingParameters params = (ShockingFactorStressTestingParameters) obj;
		EqualsBuilder builder = new EqualsBuilder();
		builder.append(this.factorName, params.factorName);
		// The shocks are compared with Double.equals, so 0.0 and -0.0 count as different and NaN
		// equals NaN.
		builder.append(this.shock, params.shock);

		return builder.isEquals();
	}

}

/*
 * Adds nine nullable Double measures to the entry inherited from ReportTenLevelsModelEntry: factor
 * volatility, net and active exposure, factorMctr, factorMcar and four riskDecomp figures. The
 * setters accept any value, including null. Equality and hashing first fold in the superclass
 * result and then these nine fields, so two entries match only when the inherited comparison and
 * every measure agree.
 */
package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RARiskDecompositionEntry extends ReportTenLevelsModelEntry {

	/**
	 * All measures are boxed so that an absent value stays null; equality then treats null as
	 * matching only null.
	 */
	private Double factorVolatility;
	private Double netExposure;
	private Double activeExposure;
	private Double factorMctr;
	private Double factorMcar;
	private Double riskDecompStdDev;
	private Double riskDecompPctVariance;
	private Double riskDecompCovDistConVar;
	private Double riskDecompCovDistPctVar;

	/**
	 * Runs the inherited no-argument constructor; the nine fields here all start out null.
	 */
	public RARiskDecompositionEntry() {
		super();
	}

	/**
	 * @return the factorVolatility
	 */
	public Double getFactorVolatility() {
		return factorVolatility;
	}

	/**
	 * @param factorVolatility
	 *            the factorVolatility to set
	 */
	public void setFactorVolatility(Double factorVolatility) {
		this.factorVolatility = factorVolatility;
	}

	/**
	 * @return the netExposure
	 */
	public Double getNetExposure() {
		return netExposure;
	}

	/**
	 * @param netExposure
	 *            the netExposure to set
	 */
	public void setNetExposure(Double netExposure) {
		this.netExposure = netExposure;
	}

	/**
	 * @return the activeExposure
	 */
	public Double getActiveExposure() {
		return activeExposure;
	}

	/**
	 * @param activeExposure
	 *            the activeExposure to set
	 */
	public void setActiveExposure(Double activeExposure) {
		this.activeExposure = activeExposure;
	}

	/**
	 * @return the factorMctr
	 */
	public Double getFactorMctr() {
		return factorMctr;
	}

	/**
	 * @param factorMctr
	 *            the factorMctr to set
	 */
	public void setFactorMctr(Double factorMctr) {
		this.factorMctr = factorMctr;
	}

	/**
	 * @return the factorMcar
	 */
	public Double getFactorMcar() {
		return factorMcar;
	}

	/**
	 * @param factorMcar
	 *            the factorMcar to set
	 */
	public void setFactorMcar(Double factorMcar) {
		this.factorMcar = factorMcar;
	}

	/**
	 * @return the riskDecompStdDev
	 */
	public Double getRiskDecompStdDev() {
		return riskDecompStdDev;
	}

	/**
	 * @param riskDecompStdDev
	 *            the riskDecompStdDev to set
	 */
	public void setRiskDecompStdDev(Double riskDecompStdDev) {
		this.riskDecompStdDev = riskDecompStdDev;
	}

	/**
	 * @return the riskDecompPctVariance
	 */
	public Double getRiskDecompPctVariance() {
		return riskDecompPctVariance;
	}

	/**
	 * @param riskDecompPctVariance
	 *            the riskDecompPctVariance to set
	 */
	public void setRiskDecompPctVariance(Double riskDecompPctVariance) {
		this.riskDecompPctVariance = riskDecompPctVariance;
	}

	/**
	 * @return the riskDecompCovDistConVar
	 */
	public Double getRiskDecompCovDistConVar() {
		return riskDecompCovDistConVar;
	}

	/**
	 * @param riskDecompCovDistConVar
	 *            the riskDecompCovDistConVar to set
	 */
	public void setRiskDecompCovDistConVar(Double riskDecompCovDistConVar) {
		this.riskDecompCovDistConVar = riskDecompCovDistConVar;
	}

	/**
	 * @return the riskDecompCovDistPctVar
	 */
	public Double getRiskDecompCovDistPctVar() {
		return riskDecompCovDistPctVar;
	}

	/**
	 * @param riskDecompCovDistPctVar
	 *            the riskDecompCovDistPctVar to set
	 */
	public void setRiskDecompCovDistPctVar(Double riskDecompCovDistPctVar) {
		this.riskDecompCovDistPctVar = riskDecompCovDistPctVar;
	}

	@Override
	public int hashCode() {
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		// Seeds the builder with the superclass hash and then appends the nine fields in
		// declaration order; with every field here null the result is (17 times 37 plus the
		// superclass hash) multiplied by 37 nine times, wrapping on int overflow.
		hashCodeBuilder.appendSuper(super.hashCode());
		hashCodeBuilder.append(factorVolatility);
		hashCodeBuilder.append(netExposure);
		hashCodeBuilder.append(activeExposure);
		hashCodeBuilder.append(factorMctr);
		hashCodeBuilder.append(factorMcar);
		hashCodeBuilder.append(riskDecompStdDev);
		hashCodeBuilder.append(riskDecompPctVariance);
		hashCodeBuilder.append(riskDecompCovDistConVar);
		hashCodeBuilder.append(riskDecompCovDistPctVar);
		return hashCodeBuilder.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because the classes must match exactly, an instance of a subclass or of the superclass
		// never equals this entry from this side.
		if (getClass() != obj.getClass())
			return false;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		RARiskDecompositionEntry other = (RARiskDecompositionEntry) obj;
		// The inherited comparison runs first and is passed to appendSuper; if it is false, the
		// field comparisons below have no effect, because EqualsBuilder stops once a result is
		// false.
		equalsBuilder.appendSuper(super.equals(obj));
		// Each pair is compared with Double.equals, so NaN equals NaN while 0.0 and -0.0 count as
		// different values.
		equalsBuilder.append(this.factorVolatility, other.factorVolatility);
		equalsBuilder.append(this.netExposure, other.netExposure);
		equalsBuilder.append(this.activeExposure, other.activeExposure);
		equalsBuilder.append(this.factorMctr, other.factorMctr);
		equalsBuilder.append(this.factorMcar, other.factorMcar);
		equalsBuilder.append(this.riskDecompStdDev, other.riskDecompStdDev);
		equalsBuilder.append(this.riskDecompPctVariance, other.riskDecompPctVariance);
		equalsBuilder.append(this.riskDecompCovDistConVar, other.riskDecompCovDistConVar);
		equalsBuilder.append(this.riskDecompCovDistPctVar, other.riskDecompCovDistPctVar);
		return equalsBuilder.isEquals();
	}

	@Override
	public String toString() {
		// Prints the inherited fields along with these nine, one per line.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}

/*
 * Holds the summary figures of a risk attribution report as boxed Double and Integer fields, each
 * read and written through a plain getter and setter with no checks, so any measure left unset
 * reads back as null. Identity comes from equals and hashCode, built with the commons-lang
 * builders over fixed field lists, while toString prints every field by reflection. The lists
 * differ: equals covers all thirty-eight scalar measures, hashCode thirty-five of them, and the
 * returns summary list is in neither, so it affects printing only.
 */
package com.teltavo.model.report;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Bean object representing the summary information contained in a Risk Attribution report
 * 
 * The risk measures are nullable fields, so a measure may be absent.
 *
 */
public class RASummary {
	
	/**
	 * Leaves every field null, the returns summary list included, so callers set just the measures
	 * a report supplies.
	 */
	public RASummary() {
		
	}

	/**
	 * Boxed rather than primitive so that null can mark an absent measure; unboxing an unset
	 * getter result into a double throws NullPointerException, so callers must check for null
	 * first.
	 */
	private Double totalRisk;
	
	private Double totalRiskWithAlpha;
	
	private Double totalFactorRisk;
	
	private Double totalSpecificRisk;
	
	private Double totalFactorRiskVariance;
	
	private Double totalSpecificRiskVariance;
	
	private Double historicalBeta;
	
	private Double predictedBeta;
	
	private Double totalReturnAtRisk;
	
	private Double totalValueAtRisk;
	
	private Double rSquared;
	
	private Double adjustedRSquared;
	
	private Double benchmarkRisk;
	
	private Double activeRisk;
	
	private Double activeRiskWithAlpha;
	
	private Double activeFactorRisk;
	
	private Double activeSpecificRisk;
	
	private Double activeFactorRiskVariance;
	
	private Double activeSpecificRiskVariance;
	
	private Double activePredictedBeta;
	
	private Double activeReturnAtRiskPercent;
	
	private Double activeReturnAtRiskCurrency;
	
	private Double activeRSquared;
	
	/**
	 * One of two counts held as Integer; the common assets and common stock counts further down
	 * are Double, so their setters take values such as 12.0 rather than 12.
	 */
	private Integer longCount;
	
	private Double longValueCurrency;
	
	private Integer shortCount;
	
	private Double shortValueCurrency;
	
	private Double cashValueCurrency;
	
	private Double netValue;
	
	private Double referenceValue;
	
	private Double longShortRatio;
	
	private Double expectedReturn;
	
	private Double transferCoefficient;
	
	private Double predictInfoRatio;
	
	private Double activeShare;
	
	/**
	 * Compared in equals but left out of hashCode, as are the two common stock fields below;
	 * summaries differing only in these are unequal yet share a hash code, which the equals and
	 * hashCode contract allows.
	 */
	private Double commonAssetsCount;
	
	private Double commonStkWeight;
	
	private Double commonStkCount;
	
	/**
	 * Shared by reference: the setter stores the caller's list and the getter returns that same
	 * list, so changes made through either are visible here. It takes no part in equals or
	 * hashCode, so two summaries with the same measures but different lists compare equal and hash
	 * alike.
	 */
	private List<RAReturnsSummary> returnsSummaryList;

	
	public Double getTotalRisk() {
		return totalRisk;
	}

	public void setTotalRisk(Double totalRisk) {
		this.totalRisk = totalRisk;
	}

	public Double getTotalRiskWithAlpha() {
		return totalRiskWithAlpha;
	}

	public void setTotalRiskWithAlpha(Double totalRiskWithAlpha) {
		this.totalRiskWithAlpha = totalRiskWithAlpha;
	}

	public Double getTotalFactorRisk() {
		return totalFactorRisk;
	}

	public void setTotalFactorRisk(Double totalFactorRisk) {
		this.totalFactorRisk = totalFactorRisk;
	}

	public Double getTotalSpecificRisk() {
		return totalSpecificRisk;
	}

	public void setTotalSpecificRisk(Double totalSpecificRisk) {
		this.totalSpecificRisk = totalSpecificRisk;
	}

	public Double getTotalFactorRiskVariance() {
		return totalFactorRiskVariance;
	}

	public void setTotalFactorRiskVariance(Double totalFactorRiskVariance) {
		this.totalFactorRiskVariance = totalFactorRiskVariance;
	}

	public Double getTotalSpecificRiskVariance() {
		return totalSpecificRiskVariance;
	}

	public void setTotalSpecificRiskVariance(Double totalSpecificRiskVariance) {
		this.totalSpecificRiskVariance = totalSpecificRiskVariance;
	}

	public Double getHistoricalBeta() {
		return historicalBeta;
	}

	public void setHistoricalBeta(Double historicalBeta) {
		this.historicalBeta = historicalBeta;
	}

	public Double getPredictedBeta() {
		return predictedBeta;
	}

	public void setPredictedBeta(Double predictedBeta) {
		this.predictedBeta = predictedBeta;
	}

	public Double getTotalReturnAtRisk() {
		return totalReturnAtRisk;
	}

	public void setTotalReturnAtRisk(Double totalReturnAtRisk) {
		this.totalReturnAtRisk = totalReturnAtRisk;
	}

	public Double getTotalValueAtRisk() {
		return totalValueAtRisk;
	}

	public void setTotalValueAtRisk(Double totalValueAtRisk) {
		this.totalValueAtRisk = totalValueAtRisk;
	}

	public Double getRSquared() {
		return rSquared;
	}

	public void setRSquared(Double rSquared) {
		this.rSquared = rSquared;
	}

	public Double getAdjustedRSquared() {
		return adjustedRSquared;
	}

	public void setAdjustedRSquared(Double adjustedRSquared) {
		this.adjustedRSquared = adjustedRSquared;
	}

	public Double getBenchmarkRisk() {
		return benchmarkRisk;
	}

	public void setBenchmarkRisk(Double benchmarkRisk) {
		this.benchmarkRisk = benchmarkRisk;
	}

	public Double getActiveRisk() {
		return activeRisk;
	}

	public void setActiveRisk(Double activeRisk) {
		this.activeRisk = activeRisk;
	}

	public Double getActiveRiskWithAlpha() {
		return activeRiskWithAlpha;
	}

	public void setActiveRiskWithAlpha(Double activeRiskWithAlpha) {
		this.activeRiskWithAlpha = activeRiskWithAlpha;
	}

	public Double getActiveFactorRisk() {
		return activeFactorRisk;
	}

	public void setActiveFactorRisk(Double activeFactorRisk) {
		this.activeFactorRisk = activeFactorRisk;
	}

	public Double getActiveSpecificRisk() {
		return activeSpecificRisk;
	}

	public void setActiveSpecificRisk(Double activeSpecificRisk) {
		this.activeSpecificRisk = activeSpecificRisk;
	}

	public Double getActiveFactorRiskVariance() {
		return activeFactorRiskVariance;
	}

	public void setActiveFactorRiskVariance(Double activeFactorRiskVariance) {
		this.activeFactorRiskVariance = activeFactorRiskVariance;
	}

	public Double getActiveSpecificRiskVariance() {
		return activeSpecificRiskVariance;
	}

	public void setActiveSpecificRiskVariance(Double activeSpecificRiskVariance) {
		this.activeSpecificRiskVariance = activeSpecificRiskVariance;
	}

	public Double getActivePredictedBeta() {
		return activePredictedBeta;
	}

	public void setActivePredictedBeta(Double activePredictedBeta) {
		this.activePredictedBeta = activePredictedBeta;
	}

	public Double getActiveReturnAtRiskPercent() {
		return activeReturnAtRiskPercent;
	}

	public void setActiveReturnAtRiskPercent(Double activeReturnAtRiskPercent) {
		this.activeReturnAtRiskPercent = activeReturnAtRiskPercent;
	}

	public Double getActiveReturnAtRiskCurrency() {
		return activeReturnAtRiskCurrency;
	}

	public void setActiveReturnAtRiskCurrency(Double activeReturnAtRiskCurrency) {
		this.activeReturnAtRiskCurrency = activeReturnAtRiskCurrency;
	}

	public Double getActiveRSquared() {
		return activeRSquared;
	}

	public void setActiveRSquared(Double activeRSquared) {
		this.activeRSquared = activeRSquared;
	}

	public Integer getLongCount() {
		return longCount;
	}

	public void setLongCount(Integer longCount) {
		this.longCount = longCount;
	}

	public Double getLongValueCurrency() {
		return longValueCurrency;
	}

	public void setLongValueCurrency(Double longValueCurrency) {
		this.longValueCurrency = longValueCurrency;
	}

	public Integer getShortCount() {
		return shortCount;
	}

	public void setShortCount(Integer shortCount) {
		this.shortCount = shortCount;
	}

	public Double getShortValueCurrency() {
		return shortValueCurrency;
	}

	public void setShortValueCurrency(Double shortValueCurrency) {
		this.shortValueCurrency = shortValueCurrency;
	}

	public Double getCashValueCurrency() {
		return cashValueCurrency;
	}

	public void setCashValueCurrency(Double cashValueCurrency) {
		this.cashValueCurrency = cashValueCurrency;
	}

	public Double getNetValue() {
		return netValue;
	}

	public void setNetValue(Double netValue) {
		this.netValue = netValue;
	}

	public Double getReferenceValue() {
		return referenceValue;
	}

	public void setReferenceValue(Double referenceValue) {
		this.referenceValue = referenceValue;
	}

	public Double getLongShortRatio() {
		return longShortRatio;
	}

	public void setLongShortRatio(Double longShortRatio) {
		this.longShortRatio = longShortRatio;
	}

	public Double getExpectedReturn() {
		return expectedReturn;
	}

	public void setExpectedReturn(Double expectedReturn) {
		this.expectedReturn = expectedReturn;
	}

	public Double getTransferCoefficient() {
		return transferCoefficient;
	}

	public void setTransferCoefficient(Double transferCoefficient) {
		this.transferCoefficient = transferCoefficient;
	}

	public Double getPredictInfoRatio() {
		return predictInfoRatio;
	}

	public void setPredictInfoRatio(Double predictInfoRatio) {
		this.predictInfoRatio = predictInfoRatio;
	}

	public Double getActiveShare() {
		return activeShare;
	}

	public void setActiveShare(Double activeShare) {
		this.activeShare = activeShare;
	}

	public Double getCommonAssetsCount() {
		return commonAssetsCount;
	}

	public void setCommonAssetsCount(Double commonAssetsCount) {
		this.commonAssetsCount = commonAssetsCount;
	}

	public Double getCommonStkWeight() {
		return commonStkWeight;
	}

	public void setCommonStkWeight(Double commonStkWeight) {
		this.commonStkWeight = commonStkWeight;
	}

	public Double getCommonStkCount() {
		return commonStkCount;
	}

	public void setCommonStkCount(Double commonStkCount) {
		this.commonStkCount = commonStkCount;
	}
	
	/**
	 * Starts HashCodeBuilder from an odd seed and, for each appended value, multiplies the running
	 * total by an odd constant and adds that value's own hash, or adds nothing for null. Because
	 * each step depends on the total so far, reordering the appends changes every result, and two
	 * summaries whose only differences are in the three common fields get the same hash.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();

		builder.append(activeRSquared);
		builder.append(activeFactorRisk);
		builder.append(activeFactorRiskVariance);
		builder.append(activePredictedBeta);
		builder.append(activeReturnAtRiskCurrency);
		builder.append(activeReturnAtRiskPercent);
		builder.append(activeRisk);
		builder.append(activeRiskWithAlpha);
		builder.append(activeSpecificRisk);
		builder.append(activeSpecificRiskVariance);
		builder.append(adjustedRSquared);
		builder.append(benchmarkRisk);
		builder.append(cashValueCurrency);
		builder.append(rSquared);
		builder.append(historicalBeta);
		builder.append(longCount);
		builder.append(longShortRatio);
		builder.append(longValueCurrency);
		builder.append(netValue);
		builder.append(predictedBeta);
		builder.append(referenceValue);
		builder.append(shortCount);
		builder.append(shortValueCurrency);
		builder.append(totalFactorRisk);
		builder.append(totalFactorRiskVariance);
		builder.append(totalReturnAtRisk);
		builder.append(totalRisk);
		builder.append(totalRiskWithAlpha);
		builder.append(totalSpecificRisk);
		builder.append(totalSpecificRiskVariance);
		builder.append(totalValueAtRisk);
		builder.append(expectedReturn);
		builder.append(transferCoefficient);
		builder.append(predictInfoRatio);
		builder.append(activeShare);
		
		// Every field here also appears in equals, so two summaries that equals reports as equal
		// always yield the same number.
		return builder.toHashCode();
	}

	/**
	 * Returns true at once for the same instance and false for null, then requires the exact same
	 * class, so an instance of any subclass never equals a plain RASummary.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Using getClass rather than instanceof keeps the comparison symmetric: a.equals(b) and
		// b.equals(a) cannot disagree because one side is a subtype.
		if (getClass() != obj.getClass()) {
			return false;
		}
		
		RASummary other = (RASummary) obj;

		// Each append compares a pair with that value's own equals, treating two nulls as equal
		// and a null against a value as unequal; after the first mismatch the builder skips the
		// remaining pairs. Double.equals compares bit patterns, so two NaN values count as equal
		// while 0.0 and -0.0 do not.
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(activeRSquared, other.activeRSquared);
		equalsBuilder.append(activeFactorRisk, other.activeFactorRisk);
		equalsBuilder.append(activeFactorRiskVariance, other.activeFactorRiskVariance);
		equalsBuilder.append(activePredictedBeta, other.activePredictedBeta);
		equalsBuilder.append(activeReturnAtRiskCurrency, other.activeReturnAtRiskCurrency);
		equalsBuilder.append(activeReturnAtRiskPercent, other.activeReturnAtRiskPercent);
		equalsBuilder.append(activeRisk, other.activeRisk);
		equalsBuilder.append(activeRiskWithAlpha, other.activeRiskWithAlpha);
		equalsBuilder.append(activeSpecificRisk, other.activeSpecificRisk);
		equalsBuilder.append(activeSpecificRiskVariance, other.activeSpecificRiskVariance);
		equalsBuilder.append(adjustedRSquared, other.adjustedRSquared);
		equalsBuilder.append(benchmarkRisk, other.benchmarkRisk);
		equalsBuilder.append(cashValueCurrency, other.cashValueCurrency);
		equalsBuilder.append(rSquared, other.rSquared);
		equalsBuilder.append(historicalBeta, other.historicalBeta);
		equalsBuilder.append(longCount, other.longCount);
		equalsBuilder.append(longShortRatio, other.longShortRatio);
		equalsBuilder.append(longValueCurrency, other.longValueCurrency);
		equalsBuilder.append(netValue, other.netValue);
		equalsBuilder.append(predictedBeta, other.predictedBeta);
		equalsBuilder.append(referenceValue, other.referenceValue);
		equalsBuilder.append(shortCount, other.shortCount);
		equalsBuilder.append(shortValueCurrency, other.shortValueCurrency);
		equalsBuilder.append(totalFactorRisk, other.totalFactorRisk);
		equalsBuilder.append(totalFactorRiskVariance, other.totalFactorRiskVariance);
		equalsBuilder.append(totalReturnAtRisk, other.totalReturnAtRisk);
		equalsBuilder.append(totalRisk, other.totalRisk);
		equalsBuilder.append(totalRiskWithAlpha, other.totalRiskWithAlpha);
		equalsBuilder.append(totalSpecificRisk, other.totalSpecificRisk);
		equalsBuilder.append(totalSpecificRiskVariance, other.totalSpecificRiskVariance);
		equalsBuilder.append(totalValueAtRisk, other.totalValueAtRisk);
		equalsBuilder.append(expectedReturn, other.expectedReturn);
		equalsBuilder.append(transferCoefficient, other.transferCoefficient);
		equalsBuilder.append(predictInfoRatio, other.predictInfoRatio);
		equalsBuilder.append(activeShare, other.activeShare);
		// These three are the fields checked beyond the hashCode list: commonStkCount of 5.0 in
		// one summary and 6.0 in another makes them unequal while their hash codes still match.
		equalsBuilder.append(commonAssetsCount, other.commonAssetsCount);
		equalsBuilder.append(commonStkCount, other.commonStkCount);
		equalsBuilder.append(commonStkWeight, other.commonStkWeight);
		
		// True only if all thirty-eight pairs matched.
		return equalsBuilder.isEquals();
	}

	/**
	 * Reflection reads every declared field, the returns summary list included, and prints one per
	 * line under a header of the class name and identity hash; unset measures appear as <null>.
	 */
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

	public List<RAReturnsSummary> getReturnsSummaryList() {
		return returnsSummaryList;
	}

	/**
	 * Replaces the stored reference; passing null clears the list, and no copy is taken.
	 */
	public void setReturnsSummaryList(List<RAReturnsSummary> returnsSummaryList) {
		this.returnsSummaryList = returnsSummaryList;
	}

}

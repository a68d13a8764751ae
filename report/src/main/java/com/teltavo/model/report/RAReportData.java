/*
 * Aggregates everything one risk-analysis report carries: an id and timestamp, a summary, factor
 * and factor-type time series, an overall time series, a risk decomposition, asset details, three
 * stress-testing sections and portfolio characteristics, on top of the parameters inherited from
 * AbstractReportData. Callers fill it through setters in any order, and nothing here computes
 * values; it only holds and compares them. Equality and hashing cover the inherited parameters and
 * all twelve of its own fields, delegating to each section's own equals and hashCode, so a report
 * matches another only when every section matches.
 */
package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.joda.time.DateTime;

public class RAReportData extends AbstractReportData {
	/**
	 * This is a primitive int, so an unset id reads as 0 and still takes part in equality and
	 * hashing.
	 */
	private int reportId;
	/**
	 * Compared with Joda's DateTime.equals, which requires both the same instant and the same
	 * chronology, so one instant expressed in two time zones counts as different.
	 */
	private DateTime reportDateTime;
	private RASummary raSummary;
	private RAFactorTimeSeries raFactorTimeSeries;
	private RAFactorTypeTimeSeries raFactorTypeTimeSeries;
	private RATimeSeries raTimeSeries;
	private RARiskDecomposition raRiskDecomposition;
	private RAAssetDetails raAssetDetails;
	private StressTestingFactorContributionData stressTestingFactorContributionData;
	private StressTestingAssetContributionData stressTestingAssetContributionData;
	private StressTestingSummaryData stressTestingSummaryData;
	private RAPortfolioCharacteristics portfolioCharacteristics;

	public RAReportData() {	}

	/**
	 * @return the raTimeSeries
	 */
	public RATimeSeries getRaTimeSeries() {
		return raTimeSeries;
	}

	/**
	 * @param raTimeSeries the raTimeSeries to set
	 */
	public void setRaTimeSeries(RATimeSeries raTimeSeries) {
		this.raTimeSeries = raTimeSeries;
	}

	/**
	 * @return the reportId
	 */
	public int getReportId() {
		return reportId;
	}

	/**
	 * @param reportId the reportId to set
	 */
	public void setReportId(int reportId) {
		this.reportId = reportId;
	}

	/**
	 * @return the reportDateTime
	 */
	public DateTime getReportDateTime() {
		return reportDateTime;
	}

	/**
	 * @param reportDateTime the reportDateTime to set
	 */
	public void setReportDateTime(DateTime reportDateTime) {
		this.reportDateTime = reportDateTime;
	}
	
	/**
	 * @return the raSummary
	 */
	public RASummary getRaSummary() {
		return raSummary;
	}

	/**
	 * @param raSummary the raSummary to set
	 */
	public void setRaSummary(RASummary raSummary) {
		this.raSummary = raSummary;
	}
	
	
	/**
	 * @return the raFactorTimeSeries
	 */
	public RAFactorTimeSeries getRaFactorTimeSeries() {
		return raFactorTimeSeries;
	}

	/**
	 * @param raFactorTimeSeries the raFactorTimeSeries to set
	 */
	public void setRaFactorTimeSeries(RAFactorTimeSeries raFactorTimeSeries) {
		// A null argument is ignored, so this field can be set but never cleared back to null
		// through the setter; a later call with null leaves the earlier series in place.
		if (raFactorTimeSeries == null) {
			return;
		}
		this.raFactorTimeSeries = raFactorTimeSeries;
	}

	/**
	 * @return the raFactorTypeTimeSeries
	 */
	public RAFactorTypeTimeSeries getRaFactorTypeTimeSeries() {
		return raFactorTypeTimeSeries;
	}

	/**
	 * @param raFactorTypeTimeSeries the raFactorTypeTimeSeries to set
	 */
	public void setRaFactorTypeTimeSeries(RAFactorTypeTimeSeries raFactorTypeTimeSeries) {
		// Same null guard as the factor time series: passing null keeps whatever series was
		// already stored.
		if (raFactorTypeTimeSeries == null) {
			return;
		}
		this.raFactorTypeTimeSeries = raFactorTypeTimeSeries;
	}

	/**
	 * @return the raRiskDecomposition
	 */
	public RARiskDecomposition getRaRiskDecomposition() {
		return raRiskDecomposition;
	}

	/**
	 * @param raRiskDecomposition the raRiskDecomposition to set
	 */
	public void setRaRiskDecomposition(RARiskDecomposition raRiskDecomposition) {
		this.raRiskDecomposition = raRiskDecomposition;
	}

	/**
	 * @return the raAssetDetails
	 */
	public RAAssetDetails getRaAssetDetails() {
		return raAssetDetails;
	}

	/**
	 * @param raAssetDetails the raAssetDetails to set
	 */
	public void setRaAssetDetails(RAAssetDetails raAssetDetails) {
		this.raAssetDetails = raAssetDetails;
	}
	
	/**
	 * @return the stressTestingSummaryData
	 */
	public StressTestingSummaryData getStressTestingSummaryData() {
		return stressTestingSummaryData;
	}

	/**
	 * @param summary the stressTestingSummaryData to set
	 */
	public void setStressTestingSummaryData(StressTestingSummaryData summary) {
		this.stressTestingSummaryData = summary;
	}
	
	/**
	 * @return the stressTestingFactorContributionData
	 */
	public StressTestingFactorContributionData getStressTestingFactorContributionData() {
		return stressTestingFactorContributionData;
	}

	/**
	 * @param factorContributionData the stressTestingFactorContributionData to set
	 */
	public void setStressTestingFactorContributionData(StressTestingFactorContributionData factorContributionData) {
		this.stressTestingFactorContributionData = factorContributionData;
	}

	/**
	 * @return the stressTestingAssetContributionData
	 */
	public StressTestingAssetContributionData getStressTestingAssetContributionData() {
		return stressTestingAssetContributionData;
	}

	/**
	 * @param assetContributionData the stressTestingAssetContributionData to set
	 */
	public void setStressTestingAssetContributionData(StressTestingAssetContributionData assetContributionData) {
		this.stressTestingAssetContributionData = assetContributionData;
	}
	
	@SkipPAIntegrationTest
	public RAPortfolioCharacteristics getPortfolioCharacteristics() {
		return portfolioCharacteristics;
	}
	
	public void setPortfolioCharacteristics(RAPortfolioCharacteristics portfolioCharacteristics) {
		this.portfolioCharacteristics = portfolioCharacteristics;
	}

	/**
	 * Appends the inherited parameters first and then each own field, and that append order fixes
	 * the resulting number, so reordering these lines changes every hash value though not
	 * equality. Every field that equals compares also appears here, which keeps equal reports
	 * hashing alike; a field added to one of the two methods must also be added to the other.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		hashCodeBuilder.append(parameters);
		hashCodeBuilder.append(raAssetDetails);
		hashCodeBuilder.append(raRiskDecomposition);
		hashCodeBuilder.append(raFactorTimeSeries);
		hashCodeBuilder.append(raTimeSeries);
		hashCodeBuilder.append(raFactorTypeTimeSeries);
		hashCodeBuilder.append(raSummary);
		hashCodeBuilder.append(reportDateTime);
		hashCodeBuilder.append(reportId);
		hashCodeBuilder.append(stressTestingAssetContributionData);
		hashCodeBuilder.append(stressTestingFactorContributionData);
		hashCodeBuilder.append(stressTestingSummaryData);
		hashCodeBuilder.append(portfolioCharacteristics);
		return hashCodeBuilder.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// The checks above guarantee that obj has exactly this class, not a subclass, so this cast
		// cannot fail.
		RAReportData other = (RAReportData) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		// EqualsBuilder stops comparing once one pair differs, so the later and possibly deep
		// section comparisons only run when all earlier pairs matched.
		equalsBuilder.append(parameters, other.parameters);
		equalsBuilder.append(raAssetDetails, other.raAssetDetails);
		equalsBuilder.append(raRiskDecomposition, other.raRiskDecomposition);
		equalsBuilder.append(raTimeSeries, other.raTimeSeries);
		equalsBuilder.append(raFactorTimeSeries, other.raFactorTimeSeries);
		equalsBuilder.append(raFactorTypeTimeSeries, other.raFactorTypeTimeSeries);
		equalsBuilder.append(raSummary, other.raSummary);
		equalsBuilder.append(reportDateTime, other.reportDateTime);
		// The int is compared by value; each object field above and below goes through its own
		// equals after a null check, so two null sections count as equal.
		equalsBuilder.append(reportId, other.reportId);
		equalsBuilder.append(stressTestingAssetContributionData, other.stressTestingAssetContributionData);
		equalsBuilder.append(stressTestingFactorContributionData, other.stressTestingFactorContributionData);
		equalsBuilder.append(stressTestingSummaryData, other.stressTestingSummaryData);
		equalsBuilder.append(portfolioCharacteristics, other.portfolioCharacteristics);
		return equalsBuilder.isEquals();
	}

	@Override
	public String toString() {
		// Lists every field, including those inherited from superclasses, one per line; nested
		// sections print through their own toString.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}

/*
 * Aggregates one performance-attribution report: an integer id, a Joda timestamp and fourteen
 * separately settable result sections, each held by reference and free to stay null. Callers fill
 * the sections through the plain setters in any order, and nothing in this class ties one section
 * to another. Equality and hashing fold in every section together with the inherited parameters,
 * the timestamp and the id, in the same order in both methods. Two instances built from equal
 * parts therefore compare equal and share a hash code.
 */
package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.joda.time.DateTime;

public class PAReportData extends AbstractReportData
{

	/**
	 * Primitive int, so an id that was never set reads as 0 rather than null, and equals compares
	 * it by value.
	 */
	private int reportId;
	/**
	 * Compared through Joda's DateTime.equals, which checks both the instant and the chronology,
	 * so 10:00 UTC and 11:00 at UTC+1 name the same instant yet make two reports unequal.
	 */
	private DateTime reportDateTime;
	private PAAssetContributionFactor paAssetContributionFactor;
	private PAAssetContributionStyleFactor paAssetContributionStyleFactor;
	private PASubperiodResultsFactor paSubperiodResultsFactor;
	private PASubperiodResultsReturn paSubperiodResultsReturn;
	/**
	 * Typed as the PAPortfolioResults base, so it can also hold a PAPortfolioSummaryReturns; it is
	 * stored apart from paPortfolioSummaryReturns, and setting one leaves the other unchanged.
	 */
	private PAPortfolioResults paPortfolioResults;
	private PAPortResultsDecompFactor paPortResultsDecompFactor;
	private PAAssetDetailsReturn paAssetDetailsReturn;
	private PAGroupingResultsFactor paGroupingResultsFactor;
	private PAGroupingResultsReturn paGroupingResultsReturn;
	private PAFactorStatsFactor paFactorStatsFactor;
	private PAClassifLinkedInfoReturn paClassifLinkedInfoReturn;
	/**
	 * Summary-returns section; its class accepts only a null risk-free rate and throws
	 * IllegalArgumentException for any other value.
	 */
	private PAPortfolioSummaryReturns paPortfolioSummaryReturns;
	private PAPortfolioSummaryFactor paPortfolioSummaryFactor;
	private PACurrencyAttributionReturns paCurrencyAttributionReturns;

	/**
	 * @return the paPortfolioSummaryReturns
	 */
	public PAPortfolioSummaryReturns getPaPortfolioSummaryReturns()
	{
		return paPortfolioSummaryReturns;
	}

	/**
	 * @param paPortfolioSummaryReturns the paPortfolioSummaryReturns to set
	 */
	public void setPaPortfolioSummaryReturns(PAPortfolioSummaryReturns paPortfolioSummaryReturns)
	{
		// Stores the caller's reference directly, so later changes to that object can also change
		// what equals and hashCode return for this report.
		this.paPortfolioSummaryReturns = paPortfolioSummaryReturns;
	}

	/**
	 * @return the paPortfolioSummaryFactor
	 */
	public PAPortfolioSummaryFactor getPaPortfolioSummaryFactor()
	{
		return paPortfolioSummaryFactor;
	}

	/**
	 * @param paPortfolioSummaryFactor the paPortfolioSummaryFactor to set
	 */
	public void setPaPortfolioSummaryFactor(PAPortfolioSummaryFactor paPortfolioSummaryFactor)
	{
		this.paPortfolioSummaryFactor = paPortfolioSummaryFactor;
	}

	/**
	 * @return the reportId
	 */
	public int getReportId()
	{
		return reportId;
	}

	/**
	 * @param reportId the reportId to set
	 */
	public void setReportId(int reportId)
	{
		this.reportId = reportId;
	}

	/**
	 * @return the reportDateTime
	 */
	public DateTime getReportDateTime()
	{
		return reportDateTime;
	}

	/**
	 * @param reportDateTime the reportDateTime to set
	 */
	public void setReportDateTime(DateTime reportDateTime)
	{
		this.reportDateTime = reportDateTime;
	}

	/**
	 * @return the paAssetContributionFactor
	 */
	public PAAssetContributionFactor getPaAssetContributionFactor()
	{
		return paAssetContributionFactor;
	}

	/**
	 * @param paAssetContributionFactor the paAssetContributionFactor to set
	 */
	public void setPaAssetContributionFactor(PAAssetContributionFactor paAssetContributionFactor)
	{
		this.paAssetContributionFactor = paAssetContributionFactor;
	}

	/**
	 * @return the paSubperiodResultsFactor
	 */
	public PASubperiodResultsFactor getPaSubperiodResultsFactor()
	{
		return paSubperiodResultsFactor;
	}

	/**
	 * @param paSubperiodResultsFactor the paSubperiodResultsFactor to set
	 */
	public void setPaSubperiodResultsFactor(PASubperiodResultsFactor paSubperiodResultsFactor)
	{
		this.paSubperiodResultsFactor = paSubperiodResultsFactor;
	}

	/**
	 * @return the paPortfolioResults
	 */
	public PAPortfolioResults getPaPortfolioResults()
	{
		return paPortfolioResults;
	}

	/**
	 * @param paPortfolioResults the paPortfolioResults to set
	 */
	public void setPaPortfolioResults(PAPortfolioResults paPortfolioResults)
	{
		this.paPortfolioResults = paPortfolioResults;
	}

	/**
	 * @return the paPortResultsDecompFactor
	 */
	public PAPortResultsDecompFactor getPaPortResultsDecompFactor()
	{
		return paPortResultsDecompFactor;
	}

	/**
	 * @param paPortResultsDecompFactor the paPortResultsDecompFactor to set
	 */
	public void setPaPortResultsDecompFactor(PAPortResultsDecompFactor paPortResultsDecompFactor)
	{
		this.paPortResultsDecompFactor = paPortResultsDecompFactor;
	}

	/**
	 * @return the paSubperiodResultsReturn
	 */
	public PASubperiodResultsReturn getPaSubperiodResultsReturn()
	{
		return paSubperiodResultsReturn;
	}

	/**
	 * @param paSubperiodResultsReturn the paSubperiodResultsReturn to set
	 */
	public void setPaSubperiodResultsReturn(PASubperiodResultsReturn paSubperiodResultsReturn)
	{
		this.paSubperiodResultsReturn = paSubperiodResultsReturn;
	}

	/**
	 * @return the paAssetDetailsReturn
	 */
	public PAAssetDetailsReturn getPaAssetDetailsReturn()
	{
		return paAssetDetailsReturn;
	}

	/**
	 * @param paAssetDetailsReturn the paAssetDetailsReturn to set
	 */
	public void setPaAssetDetailsReturn(PAAssetDetailsReturn paAssetDetailsReturn)
	{
		this.paAssetDetailsReturn = paAssetDetailsReturn;
	}

	/**
	 * @return the paGroupingResultsFactor
	 */
	public PAGroupingResultsFactor getPaGroupingResultsFactor()
	{
		return paGroupingResultsFactor;
	}

	/**
	 * @param paGroupingResultsFactor the paGroupingResultsFactor to set
	 */
	public void setPaGroupingResultsFactor(PAGroupingResultsFactor paGroupingResultsFactor)
	{
		this.paGroupingResultsFactor = paGroupingResultsFactor;
	}

	/**
	 * @return the paGroupingResultsReturn
	 */
	public PAGroupingResultsReturn getPaGroupingResultsReturn()
	{
		return paGroupingResultsReturn;
	}

	/**
	 * @param paGroupingResultsReturn the paGroupingResultsReturn to set
	 */
	public void setPaGroupingResultsReturn(PAGroupingResultsReturn paGroupingResultsReturn)
	{
		this.paGroupingResultsReturn = paGroupingResultsReturn;
	}

	/**
	 * @return the paFactorStatsFactor
	 */
	public PAFactorStatsFactor getPaFactorStatsFactor()
	{
		return paFactorStatsFactor;
	}

	/**
	 * @param paFactorStatsFactor the paFactorStatsFactor to set
	 */
	public void setPaFactorStatsFactor(PAFactorStatsFactor paFactorStatsFactor)
	{
		this.paFactorStatsFactor = paFactorStatsFactor;
	}

	/**
	 * @return the paClassifLinkedInfoReturn
	 */
	public PAClassifLinkedInfoReturn getPaClassifLinkedInfoReturn()
	{
		return paClassifLinkedInfoReturn;
	}

	/**
	 * @param paClassifLinkedInfoReturn the paClassifLinkedInfoReturn to set
	 */
	public void setPaClassifLinkedInfoReturn(PAClassifLinkedInfoReturn paClassifLinkedInfoReturn)
	{
		this.paClassifLinkedInfoReturn = paClassifLinkedInfoReturn;
	}

	/**
	 * @return the paAssetContributionStyleFactor
	 */
	public PAAssetContributionStyleFactor getPaAssetContributionStyleFactor()
	{
		return paAssetContributionStyleFactor;
	}

	/**
	 * @param paAssetContributionStyleFactor the paAssetContributionStyleFactor to set
	 */
	public void setPaAssetContributionStyleFactor(PAAssetContributionStyleFactor paAssetContributionStyleFactor)
	{
		this.paAssetContributionStyleFactor = paAssetContributionStyleFactor;
	}

	/**
	 * @return the paCurrencyAttributionReturns
	 */
	public PACurrencyAttributionReturns getPaCurrencyAttributionReturns()
	{
		return paCurrencyAttributionReturns;
	}

	/**
	 * @param paCurrencyAttributionReturns the paCurrencyAttributionReturns to set
	 */
	public void setPaCurrencyAttributionReturns(PACurrencyAttributionReturns paCurrencyAttributionReturns)
	{
		this.paCurrencyAttributionReturns = paCurrencyAttributionReturns;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode()
	{
		// The default builder starts at 17 and multiplies by 37 before each append, so the order
		// of the appends below changes the result; null fields are accepted and only scale the
		// running total.
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		
		hashCodeBuilder.append(this.paCurrencyAttributionReturns);
		hashCodeBuilder.append(this.paPortfolioSummaryFactor);
		hashCodeBuilder.append(this.paPortfolioSummaryReturns);
		hashCodeBuilder.append(this.paClassifLinkedInfoReturn);
		hashCodeBuilder.append(this.paFactorStatsFactor);
		hashCodeBuilder.append(this.paGroupingResultsReturn);
		hashCodeBuilder.append(this.paGroupingResultsFactor);
		hashCodeBuilder.append(this.paAssetDetailsReturn);
		hashCodeBuilder.append(this.paSubperiodResultsReturn);
		hashCodeBuilder.append(this.paPortResultsDecompFactor);
		hashCodeBuilder.append(this.paPortfolioResults);
		hashCodeBuilder.append(this.paSubperiodResultsFactor);
		hashCodeBuilder.append(this.paAssetContributionStyleFactor);
		hashCodeBuilder.append(this.paAssetContributionFactor);
		// parameters is inherited from AbstractReportData; including it here and in equals keeps
		// both methods over the same fields, which the equals and hashCode contract needs.
		hashCodeBuilder.append(this.parameters);
		hashCodeBuilder.append(this.reportDateTime);
		// The id is folded in last as total * 37 + reportId, so two reports that differ only in
		// reportId, say 1 versus 2, end with hashes one apart.
		hashCodeBuilder.append(this.reportId);
		
		return hashCodeBuilder.toHashCode();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(Object obj)
	{
		// The same-reference check lets an object equal itself without walking every field.
		if (this == obj) return true;
		if (obj == null) return false;
		// Exact class match rather than instanceof, so an instance of any subclass never equals a
		// plain PAReportData, which keeps equals symmetric.
		if (getClass() != obj.getClass()) return false;
		// The cast cannot fail because the class check above has passed.
		PAReportData other = (PAReportData)obj;
		
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		
		// Each append compares the pair with equals while the builder is still equal, treating two
		// nulls as equal and a null against a non-null as unequal; after the first mismatch the
		// later appends are skipped.
		equalsBuilder.append(this.paCurrencyAttributionReturns, other.paCurrencyAttributionReturns);
		equalsBuilder.append(this.paPortfolioSummaryFactor, other.paPortfolioSummaryFactor);
		equalsBuilder.append(this.paPortfolioSummaryReturns, other.paPortfolioSummaryReturns);
		equalsBuilder.append(this.paClassifLinkedInfoReturn, other.paClassifLinkedInfoReturn);
		equalsBuilder.append(this.paFactorStatsFactor, other.paFactorStatsFactor);
		equalsBuilder.append(this.paGroupingResultsReturn, other.paGroupingResultsReturn);
		equalsBuilder.append(this.paGroupingResultsFactor, other.paGroupingResultsFactor);
		equalsBuilder.append(this.paAssetDetailsReturn, other.paAssetDetailsReturn);
		equalsBuilder.append(this.paSubperiodResultsReturn, other.paSubperiodResultsReturn);
		equalsBuilder.append(this.paPortResultsDecompFactor, other.paPortResultsDecompFactor);
		equalsBuilder.append(this.paPortfolioResults, other.paPortfolioResults);
		equalsBuilder.append(this.paSubperiodResultsFactor, other.paSubperiodResultsFactor);
		equalsBuilder.append(this.paAssetContributionStyleFactor, other.paAssetContributionStyleFactor);
		equalsBuilder.append(this.paAssetContributionFactor, other.paAssetContributionFactor);
		equalsBuilder.append(this.parameters, other.parameters);
		equalsBuilder.append(this.reportDateTime, other.reportDateTime);
		equalsBuilder.append(this.reportId, other.reportId);
		
		// True only when every appended pair matched.
		return equalsBuilder.isEquals();
	}	
}

/*
 * Carries one asset's row of performance-attribution results: identifiers and descriptive names,
 * weights, returns and contributions as boxed Doubles, and two Integer period counts. No field has
 * a default, and the only validation is in setTeltavoId. equals compares all 29 fields and
 * hashCode combines 28 of them, leaving out numPeriodInBenchmark, which still keeps equal objects
 * hashing alike. Three getters carry the SkipPAIntegrationTest annotation, and toString dumps
 * every field reflectively.
 */
package com.teltavo.model.report;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Has only the implicit no-arg constructor, so every field, teltavoId included, starts null and is
 * filled through setters.
 */
public class PAAssetContributionFactorData {

	private String teltavoId;
	private String assetSymbol;
	private String name;
	/**
	 * industry, sector and country are stored apart from industryName, sectorName and countryName
	 * further down; the two sets are set, compared and hashed independently.
	 */
	private String industry;
	private String sector;
	private String country;
	/**
	 * Numeric results are boxed and may be null; equals compares them with Double.equals, under
	 * which NaN equals NaN while 0.0 and -0.0 differ.
	 */
	private Double totalReturn;
	private Double avgPortfolioWeight;
	private Double avgBenchmarkWeight;
	/**
	 * avgActiveWeight is stored as given; nothing here derives it from the portfolio and benchmark
	 * weights.
	 */
	private Double avgActiveWeight;
	private Double totalContrib;
	/**
	 * Contribution figures are independent fields; no setter checks or recomputes one from
	 * another, so a total need not match the sum of its parts.
	 */
	private Double activeContrib;
	private Double marketContrib;
	private Double stockSelectionContrib;
	private Double styleContrib;
	private Double industryContrib;
	/**
	 * Stored without range checks; any Double, including negative, infinite or NaN values, is
	 * accepted.
	 */
	private Double hitRate;
	/**
	 * Period counts are Integers and, like the Doubles, may be null.
	 */
	private Integer numPeriodInPortfolio;
	private Integer numPeriodInBenchmark;
	private Double marketTiming;
	private Double specificReturn;
	private Double activeSpecificReturn;
	private Double benchmarkContrib;
	/**
	 * factorReturn and activeFactorReturn, like specificReturn and activeSpecificReturn, are
	 * separate values held side by side.
	 */
	private Double factorReturn;
	private Double activeFactorReturn;
	private String industryName;
	private String sectorName;
	private String countryName;
	/**
	 * Last field, also compared and hashed; its getter is one of the three annotated ones.
	 */
	private Double contributionExcessBenchmark;

	/**
	 * Returns null until setTeltavoId succeeds.
	 */
	public String getTeltavoId() {
		return teltavoId;
	}

	/**
	 * Rejects null with NullPointerException and any id over 128 characters with
	 * IllegalArgumentException; a 128-character id passes, a 129-character one does not, and on
	 * failure the field keeps its old value.
	 */
	public void setTeltavoId(String teltavoId) {
		Preconditions.checkNotNull(teltavoId, "Asset id cannot be null");
		Preconditions.checkArgument(teltavoId.length() <= 128,
				"Teltavo Id must have 128 characters or less");

		this.teltavoId = teltavoId;
	}

	public String getAssetSymbol() {
		return assetSymbol;
	}

	/**
	 * This and the remaining setters store their argument without checks, so null and empty
	 * strings are kept as given.
	 */
	public void setAssetSymbol(String assetSymbol) {
		this.assetSymbol = assetSymbol;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getSector() {
		return sector;
	}

	public void setSector(String sector) {
		this.sector = sector;
	}

	/**
	 * One of three getters annotated SkipPAIntegrationTest, along with getFactorReturn and
	 * getContributionExcessBenchmark.
	 */
	@SkipPAIntegrationTest
	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Double getTotalReturn() {
		return totalReturn;
	}

	public void setTotalReturn(Double totalReturn) {
		this.totalReturn = totalReturn;
	}

	public Double getAvgPortfolioWeight() {
		return avgPortfolioWeight;
	}

	public void setAvgPortfolioWeight(Double avgPortfolioWeight) {
		this.avgPortfolioWeight = avgPortfolioWeight;
	}

	public Double getAvgBenchmarkWeight() {
		return avgBenchmarkWeight;
	}

	public void setAvgBenchmarkWeight(Double avgBenchmarkWeight) {
		this.avgBenchmarkWeight = avgBenchmarkWeight;
	}

	public Double getAvgActiveWeight() {
		return avgActiveWeight;
	}

	public void setAvgActiveWeight(Double avgActiveWeight) {
		this.avgActiveWeight = avgActiveWeight;
	}

	public Double getTotalContrib() {
		return totalContrib;
	}

	public void setTotalContrib(Double totalContrib) {
		this.totalContrib = totalContrib;
	}

	public Double getActiveContrib() {
		return activeContrib;
	}

	public void setActiveContrib(Double activeContrib) {
		this.activeContrib = activeContrib;
	}

	public Double getMarketContrib() {
		return marketContrib;
	}

	public void setMarketContrib(Double marketContrib) {
		this.marketContrib = marketContrib;
	}

	public Double getStockSelectionContrib() {
		return stockSelectionContrib;
	}

	public void setStockSelectionContrib(Double stockSelectionContrib) {
		this.stockSelectionContrib = stockSelectionContrib;
	}

	public Double getStyleContrib() {
		return styleContrib;
	}

	public void setStyleContrib(Double styleContrib) {
		this.styleContrib = styleContrib;
	}

	public Double getIndustryContrib() {
		return industryContrib;
	}

	public void setIndustryContrib(Double industryContrib) {
		this.industryContrib = industryContrib;
	}

	public Double getHitRate() {
		return hitRate;
	}

	public void setHitRate(Double hitRate) {
		this.hitRate = hitRate;
	}

	public Integer getNumPeriodInPortfolio() {
		return numPeriodInPortfolio;
	}

	public void setNumPeriodInPortfolio(Integer numPeriodInPortfolio) {
		this.numPeriodInPortfolio = numPeriodInPortfolio;
	}

	public Integer getNumPeriodInBenchmark() {
		return numPeriodInBenchmark;
	}

	public void setNumPeriodInBenchmark(Integer numPeriodInBenchmark) {
		this.numPeriodInBenchmark = numPeriodInBenchmark;
	}

	public Double getMarketTiming() {
		return marketTiming;
	}

	public void setMarketTiming(Double marketTiming) {
		this.marketTiming = marketTiming;
	}

	public Double getSpecificReturn() {
		return specificReturn;
	}

	public void setSpecificReturn(Double specificReturn) {
		this.specificReturn = specificReturn;
	}

	public Double getActiveSpecificReturn() {
		return activeSpecificReturn;
	}

	public void setActiveSpecificReturn(Double activeSpecificReturn) {
		this.activeSpecificReturn = activeSpecificReturn;
	}

	public Double getBenchmarkContrib() {
		return benchmarkContrib;
	}

	public void setBenchmarkContrib(Double benchmarkContrib) {
		this.benchmarkContrib = benchmarkContrib;
	}

	@SkipPAIntegrationTest
	public Double getFactorReturn() {
		return factorReturn;
	}

	public void setFactorReturn(Double factorReturn) {
		this.factorReturn = factorReturn;
	}

	public Double getActiveFactorReturn() {
		return activeFactorReturn;
	}

	public void setActiveFactorReturn(Double activeFactorReturn) {
		this.activeFactorReturn = activeFactorReturn;
	}

	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public String getSectorName() {
		return sectorName;
	}

	public void setSectorName(String sectorName) {
		this.sectorName = sectorName;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	@SkipPAIntegrationTest
	public Double getContributionExcessBenchmark() {
		return contributionExcessBenchmark;
	}

	public void setContributionExcessBenchmark(
			Double contributionExcessBenchmark) {
		this.contributionExcessBenchmark = contributionExcessBenchmark;
	}

	/**
	 * Compares all 29 fields pairwise, each null-safe, so two fresh instances with nothing set are
	 * equal.
	 */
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
		PAAssetContributionFactorData another = (PAAssetContributionFactorData) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(this.teltavoId, another.teltavoId);
		equalsBuilder.append(this.assetSymbol, another.assetSymbol);
		equalsBuilder.append(this.name, another.name);
		equalsBuilder.append(this.industry, another.industry);
		equalsBuilder.append(this.sector, another.sector);
		equalsBuilder.append(this.country, another.country);
		equalsBuilder.append(this.totalReturn, another.totalReturn);
		equalsBuilder.append(this.avgPortfolioWeight,
				another.avgPortfolioWeight);
		equalsBuilder.append(this.avgBenchmarkWeight,
				another.avgBenchmarkWeight);
		equalsBuilder.append(this.avgActiveWeight, another.avgActiveWeight);
		equalsBuilder.append(this.totalContrib, another.totalContrib);
		equalsBuilder.append(this.activeContrib, another.activeContrib);
		equalsBuilder.append(this.marketContrib, another.marketContrib);
		equalsBuilder.append(this.stockSelectionContrib,
				another.stockSelectionContrib);
		equalsBuilder.append(this.styleContrib, another.styleContrib);
		equalsBuilder.append(this.industryContrib, another.industryContrib);
		equalsBuilder.append(this.hitRate, another.hitRate);
		equalsBuilder.append(this.numPeriodInPortfolio,
				another.numPeriodInPortfolio);
		equalsBuilder.append(this.numPeriodInBenchmark,
				another.numPeriodInBenchmark);
		equalsBuilder.append(this.marketTiming, another.marketTiming);
		equalsBuilder.append(this.specificReturn, another.specificReturn);
		equalsBuilder.append(this.activeSpecificReturn,
				another.activeSpecificReturn);
		equalsBuilder.append(this.benchmarkContrib, another.benchmarkContrib);
		equalsBuilder.append(this.factorReturn, another.factorReturn);
		equalsBuilder.append(this.activeFactorReturn,
				another.activeFactorReturn);
		// The name fields are compared in a different order than declared; EqualsBuilder's result
		// does not depend on that order.
		equalsBuilder.append(this.sectorName, another.sectorName);
		equalsBuilder.append(this.industryName, another.industryName);
		equalsBuilder.append(this.countryName, another.countryName);
		equalsBuilder.append(this.contributionExcessBenchmark,
				another.contributionExcessBenchmark);

		return equalsBuilder.isEquals();

	}

	/**
	 * Combines 28 fields, all but numPeriodInBenchmark; objects differing only in that count hash
	 * alike but are not equal, which the hash contract allows.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		hashCodeBuilder.append(this.teltavoId);
		hashCodeBuilder.append(this.assetSymbol);
		hashCodeBuilder.append(this.name);
		hashCodeBuilder.append(this.industry);
		hashCodeBuilder.append(this.sector);
		hashCodeBuilder.append(this.country);
		hashCodeBuilder.append(this.totalReturn);
		hashCodeBuilder.append(this.avgPortfolioWeight);
		hashCodeBuilder.append(this.avgBenchmarkWeight);
		hashCodeBuilder.append(this.avgActiveWeight);
		hashCodeBuilder.append(this.totalContrib);
		hashCodeBuilder.append(this.activeContrib);
		hashCodeBuilder.append(this.marketContrib);
		hashCodeBuilder.append(this.stockSelectionContrib);
		hashCodeBuilder.append(this.styleContrib);
		hashCodeBuilder.append(this.industryContrib);
		hashCodeBuilder.append(this.hitRate);
		hashCodeBuilder.append(this.numPeriodInPortfolio);
		hashCodeBuilder.append(this.marketTiming);
		hashCodeBuilder.append(this.specificReturn);
		hashCodeBuilder.append(this.activeSpecificReturn);
		hashCodeBuilder.append(this.benchmarkContrib);
		hashCodeBuilder.append(this.factorReturn);
		hashCodeBuilder.append(this.activeFactorReturn);
		// Unlike equals, order matters here: each append multiplies the running total by 37 before
		// adding, so reordering these lines changes every hash value.
		hashCodeBuilder.append(this.industryName);
		hashCodeBuilder.append(this.sectorName);
		hashCodeBuilder.append(this.countryName);
		hashCodeBuilder.append(this.contributionExcessBenchmark);

		return hashCodeBuilder.toHashCode();
	}

	/**
	 * MULTI_LINE_STYLE prints the class name and identity hash, then each field as name=value on
	 * its own line, with nulls shown as <null>.
	 */
	@Override
	public String toString() {
		// execute what the
		// "ToStringBuilder.reflectionToString(Object object, ToStringStyle style)"
		// does
		return ReflectionToStringBuilder.toString(this,
				ToStringStyle.MULTI_LINE_STYLE);

	}

}

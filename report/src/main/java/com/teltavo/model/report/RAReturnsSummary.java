package com.teltavo.model.report;

/**
 * Holds the return and risk figures for one period type. There is no equals or hashCode override,
 * so two summaries with the same values compare by identity and are unequal wherever they are
 * nested.
 */
public class RAReturnsSummary {
	private ReturnPeriodType periodType;
	private Double portfolioReturn;
	private Double benchmarkReturn;
	private Double activeReturn;
	private Double realizedRisk;
	private Double informationRatio;

	/**
	 * Leaves every field null, so readers must handle a missing figure.
	 */
	public RAReturnsSummary() {	}

	/**
	 * @return the periodType
	 */
	public ReturnPeriodType getPeriodType() {
		return periodType;
	}

	/**
	 * @param periodType the periodType to set
	 */
	public void setPeriodType(ReturnPeriodType periodType) {
		this.periodType = periodType;
	}

	/**
	 * @return the portfolioReturn
	 */
	public Double getPortfolioReturn() {
		return portfolioReturn;
	}

	/**
	 * @param portfolioReturn the portfolioReturn to set
	 */
	public void setPortfolioReturn(Double portfolioReturn) {
		this.portfolioReturn = portfolioReturn;
	}

	/**
	 * @return the benchmarkReturn
	 */
	public Double getBenchmarkReturn() {
		return benchmarkReturn;
	}

	/**
	 * @param benchmarkReturn the benchmarkReturn to set
	 */
	public void setBenchmarkReturn(Double benchmarkReturn) {
		this.benchmarkReturn = benchmarkReturn;
	}

	/**
	 * @return the activeReturn
	 */
	public Double getActiveReturn() {
		return activeReturn;
	}

	/**
	 * @param activeReturn the activeReturn to set
	 */
	public void setActiveReturn(Double activeReturn) {
		this.activeReturn = activeReturn;
	}
	
	/**
	 * @return the realizedRisk
	 */
	public Double getRealizedRisk() {
		return realizedRisk;
	}
	
	/**
	 * @param realizedRisk the realizedRisk to set
	 */
	public void setRealizedRisk(Double realizedRisk) {
		this.realizedRisk = realizedRisk;
	}

	/**
	 * @return the informationRatio
	 */
	public Double getInformationRatio() {
		return informationRatio;
	}

	/**
	 * @param informationRatio the informationRatio to set
	 */
	public void setInformationRatio(Double informationRatio) {
		this.informationRatio = informationRatio;
	}

}

/*
 * Portfolio results whose risk-free rate setter accepts only null and throws
 * IllegalArgumentException for any other value.
 */
package com.teltavo.model.report;

import com.google.common.base.Preconditions;

public class PAPortfolioSummaryReturns extends PAPortfolioResults
{
	@Override
	public void setRiskFreeRate(Double riskFreeRate)
	{
		Preconditions.checkArgument(riskFreeRate == null, "riskFreeRate should be null for returns PA");
		this.riskFreeRate = riskFreeRate;
	}
}

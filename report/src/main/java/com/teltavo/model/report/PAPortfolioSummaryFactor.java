package com.teltavo.model.report;

/**
 * The portfolio summary of the factor based PA report data, which carries a risk-free rate.
 */
public class PAPortfolioSummaryFactor extends PAPortfolioResults
{
}

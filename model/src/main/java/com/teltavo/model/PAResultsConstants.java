/*
 * Defines the string values for return attribution results: camelCase keys for returns, weights,
 * counts, contributions and effects, keys for factored return attribution, group names that start
 * with '#', and spaced, capitalized labels for portfolio figures, betas, variances and period
 * returns. The class carries no state or behavior. Every member is a public static final String
 * set from a literal, so each is a compile-time constant that Java copies into every class that
 * reads it. A changed value reaches those classes only once they are recompiled.
 */
package com.teltavo.model;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated; the constants are read through the class name.
 */
final public class PAResultsConstants {
	
	
	// Results
	public static final String TOTAL_PORTFOLIO_RETURNS = "totalPortfolioReturns";
	/**
	 * Total and local returns come as portfolio/benchmark pairs whose values differ only in the
	 * word Portfolio or Benchmark, e.g. totalPortfolioReturns against totalBenchmarkReturns.
	 */
	public static final String TOTAL_BENCHMARK_RETURNS = "totalBenchmarkReturns";
	public static final String LOCAL_PORTFOLIO_RETURNS = "localPortfolioReturns";
	public static final String LOCAL_BENCHMARK_RETURNS = "localBenchmarkReturns";
	public static final String TOTAL_PORTFOLIO_VARIANCE = "totalPortfolioVariance";
	public static final String TOTAL_BENCHMARK_VARIANCE= "totalBenchmarkVariance";
	public static final String TOTAL_ACTIVE_RETURNS = "totalActiveReturns";
	public static final String BENCHMARK_CURRENCY_RETURNS = "benchmarkCurrencyReturns";
	public static final String PORTFOLIO_CURRENCY_RETURNS = "portfolioCurrencyReturns";

	/**
	 * Unlike the camelCase keys around it, this value holds a space and capitals, so any code
	 * matching by text must use 'Reference Value' exactly as written.
	 */
	public static final String REFERENCE_VALUE = "Reference Value";
	public static final String PORTFOLIO_TRADING_COST= "portfolioTradingCost";
	public static final String BENCHMARK_TRADING_COST = "benchmarkTradingCost";
	
	public static final String OVER_WEIGHT_CONTRIBUTION = "overWeightContribution";
	public static final String UNDER_WEIGHT_CONTRIBUTION = "underWeightContribution";
	/**
	 * These two values start with a capital P; an exact, case-sensitive String match has to use
	 * them with that capital.
	 */
	public static final String PORTFOLIO_HELD_OVER_WEIGHT_CONTRIBUTION = "PortfolioHeldOverWeightContribution";
	public static final String PORTFOLIO_HELD_UNDER_WEIGHT_CONTRIBUTION = "PortfolioHeldUnderWeightContribution";
	/**
	 * These values do not follow the constant names: PORTFOLIO_HELD_ASSETS_CONTRIBUTION holds
	 * AssetsHeldInPortfolioContrb and BENCHMARK_NOT_HELD_ASSETS_CONTRIBITION holds
	 * BenchmarkAssetsNotHeldContrb, so search for the value text, not the name, when looking for
	 * them elsewhere.
	 */
	public static final String PORTFOLIO_HELD_ASSETS_CONTRIBUTION = "AssetsHeldInPortfolioContrb";
	public static final String BENCHMARK_NOT_HELD_ASSETS_CONTRIBITION = "BenchmarkAssetsNotHeldContrb";
	/**
	 * Weights and counts come in outperformer/underperformer and positive/negative relative
	 * contribution pairs, each pair split into a weight key and a count key.
	 */
	public static final String OUT_PERFORMERS_WEIGHT = "outPerformersWeight";
	public static final String UNDER_PERFORMERS_WEIGHT = "underPerformersWeight";
	public static final String OUT_PERFORMERS_COUNT = "outPerformersCount";
	public static final String UNDER_PERFORMERS_COUNT = "underPerformersCount";
	public static final String POS_RELATIVE_CNTRB_WEIGHT = "posRelContrbWeight";
	public static final String NEG_RELATIVE_CNTRB_WEIGHT = "negRelContrbWeight";
	public static final String POS_RELATIVE_CNTRB_COUNT = "posRelContrbCount";
	public static final String NEG_RELATIVE_CNTRB_COUNT = "negRelContrbCount";
	public static final String PORTFOLIO_ASSET_COUNT = "portfolioAssetCount";
	public static final String BENCHMARK_ASSET_COUNT = "benchmarkAssetCount";
	public static final String ACTIVE_SHARE = "activeShare";
	
	// Contributions
	public static final String ASSET_PERIOD_RETURNS = "assetPeriodReturns";
	/**
	 * The local variant differs from ASSET_PERIOD_RETURNS only by the word Local, the same pattern
	 * the total and local returns above use.
	 */
	public static final String ASSET_PERIOD_LOCAL_RETURNS = "assetPeriodLocalReturns";
	
	public static final String PORTFOLIO_WEIGHT = "portfolioWeight";
	public static final String PORTFOLIO_CONTRIBUTIONS = "portfolioContributions";
	
	public static final String BENCHMARK_WEIGHT = "benchmarkWeight";
	public static final String BENCHMARK_CONTRIBUTIONS = "benchmarkContributions";
	
	/**
	 * The effect keys name selection, interaction, allocation and composite effects; the currency
	 * effect and local excess contribution keys below come in portfolio, benchmark and active
	 * triples.
	 */
	public static final String SELECTION_EFFECT = "selectionEffect";
	public static final String INTERACTION_EFFECT = "interactionEffect";
	public static final String ALLOCATION_EFFECT = "allocationEffect-";
	public static final String COMPOSITE_EFFECT = "compositeEffect";
	public static final String PORTFOLIO_CASH_WEIGHT = "portfolioCashWeight";
	public static final String BENCHMARK_CASH_WEIGHT = "benchmarkCashWeight";
	public static final String PORTFOLIO_CURRENCY_EFFECT = "portfolioCurrencyEffect";
	public static final String BENCHMARK_CURRENCY_EFFECT = "benchmarkCurrencyEffect";
	public static final String ACTIVE_CURRENCY_EFFECT = "activeCurrencyEffect";
	public static final String ASSET_PARENT_NAME = "assetParentName";
	public static final String RISK_FREE_RATE = "riskFreeRate";
	public static final String EXCHANGE_RATE_RETURN = "exchangeRateReturn";
	public static final String PORTFOLIO_LOCAL_EXCESS_CONTRIBUTION= "portfolioLocalExcessContribution";
	public static final String BENCHMARK_LOCAL_EXCESS_CONTRIBUTION = "benchmarkLocalExcessContribution";
	public static final String ACTIVE_LOCAL_EXCESS_CONTRIBUTION = "activeLocalExcessContribution";
	
	// Factored return attribution results
	public static final String FACTOR_PA_ENTITY_CONTRIBUTION = "entityContribution";
	/**
	 * Factored attribution keys are short camelCase names without a portfolio or benchmark prefix;
	 * factors and stock selection contributions each have a plain and an adjusted form, while
	 * market timing has only a plain one.
	 */
	public static final String FACTOR_PA_ENTITY_EXPOSURE = "entityExposure";
	public static final String FACTOR_PA_ENTITY_VARIANCE = "entityVariance";
	public static final String MARKET_TIMING_CONTRIBUTION = "marketTimingContribution";
	public static final String FACTORS_CONTRIBUTION = "factorsContribution";
	public static final String STOCK_SELECTION_CONTRIBUTION = "stockSelectionContribution";
	public static final String ADJ_FACTORS_CONTRIBUTION = "adjustedFactorsContribution";
	public static final String ADJ_STOCK_SELECTION_CONTRIBUTION = "adjustedStockSelectionContribution";

	// Factored return attribution Group Names
	public static final String FACTOR_PA_RETURNS_DECOMPOSITION = "#Returns Decompositon";
	/**
	 * The three group names are the only values in this class that begin with '#', which sets them
	 * apart from the result keys around them.
	 */
	public static final String FACTOR_PA_ASSET_ATTRIBUTION = "#Asset Attribution";
	public static final String FACTOR_PA_ENTITY_ATTRIBUTION = "#Entity Attribution";
	
	public static final String FACTOR_PA_ASSET_SPECIFIC_PERIOD_RETURNS = "assetSpecificPeriodReturns";
	public static final String FACTOR_PA_BETA_MULTIPLIER = "betaMultiplier";
	/**
	 * From here on most values are spaced, capitalized labels rather than camelCase keys, and
	 * CASH_VALUE_DOLLAR includes the dollar sign in its value.
	 */
	public static final String LONG_VALUE = "Long Value";
	public static final String SHORT_VALUE = "Short Value";
	public static final String NET_VALUE = "Net Value";
	public static final String CASH_VALUE_DOLLAR = "Cash Value $";
	public static final String TOTAL_NAMES = "Total Names";
	public static final String LONG_NAMES = "Long Names";
	public static final String SHORT_NAMES = "Short Names";
	public static final String LEVERAGE = "Leverage";
	
	/**
	 * These three return to camelCase; the stock weight constant holds
	 * portfolioAndBenchmarkCommonUnderlyingsWeight, so its name and value use different words.
	 */
	public static final String PORTFOLIO_AND_BENCHMARK_COMMON_NAMES = "portfolioAndBenchmarkCommonNames";
	public static final String PORTFOLIO_AND_BENCHMARK_COMMON_UNDERLYINGS = "portfolioAndBenchmarkCommonUnderlyings";
	public static final String PORTFOLIO_AND_BENCHMARK_COMMON_STOCK_WEIGHT = "portfolioAndBenchmarkCommonUnderlyingsWeight";
	
	public static final String PREDICTED_BETA = "Predicted Beta";
	public static final String HISTORICAL_BETA = "Historical Beta";
	public static final String TOTAL_PREDICTED_VARIANCE = "Total Predicted Variance";
	public static final String TOTAL_PREDICTED_VARIANCE_WITH_ALPHA_FACTOR = "Total Predicted Variance with Alpha Factor";
	public static final String SPECIFIC_VARIANCE = "Specific Variance";
	public static final String FACTOR_VARIANCE = "Factor Variance";
	public static final String FACTOR_GROUP_VARIANCE = "Factor Group Variance";
	public static final String FACTOR_GROUP_EXPOSURE = "Factor Group Exposure";
	public static final String BENCHMARK_PREDICTED_VARIANCE = "Benchmark Predicted Variance";
	/**
	 * Active figures mirror the total ones with Active added, though not always in the same place:
	 * ACTIVE_SPECIFIC_VARIANCE holds 'Specific Active Variance' while ACTIVE_PREDICTED_VARIANCE
	 * holds 'Active Predicted Variance'.
	 */
	public static final String ACTIVE_PREDICTED_BETA = "Active Predicted Beta";
	public static final String ACTIVE_HISTORICAL_BETA = "Active Historical Beta";	
	public static final String ACTIVE_PREDICTED_VARIANCE = "Active Predicted Variance";
	public static final String ACTIVE_PREDICTED_VARIANCE_WITH_ALPHA_FACTOR = "Active Predicted Variance with Alpha Factor";	
	public static final String ACTIVE_SPECIFIC_VARIANCE = "Specific Active Variance";
	public static final String ACTIVE_FACTOR_VARIANCE = "Factor Active Variance";
	public static final String ACTIVE_FACTOR_GROUP_VARIANCE = "Active Factor Group Variance";
	public static final String ACTIVE_FACTOR_GROUP_EXPOSURE = "Active Factor Group Exposure";
	/**
	 * The parenthesized text is part of both R-squared values, so an exact match needs the whole
	 * string including the brackets.
	 */
	public static final String R_SQUARED = "R-Squared (Coefficient of Determination)";
	public static final String ACTIVE_R_SQUARED = "Active R-Squared (Coefficient of Determination)";
	public static final String INDUSTRY_SOURCE = "Industry Source";
	public static final String ESTIMATION_UNIVERSE = "Estimation Universe";
	public static final String ESTIMATION_UNIVERSE_WEIGHT = "Estimation Universe Weight";
	public static final String SPECIFIC_RETURN = "Specific Return";
	public static final String TOTAL_RISK = "Total Risk";
	public static final String NUMBER_ASSET_WITHOUT_RETURNS = "Number of assets without returns";
	public static final String PERIOD_RETURNS = "Period Return";
	public static final String PERIOD_LONG_RETURNS = "Period Long Returns";
	public static final String PERIOD_SHORT_RETURNS = "Period Short Returns";
	public static final String PERIOD_FACTOR_RETURNS = "Period Factor Returns";
	public static final String PERIOD_SPECIFIC_RETURNS = "Period Specific Returns";
	public static final String FACTOR_GROUP_RETURNS = "Factor Group Returns";
	public static final String BENCHMARK_PERIOD_RETURNS = "Benchmark Period Returns";
	public static final String ACTIVE_PERIOD_RETURNS = "Active Period Returns";
	public static final String PERIOD_OVERWEIGHT_RETURNS = "Period Overweight Returns";
	public static final String PERIOD_UNDERWEIGHT_RETURNS = "Period Underweight Returns";
	public static final String ACTIVE_FACTOR_RETURNS = "Active Period Factor Returns";
	public static final String ACTIVE_SPECIFIC_RETURNS = "Active Period Specific Returns";
	public static final String ACTIVE_FACTOR_GROUP_RETURNS = "Active Factor Group Returns";
	public static final String FACTOR_PA_MARKET_TIMING = "Factor PA Market Timing";
	public static final String FACTOR_PA_STOCK_SELECTION = "Factor PA Stock Selection";
	/**
	 * The last three values are camelCase keys; the two ending in _KEY hold values ending in
	 * SchemeName, while PA_CLASSIFICATION_SCHEME holds attributionClassificationId.
	 */
	public static final String MERGED_FACTOR_CLASSIFICATION_SCHEME_KEY = "mergedFactorClassificationSchemeName";
	public static final String MERGED_INDUSTRY_FACTOR_CLASSIFICATION_SCHEME_KEY = "mergedIndustryFactorClassificationSchemeName";
	public static final String PA_CLASSIFICATION_SCHEME = "attributionClassificationId";
	
	private PAResultsConstants(){
		// prevent instantiating utility class
	}
}

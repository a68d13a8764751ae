/*
 * Holds shared string, number and date-format constants in one class that can be neither
 * subclassed nor instantiated. Most entries are plain codes, labels or setting keys, so any code
 * matching them by equals depends on their exact text. Several values are built from others, such
 * as the market. prefix joined to attribute names and the -Covariance suffix joined to Factor. The
 * objective and constraint term codes each repeat their field name as text, except the two whose
 * text is ROBUST.
 */
package com.teltavo.model;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.FastDateFormat;

/**
 * The String and int fields with constant initializers are compile-time constants that javac
 * inlines into callers, so changing one of those values needs the callers recompiled.
 */
public final class Constants {
	
	//static properties
	public static final String USER_RETURNS_NAME = "returns";

	/**
	 * FastDateFormat is immutable and thread-safe, so one static instance can be shared;
	 * ISO_DATE_FORMAT formats with the pattern yyyy-MM-dd.
	 */
	public static final FastDateFormat DATE_FORMAT = DateFormatUtils.ISO_DATE_FORMAT;
	/**
	 * The trailing dot lets it be joined directly to a name: ASSET_PRICES below becomes
	 * market.Price.
	 */
	public static final String MARKET_DOT = "market.";

	/**
	 * Each type code is the upper-case word from its field name without the _STRING suffix, e.g.
	 * PERCENT_STRING holds PERCENT.
	 */
	public static final String CURRENCY_STRING = "CURRENCY";
	public static final String NUMBER_STRING = "NUMBER";
	public static final String PERCENT_STRING = "PERCENT";
	public static final String PRICE_STRING = "PRICE";
	public static final String SHARES_STRING = "SHARES";
	public static final String TEXT_STRING = "TEXT";
	public static final String BOOLEAN_STRING = "BOOLEAN";
	public static final String DATE_STRING = "DATE";
	public static final String RETURNS_STRING = "RETURNS";
	
	/**
	 * The text has no separator, CUMULATIVERETURNS, so a value spelled CUMULATIVE_RETURNS would
	 * not equal it.
	 */
	public static final String CUM_RETURNS_STRING="CUMULATIVERETURNS";
	
	/**
	 * Job codes share the PA_ start with the report option types below, which add _REPORT_OPTIONS,
	 * e.g. PA_BRINSON_REPORT_OPTIONS.
	 */
	public static final String PA_BRINSON_JOB = "PA_BRINSON";
	public static final String PA_FACTOR_JOB = "PA_FACTOR";
	
	public static final String PA_BRINSON_REPORT_OPTIONS_TYPE = "PA_BRINSON_REPORT_OPTIONS";
	public static final String PA_FACTOR_REPORT_OPTIONS_TYPE = "PA_FACTOR_REPORT_OPTIONS";
	
	public static final int SEVEN = 7;
	public static final int THIRTY_SEVEN = 37;
	/**
	 * Same text that the standard List and Set implementations return from toString when empty.
	 */
	public static final String EMPTY_COLLECTION_STRING = "[]";
	
	//id types
	public static final String AXIOMAID = "AXIOMAID";
	/**
	 * The eight-digit variants append 8 to the base code: CUSIP becomes CUSIP8 and SEDOL becomes
	 * SEDOL8.
	 */
	public static final String CUSIP = "CUSIP";
	public static final String CUSIP_EIGHT_DIGIT = "CUSIP8";
	public static final String SEDOL = "SEDOL";
	public static final String SEDOL_EIGHT_DIGIT = "SEDOL8";
	public static final String TICKER = "TICKER";
	public static final String ALLMAP = "ALLMAP";
    /**
     * As with the type codes, each value is the field name minus _STRING, e.g. FUTURE_STRING holds
     * FUTURE.
     */
    public static final String CASH_STRING = "CASH";
    public static final String SIMPLE_STRING = "SIMPLE";
    public static final String COMPOSITE_STRING = "COMPOSITE";
    public static final String FUTURE_STRING = "FUTURE";
    
    /**
     * Display labels in title case with spaces, unlike the upper-case codes above.
     */
    public static final String NET_VALUE = "Net Value";
	public static final String ABSOLUTE_VALUE = "Absolute Value";
	public static final String LONG_VALUE = "Long Value";
	public static final String SHORT_VALUE = "Short Value";
	public static final String SPECIFIC_VALUE = "Specific Value";
	
	/**
	 * Its value is 1E-6, one millionth.
	 */
	public static final double EPSILON = 1E-6;
    
    public static final String NODE_ROOT = "ROOT";

    /**
     * Text differs from NODE_ROOT's ROOT: it is Industry root, with a space and lower-case root.
     */
    public static final String INDUSRTY_ROOT = "Industry root";

	/**
	 * Suffix joined below to give Factor-Covariance for NODE_FACTOR_COVARIANCE.
	 */
	public static final String NODE_SUFFIX_COVARIANCE = "-Covariance";

	public static final String NODE_UNEXPLAINED = "Unexplained";
    public static final String NODE_FACTOR = "Factor";
    /**
     * Concatenating two constants is itself a constant expression, so this is still inlined like a
     * literal.
     */
    public static final String NODE_FACTOR_COVARIANCE = NODE_FACTOR + NODE_SUFFIX_COVARIANCE;
    public static final String NODE_SPECIFIC = "Specific";
    public static final String MARKET_TIMING = "Market Timing";
    public static final String NODE_TOTAL = "Total";
    public static final String NODE_USER_FACTORS = "User Factors";

	public static final String SCHEME_FACTOR = "Factor Scheme";
	public static final String SCHEME_USER_FACTOR = "User Factor Scheme";
	
    public static final String NAME_FACTORS = "Factors";
    public static final String LEVEL_FACTOR = "Factor Level";
    public static final String LEVEL_FACTOR_CLASSIFICATION = "Factors Classification";
    /**
     * The leading dot separates these from the scheme names further down: COMMON_FACTORS holds
     * .Common Factors while CLASSIFICATION_SCHEME_COMMON_FACTORS holds Common Factors.
     */
    public static final String COMMON_FACTORS = ".Common Factors";	
    public static final String CUSTOM_COMMON_FACTORS = ".Custom Common Factors";
    public static final String CUMULATIVE_RETURNS = ".Cumulative Returns";
    /**
     * Three distinct texts exist for the one word: .Currency here, CURRENCY in CURRENCY_STRING and
     * market.Currency in CURRENCY_ATTRIBUTE.
     */
    public static final String CURRENCY = ".Currency";

    public static final String PERIOD_RETURN = "Period Return";
    public static final String FACTOR_PERIOD_RETURN = "Factor Period Return";
    /**
     * Evaluates to market.Cumulative Return, and ASSET_PRICES to market.Price.
     */
    public static final String CUMULATIVE_ASSET_RETURN = MARKET_DOT + "Cumulative Return";
    public static final String ASSET_PRICES = MARKET_DOT + "Price";

    public static final String EXCHANGE_RATE = "Exchange Rate";
    public static final String EXCHANGE_RATE_RETURNS = "Exchange Rate Returns";

    public static final String RISK_FREE_RATE = "Risk-Free Rate";
    public static final String RISK_FREE_RETURN = "Risk-Free Return";
    public static final String CUM_RISK_FREE_RATE = "Cumulative RFR";
    /**
     * Holds Cash, while CASH_STRING holds CASH; equals is case-sensitive, so the two never match
     * each other.
     */
    public static final String CASH_BENCHMARK = "Cash";

    public static final String DESCRIPTION_ATTRIBUTE = MARKET_DOT + "Description";
    public static final String CURRENCY_ATTRIBUTE = MARKET_DOT + "Currency";
    /**
     * Evaluates to market.Last Trading Date; the text says Date where the field name says Day, so
     * search by value rather than by name.
     */
    public static final String LAST_TRADING_DAY_ATTRIBUTE = MARKET_DOT + "Last Trading Date";
    
    /**
     * ASSET and CURRENCY hold identical text, so a plain string compare cannot tell which of the
     * two a value came from.
     */
    public static final String REFERENCE_VALUE_ADJUSTMENT_ASSET = "Reference Value Adjustment";
    public static final String REFERENCE_VALUE_ADJUSTMENT_AXIOMAID = "axidrvada";
    public static final String REFERENCE_VALUE_ADJUSTMENT_CURRENCY = "Reference Value Adjustment";
    //attribute suffixes
	public static final String HISTORICAL_BETA_SUFFIX = ".Historical Beta";

    //Factor attribute constants
	public static final String FACTOR_ATTRIBUTE_CUMULATIVE_RETURNS = "Cumulative Returns";
	public static final String FACTOR_ATTRIBUTE_RETURNS = "Returns";
	/**
	 * Same text as CLASSIFICATION_SCHEME_REGRESSION_CONSTRAINTS_WEIGHT, so the value alone does
	 * not show which constant was meant.
	 */
	public static final String FACTOR_ATTRIBUTE_REGRESSION_CONSTRAINT_WEIGHT = "Regression Constraint Weight";

	//classificationScheme init scheme names
	public static final String CLASSIFICATION_SCHEME_COMMON_FACTORS = "Common Factors";
	/**
	 * Singular Custom Common Factor here, while the dotted CUSTOM_COMMON_FACTORS holds the plural
	 * .Custom Common Factors.
	 */
	public static final String CLASSIFICATION_SCHEME_CUSTOM_COMMON_FACTOR = "Custom Common Factor";
	public static final String CLASSIFICATION_SCHEME_INDUSTRY_SCHEME = "Industry Scheme";
	public static final String CLASSIFICATION_SCHEME_REGRESSION_CONSTRAINTS_WEIGHT = "Regression Constraint Weight";
	public static final String CLASSIFICATION_INDUSTRY_CLASSIFICATION = "Industry Classification";

    /**
     * Setting keys are camelCase strings, each followed by a DEFAULT_ value of matching name, e.g.
     * numberOfAnalyticsThreads with 4.
     */
    public static final String NUMBER_OF_RMM_PROCESSES = "numberOfRMMProcesses"; 
    /**
     * Boxed Integer fields are filled by autoboxing at class load, so unlike the String and int
     * fields they are not inlined into callers.
     */
    public static final Integer DEFAULT_NUMBER_OF_RMM_PROCESSES = 1;
    public static final String NUMBER_OF_TELTAVO_DATA_IMPORT_THREADS = "numberOfTeltavoDataImportThreads"; 
    public static final Integer DEFAULT_NUMBER_OF_TELTAVO_DATA_IMPORT_THREADS = 2;
    public static final String NUMBER_OF_ANALYTICS_THREADS = "numberOfAnalyticsThreads"; //number of threads in the thread pool for RA, RB-PA, and FB-PA processing
    public static final Integer DEFAULT_NUMBER_OF_ANALYTICS_THREADS = 4;
    public static final String MASTER_NODE_NAME = "master";
	
	public static final Integer DEFAULT_CAPACITY = 1;
	
	/**
	 * Paired by name with DEFAULT_EXCEL_TYPE, whose value xlsx is a spreadsheet file extension.
	 */
	public static final String EXCEL_TYPE = "excelFormat";
	public static final String DEFAULT_EXCEL_TYPE = "xlsx";
	
	/**
	 * Key only: no default value for this setting is declared here.
	 */
	public static final String RUN_USING_WEB_SERVICES = "runUsingWebServices";
	
	/****************************
	* Objective Terms START
	****************************/
	public static final String EXPECTED_RETURN             = "EXPECTED_RETURN";
	public static final String GS_SHORTFALL                = "GS_SHORTFALL";
	public static final String GENERIC_MARKET_IMPACT       = "GENERIC_MARKET_IMPACT";
	public static final String MARKET_IMPACT ="MARKET_IMPACT";
	public static final String RISK                        = "RISK";
	/**
	 * The only objective code whose text differs from its field name; ROBUST_CONSTRAINT reuses
	 * this same ROBUST text.
	 */
	public static final String ROBUST_OBJECTIVE            = "ROBUST";
	public static final String TAX_GAINS                   = "TAX_GAINS";
	/**
	 * Has a constraint counterpart, LIMIT_CUSTOM_NET_TAX_GAINS, near the end of the constraint
	 * terms.
	 */
	public static final String CUSTOM_NET_TAX_GAINS		   = "CUSTOM_NET_TAX_GAINS";
	public static final String TAX_LIABILITY               = "TAX_LIABILITY";
	public static final String TAX_GENERIC                 = "TAX_GENERIC";
	public static final String TRANSACTION_COST            = "TRANSACTION_COST";

	/**
	 * Each LINEAR_ variant keeps the LINEAR start and adds a side or cost kind, e.g. LINEAR_BUY
	 * and LINEAR_SHORTSELL.
	 */
	public static final String VARIANCE                    = "VARIANCE";
	public static final String LINEAR                      = "LINEAR";
	public static final String LINEAR_LONG                 = "LINEAR_LONG";
	public static final String LINEAR_SHORT                = "LINEAR_SHORT";
	public static final String LINEAR_BUY                  = "LINEAR_BUY";
	public static final String LINEAR_SELL                 = "LINEAR_SELL";
	public static final String LINEAR_TRANSACTION_COST     = "LINEAR_TRANSACTION_COST";
	public static final String LINEAR_SHORTSELL            = "LINEAR_SHORTSELL";
	/**
	 * The fixed-charge codes form a parallel set: one transaction cost and separate buy and sell
	 * costs.
	 */
	public static final String FIXED_CHARGE_TRANSACTION_COST = "FIXED_CHARGE_TRANSACTION_COST";
	public static final String FIXED_CHARGE_BUY_COST = "FIXED_CHARGE_BUY_COST";
	public static final String FIXED_CHARGE_SELL_COST  = "FIXED_CHARGE_SELL_COST";

	/****************************
	* Objective Terms END
	****************************/

	/****************************
	* Constraint Terms START
	****************************/
	public static final String LIMIT_HOLDING = "LIMIT_HOLDING";
	/**
	 * Long and short variants split LIMIT_HOLDING by side, and LIMIT_ABSOLUTE_HOLDING completes
	 * the set of four; the exposure codes follow the same pattern.
	 */
	public static final String LIMIT_LONG_HOLDING = "LIMIT_LONG_HOLDING";
	public static final String LIMIT_SHORT_HOLDING = "LIMIT_SHORT_HOLDING";
	public static final String LIMIT_ABSOLUTE_HOLDING = "LIMIT_ABSOLUTE_HOLDING";
	public static final String LIMIT_EXPOSURE = "LIMIT_EXPOSURE";
	public static final String LIMIT_LONG_EXPOSURE = "LIMIT_LONG_EXPOSURE";
	public static final String LIMIT_SHORT_EXPOSURE = "LIMIT_SHORT_EXPOSURE";

	public static final String LIMIT_ABSOLUTE_EXPOSURE = "LIMIT_ABSOLUTE_EXPOSURE";
	public static final String LIMIT_BUY = "LIMIT_BUY";
	public static final String LIMIT_SELL = "LIMIT_SELL";
	public static final String LIMIT_SHORTSELL = "LIMIT_SHORTSELL";
	public static final String LIMIT_NAMES = "LIMIT_NAMES";
	public static final String LIMIT_LONG_NAMES = "LIMIT_LONG_NAMES";
	public static final String LIMIT_LONG_SHORT_RATIO = "LIMIT_LONG_SHORT_RATIO";
	public static final String LIMIT_SHORT_NAMES = "LIMIT_SHORT_NAMES";
	/**
	 * Buy and sell trade counts sit apart from LIMIT_NUM_TRADES further down, which has no side.
	 */
	public static final String LIMIT_NUM_BUY_TRADES = "LIMIT_NUM_BUY_TRADES";
	public static final String LIMIT_NUM_SELL_TRADES = "LIMIT_NUM_SELL_TRADES";
	
	public static final String LIMIT_TRADE = "LIMIT_TRADE";
	public static final String LIMIT_TURNOVER = "LIMIT_TURNOVER";
	public static final String LIMIT_TRANSACTION_COST = "LIMIT_TRANSACTION_COST";
	public static final String LIMIT_MODEL_DEVIATION = "LIMIT_MODEL_DEVIATION";
	public static final String LIMIT_NUM_TRADES = "LIMIT_NUM_TRADES";
	public static final String LIMIT_ALMOST_LONG_TERM_GAINS = "LIMIT_ALMOST_LONG_TERM_GAINS";
	public static final String LIMIT_MINIMUM_HOLDING_PERIOD = "LIMIT_MINIMUM_HOLDING_PERIOD";
	/**
	 * THRESHOLD_ codes mirror the LIMIT_ trade and holding ones: a general code plus buy and sell,
	 * or long and short, variants.
	 */
	public static final String THRESHOLD_TRADE = "THRESHOLD_TRADE";
	public static final String THRESHOLD_BUY_TRADE = "THRESHOLD_BUY_TRADE";
	public static final String THRESHOLD_SELL_TRADE = "THRESHOLD_SELL_TRADE";
	
	public static final String THRESHOLD_HOLDING = "THRESHOLD_HOLDING";
	public static final String THRESHOLD_LONG_HOLDING = "THRESHOLD_LONG_HOLDING";
	public static final String THRESHOLD_SHORT_HOLDING = "THRESHOLD_SHORT_HOLDING";

	public static final String LIMIT_WEIGHTED_AVG_HOLDING = "LIMIT_WEIGHTED_AVG_HOLDING";
	/**
	 * These two budget codes carry no LIMIT_ or THRESHOLD_ start even though they sit among the
	 * constraint terms.
	 */
	public static final String BUDGET =                     "BUDGET";
	public static final String AFTER_TRANSACTION_COST_BUDGET = "AFTER_TRANSACTION_COST_BUDGET";
	public static final String LIMIT_TAX_LIABILITY =        "LIMIT_TAX_LIABILITY";
	/**
	 * Tax limits come as net and gross pairs for losses and gains, four codes in all, next to
	 * LIMIT_TAX_LIABILITY.
	 */
	public static final String LIMIT_NET_TAX_LOSSES =       "LIMIT_NET_TAX_LOSSES";
	public static final String LIMIT_NET_TAX_GAINS =        "LIMIT_NET_TAX_GAINS";
	public static final String LIMIT_GROSS_TAX_LOSSES =        "LIMIT_GROSS_TAX_LOSSES";
	public static final String LIMIT_GROSS_TAX_GAINS =        "LIMIT_GROSS_TAX_GAINS";
	
	/**
     * Constraint type for providing a limit for the maximum total risk
     * There is only one constraint for all the assets
     */
    public static final String LIMIT_TOTAL_RISK = "LIMIT_TOTAL_RISK";

    /**
     * The robust constraint term for the LIMIT_TOTAL_RISK type. Hence comes LIMIT_TOTAL_RISK will returns
     * the CompositeConstraint (only children constraints) as described by the ROBUST constraint object.
     * +------------------------+
     * | COMPOSITECONSTRAINT-1: | --> Top level of the CompositeConstraint
     * +------------------------+
     *              |
     *              v
     *   ---------------------
     *   |    ROBUST         |  --> Robust object
     *   ---------------------
     *              |
     *    +---------+---------+
     *    |         |         |
     * Computed    User      Violation
     * 
     * And the children will be the one described by ROBUST
     */
    public static final String ROBUST_CONSTRAINT = ROBUST_OBJECTIVE;
    
    /**
     * The probabilistic constraint term for the LIMIT_TOTAL_RISK type. Hence comes LIMIT_TOTAL_RISK will returns
     * the CompositeConstraint (only children constraints) as described by the PROBABILISTIC constraint object.
     * +------------------------+
     * | COMPOSITECONSTRAINT-1: | --> Top level of the CompositeConstraint
     * +------------------------+
     *              |
     *              v
     *   -------------------------------
     *   |    PROBABILISTIC            |  --> Probabilistic object
     *   -------------------------------
     *              | 
     *     +--------+---------+
     *     |        |         | 
     *   Computed  User    Violation
     * 
     * And the children will be the one described by PROBABILISTIC
     */
    public static final String PROBABILISTIC = "PROBABILISTIC";
	
	public static final String LIMIT_RELATIVE_MARGINAL_CONTRIBUTION_TO_RISK = "LIMIT_RELATIVE_MARGINAL_CONTRIBUTION_TO_RISK";
	public static final String LOGICAL_OR = "LOGICAL_OR";
	/*
	 * Design Considerations -
	 * LIMIT_GENERIC:
	 * 	In Portfolio Engine, each constraint has three columns Reference Coefficient, Cost Coefficient and Mathematical Coefficient.
	 * 	However, LIMIT_GENERIC supports only cost and mathematical term.
	 * 
	 */
	public static final String GENERIC = "GENERIC";	
	/**
	 * The issuer codes cover holding, exposure and trades, matching the non-issuer LIMIT_HOLDING,
	 * LIMIT_EXPOSURE and LIMIT_TRADE.
	 */
	public static final String LIMIT_ISSUER_HOLDING =    "LIMIT_ISSUER_HOLDING";
	public static final String LIMIT_ISSUER_EXPOSURE =   "LIMIT_ISSUER_EXPOSURE";
	public static final String LIMIT_ISSUER_TRADES =     "LIMIT_ISSUER_TRADES";
	/**
	 * Text is LIMIT_ plus the objective code GS_SHORTFALL, but it is a separate literal, so
	 * changing GS_SHORTFALL would not change it; the same holds for the two below.
	 */
	public static final String LIMIT_GS_SHORTFALL =      "LIMIT_GS_SHORTFALL";
	public static final String LIMIT_TAX_GENERIC = 	     "LIMIT_TAX_GENERIC";	
	public static final String LIMIT_CUSTOM_NET_TAX_GAINS = "LIMIT_CUSTOM_NET_TAX_GAINS";
	
	/****************************
	* Constraint Terms END
	****************************/

	public static final String PREFIX_SEPARATOR = ".";
	
	/**
	 * Private and empty, so no instance can be created; together with final, the class serves only
	 * its static fields.
	 */
	private Constants() {
	    
	}

}

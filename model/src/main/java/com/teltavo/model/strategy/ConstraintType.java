/*
 * Lists the constraint kinds a strategy can use, each with a name string and a human-readable
 * description. Lookup by string runs through getConstraintTypes, which copies the constants in
 * declaration order. getConstraintType then scans that copy for a case-insensitive match against
 * each constant's toString. Every constant's name field is spelled exactly like the constant
 * itself, so the lookup key and getName agree.
 */
package com.teltavo.model.strategy;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * ConstraintType represents an enumeration of constraint types used in a strategy.  Each
 * enumerated constraint contains a name and description.
 */
public enum ConstraintType {
		
	// Portfolio Operations Constraints
	LIMIT_HOLDING ("LIMIT_HOLDING", "Limit Holding constraint"),
	/**
	 * Declaration order is the order getConstraintTypes returns, so inserting or moving a constant
	 * changes list positions and ordinal values that callers see.
	 */
	LIMIT_LONG_HOLDING ("LIMIT_LONG_HOLDING", "Limit Long Holding constraint"),
	LIMIT_SHORT_HOLDING ("LIMIT_SHORT_HOLDING", "Limit Short Holding constraint"),
	LIMIT_ABSOLUTE_HOLDING ("LIMIT_ABSOLUTE_HOLDING", "Limit Absolute Holding constraint"),
	LIMIT_EXPOSURE ("LIMIT_EXPOSURE", "Limit Exposure constraint"),
	LIMIT_LONG_EXPOSURE ("LIMIT_LONG_EXPOSURE", "Limit Long Exposure constraint"),
	LIMIT_SHORT_EXPOSURE ("LIMIT_SHORT_EXPOSURE", "Limit Short Exposure constraint"),
	LIMIT_ABSOLUTE_EXPOSURE ("LIMIT_ABSOLUTE_EXPOSURE", "Limit Absolute Exposure constraint"),
	LIMIT_BUY ("LIMIT_BUY", "Limit Buy constraint"),
	LIMIT_SELL ("LIMIT_SELL", "Limit Sell constraint"),
	LIMIT_SHORTSELL ("LIMIT_SHORTSELL", "Limit Shortsell constraint"),
	LIMIT_NAMES ("LIMIT_NAMES", "Limit Names constraint"),
	LIMIT_LONG_NAMES ("LIMIT_LONG_NAMES", "Limit Long Names constraint"),
	LIMIT_LONG_SHORT_RATIO ("LIMIT_LONG_SHORT_RATIO", "Limit Long Short Ratio constraint"),
	LIMIT_SHORT_NAMES ("LIMIT_SHORT_NAMES", "Limit Short Names constraint"),
	LIMIT_NUM_BUY_TRADES ("LIMIT_NUM_BUY_TRADES", "Limit Number of Buy Trades constraint"),
	LIMIT_NUM_SELL_TRADES ("LIMIT_NUM_SELL_TRADES", "Limit Number of Sell Trades constraint"),
	LIMIT_TRADE ("LIMIT_TRADE", "Limit Trade constraint"),
	LIMIT_TURNOVER ("LIMIT_TURNOVER", "Limit Turnover constraint"),
	LIMIT_TRANSACTION_COST ("LIMIT_TRANSACTION_COST", "Limit Transaction Cost constraint"),
	LIMIT_MODEL_DEVIATION ("LIMIT_MODEL_DEVIATION", "Limit Model Deviation constraint"),
	LIMIT_NUM_TRADES ("LIMIT_NUM_TRADES", "Limit Number of Trades constraint"),
	LIMIT_ALMOST_LONG_TERM_GAINS ("LIMIT_ALMOST_LONG_TERM_GAINS", "Limit Almost Long Term Gains constraint"),
	LIMIT_MINIMUM_HOLDING_PERIOD ("LIMIT_MINIMUM_HOLDING_PERIOD", "Limit Minimum Holding Period constraint"),
	
	// Portfolio & Objective Threshold Constraints
	THRESHOLD_TRADE ("THRESHOLD_TRADE", "Threshold Trade constraint"),
	THRESHOLD_BUY_TRADE ("THRESHOLD_BUY_TRADE", "Threshold Buy Trade constraint"),
	THRESHOLD_SELL_TRADE ("THRESHOLD_SELL_TRADE", "Threshold Sell Trade constraint"),
	THRESHOLD_HOLDING ("THRESHOLD_HOLDING", "Threshold Holding constraint"),	
	THRESHOLD_LONG_HOLDING ("THRESHOLD_LONG_HOLDING", "Threshold Long Holding constraint"),
	THRESHOLD_SHORT_HOLDING ("THRESHOLD_SHORT_HOLDING", "Threshold Short Holding constraint"),
	LIMIT_WEIGHTED_AVG_HOLDING ("LIMIT_WEIGHTED_AVG_HOLDING", "Limit Weighted Average Holding constraint"),
	
	// Standard Budget and Cost Constraints
	BUDGET ("BUDGET", "Budget constraint"),
	AFTER_TRANSACTION_COST_BUDGET ("AFTER_TRANSACTION_COST_BUDGET", "After Transaction Cost Budget constraint"),
		
	// Tax Constraints
	LIMIT_TAX_LIABILITY ("LIMIT_TAX_LIABILITY", "Limit Tax Liability constraint"),
	LIMIT_NET_TAX_LOSSES ("LIMIT_NET_TAX_LOSSES", "Limit Net Tax Loasses constraint"),
	LIMIT_NET_TAX_GAINS ("LIMIT_NET_TAX_GAINS", "Limit Net Tax Gains constraint"),
	LIMIT_CUSTOM_NET_TAX_GAINS ("LIMIT_CUSTOM_NET_TAX_GAINS", "Limit Custom Net Tax Gains constraint"),
	LIMIT_GROSS_TAX_LOSSES ("LIMIT_GROSS_TAX_LOSSES", "Limit Gross Tax Losses constraint"),
	LIMIT_GROSS_TAX_GAINS ("LIMIT_GROSS_TAX_GAINS", "Limit Gross Tax Gains constraint"),
	
	// Risk Constraints
	LIMIT_TOTAL_RISK ("LIMIT_TOTAL_RISK", "Limit Total Risk constraint"),
	ROBUST ("ROBUST", "Robust constraint"),
	PROBABILISTIC ("PROBABILISTIC", "Probabilistic constraint"),	
	LIMIT_RELATIVE_MARGINAL_CONTRIBUTION_TO_RISK ("LIMIT_RELATIVE_MARGINAL_CONTRIBUTION_TO_RISK", "Limit Relative Marginal Contribution to Risk constraint"),
		
	// Composite and Generic Constraints
	LOGICAL_OR ("LOGICAL_OR", "Logical OR constraint"),
	GENERIC ("GENERIC", "Generic constraint"),
	
	// Legal Constraints
	LIMIT_ISSUER_HOLDING ("LIMIT_ISSUER_HOLDING", "Limit Issuer Holding constraint"),
	LIMIT_ISSUER_EXPOSURE ("LIMIT_ISSUER_EXPOSURE", "Limit Issuer Exposure constraint"),
	LIMIT_ISSUER_TRADES ("LIMIT_ISSUER_TRADES", "Limit Issuer Trades constraint"),
	
	// Composite Legal Constraints
	LIMIT_GS_SHORTFALL ("LIMIT_GS_SHORTFALL", "Limit Northwind Shortfall constraint"),
	
	// Composite Tax Constraints
	LIMIT_TAX_GENERIC ("LIMIT_TAX_GENERIC", "Limit Tax Generic constraint");
	
	//---------------------------------------------------------------------
	// VARIABLES
	//---------------------------------------------------------------------

	private String name;
	/**
	 * Display text only; no method in this enum looks constants up by it or checks it for
	 * uniqueness.
	 */
	private String description;

	//---------------------------------------------------------------------
	// CONSTRUCTOR
	//---------------------------------------------------------------------
	
	/**
	 * Constructs a constraint type with a given name and description.
	 * 
	 * @param name The type of constraint
	 * @param description The description of the constraint
	 */
	private ConstraintType(String name, String description)
	{
		// Stored apart from the enum's built-in name(); lookup uses toString, which is not
		// overridden here, so it matches the constant identifier rather than this field.
		this.name = name;
		this.description = description;
	}
	
	//---------------------------------------------------------------------
	// PUBLIC METHODS
	//---------------------------------------------------------------------

	/**
	 * Gets the list of constraint types.
	 * 
	 * @return The constraint types
	 */
	public static List<ConstraintType> getConstraintTypes()
    {
	    // getEnumConstants returns the constants in declaration order, and wrapping them in a new
	    // ArrayList gives each caller its own mutable list, so adding or removing items never
	    // affects the enum.
	    return Lists.newArrayList(ConstraintType.class.getEnumConstants());
    }
	
	/**
	 * Gets a given constraint type.
	 * 
	 * @param name The type of constraint
	 * 
	 * @return the constraint type
	 */
	public static ConstraintType getConstraintType(String name)
	{
        // A linear scan over a fresh copy on every call; equalsIgnoreCase lets "budget", "Budget"
        // and "BUDGET" all resolve to BUDGET, while a null argument matches nothing because
        // equalsIgnoreCase(null) is false.
        for (ConstraintType t : getConstraintTypes())
            if (t.toString().equalsIgnoreCase(name))
                return t;
        // Reached for null, blank or unknown input; for example "LIMIT HOLDING" with a space
        // fails, because underscores must match character for character.
        throw new IllegalArgumentException("Cannot find [" + name + "]");
	}
	
	//---------------------------------------------------------------------
	// PUBLIC FIELDS, GET AND SET METHODS
	//---------------------------------------------------------------------

	/**
	 * @return the name
	 */
	public String getName()
	{
		// Returns the string given to the constructor, which equals the constant identifier for
		// every constant here, so LIMIT_TURNOVER gives "LIMIT_TURNOVER".
		return name;
	}
	
	/** 
	 * @return the description
	 */
	public String getDescription()
	{
		// Free text meant for display, such as "Budget constraint" for BUDGET.
		return description;
	}

}

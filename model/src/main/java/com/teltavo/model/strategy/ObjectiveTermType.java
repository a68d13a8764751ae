/*
 * Defines the kinds an objective term can have, each with a string name and a readable
 * description. Callers can list every kind in declaration order or look one up by constant name,
 * ignoring case. For every constant here the stored name equals the constant's own identifier.
 */
package com.teltavo.model.strategy;

import com.google.common.collect.Lists;

import java.util.List;

public enum ObjectiveTermType
{
     /**
      * The order declared here is the order getObectiveTermTypes returns.
      */
     EXPECTED_RETURN("EXPECTED_RETURN", "Expected Return objective term")
   , GS_SHORTFALL("GS_SHORTFALL", "Goldman Sachs Shortfall objective term")
   , GENERIC_MARKET_IMPACT("GENERIC_MARKET_IMPACT", "Generic Market Impact objective term")
   , MARKET_IMPACT("MARKET_IMPACT", "Market Impact objective term")
   , RISK("RISK", "Risk objective term")
   , ROBUST("ROBUST", "Robust objective term")
   , TAX_GAINS("TAX_GAINS", "Tax Gains objective term")
   , CUSTOM_NET_TAX_GAINS("CUSTOM_NET_TAX_GAINS", "Custom Net Tax Gains objective term")
   , TAX_LIABILITY("TAX_LIABILITY", "Tax Liability objective term")
   , TAX_GENERIC("TAX_GENERIC", "Tax Generic objective term")
   , TRANSACTION_COST("TRANSACTION_COST", "Transaction Cost objective term")
   , VARIANCE("VARIANCE", "Variance objective term")
   , LINEAR("LINEAR", "Linear objective term")
   , LINEAR_LONG("LINEAR_LONG", "Linear Long objective term")
   , LINEAR_SHORT("LINEAR_SHORT", "Linear Short objective term")
   , LINEAR_BUY("LINEAR_BUY", "Linear Buy objective term")
   , LINEAR_SELL("LINEAR_SELL", "Linear Sell objective term")
   , LINEAR_TRANSACTION_COST("LINEAR_TRANSACTION_COST", "Linear Transaction Cost objective term")
   , LINEAR_SHORTSELL("LINEAR_SHORTSELL", "Linear Shortsell objective term")
   , FIXED_CHARGE_TRANSACTION_COST("FIXED_CHARGE_TRANSACTION_COST", "Fixed Charge Transaction Cost objective term")
   , FIXED_CHARGE_BUY_COST("FIXED_CHARGE_BUY_COST", "Fixed Charge Buy Cost objective term")
   , FIXED_CHARGE_SELL_COST("FIXED_CHARGE_SELL_COST", "Fixed Charge Sell Cost objective term");


    private String name;
    private String description;

    private ObjectiveTermType(String name, String description)
    {
        this.name = name;
        this.description = description;
    }


    /**
     * Returns a list of all objective term types that are available.
     */
    public static List<ObjectiveTermType> getObectiveTermTypes()
    {
        // getEnumConstants yields declaration order; copying into a new ArrayList means a caller
        // editing the returned list does not affect later calls.
        return Lists.newArrayList(ObjectiveTermType.class.getEnumConstants());
    }


    /**
     * Returns the ObjectiveTermType by name.
     */
    public static ObjectiveTermType getObectiveTermType(String name)
    {
        for (ObjectiveTermType t : getObectiveTermTypes())
        {
            // Matches the enum's default toString, the constant identifier, not the name field:
            // "risk" or "RISK" both give RISK. A null name never matches, as equalsIgnoreCase
            // returns false for null.
            if (t.toString().equalsIgnoreCase(name))
            {
                return t; 
            }
        }

        // Reached when nothing matches, including null or blank input, so lookup never returns
        // null.
        throw new IllegalArgumentException("Cannot find [" + name + "]");
    }


    public String getName()
    {
        return name;
    }
    public String getDescription()
    {
        return description;
    }
}

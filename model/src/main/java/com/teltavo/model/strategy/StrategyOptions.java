package com.teltavo.model.strategy;

import com.google.common.base.Objects;

/**
 * Generic optimization switches for a strategy. Defaults: shorting and crossover allowed; round
 * lots and compliance honored; grandfathering disallowed; constraint hierarchy off.
 */
public class StrategyOptions
{
    /** The default allow shorting setting is allowance */
    private boolean allowShorting_ = true;

    /** The default ignore round lots setting is honoring */
    private boolean ignoreRoundLots_ = false;

    /** The default ignore compliance setting is honoring */
    private boolean ignoreCompliance_ = false;

    /** The default allow grandfathering setting is disallowance */
    private boolean allowGrandfathering_ = false;

    /** The default allow crossover setting is allowance */
    private boolean allowCrossover_ = true;

    /** The default hierarchy compliance setting */
    private boolean constraintHierarchyEnabled_ = false;

    /**
     * Argument order is grandfathering, shorting, crossover, round lots, compliance, hierarchy,
     * which differs from the field order. All are boolean, so swapped arguments still compile.
     */
    public StrategyOptions(boolean allowGrandfathering, boolean allowShorting, boolean allowCrossover, boolean ignoreRoundLots, boolean ignoreCompliance, boolean constraintHierarchyEnabled)
    {
        this.allowShorting_ = allowShorting;
        this.ignoreRoundLots_ = ignoreRoundLots;
        this.ignoreCompliance_ = ignoreCompliance;
        this.allowGrandfathering_ = allowGrandfathering;
        this.allowCrossover_ = allowCrossover;
        this.constraintHierarchyEnabled_ = constraintHierarchyEnabled;
    }

    /**
     * Leaves every flag at the field defaults listed above.
     */
    public StrategyOptions()
    {

    }

    /**
     * @return the flag indicating whether to optimize with the priority constraints or not.
     */
    public boolean isConstraintHierarchyEnabled()
    {
        return constraintHierarchyEnabled_;
    }

    /**
     * Sets the flag indicating whether to optimize with the priority constraints or not.
     */
    public void setConstraintHierarchyEnabled(boolean constraintHierarchyEnabled)
    {
        this.constraintHierarchyEnabled_ = constraintHierarchyEnabled;
    }

    /**
     * @return true if short sales should be allowed, false for no short sales.
     */
    public boolean isAllowShorting()
    {
        return allowShorting_;
    }

    /**
     * Sets to true if short sales are allowed, false for no short sales.
     */
    public void setAllowShorting(boolean allowShorting)
    {
        this.allowShorting_ = allowShorting;
    }

    /**
     * @return Indicates whether round lot restrictions should be overridden when optimizing desired trades for a collection of assets.
     */
    public boolean isIgnoreRoundLots()
    {
        return ignoreRoundLots_;
    }

    /**
     * Set to true to override round lot restrictions (e.g. minimum trade sizes) when optimizing desired trades for a collection of assets.
     */
    public void setIgnoreRoundLots(boolean ignoreRoundLots)
    {
        this.ignoreRoundLots_ = ignoreRoundLots;
    }

    /**
     * @return Indicates whether hard and soft constraints should be ignored.
     */
    public boolean isIgnoreCompliance()
    {
        return ignoreCompliance_;
    }

    /**
     * @param ignoreCompliance Indicates whether hard and soft constraints should be ignored.
     */
    public void setIgnoreCompliance(boolean ignoreCompliance)
    {
        this.ignoreCompliance_ = ignoreCompliance;
    }

    /**
     * Indicates whether to allow for grandfathered execution.
     */
    public boolean isAllowGrandfathering()
    {
        return allowGrandfathering_;
    }

    /**
     * Set to true or false to allow or disallow grandfathered execution.
     */
    public void setAllowGrandfathering(boolean allowGrandfathering)
    {
        this.allowGrandfathering_ = allowGrandfathering;
    }

    /**
     * @return True if crossovers are allowed, false otherwise.
     */
    public boolean isAllowCrossover()
    {
        return allowCrossover_;
    }

    /**
     * Sets to true to allow crossovers, false otherwise.
     */
    public void setAllowCrossover(boolean allowCrossover)
    {
        this.allowCrossover_ = allowCrossover;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof StrategyOptions)
        {
            // Value equality over all six flags, so a new StrategyOptions() equals the default
            // that Strategy.getOptions returns when none is set.
            return this.isAllowGrandfathering() == ((StrategyOptions) o).isAllowGrandfathering()
           && this.isAllowShorting() == ((StrategyOptions) o).isAllowShorting()
           && this.isAllowCrossover() == ((StrategyOptions) o).isAllowCrossover()
           && this.isIgnoreRoundLots() == ((StrategyOptions) o).isIgnoreRoundLots()
           && this.isIgnoreCompliance() == ((StrategyOptions) o).isIgnoreCompliance()
           && this.isConstraintHierarchyEnabled() == ((StrategyOptions) o).isConstraintHierarchyEnabled();
        }
        return false;
    }


    @Override
    public int hashCode()
    {
        // Hashes the same six flags as equals, so equal options always have equal hashes.
        return Objects.hashCode(isAllowGrandfathering(), isAllowShorting(), isAllowCrossover(), isIgnoreRoundLots(), isIgnoreCompliance(), isConstraintHierarchyEnabled());
    }

    @Override
    public String toString()
    {
        // Prints the flags in the constructor's argument order.
        return String.format("Strategy Options: isAllowGrandfathering([%s]), isAllowShorting([%s]), isAllowCrossover([%s]), isIgnoreRoundLots([%s]), isIgnoreCompliance([%s]), isConstraintHierarchyEnabled([%s])",
                             this.isAllowGrandfathering(),
                             this.isAllowShorting(),
                             this.isAllowCrossover(),
                             this.isIgnoreRoundLots(),
                             this.isIgnoreCompliance(),
                             this.isConstraintHierarchyEnabled());
    }


}

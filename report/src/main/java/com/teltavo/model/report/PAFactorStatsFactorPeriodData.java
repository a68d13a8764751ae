package com.teltavo.model.report;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.joda.time.LocalDate;

/**
 * Adds period-level factor figures on top of ReportTenLevelsModelEntry. The parent's own equals
 * and hashCode results are folded into this class's, so parent state counts too.
 */
public class PAFactorStatsFactorPeriodData extends ReportTenLevelsModelEntry {

    private LocalDate periodDate;

    private Double contribution;
    private Double cumContribution;
    private Double risk;
    private Double exposure;

    private LocalDate periodStartDate;

    private LocalDate periodEndDate;

    private String periodDescription;

    /**
     * Gets the contribution.
     *
     * @return contribution
     */
    public Double getContribution() {
        return contribution;
    }

    /**
     * Sets the contribution.
     *
     * @param contribution the contribution
     */
    public void setContribution(Double contribution) {
        this.contribution = contribution;
    }

    /**
     * Gets the cumContribution.
     *
     * @return cumContribution
     */
    public Double getCumContribution() {
        return cumContribution;
    }

    /**
     * Sets the cumContribution.
     *
     * @param cumContribution the cumContribution
     */
    public void setCumContribution(Double cumContribution) {
        this.cumContribution = cumContribution;
    }

    /**
     * Gets the risk.
     *
     * @return risk
     */
    public Double getRisk() {
        return risk;
    }

    /**
     * Sets the risk.
     *
     * @param risk the risk
     */
    public void setRisk(Double risk) {
        this.risk = risk;
    }

    /**
     * Gets the exposure.
     *
     * @return exposure
     */
    public Double getExposure() {
        return exposure;
    }

    /**
     * Sets the exposure.
     *
     * @param exposure the exposure
     */
    public void setExposure(Double exposure) {
        this.exposure = exposure;
    }

    /**
     * Gets the periodDate.
     *
     * @return periodDate
     */
    public LocalDate getPeriodDate() {
        return periodDate;
    }

    /**
     * Sets the periodDate.
     *
     * @param periodDate the periodDate
     */
    public void setPeriodDate(LocalDate periodDate) {
        this.periodDate = periodDate;
    }
    
    /**
     * @return the periodStartDate
     */
    public LocalDate getPeriodStartDate() {
        return periodStartDate;
    }

    /**
     * @param periodStartDate the periodStartDate to set
     */
    public void setPeriodStartDate(LocalDate periodStartDate) {
        // Null throws NullPointerException with this message and keeps the previous value. Only
        // the setter is guarded: the field starts null, so the getter can return null until this
        // is called.
        Preconditions.checkNotNull(periodStartDate, "periodStartDate cannot be null");
        this.periodStartDate = periodStartDate;
    }

    /**
     * @return the periodEndDate
     */
    public LocalDate getPeriodEndDate() {
        return periodEndDate;
    }

    /**
     * @param periodEndDate the periodEndDate to set
     */
    public void setPeriodEndDate(LocalDate periodEndDate) {
        // Same rule as periodStartDate. No order between the two dates is checked, so an end date
        // before the start date is accepted.
        Preconditions.checkNotNull(periodEndDate, "periodEndDate cannot be null");
        this.periodEndDate = periodEndDate;
    }

  
    /**
     * @return the periodDescription
     */
    public String getPeriodDescription() {
        return periodDescription;
    }

    /**
     * @param periodDescription the periodDescription to set
     */
    public void setPeriodDescription(final String periodDescription) {
        this.periodDescription = periodDescription;
    }

    /**
     * Calculates the hash code.
     * @return the hash code.
     */
    @Override
    public int hashCode() {
        final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        // The parent hash is folded in so the hash keeps step with equals, which also combines
        // super.equals.
        hashCodeBuilder.appendSuper(super.hashCode());
        hashCodeBuilder.append(periodDate);
        hashCodeBuilder.append(contribution);
        hashCodeBuilder.append(cumContribution);
        hashCodeBuilder.append(risk);
        hashCodeBuilder.append(exposure);
        hashCodeBuilder.append(periodStartDate);
        hashCodeBuilder.append(periodEndDate);
        hashCodeBuilder.append(periodDescription);
        return hashCodeBuilder.toHashCode();
    }

    /**
     * Compares with the specified {@code obj}.
     * @param obj object to compare with.
     * @return true if equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match, not instanceof, means a subclass or parent instance never equals
        // this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EqualsBuilder equalsBuilder = new EqualsBuilder();
        PAFactorStatsFactorPeriodData other = (PAFactorStatsFactorPeriodData)obj;
        // Once the parent's equals returns false, the builder stays false whatever the fields
        // below compare to.
        equalsBuilder.appendSuper(super.equals(obj));
        equalsBuilder.append(periodDate, other.periodDate);
        equalsBuilder.append(contribution, other.contribution);
        equalsBuilder.append(cumContribution, other.cumContribution);
        equalsBuilder.append(risk, other.risk);
        equalsBuilder.append(exposure, other.exposure);
        equalsBuilder.append(periodStartDate, other.periodStartDate);
        equalsBuilder.append(periodEndDate, other.periodEndDate);
        equalsBuilder.append(periodDescription, other.periodDescription);
        return equalsBuilder.isEquals();
    }

}

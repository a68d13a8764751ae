package com.teltavo.model.report;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Holds numeric results for one grouping entry on top of ReportTenLevelsModelEntry. Every value is
 * a nullable Double stored without checks, and the parent's equals and hashCode results take part
 * in this class's.
 */
public class PAGroupingResultsFactor extends ReportTenLevelsModelEntry {

    private Double contribution;
    private Double avgWtdExp;
    private Double hitRate;
    private Double informationRatio;
    private Double risk;
    /**
     * Under JavaBeans naming, getTStat/setTStat give the property name "TStat", not "tStat". The
     * first two letters after "get" are both capitals, so the name is not lower-cased. Tools that
     * bind by property name see "TStat".
     */
    private Double tStat;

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
     * Gets the avgWtdExp.
     *
     * @return avgWtdExp
     */
    public Double getAvgWtdExp() {
        return avgWtdExp;
    }

    /**
     * Sets the avgWtdExp.
     *
     * @param avgWtdExp the avgWtdExp
     */
    public void setAvgWtdExp(Double avgWtdExp) {
        this.avgWtdExp = avgWtdExp;
    }

    /**
     * Gets the hitRate.
     *
     * @return hitRate
     */
    public Double getHitRate() {
        return hitRate;
    }

    /**
     * Sets the hitRate.
     *
     * @param hitRate the hitRate
     */
    public void setHitRate(Double hitRate) {
        this.hitRate = hitRate;
    }

    /**
     * Gets the informationRatio.
     *
     * @return informationRatio
     */
    public Double getInformationRatio() {
        return informationRatio;
    }

    /**
     * Sets the informationRatio.
     *
     * @param informationRatio the informationRatio
     */
    public void setInformationRatio(Double informationRatio) {
        this.informationRatio = informationRatio;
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
     * Gets the tStat.
     *
     * @return tStat
     */
    public Double getTStat() {
        return tStat;
    }

    /**
     * Sets the tStat.
     *
     * @param tStat the tStat
     */
    public void setTStat(Double tStat) {
        this.tStat = tStat;
    }

    /**
     * Calculates the hash code.
     * @return the hash code.
     */
    @Override
    public int hashCode() {
        final HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
        // The parent hash is folded in so equal objects, which must also pass super.equals, always
        // hash alike.
        hashCodeBuilder.appendSuper(super.hashCode());
        hashCodeBuilder.append(contribution);
        hashCodeBuilder.append(avgWtdExp);
        hashCodeBuilder.append(hitRate);
        hashCodeBuilder.append(informationRatio);
        hashCodeBuilder.append(risk);
        hashCodeBuilder.append(tStat);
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
        // An exact class match keeps equals symmetric between this class and its parent or any
        // subclass.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final EqualsBuilder equalsBuilder = new EqualsBuilder();
        PAGroupingResultsFactor other = (PAGroupingResultsFactor)obj;
        // Once the parent's equals returns false, the builder stays false whatever the fields
        // below compare to.
        equalsBuilder.appendSuper(super.equals(obj));
        equalsBuilder.append(contribution, other.contribution);
        equalsBuilder.append(avgWtdExp, other.avgWtdExp);
        equalsBuilder.append(hitRate, other.hitRate);
        equalsBuilder.append(informationRatio, other.informationRatio);
        equalsBuilder.append(risk, other.risk);
        equalsBuilder.append(tStat, other.tStat);
        return equalsBuilder.isEquals();
    }
}

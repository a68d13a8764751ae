package com.teltavo.model.corporateaction;

import com.teltavo.model.asset.Asset;
import com.google.common.collect.ImmutableMap;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.joda.time.LocalDate;

/**
 * Abstract corporate action base class.
 * Every corporate implementation will need to contain the following fields:
 *  - Asset to which this action applies
 *  - Date at which this action takes affect
 *  - Action type (e.g. ACQUISITION, ADJ_FACTOR, etc.)
 *  - Action sub-type
 *  - Action sequence number
 *  - A map containing the apply map:
 *    a collection of (Asset, factor)
 */
public abstract class AbstractCorporateAction implements CorporateAction {

    private final Asset asset;
    private final LocalDate date;
    private final String type;
    private final String subType;
    private final int sequenceNumber;
    /**
     * Not final, because each subclass fills it in its own constructor through createApplyMap. If
     * a subclass never sets it, apply() returns null.
     */
    protected ImmutableMap<Asset,Double> applyMap;

    /**
     * Base corporate action constructor
     * @param asset     the asset
     * @param date      the date
     * @param type      the action type
     * @param subType   action sub-type
     * @param seqNum    sequence number
     */
    protected AbstractCorporateAction(Asset asset, LocalDate date, String type, String subType, int seqNum) {

        this.asset = asset;
        this.date = date;
        this.type = type;
        this.subType = subType;
        this.sequenceNumber = seqNum;
    }

    @Override
    public LocalDate getDate() {
        return new LocalDate(date);
    }

    @Override
    public Asset getAsset() {
        return asset;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getSubType() {
        return subType;
    }

    @Override
    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    @Override
    public ImmutableMap<Asset, Double> apply() {
        return applyMap;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes keeps different action kinds apart. An Acquisition and a Spinoff
        // with the same asset, date and sequence number are never equal.
        if (getClass() != obj.getClass())
            return false;
        AbstractCorporateAction other = (AbstractCorporateAction) obj;
        // Only date, asset and sequence number decide equality. Type, sub-type and the apply map
        // are ignored, so two actions of one class that differ only in value are equal.
        EqualsBuilder eb = new EqualsBuilder();
        eb.append(date, other.date);
        eb.append(asset, other.asset);
        eb.append(sequenceNumber,other.sequenceNumber);
        return eb.isEquals();
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal actions hash alike; change both
        // together.
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(date);
        hcb.append(asset);
        hcb.append(sequenceNumber);
        return hcb.toHashCode();
    }
}

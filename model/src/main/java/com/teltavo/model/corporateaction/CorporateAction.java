package com.teltavo.model.corporateaction;

import com.teltavo.model.asset.Asset;
import com.google.common.collect.ImmutableMap;

import org.joda.time.LocalDate;

/**
 * Corporate action interface
 *
 * All corporate actions are corporate objects. In particular an
 * object associated with the asset on which the action is defined.
 * Every corporate action translates to a dated volume adjustment
 * (i.e. the "apply" map) for the asset/asset list
 * affected by the action.
 */
public interface CorporateAction {

    /**
     * Date of action
     * @return the date
     */
    public LocalDate getDate();

    /**
     * The asset to which the corporate action refers
     * @return the asset
     */
    public Asset getAsset();

    /**
     * The sequence number of the action over the input date
     * @return sequence number
     */
    public int getSequenceNumber();

    /**
     * High-level type of action (e.g. ADJ_FACTOR, CASH_DIVIDEND, etc..)
     * @return the action type
     */
    public String getType();

    /**
     * Action sub-type, some actions may not have a sub-type
     * in which case this returns null
     * @return the action sub-type or null if none exists
     */
    public String getSubType();

    /**
     * Generates the map containing the number of shares for each asset affected
     * by the action
     * @return Dated map of share balances for the Asset/Asset List affected by the action
     */
    public ImmutableMap<Asset,Double> apply();

}

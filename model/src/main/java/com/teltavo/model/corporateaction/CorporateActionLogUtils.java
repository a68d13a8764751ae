package com.teltavo.model.corporateaction;

import com.teltavo.model.asset.Asset;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Utility class for logging corporate action comparison results
 * between the Analytics DB and Derby Case.
 */
public final class CorporateActionLogUtils {

    private static final Logger LOG = Logger.getLogger(CorporateActionLogUtils.class);

    // Message constants
    private static final String DATE_NOT_EQUAL = "dates not equal: %s != %s";
    private static final String ASSET_SYMB_NOT_EQUAL = "symbol names not equal: %s != %s";
    private static final String SEQ_NUM_NOT_EQUAL = "sequence number not equal: %d != %d";
    private static final String TYPE_NOT_EQUAL = "type not equal %s != %s";
    private static final String SUB_TYPE_NOT_EQUAL = "sub-type not equal %s != %s";
    private static final String MAP_SIZE_NOT_EQUAL = "corporate action map size not equal %s != %s";
    /**
     * %f prints six decimals, so values that differ only beyond that print the same.
     */
    private static final String MAP_ENTRY_NOT_EQUAL = "corporate action map entry not equal (%s,%f) != (%s,%f)";

    private CorporateActionLogUtils() {/*不能类外声明初始化示例*/}

    /**
     * This logs only when both sub-types are set and differ, or when exactly one is null. Two null
     * sub-types count as equal.
     */
    private static void logSubTypeDifferences(CorporateAction ph1, CorporateAction ph2) {

        if ((ph1.getSubType() != null) && (ph2.getSubType() != null) &&
                (!ph1.getSubType().equals(ph2.getSubType()))) {

            LOG.info(String.format(SUB_TYPE_NOT_EQUAL, ph1.getSubType(), ph2.getSubType()));

        //Either db or derby sub-type is null.
        } else if( (ph1.getSubType() != null && ph2.getSubType() == null) ||
                   (ph1.getSubType() == null && ph2.getSubType() != null) ){

            LOG.info("Either db or derby sub-type is null.");

        }
    }

    /**
     * Compares the attributes of two corporate actions and logs
     * any major differences, so there is a visible trail on
     * why corporate action mismatches occur.
     * @param ph1   first corporate action to compare
     * @param ph2   the corporate action to be compared to first
     */
    public static void logDifferences(CorporateAction ph1, CorporateAction ph2) {

        // Log value differences
        if (!ph1.getAsset().equals(ph2.getAsset())){
            // Assets are compared with equals but logged by symbol, so unequal assets sharing a
            // symbol print the same name.
            LOG.info(String.format(ASSET_SYMB_NOT_EQUAL, ph1.getAsset().getSymbol(),
                    ph2.getAsset().getSymbol()));
        }

        if (!ph1.getDate().equals(ph2.getDate())) {
            LOG.info(String.format(DATE_NOT_EQUAL, ph1.getDate().toString(),
                    ph2.getDate().toString()));
        }

        if (ph1.getSequenceNumber() != ph2.getSequenceNumber()) {
            LOG.info(String.format(SEQ_NUM_NOT_EQUAL, ph1.getSequenceNumber(), ph2.getSequenceNumber()));

        }

        if (!ph1.getType().equals(ph2.getType()) ) {
            LOG.info(String.format(TYPE_NOT_EQUAL, ph1.getType(), ph2.getType()));
        }

        logSubTypeDifferences(ph1, ph2);

        // Log map differences
        ImmutableMap<Asset,Double> m1 = ph1.apply();
        ImmutableMap<Asset,Double> m2 = ph2.apply();

        // Entries are compared only when both maps have the same size. Otherwise only the sizes
        // are logged.
        if (m1.size() == m2.size()) {

            for (Map.Entry<Asset, Double> e : m1.entrySet()) {
                // ImmutableMap holds no null values, so a null here means the key is absent from
                // m2. Double.equals counts 0.0 and -0.0 as different.
                if(m2.get(e.getKey())!= null && !e.getValue().equals(m2.get(e.getKey()))) {  //map2 can be null
                    LOG.info(String.format(MAP_ENTRY_NOT_EQUAL, e.getKey(), e.getValue(), e.getKey(), m2.get(e.getKey())));
                }else if(m2.get(e.getKey()) == null){
                    // One line is logged per key of m1 that is missing from m2. Keys found only in
                    // m2 are not named.
                    LOG.info("The apply maps do not match i.e the keys themselves do not match");
                }
            }

        } else {
            LOG.info(String.format(MAP_SIZE_NOT_EQUAL, m1.size(), m2.size()));
        }
    }
}  //end of class

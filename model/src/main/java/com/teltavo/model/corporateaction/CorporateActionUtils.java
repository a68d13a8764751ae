package com.teltavo.model.corporateaction;

import com.teltavo.model.asset.Asset;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * Utility class for comparing the fields of two corporate actions.
 */
public final class CorporateActionUtils {

    /**
     * The private constructor keeps this utility class from being instantiated.
     */
    private CorporateActionUtils() {/*不能类外声明初始化示例*/}

    /**
     * Compares the attributes of two corporate actions and determines if they are the same.
     * @param ph1 corporate action to be compared with ph2
     * @param ph2 corporate action to be compared to ph1
     * @return true if basic corporate action attributes match
     */
    public static boolean areEqual(CorporateAction ph1, CorporateAction ph2) {

        boolean retval;
        retval = (ph1.getAsset().equals(ph2.getAsset()) &&
                ph1.getDate().equals(ph2.getDate()) &&
                ph1.getType().equals(ph2.getType()));

        retval = retval && (ph1.getSequenceNumber() == ph2.getSequenceNumber());
        // Equal map sizes let the loop below walk map1 alone: if every map1 key is found in map2,
        // the two key sets are the same.
        retval = retval && (ph1.apply().size() == ph2.apply().size());

        // Sub-types must both be null or be equal strings.
        retval = checkSubType(ph1.getSubType(), ph2.getSubType(), retval);

        // Check the apply maps
        ImmutableMap<Asset,Double> map1 = ph1.apply();
        ImmutableMap<Asset,Double> map2 = ph2.apply();
        Double d1, d2;
        double epsilon = 1e-14;
        for (Map.Entry<Asset,Double> e : map1.entrySet()) {
            d1 = e.getValue();
            // This is null when map2 has no such asset. The null check then clears retval.
            d2 = map2.get(e.getKey());
            retval = checkForNull(d1, d2, retval);

            if(!retval) break; //may be redundant
            // This is a relative tolerance scaled by the smaller magnitude. For 100.0 against
            // 100.0 + 1e-13 the limit is 1e-12, so they match. A zero against any non-zero value
            // never matches, while two zeros do.
            retval = retval && (StrictMath.abs(d1 - d2) <= epsilon * 
                      StrictMath.min(StrictMath.abs(d1), StrictMath.abs(d2)));
        }

        return retval;
    }

    /**
     * Check whether two doubles are non-null to save them from Exceptions
     * @param d1 first double
     * @param d2 second double
     * @param isActionEqual status quo of whether two corporate actions are equal
     * @return boolean value indicating if there were any null doubles
     */
    public static boolean checkForNull(Double d1, Double d2, boolean isActionEqual) {

        return (isActionEqual && (d1 != null && d2 != null));
    }

    /**
     * Check whether two sub-types are equal
     * @param subTypeDb sub-type from the database
     * @param subTypeDerby sub-type from Derby database
     * @param isActionEqual status quo of whether two corporate actions are equal
     * @return boolean value indicating if there were any null fields/mismatch in sub-type
     */
    public static boolean checkSubType(String subTypeDb, String subTypeDerby, boolean isActionEqual) {

        // Proceed with checks only if all actions are equal as just got back
        if(isActionEqual && (subTypeDb != null && subTypeDerby != null) &&
           !(subTypeDb.equals(subTypeDerby))){

            return false;
        // One of the fields is null
        }
        else if( (subTypeDb != null && subTypeDerby == null) ||
                 (subTypeDb == null && subTypeDerby != null) ) {

            return false;
        }

        return isActionEqual;
    }
}

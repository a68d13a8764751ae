/*
 * Compares two factor risk models field by field and writes debug log messages for the mismatches
 * it finds, without returning a result or stopping at the first difference. Scalar fields such as
 * name, description, date, base currency and factor count are formatted into messages here. Sets
 * of tag names, factor names and specific covariances go to LogUtils.logDifferences, and specific
 * risks and factor exposures go to AttributeLogUtils. The only shared state is the static logger.
 */
package com.teltavo.model.riskmodel;

import com.teltavo.model.LogUtils;
import com.teltavo.model.Tag;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.attribute.AttributeLogUtils;
import com.teltavo.model.attribute.AttributeUtils;
import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Factor Risk Model logging utilities
 */
public final class FactorRiskModelLogUtils {

    private static final Logger LOG                                = Logger.getLogger(FactorRiskModelLogUtils.class);
    private static final String NAME_NOT_EQUAL                     = "factor risk model names not equal: %s != %s";
    private static final String DESC_NOT_EQUAL                     = "factor risk model descriptions not equal: %s != %s";
    private static final String DATE_NOT_EQUAL                     = "factor risk model dates not equal: %s != %s";
    private static final String TAG_ONLY_IN_ONE                    = "tag only exists in %s risk model: %s"; 
    private static final String FACTORCOUNT_NOT_EQUAL              = "factor count not equal: %d != %d";
    private static final String BASECURRENCY_NOT_EQUAL             = "base currency not equal: %s != %s";
    private static final String BASECURRENCY_NOT_EQUAL_2           = "base currency not equal";
    private static final String FACTOR_ONLY_IN_ONE_MODEL           = "factor only exists in %s risk model: %s";
    private static final String COVARIANCES_NOT_EQUAL              = "factor covariances not equal";
    /**
     * Unlike the other templates this one has no placeholder; the factor name is appended by
     * concatenation when it is logged.
     */
    private static final String EXPOSURES_NOT_EQUAL                = "factor exposures not equal for factor ";
    private static final String SPECIFIC_COVARIANCES_COUNT_NOT_EQUAL = "specific covariances count not equal: %d != %d";
    private static final String SPECIFIC_COVARIANCE_ONLY_IN_ONE_MODEL = "specific covariance only exists in %s risk model: %s";
    
    
	/**
	 * Only static methods are offered, so instances are never needed.
	 */
	private FactorRiskModelLogUtils() {
		//don't allow construction
	}
	
    /**
     * Logs items in the given FactorRiskModels (name, date etc.) that do not match, for debug purpose.
     * 
     * @param frm1 the first factor risk model
     * @param frm2 the second factor risk model
     */
	public static void logDifferences(FactorRiskModel frm1, FactorRiskModel frm2) {

        // Names are compared ignoring case, so "Alpha" and "alpha" produce no message, while the
        // description and date checks below use exact equals. Both models and these three values
        // are dereferenced directly, so each must be non-null.
        if (!frm1.getName().equalsIgnoreCase(frm2.getName())) {
            String msg = String.format(NAME_NOT_EQUAL, frm1.getName(), frm2.getName());
            LOG.debug(msg);
        }
        
        if (!frm1.getDescription().equals(frm2.getDescription())) {
            String msg = String.format(DESC_NOT_EQUAL, frm1.getDescription(), frm2.getDescription());
            LOG.debug(msg);
        }
        
        if (!frm1.getDate().equals(frm2.getDate())) {
            String msg = String.format(DATE_NOT_EQUAL, frm1.getDate(), frm2.getDate());
            LOG.debug(msg);
        }
        
        // Tag objects are compared first, and names are extracted only when the sets differ. The
        // difference is then reported by tag name rather than by Tag object.
        if (!frm1.getTags().equals(frm2.getTags())){
        	Set<String> tagNames1 = buildTagNamesSet(frm1.getTags());
        	Set<String> tagNames2 = buildTagNamesSet(frm2.getTags());
        	LogUtils.logDifferences(TAG_ONLY_IN_ONE, tagNames1, tagNames2);
        }
        
        //Log it if both currencies are set and differ
        if (frm1.getBaseCurrency() != null && frm2.getBaseCurrency() != null){
	        if (!frm1.getBaseCurrency().equals(frm2.getBaseCurrency())) {
	            // Currency IDs are logged rather than the currency objects themselves.
	            String msg = String.format(BASECURRENCY_NOT_EQUAL, frm1.getBaseCurrency().getID(), 
	            		                                           frm2.getBaseCurrency().getID());
	            LOG.debug(msg);
	        }
        //if one is null and the other is not
        } else if (frm1.getBaseCurrency() != null || frm2.getBaseCurrency() != null){
        	// With one side null there are no two IDs to format, so a fixed message is logged.
        	// When both currencies are null nothing is logged.
        	LOG.debug(BASECURRENCY_NOT_EQUAL_2);
        }
        
        // The count check is separate from the name check below, so a model pair with different
        // factors can produce both messages.
        if (frm1.getFactorCount() != frm2.getFactorCount()) {
            String msg = String.format(FACTORCOUNT_NOT_EQUAL, frm1.getFactorCount(), frm2.getFactorCount());
            LOG.debug(msg);
        }
        
        if (!frm1.getFactorNames().equals(frm2.getFactorNames())) {
        	LogUtils.logDifferences(FACTOR_ONLY_IN_ONE_MODEL, frm1.getFactorNames(), frm2.getFactorNames()); 
        }
        
        if (!AttributeUtils.areEqual(frm1.getSpecificRisks(), frm2.getSpecificRisks())) {
            AttributeLogUtils.logDifferences(frm1.getSpecificRisks(), frm2.getSpecificRisks());
        }
        
        if (!FactorRiskModelUtils.compareCovarianceMatrices(frm1, frm2)) {
            LOG.debug(COVARIANCES_NOT_EQUAL);
        }
        
        // The names are copied into a new set before retainAll, so frm1's own collection is not
        // narrowed. For example, {A, B} and {B, C} give {B}. Factors held by only one model are
        // reported by the name check above, not here.
        Set<String> factors = Sets.newHashSet(frm1.getFactorNames());
        factors.retainAll(frm2.getFactorNames());
        for (String factor : factors) {
            
            // Each name in the intersection exists in both models, so both lookups are made for
            // factors each model lists.
            Attribute<Double> exposure1 = frm1.getFactorByName(factor);
            Attribute<Double> exposure2 = frm2.getFactorByName(factor);

            if (!AttributeUtils.areEqual(exposure1, exposure2)) {
                LOG.debug(EXPOSURES_NOT_EQUAL + factor);
                AttributeLogUtils.logDifferences(exposure1, exposure2);
            }
        }
       
        
        //Log the different Specific Covariances
        if(frm1.getSpecificCovariances().size() != frm2.getSpecificCovariances().size()){
        	// The count message is logged in addition to the set difference below, which reports
        	// the individual entries.
        	String msg = String.format(SPECIFIC_COVARIANCES_COUNT_NOT_EQUAL, frm1.getSpecificCovariances().size(), frm2.getSpecificCovariances().size());
            LOG.debug(msg);
        }
        
        if(!frm1.getSpecificCovariances().equals(frm2.getSpecificCovariances())){
        	LogUtils.logDifferences(SPECIFIC_COVARIANCE_ONLY_IN_ONE_MODEL, frm1.getSpecificCovariances(), frm2.getSpecificCovariances());
        }
        
    }
	
	/**
	 * Builds a set of names of the given set of tags (makes dealing with tag name difference logging easier)
	 * @param tags the tags
	 * @return the set of names
	 */
	private static Set<String> buildTagNamesSet(Set<Tag> tags){
		// Tags sharing a name collapse into one entry, so the name set can be smaller than the tag
		// set.
		Set<String> tagNames = new HashSet<String>();
		for (Tag tag : tags){
			tagNames.add(tag.getName());
		}
		
		return tagNames;
	}
	
}

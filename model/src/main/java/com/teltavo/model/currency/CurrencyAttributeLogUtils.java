/*
 * Compares two CurrencyAttributes and writes one info log line for each difference found,
 * returning nothing to the caller. Name, description and date are checked with equals. Unequal tag
 * sets and currency sets go to the private helper, which logs each element found on only one side,
 * labelled LEFT or RIGHT. Values for currencies held by both attributes are then compared within
 * an absolute tolerance.
 */
package com.teltavo.model.currency;

import com.teltavo.model.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Used to display all possible inconsistencies between {@link CurrencyAttribute}s to a log file.
 */
public final class CurrencyAttributeLogUtils {
	private final static Logger LOG = Logger.getLogger(CurrencyAttributeLogUtils.class);
	
	private final static String NAME_NOT_EQUAL = "names not equal: %s != %s";
	private final static String DESC_NOT_EQUAL = "descriptions not equal: %s != %s";
	private final static String DATE_NOT_EQUAL = "dates not equal: %s != %s";
	private final static String TAG_ONLY_IN_ONE_ATTRIBUTE = "tag only exists in %s attribute: %s";
	private final static String CURRENCY_ONLY_IN_ONE_ATTRIBUTE = "currency only exists in %s attribute: %s";
	private final static String CURRENCY_VALUES_NOT_EQUAL_DOUBLE = "currency values for %s not equal: %f != %f";
	

	private CurrencyAttributeLogUtils() {
	}
	
	/**
	 * Display all possible differences between {@link CurrencyAttribute}s in a log file.
	 * 
	 * @param a1
	 * @param a2
	 */
	public static void logDifferences(CurrencyAttribute a1, CurrencyAttribute a2) {
		if (!a1.getName().equals(a2.getName())) {
            String msg = String.format(NAME_NOT_EQUAL, a1.getName(), a2.getName());
            LOG.info(msg);
        }
		
		// a1's description must be non-null here, since equals is called on it directly.
		if (!a1.getDescription().equals(a2.getDescription())) {
            String msg = String.format(DESC_NOT_EQUAL, a1.getDescription(), a2.getDescription());
            LOG.info(msg);
        }
		
		if (!a1.getDate().equals(a2.getDate())) {
            String msg = String.format(DATE_NOT_EQUAL, a1.getDate().toString(), a2.getDate().toString());
            LOG.info(msg);
        }
		
		if (!a1.getTags().equals(a2.getTags())) {
			// Tags are reduced to their names before diffing, so the log shows names and two tags
			// sharing a name are not told apart.
			Set<Object> tagNames1 = convertTagSetToObjectSet(a1.getTags());
			Set<Object> tagNames2 = convertTagSetToObjectSet(a2.getTags());
			logDifferences(TAG_ONLY_IN_ONE_ATTRIBUTE, tagNames1, tagNames2);
        }
		
		if (!a1.keySet().equals(a2.keySet())) {
			Set<Object> objSet1 = convertCurrencySetToObjectSet(a1.keySet());
			Set<Object> objSet2 = convertCurrencySetToObjectSet(a2.keySet());
			logDifferences(CURRENCY_ONLY_IN_ONE_ATTRIBUTE, objSet1, objSet2);	
        }
		
		for (Map.Entry<Currency, Double> e : a1.entrySet()) {
            Currency c = e.getKey();
            double d1 = e.getValue();
            // Currencies held by only one attribute are skipped here; the key-set step has already
            // logged them.
            if (a2.get(c) != null) {
                double d2 = a2.get(c);
                // The tolerance is absolute, not relative: 1.0 against 1.0000000000005 differs by
                // 5e-13 and is not logged.
                if (StrictMath.abs(d1 - d2) > 0.000000000001) {
                    String msg = String.format(CURRENCY_VALUES_NOT_EQUAL_DOUBLE, c.toString(), d1, d2);
                    LOG.info(msg);
                }
            }
        }
	}
	
	/**
	 * Copies each collection into a list and removes what the other holds, leaving one-sided
	 * elements. For example, c1 {A, B} and c2 {B, C} log A as LEFT and C as RIGHT.
	 */
	private static void logDifferences(String logMsg, Collection<Object> c1, Collection<Object> c2) {
		List<Object> tmpList1 = new ArrayList<Object>();
        for (Object s : c1) {
            tmpList1.add(s);
        }
		
		List<Object> tmpList2 = new ArrayList<Object>();
        for (Object s : c2) {
            tmpList2.add(s);
        }
		
        tmpList1.removeAll(c2);
        tmpList2.removeAll(c1);
        
        for (Object s : tmpList1) {
        	// logMsg needs two placeholders, taking the side label first and then the element.
        	String msg = String.format(logMsg, "LEFT", s);
        	LOG.info(msg);
        }
        
        for (Object s : tmpList2) {
        	String msg = String.format(logMsg, "RIGHT", s);
        	LOG.info(msg);
        }
	}
	
	private static Set<Object> convertTagSetToObjectSet(Set<Tag> tags) {
		Set<Object> objectSet = new HashSet<Object>();
		for (Tag tag : tags) {
			objectSet.add(tag.getName());
		}
		return objectSet;
	}
	
	private static Set<Object> convertCurrencySetToObjectSet(Set<Currency> currencies) {
		Set<Object> objectSet = new HashSet<Object>();
		for (Currency currency : currencies) {
			objectSet.add(currency);
		}
		return objectSet;
	}
}

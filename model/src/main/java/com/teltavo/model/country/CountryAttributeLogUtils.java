/*
 * Logs at info level each way two country attributes differ, without returning a result. Header
 * fields are checked first, then tags and country sets are reported as left-only or right-only
 * entries, then per-country values. CountryAttributeUtils.areEqual shares the tolerance constant,
 * but values here are compared with exact equals.
 */
package com.teltavo.model.country;

import com.teltavo.model.Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public final class CountryAttributeLogUtils {

    /**
     * Absolute difference under which CountryAttributeUtils treats two Double values as equal.
     */
    public static final double DOUBLE_DIFFERENCE_TOLERANCE = 1.0e-12;
    private static final Logger LOG = Logger.getLogger(CountryAttributeLogUtils.class);
    private static final String UNIT_TYPE_NOT_EQUAL = "unit type not equal: %s != %s";
    private static final String NAME_NOT_EQUAL = "names not equal: %s != %s";


private static final String DESC_NOT_EQUAL = "descriptions not equal: %s != %s";

    private static final String DATE_NOT_EQUAL = "dates not equal: %s != %s";
    private static final String TAG_ONLY_IN_ONE_ATTRIBUTE = "tag only exists in %s attribute: %s";

    private static final String COUNTRY_ONLY_IN_ONE_ATTRIBUTE = "country only exists in %s attribute: %s";

    private static final String COUNTRY_VALUES_NOT_EQUAL_DOUBLE =
        "country values for %s not equal: %f != %f";
    private static final String COUNTRY_VALUES_NOT_EQUAL_STRING =
        "country values for %s not equal: %s != %s";

    private CountryAttributeLogUtils() {
        // empty body
    }

    /**
     * Every check runs even after a difference is found, so one call can log many lines. In the
     * messages, LEFT means attribute1 and RIGHT means attribute2.
     */
    public static <V, E> void logDifferences(CountryAttribute<V> attribute1, CountryAttribute<E> attribute2) {
        String msg = null;

        if (!attribute1.getUnitType().equals(attribute2.getUnitType())) {
            msg = String.format(UNIT_TYPE_NOT_EQUAL, attribute1.getUnitType(), attribute2.getUnitType());
            LOG.info(msg);
        }

        if (!attribute1.getName().equals(attribute2.getName())) {
            msg = String.format(NAME_NOT_EQUAL, attribute1.getName(), attribute2.getName());
            LOG.info(msg);
        }

        // Descriptions are compared ignoring case. One null and one non-null description is
        // logged, while two nulls are not.
        if (attribute1.getDescription() != null && attribute2.getDescription() != null &&
            !attribute1.getDescription().equalsIgnoreCase(attribute2.getDescription())) {
            msg = String.format(DESC_NOT_EQUAL, attribute1.getDescription(), attribute2.getDescription());
            LOG.info(msg);

        } else if ((attribute1.getDescription() == null && attribute2.getDescription() != null) ||
            (attribute1.getDescription() != null && attribute2.getDescription() == null)) {
            msg = String.format(DESC_NOT_EQUAL, attribute1.getDescription(), attribute2.getDescription());
            LOG.info(msg);
        }

        if (!attribute1.getDate().equals(attribute2.getDate())) {
            msg = String.format(DATE_NOT_EQUAL, attribute1.getDate().toString(), attribute2.getDate().toString());
            LOG.info(msg);
        }

        // Tags are reported by name only, so two unequal tag sets whose names match log nothing
        // from the helper.
        if (!attribute1.getTags().equals(attribute2.getTags())) {
            Set<Object> tagNames1 = convertTagSetToTagNameSet(attribute1.getTags());
            Set<Object> tagNames2 = convertTagSetToTagNameSet(attribute2.getTags());
            logDifferences(TAG_ONLY_IN_ONE_ATTRIBUTE, tagNames1, tagNames2);
        }

        if (!attribute1.keySet().equals(attribute2.keySet())) {
            Set<Object> objSet1 = convertCountrySetToObjectSet(attribute1.keySet());
            Set<Object> objSet2 = convertCountrySetToObjectSet(attribute2.keySet());
            logDifferences(COUNTRY_ONLY_IN_ONE_ATTRIBUTE, objSet1, objSet2);
        }

        // Only the countries of attribute1 are walked. A country missing from attribute2 gives d2
        // as null, which is unequal and is printed as null, after already being reported above.
        for (Map.Entry<Country, V> e : attribute1.entrySet()) {
            Country c = e.getKey();
            V d1 = e.getValue();
            E d2 = attribute2.get(c);

            if (!d1.equals(d2)) {
                // The %f pattern is chosen only when both values are Double; for example, 1.5
                // against 2.0 logs "1.500000 != 2.000000". Any other pair uses %s.
                msg = String.format(d1 instanceof Double && d2 instanceof Double ? COUNTRY_VALUES_NOT_EQUAL_DOUBLE
                    : COUNTRY_VALUES_NOT_EQUAL_STRING, c.toString(), d1, d2);
                LOG.info(msg);
            }
        }
    }

    /**
     * Computes the set difference by copying each side into a list and removing the other side's
     * elements. For {A,B} against {B,C} it logs A as LEFT and C as RIGHT.
     */
    private static void logDifferences(String logMsg, Collection<Object> collection1, Collection<Object> collection2) {
        String msg = null;

        List<Object> onlyInLeft = new ArrayList<Object>();
        for (Object s : collection1) {
            onlyInLeft.add(s);
        }

        List<Object> onlyInRight = new ArrayList<Object>();
        for (Object s : collection2) {
            onlyInRight.add(s);
        }

        onlyInLeft.removeAll(collection2);
        onlyInRight.removeAll(collection1);

        for (Object s : onlyInLeft) {
            msg = String.format(logMsg, "LEFT", s);
            LOG.info(msg);
        }

        for (Object s : onlyInRight) {
            msg = String.format(logMsg, "RIGHT", s);
            LOG.info(msg);
        }
    }

    /**
     * Names are returned as Object so the set fits the helper's Collection<Object> parameter.
     */
    private static Set<Object> convertTagSetToTagNameSet(Set<Tag> tags) {
        Set<Object> objectSet = new HashSet<Object>();
        for (Tag tag : tags) {
            objectSet.add(tag.getName());
        }
        return objectSet;
    }

    private static Set<Object> convertCountrySetToObjectSet(Set<Country> countries) {
        Set<Object> objectSet = new HashSet<Object>();
        for (Country country : countries) {
            objectSet.add(country);
        }
        return objectSet;
    }
}

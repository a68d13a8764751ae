/*
 * Compares two attributes field by field and writes each difference it finds to the log as a
 * formatted message; nothing is returned. logDifferences checks name, description, date, unit type
 * and tag names, then picks the Attribute or FactorAttribute comparison from the runtime type of
 * the first argument. Each of those comparisons checks the member count, then the member sets,
 * then the per-member values at debug level. Differences between sets are passed to
 * LogUtils.logDifferences with a format that names the side holding the extra item.
 */
package com.teltavo.model.attribute;

import com.teltavo.model.AbstractAttribute;
import com.teltavo.model.LogUtils;
import com.teltavo.model.Tag;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.currency.CurrencyValue;
import com.teltavo.model.riskmodel.FactorAttribute;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Provides static methods to help generate log messages for the involved attributes.
 */
public final class AttributeLogUtils
{
    /**
     * Field-level differences are written through this logger at info level and per-value
     * differences at debug level.
     */
    private static final Logger LOG = Logger.getLogger(AttributeLogUtils.class);
    private static final String NAME_NOT_EQUAL = "names not equal: %s != %s";
    private static final String DESC_NOT_EQUAL = "descriptions not equal: %s != %s";
    private static final String DATE_NOT_EQUAL = "dates not equal: %s != %s";
    private static final String UNITTYPE_NOT_EQUAL = "unit types not equal: %s != %s";
    private static final String TAG_ONLY_IN_ONE_ATTRIBUTE = "tag only exists in %s attribute: %s";
    /**
     * Also used for factor counts, so those messages still say "asset count"; %d needs the int
     * counts as arguments.
     */
    private static final String ASSETCOUNT_NOT_EQUAL = "asset count not equal: %d != %d";
    private static final String ASSET_ONLY_IN_ONE_ATTRIBUTE = "asset only exists in %s attribute: %s";
    private static final String ASSETVALUES_NOT_EQUAL_STRING = "asset values for %s not equal: %s != %s";
    /**
     * %f prints six decimals, so 1.0000000000001 and 1.0 can both print as 1.000000 although their
     * gap exceeds the epsilon used below.
     */
    private static final String ASSETVALUES_NOT_EQUAL_DOUBLE = "asset values for %s not equal: %f != %f";
    
    /**
     * The private constructor stops instantiation, since every member is static.
     */
    private AttributeLogUtils() { }
    
    /**
     * Compare the respective records of the provided Attribute objects to identify, and then write to a log, any differences.
     */
    public static void logDifferences(AbstractAttribute<?,?> attribute1, AbstractAttribute<?,?> attribute2)
    {
        // Names are compared ignoring case, so "Price" and "price" produce no message, while
        // descriptions, dates and unit types below must match exactly.
        if (!attribute1.getName().equalsIgnoreCase(attribute2.getName()))
        {
            String msg = String.format(NAME_NOT_EQUAL, attribute1.getName(),attribute2.getName());
            LOG.info(msg);
        }
        if (!attribute1.getDescription().equals(attribute2.getDescription()))
        {
            String msg = String.format(DESC_NOT_EQUAL, attribute1.getDescription(),attribute2.getDescription());
            LOG.info(msg);
        }

        if (!attribute1.getDate().equals(attribute2.getDate()))
        {
            String msg = String.format(DATE_NOT_EQUAL, attribute1.getDate().toString(),attribute2.getDate().toString());
            LOG.info(msg);
        }

        if (!attribute1.getUnitType().equals(attribute2.getUnitType()))
        {
            String msg = String.format(UNITTYPE_NOT_EQUAL, attribute1.getUnitType().toString(),attribute2.getUnitType().toString());
            LOG.info(msg);
        }

        // Whole tag sets are compared first; only on a mismatch are both reduced to name sets, so
        // the logged detail covers tag names only.
        if (!attribute1.getTags().equals(attribute2.getTags()))
        {
          Set<String> tagNames1 = buildTagNamesSet(attribute1.getTags());
          Set<String> tagNames2 = buildTagNamesSet(attribute2.getTags());
          
          LogUtils.logDifferences(TAG_ONLY_IN_ONE_ATTRIBUTE,tagNames1,tagNames2);
        }
        
        // Additional differences for Attribute objects
        if (attribute1 instanceof Attribute)
        {
          logDifferencesAttribute((Attribute<?>)attribute1,(Attribute<?>)attribute2);
        }
        // or for FactorAttribute objects?
        else if  (attribute1 instanceof FactorAttribute)
        {
          logDifferencesFactorAttribute((FactorAttribute)attribute1,(FactorAttribute)attribute2);
        }
    }
    
    /**
     * Compare the respective recordsets of the provided Attribute objects to identify, and then write to a log, any differences
     * specific to {@link Attribute} -based objects.
     */
    public static void logDifferencesAttribute(Attribute<?> attribute1, Attribute<?> attribute2)
    {
      if (attribute1.getAssetCount() != attribute2.getAssetCount())
      {
          String msg = String.format(ASSETCOUNT_NOT_EQUAL, attribute1.getAssetCount(),attribute2.getAssetCount());
          LOG.info(msg);
      }

      int assetCount1 = attribute1.getAssetCount();
      int assetCount2 = attribute2.getAssetCount();
      // The set comparison is skipped when either side is empty, so an empty versus non-empty pair
      // is reported only through the count message above.
      if (assetCount1 != 0 && assetCount2 != 0)
      {
          if (!attribute1.getAssets().equals(attribute2.getAssets()))
          {
              LogUtils.logDifferences(ASSET_ONLY_IN_ONE_ATTRIBUTE, attribute1.getAssets(), attribute2.getAssets());
          }
      }
      // The value comparison runs whatever the counts are, including when one side is empty.
      logDifferencesInAttributeData(attribute1, attribute2);
    }
    
    /**
     * Compare the respective recordsets of the provided Attribute objects to identify, and then write to a log, any differences in 
     * the {@link FactorAttribute} -based objects.
     */
    public static void logDifferencesFactorAttribute(FactorAttribute attribute1, FactorAttribute attribute2)
    {
      if (attribute1.getFactorCount() != attribute2.getFactorCount())
      {
          String msg = String.format(ASSETCOUNT_NOT_EQUAL, attribute1.getFactorCount(),attribute2.getFactorCount());
          LOG.info(msg);
      }

      int factorCount1 = attribute1.getFactorCount();
      int factorCount2 = attribute2.getFactorCount();
      if (factorCount1 != 0 && factorCount2 != 0)
      {
          if (!attribute1.getFactors().equals(attribute2.getFactors()))
          {
              LogUtils.logDifferences(ASSET_ONLY_IN_ONE_ATTRIBUTE, attribute1.getFactors(), attribute2.getFactors());
          }
      }
      // As with assets, factor values are compared after the count and set checks.
      logDifferencesInAttributeDataFactorAttributes(attribute1, attribute2);
    }
    
    /**
     * Logs, at debug level, each asset of the base attribute whose value differs from the value in the new attribute.
     */
    private static void logDifferencesInAttributeData(Attribute<?> base, Attribute<?> newAttribute)
    {
        // Only assets of the base are visited, so assets present only in the new attribute are
        // never value-checked here.
        for (Asset a : base.getAssets())
        {
            // An absolute tolerance: 0.1+0.2 against 0.3 differs by about 5.6e-17 and is not
            // logged, while a gap of 1e-13 is logged.
            final double epsilon=1e-14;
            Object aVal = base.get(a);
            if (aVal instanceof Double)
            {
                double d1 = (Double)base.get(a);
                // A null value in the new attribute is skipped silently rather than reported as a
                // difference.
                if (newAttribute.get(a) != null)
                {
                    // The cast assumes the new attribute holds the same value type for this asset;
                    // any other type throws ClassCastException.
                    double d2 = (Double)newAttribute.get(a);
                    if (Math.abs(d1 - d2) > epsilon)
                    {
                        String msg = String.format(ASSETVALUES_NOT_EQUAL_DOUBLE, a.getSymbol(),d1,d2);                    
                        LOG.debug(msg);
                    }
                }
            }
            // These type tests are independent ifs, but the types do not overlap, so at most one
            // branch runs for each value.
            if (aVal instanceof String)
            {
                String s1 = (String)base.get(a);
                if (newAttribute.get(a) != null)
                {
                    String s2 = (String)newAttribute.get(a);
                    if (!s1.equals(s2))
                    {
                        String msg = String.format(ASSETVALUES_NOT_EQUAL_STRING, a.getSymbol(),s1,s2);
                        LOG.debug(msg);
                    }
                }
            }
            if (aVal instanceof CurrencyValue)
            {
              CurrencyValue cv1 = (CurrencyValue)base.get(a);
                if (newAttribute.get(a) != null)
                {
                    CurrencyValue cv2 = (CurrencyValue)newAttribute.get(a);
                    if (!cv1.equals(cv2))
                    {
                        // Currency values are printed as currency ID, a hyphen, then the amount,
                        // using the string message format.
                        String msg = String.format(ASSETVALUES_NOT_EQUAL_STRING, a.getSymbol(),cv1.getCurrency().getID()+"-"+cv1.getValue(),cv2.getCurrency().getID()+"-"+cv2.getValue());
                        LOG.debug(msg);
                    }
                }
            }
        }
    }
    
    /**
     * Logs, at debug level, each factor of the base attribute whose value differs from the value in the new attribute.
     */
    private static void logDifferencesInAttributeDataFactorAttributes(FactorAttribute base, FactorAttribute newAttribute)
    {
      // Factors are keyed by name, which also serves as the label in the message.
      for (String factor : base.getFactors())
      {
          final double epsilon=1e-14;
          // Assumes the base has a non-null value for each of its own factors; otherwise
          // doubleValue throws NullPointerException.
          double d1 = base.get(factor).doubleValue();
          if (newAttribute.get(factor) != null)
          {
              double d2 = newAttribute.get(factor).doubleValue();
              if (Math.abs(d1 - d2) > epsilon)
              {
                  String msg = String.format(ASSETVALUES_NOT_EQUAL_DOUBLE, factor,d1,d2);                    
                  LOG.debug(msg);
              }
          }
      }
    }
    
    /**
     * Collects the names of the given tags.
     */
    private static Set<String> buildTagNamesSet(Set<Tag> tags)
    {
      // The HashSet drops repeated names, so two tags sharing one name are counted once.
      Set<String> tagNames = new HashSet<String>();
      for (Tag tag : tags)
      {
        tagNames.add(tag.getName());
      }
      return tagNames;
    }
}

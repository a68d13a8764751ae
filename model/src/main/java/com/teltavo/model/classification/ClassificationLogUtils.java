/*
 * Compares two classifications, or two classification schemes, or two classification nodes, field
 * by field and writes each difference found as a debug log message; nothing is returned and
 * nothing is changed. A classification comparison goes on to compare its scheme, a scheme
 * comparison goes on to its root node, and a node comparison recurses into children matched by
 * name, so one call walks the whole structure. Names are compared ignoring case and other fields
 * exactly. Tag and key mismatches are reduced to name sets and passed to LogUtils.logDifferences,
 * which receives a prefix string that contains the %s placeholders of ONLY_IN_ONE_CLASSIFICATION.
 */
package com.teltavo.model.classification;

import com.teltavo.model.LogUtils;
import com.teltavo.model.Tag;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.attribute.AttributeLogUtils;
import com.teltavo.model.attribute.AttributeUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;

public final class ClassificationLogUtils {

  private static final Logger LOG                     = Logger.getLogger(ClassificationLogUtils.class);
  private static final String CLASSIFICATION          = "classification ";
  private static final String CLASSIFICATION_SCHEME   = "classification scheme ";
  private static final String CLASSIFICATION_NODE     = "classification node ";
  private static final String NAME_NOT_EQUAL          = "names not equal: %s != %s";
  private static final String DESC_NOT_EQUAL          = "descriptions not equal: %s != %s";
  private static final String DATE_NOT_EQUAL          = "dates not equal: %s != %s";
  private static final String CONSTITUENTSCOUNT_NOT_EQUAL      = "constituents count not equal: %d != %d";
  private static final String LEVELS_NOT_EQUAL        = "levels not equal: %s != %s";
  private static final String CHILDNODESCOUNT_NOT_EQUAL       = "chile nodes count not equal: %d != %d";
  private static final String ONLY_IN_ONE_CLASSIFICATION      = "only exists in %s classification: %s";
  private static final String CONSTITUENTS_NOT_EQUAL = "constituents not equal for ";

  private ClassificationLogUtils() {}

  /**
   * Logs the classification's own fields first, then its constituent count, then the whole scheme
   * tree, then which constituent names exist on one side only, and finally value differences for
   * constituents present on both sides. The header fields are compared with equals on c1's values,
   * so c1's description and date are expected to be non-null.
   */
  public static void logDifferences(final Classification c1, final Classification c2) {
    if (!c1.getName().equalsIgnoreCase(c2.getName())) {
      String msg = String.format(CLASSIFICATION + NAME_NOT_EQUAL, c1.getName(), c2.getName());
      LOG.debug(msg);
    }
    if (!c1.getDescription().equals(c2.getDescription())) {
      String msg = String.format(CLASSIFICATION + DESC_NOT_EQUAL, c1.getDescription(), c2.getDescription());
      LOG.debug(msg);
    }
    if (!c1.getDate().equals(c2.getDate())) {
      String msg = String.format(CLASSIFICATION + DATE_NOT_EQUAL, c1.getDate(), c2.getDate());
      LOG.debug(msg);
    }
    // Tag sets are compared as a whole, but the report is built from tag names only, so two tags
    // that differ in other fields but share a name appear equal in the logged name sets.
    if (!c1.getTags().equals(c2.getTags())) {
      Set<String> tagNames1 = buildTagNamesSet(c1.getTags());
      Set<String> tagNames2 = buildTagNamesSet(c2.getTags());
      LogUtils.logDifferences(
          CLASSIFICATION + "tag " + ONLY_IN_ONE_CLASSIFICATION, tagNames1, tagNames2);
    }
    if (c1.getConstituents().size() != c2.getConstituents().size()) {
      String msg = String.format(CONSTITUENTSCOUNT_NOT_EQUAL, c1.getConstituents().size(), c2.getConstituents().size());
      LOG.debug(msg);
    }
    // Descends into the scheme comparison, which in turn walks both node trees, before the
    // constituent details are logged.
    logDifferences(c1.getClassificationScheme(), c2.getClassificationScheme());
    // Constituents are rekeyed by string so that the two classifications' entries can be matched
    // by key rather than by the original key objects.
    Map<String, Attribute<Double>> c1Constituents =
      ClassificationUtils.convertMapToUseStringKey(c1.getConstituents());
    Map<String, Attribute<Double>> c2Constituents =
      ClassificationUtils.convertMapToUseStringKey(c2.getConstituents());
    if (!c1Constituents.keySet().equals(c2Constituents.keySet())) {
      LogUtils.logDifferences(
          "constituent name " + ONLY_IN_ONE_CLASSIFICATION, c1Constituents.keySet(), c2Constituents.keySet());
    }
    checkConstituents(c1Constituents, c2Constituents);
  }
  
  /**
   * Compares only keys present in both maps; a key missing from c2 gives a null lookup and is
   * skipped here, since it was already reported by the key-set comparison in logDifferences. Each
   * unequal pair gets a header line naming the key, followed by the attribute-level detail.
   */
  private static void checkConstituents(final Map<String, Attribute<Double>>  c1Constituents,
		  final Map<String, Attribute<Double>> c2Constituents)
  {
	  for(Map.Entry<String, Attribute<Double>> entry : c1Constituents.entrySet()) {
		  Attribute<Double> constituent1 = entry.getValue();
		  Attribute<Double> constituent2 = c2Constituents.get(entry.getKey());
		  if(constituent1 != null && constituent2 != null) {
			  if(!AttributeUtils.areEqual(constituent1, constituent2)) {
				  LOG.debug(CONSTITUENTS_NOT_EQUAL + entry.getKey());
				  AttributeLogUtils.logDifferences(constituent1, constituent2);
			  }
		  }
	  }
  }

  /**
   * Logs name, description, date, tag and level-name differences for two schemes, then compares
   * their root nodes. The level lists include the synthesized root label, so schemes with
   * different names also differ in their first level entry.
   */
  public static void logDifferences(ClassificationScheme cs1, ClassificationScheme cs2) {

    if (!cs1.getName().equalsIgnoreCase(cs2.getName())) {
      final String msg = String.format(CLASSIFICATION_SCHEME + NAME_NOT_EQUAL, cs1.getName(), cs2.getName());
      LOG.debug(msg);
    }
    if (!cs1.getDescription().equals(cs2.getDescription())) {
      final String msg = String.format(CLASSIFICATION_SCHEME + DESC_NOT_EQUAL, cs1.getDescription(), cs2.getDescription());
      LOG.debug(msg);
    }
    if (!cs1.getDate().equals(cs2.getDate())) {
      final String msg = String.format(CLASSIFICATION_SCHEME + DATE_NOT_EQUAL, cs1.getDate(), cs2.getDate());
      LOG.debug(msg);
    }
    if (!cs1.getTags().equals(cs2.getTags())) {
      Set<String> tagNames1 = buildTagNamesSet(cs1.getTags());
      Set<String> tagNames2 = buildTagNamesSet(cs2.getTags());
      LogUtils.logDifferences(
          CLASSIFICATION_SCHEME + "tag " + ONLY_IN_ONE_CLASSIFICATION, tagNames1, tagNames2);
    }
    if (!cs1.getLevels().equals(cs2.getLevels())) {
      final String msg = String.format(CLASSIFICATION_SCHEME + LEVELS_NOT_EQUAL, cs1.getLevels().toString(), cs2.getLevels().toString());
      LOG.debug(msg);
    }

    final ClassificationNode c1RootNode = cs1.getRoot();
    final ClassificationNode c2RootNode = cs2.getRoot();
    // The root comparison recurses through the entire tree, so this call can log one message per
    // differing node.
    logDifferences(c1RootNode, c2RootNode);
  }

  /**
   * Compares one pair of nodes and recurses into their children. Descriptions use Objects.equals
   * here, so a null description on either node is compared without error, unlike the
   * classification and scheme comparisons.
   */
  public static void logDifferences(final ClassificationNode c1, final ClassificationNode c2) {
    if (!c1.getName().equalsIgnoreCase(c2.getName())) {
      String msg = String.format(CLASSIFICATION_NODE + NAME_NOT_EQUAL, c1.getName(), c2.getName());
      LOG.debug(msg);
    }
    if (!Objects.equals(c1.getDescription(), c2.getDescription())) {
      String msg = String.format(CLASSIFICATION_NODE + DESC_NOT_EQUAL, c1.getDescription(), c2.getDescription());
      LOG.debug(msg);
    }

    final Set<ClassificationNode> c1ChildNodes = c1.getChildren();
    final Set<ClassificationNode> c2ChildNodes = c2.getChildren();
    if (c1ChildNodes.size() != c2ChildNodes.size()) {
      String msg = String.format(CLASSIFICATION_NODE + "%s" + CHILDNODESCOUNT_NOT_EQUAL, c1.getName(), c1ChildNodes.size(), c2ChildNodes.size());
      LOG.debug(msg);
    }

    final Map<String, ClassificationNode> c1ChildNodesMap = ClassificationUtils.convertSetToMap(c1ChildNodes);
    final Map<String, ClassificationNode> c2ChildNodesMap = ClassificationUtils.convertSetToMap(c2ChildNodes);

    // The node name is joined into a string that also holds %s placeholders, so each % in it is
    // doubled to keep it literal once that string serves as a format pattern; a node named "5%
    // cap" becomes "5%% cap".
    if (!c1ChildNodesMap.keySet().equals(c2ChildNodesMap.keySet())) {
      LogUtils.logDifferences(
          CLASSIFICATION_NODE + c1.getName().replace("%", "%%") + " child " + ONLY_IN_ONE_CLASSIFICATION,
          c1ChildNodesMap.keySet(), c2ChildNodesMap.keySet());
    }

    // Only children whose name occurs under both parents are compared further; a child that exists
    // on one side only is reported by the key-set check above but is not descended into.
    for (Map.Entry<String, ClassificationNode> entry : c1ChildNodesMap.entrySet()) {
      final ClassificationNode c1Node = entry.getValue();
      final ClassificationNode c2Node = c2ChildNodesMap.get(entry.getKey());
      if (c1Node != null && c2Node != null) {
        logDifferences(c1Node, c2Node);
      }
    }
  }

  /**
   * Reduces tags to their names; tags sharing a name collapse into one entry of the returned set.
   */
  private static Set<String> buildTagNamesSet(Set<Tag> tags) {
    Set<String> tagNames = new HashSet<>();
    for (Tag tag : tags) {
      tagNames.add(tag.getName());
    }
    return tagNames;
  }
}

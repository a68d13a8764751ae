/*
 * Static helpers for copying, merging and validating classification schemes. Merging flattens both
 * trees into name-keyed maps through a visitor during depth-first traversal, lets the first
 * scheme's entries override the second's, then rebuilds a tree from those maps starting at the
 * first scheme's root name. Because every map is keyed by node name, nodes with the same name in
 * both schemes are unified and each name ends up under a single parent. Other helpers copy a node
 * tree, check leaf names against a risk model's factor names and compare scheme entities by header
 * fields.
 */
package com.teltavo.model.classification;

import com.teltavo.model.classification.entity.ClassificationSchemeEntity;
import com.teltavo.model.riskmodel.FactorRiskModel;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

public final class ClassificationSchemeUtils {

  private ClassificationSchemeUtils() {}

  /**
   * Deep-copies the node tree, so the clone never shares nodes with the source, and rebuilds the
   * scheme through the constructor so all of its checks run again.
   */
  public static ClassificationScheme clone(final ClassificationScheme s) {
    ClassificationNode root = s.getRoot() == null ? null : copyNode(s.getRoot(), null);
    return new ClassificationScheme(s.getName(), s.getDescription(), s.getDate(), root, s.getNonRootLevels(), s.getTags(),
        s.isAllowDuplicate());
  }

  public static ClassificationScheme merge(final String name, final LocalDate date,
      final ClassificationScheme s1, final ClassificationScheme s2) {
    // Equal schemes are not merged; the result reuses s1's root node instances under the new name
    // and date.
    if (s1.equals(s2)) {
      return new ClassificationScheme(name, s1.getDescription(), date, s1.getRoot(),
          s1.getNonRootLevels(), s1.getTags(), s1.isAllowDuplicate());
    }

    Preconditions.checkNotNull(s1, "ClassificationScheme S1 can't be null");
    Preconditions.checkNotNull(s2, "ClassificationScheme S2 can't be null");
    Preconditions.checkArgument((s1.getNumberOfLevels() == s2.getNumberOfLevels()), "ClassificationSchemes must have same number of levels");

    ClassificationScheme oldScheme;
    // When root names differ, s2 is rebuilt with s1's root name, description and code over s2's
    // top-level children, so both trees start from the same root name and their top-level nodes
    // merge under one parent.
    if (s1.getRoot().getName().equals(s2.getRoot().getName())) {
      oldScheme = s2;
    } else {

      ClassificationNode r = s1.getRoot();
      ClassificationNode root = new ClassificationNode(r.getName(), r.getDescription(),
          r.getCode(), s2.getRoot().getChildrenWeights());
      oldScheme = new ClassificationScheme(s2.getName(), s2.getDescription(), s2.getDate(), root, s2.getNonRootLevels(), s2.getTags(),
          s2.isAllowDuplicate());
    }

    // s1 is passed as the newer scheme, so its parents, weights and node details win over s2's
    // wherever names collide.
    ClassificationNode root = mergeNodeStructures(s1, oldScheme);
    return new ClassificationScheme(name, s1.getDescription(), date, root,
        s1.getNonRootLevels(), s1.getTags(), s1.isAllowDuplicate());
  }

  public static ClassificationScheme merge(final ClassificationScheme s1,
      final ClassificationScheme s2) {
    return merge(s1.getName(), s1.getDate(), s1, s2);
  }

  /**
   * Collects both trees into name-keyed maps, overlays the new scheme on the old one and rebuilds
   * from the root name. For example, old A→{x, y} and new A→{x}, B→{y} give parents x→A and y→B,
   * so y moves under B and A keeps only x. The result loses child insertion order because the
   * rebuilt maps are hash maps.
   */
  private static ClassificationNode mergeNodeStructures(final ClassificationScheme newScheme,
      final ClassificationScheme oldMergedScheme) {

    NodeInfoCollector oldSchemeInfo = new NodeInfoCollector();
    NodeInfoCollector newSchemeInfo = new NodeInfoCollector();
    ClassificationUtils.traverseDepthFirst(oldMergedScheme.getRoot(), oldSchemeInfo, true, 0);
    ClassificationUtils.traverseDepthFirst(newScheme.getRoot(), newSchemeInfo, true, 0);

    final Map<String, String> schemeParentsMap = Maps.newHashMap(oldSchemeInfo.getParents());
    schemeParentsMap.putAll(newSchemeInfo.getParents());

    final Map<String, Set<String>> childrenMap = createChildrenMap(schemeParentsMap);

    final Map<String, ClassificationNode> nodeByName = Maps.newHashMap(oldSchemeInfo.getNodeInfo());
    nodeByName.putAll(newSchemeInfo.getNodeInfo());

    final Map<String, Double> weightByName = Maps.newHashMap(oldSchemeInfo.getWeights());
    weightByName.putAll(newSchemeInfo.getWeights());

    final Set<String> leafNames = Sets.newHashSet(oldSchemeInfo.getLeafNames());
    leafNames.addAll(newSchemeInfo.getLeafNames());

    return createClassificationNode(newScheme.getRoot().getName(),
        childrenMap, weightByName, nodeByName, leafNames);
  }

  /**
   * Rebuilds a node by name, taking description and code from the collected node. A name with
   * children entries becomes an interior node whose weights are looked up by child name; if every
   * child comes back null it is dropped. A name with no children entry survives only if it was a
   * leaf in either scheme, and children take priority over leaf status.
   */
  private static ClassificationNode createClassificationNode(
      final String nodeName, final Map<String, Set<String>> childrenMap,
      final Map<String, Double> weights, final Map<String, ClassificationNode> nodeByName,
      final Set<String> leafNames) {

    final ClassificationNode originalNode = nodeByName.get(nodeName);
    final String description = originalNode.getDescription();
    final String code = originalNode.getCode();

    final Set<String> children = childrenMap.get(nodeName);
    if (children != null) {
      final Map<ClassificationNode, Double> childrenNodes = Maps.newHashMap();
      for (String c : children) {
        ClassificationNode n = createClassificationNode(c, childrenMap, weights, nodeByName, leafNames);
        if (n != null) {
          childrenNodes.put(n, weights.get(n.getName()));
        }
      }
      return childrenNodes.isEmpty() ? null : new ClassificationNode(nodeName, description, code, childrenNodes);
    } else {
      return (leafNames.contains(nodeName) ? new ClassificationNode(nodeName, description, code) : null);
    }
  }

  /**
   * Inverts child→parent pairs into parent→children sets; since each child name has one parent
   * after the overlay, every name appears in at most one set.
   */
  private static Map<String, Set<String>> createChildrenMap(final Map<String, String> parentMap) {
    final Map<String, Set<String>> childrenMap = Maps.newHashMap();
    for (Map.Entry<String, String> e : parentMap.entrySet()) {
      final String child = e.getKey();
      final String parent = e.getValue();

      final Set<String> children;
      if (!childrenMap.containsKey(parent)) {
        children = Sets.newHashSet();
        childrenMap.put(parent, children);
      } else {
        children = childrenMap.get(parent);
      }
      children.add(child);
    }
    return childrenMap;
  }

  /**
   * Recursively copies a subtree, keeping child order and weights; the copy shares no node
   * instances with the source.
   */
  public static ClassificationNode copyNode(ClassificationNode node,
      ClassificationNode parent) {
    ClassificationNode returnNode;
    if (node.isLeaf()) {
      returnNode = new ClassificationNode(node.getName(), node.getDescription(), node.getCode());
    } else {
      Map<ClassificationNode, Double> children = Maps.newLinkedHashMap();
      for (ClassificationNode child : node.getChildren()) {
        double weight = node.getWeight(child);
        ClassificationNode childCopy = copyNode(child, node);
        children.put(childCopy, weight);
      }

      returnNode = new ClassificationNode(node.getName(), node.getDescription(), node.getCode(), children);
    }

    return returnNode;
  }

  /**
   * Later nodes with the same name replace earlier ones in the returned map.
   */
  public static Map<String, ClassificationNode> getNameNodeMap(final Set<ClassificationNode> nodes) {
    final Map<String, ClassificationNode> map = Maps.newHashMap();
    for (final ClassificationNode node : nodes) {
      map.put(node.getName(), node);
    }
    return map;
  }

  /**
   * Requires the scheme's leaves to match the model's factor names one-to-one. The count check
   * runs first, then every leaf name must be a factor; factors {a, b} with leaves {a, c} pass the
   * count but fail on c, and both failures throw the same message.
   */
  public static void checkScheme(final FactorRiskModel riskModel, final ClassificationScheme scheme) {
    Set<String> factorNames = riskModel.getFactorNames();
    Set<ClassificationNode> nodes = ClassificationUtils.getAllLeafNodes(scheme.getRoot());
    String msg = "Incorrect user supplied factor classification scheme: " + scheme.getName()
        + " for factors in FactorRiskModel: " + riskModel.getName();
    if (factorNames.size() != nodes.size()) {
      throw new IllegalArgumentException(msg);
    }

    for (final ClassificationNode node : nodes) {
      if (!factorNames.contains(node.getName())) {
        throw new IllegalArgumentException(msg);
      }
    }
  }

  /**
   * Only name (ignoring case), description and tags are compared; the node structure is not part
   * of this equality.
   */
  public static boolean areEqual(
      final ClassificationSchemeEntity entity1,
      final ClassificationSchemeEntity entity2) {
    if (!entity1.getName().equalsIgnoreCase(entity2.getName())) return false;

    if (!entity1.getDescription().equals(entity2.getDescription())) return false;

    if (!entity1.getTags().equals(entity2.getTags())) return false;

    return true;
  }

  /**
   * Visitor that records, keyed by node name, each node, each leaf name, and for each child its
   * parent's name and its weight. A later node with a repeated name overwrites the earlier
   * entries.
   */
  private static class NodeInfoCollector implements ClassificationNodeVisitor {

    private final Map<String, String> parents = Maps.newHashMap();
    private final Map<String, Double> weights = Maps.newHashMap();
    private final Set<String> leafNames = Sets.newHashSet();
    private final Map<String, ClassificationNode> nodesByName = Maps.newHashMap();

    public Map<String, String> getParents() {
      return parents;
    }

    public Map<String, Double> getWeights() {
      return weights;
    }

    public Map<String, ClassificationNode> getNodeInfo() {
      return nodesByName;
    }

    public Set<String> getLeafNames() {
      return leafNames;
    }

    @Override
    public void visit(final ClassificationNode node, final int level) {
      final String nodeName = node.getName();
      nodesByName.put(nodeName, node);
      if (node.isLeaf()) {
        leafNames.add(node.getName());
      } else {
        // Parent and weight of a child are recorded while visiting its parent, so the root never
        // gets a parent entry.
        for (final ClassificationNode child : node.getChildren()) {
          final String childName = child.getName();
          this.parents.put(childName, node.getName());
          this.weights.put(childName, node.getWeight(child));
        }
      }
    }
  }
}

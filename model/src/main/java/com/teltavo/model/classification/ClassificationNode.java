/*
 * Immutable tree node holding a name, description, code and a map from child nodes to their
 * weights. The child map is copied into insertion-ordered storage and wrapped as unmodifiable at
 * construction, so the node's children and weights cannot change afterwards and a node with no
 * children is a leaf.
 */
package com.teltavo.model.classification;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ClassificationNode implements Serializable {

  private static final long serialVersionUID = 1L;
  private final String name;
  private final String desc;
  private final String code;
  /**
   * Keys are child nodes themselves; because equals and hashCode are not overridden, lookups such
   * as getWeight match only the exact child instance, not another node with the same name.
   */
  private final Map<ClassificationNode, Double> children;
  
  public ClassificationNode(
      final String name, final String description, final String code,
      final Map<ClassificationNode, Double> children) {
    this.name = name;
    this.desc = description;

    final Map<ClassificationNode, Double> tmpMap;
    // A null map gives an empty child map, which is what makes the three-argument constructor
    // produce a leaf.
    if (children == null) {
      tmpMap = new LinkedHashMap<>();
    } else {
      tmpMap = new LinkedHashMap<>(children);
    }
    this.children = Collections.unmodifiableMap(tmpMap);

    this.code = code;
  }

  public ClassificationNode(final String name, final String description, final String code) {
    this(name, description, code, null);
  }

  public Set<ClassificationNode> getChildren() {
    return this.children.keySet();
  }
  
  public Map<ClassificationNode, Double> getChildrenWeights() {
    return this.children;
  }

  public String getCode() {
    return this.code;
  }

  public String getDescription() {
    return this.desc;
  }

  public String getName() {
    return this.name;
  }
  
  /**
   * Returns null when the given node is not a direct child of this node.
   */
  public Double getWeight(final ClassificationNode node) {
    return this.children.get(node);
  }

  public boolean isLeaf() {
    return this.children.isEmpty();
  }
}

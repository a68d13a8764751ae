/*
 * Tree-shaped classification whose root node must match its list of level names in depth. The
 * constructor prepends a synthesized root label to the supplied level names, validates the level
 * count against the tree's maximum depth, records whether the tree is balanced and, unless
 * duplicates are allowed, rejects node names that repeat ignoring case. A null root gives a
 * header-only scheme with no hierarchy and is never balanced.
 */
package com.teltavo.model.classification;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableElement;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Description:	Class representing rooted tree structure used for hierarchical classification rule system.
 * 		Custom internal sector scheme client allows to define any set of sectors with any depth.
 * 		'Level names' provide specification of Category for every Level.
 * 
 */
public class ClassificationScheme extends TaggableElement {

  private static final long serialVersionUID = 1L;
  private static final String ERRMSG = "Cannot instantiate Scheme: numbers of provided levels and the depth of root do not match";
  private final ClassificationNode root;
  private final List<String> levelNames;
  private final boolean balancedScheme;
  private final boolean allowDuplicates;

  public ClassificationScheme(final String name, final String desc,
      final LocalDate date, final ClassificationNode root,
      final List<String> levelNames, final Set<Tag> tags) {
    this(name, desc, date, root, levelNames, tags, false);
  }

  public ClassificationScheme(final String name, final String desc,
      final LocalDate date, final ClassificationNode root,
      final List<String> levelNames, final Set<Tag> tags, final boolean allowDuplicates) {
    super(name, desc, date, tags);
    this.root = root;

    // The root label is built from this.name, which the superclass constructor has already set, so
    // it must stay after the super call.
    final List<String> levels = new ArrayList<>();
    levels.add(this.name + " root");
    if (levelNames != null) {
      levels.addAll(levelNames);
    }

    this.levelNames = Collections.unmodifiableList(levels);
    if (this.root != null) {
      // levelNames.size() must equal getMaxDepth(root) + 1; for a scheme "X" given ["Sector",
      // "Industry"], levels become ["X root", "Sector", "Industry"], so getMaxDepth must return 2
      // or construction fails.
      if (this.levelNames.size() != ClassificationUtils.getMaxDepth(this.root) + 1) {
        throw new IllegalArgumentException(ERRMSG);
      }

      this.balancedScheme = ClassificationUtils.isBalanced(this.root);
      // Name uniqueness is only enforced when duplicates are disallowed, which is the default of
      // the six-argument constructor.
      if(!allowDuplicates) {
        checkNodeNames(this.root);
      }
    } else {
      this.balancedScheme = false;
    }
    
    this.allowDuplicates = allowDuplicates;
  }
  
  /**
   * Lowercases every node name in the tree and throws on the first repeat, so "Tech" and "tech" in
   * different branches are rejected.
   */
  private void checkNodeNames(final ClassificationNode root) {

    final Set<String> nodeNameSet = Sets.newHashSet();
    for (final ClassificationNode node : ClassificationUtils.getAllNodes(root))
    {
      final String name = node.getName().toLowerCase();
      if (nodeNameSet.contains(name))
      {
        throw new IllegalArgumentException("Node name " + name + " should be ignore case unique!");
      }else
      {
        nodeNameSet.add(name);
      }
    }
  }

  public final boolean isAllowDuplicate() {
    return allowDuplicates;
  }

  public ClassificationNode getRoot() {
    return root;
  }

  public List<String> getLevels() {
    return new ArrayList<>(levelNames);
  }

  /**
   * Drops the synthesized root label; clone and merge pass this list back into the constructor,
   * which adds the label again, so passing getLevels() instead would create one level too many and
   * fail the depth check.
   */
  public List<String> getNonRootLevels() {
    return new ArrayList<>(levelNames.subList(1, getNumberOfLevels()));
  }

  public int getNumberOfLevels() {
    return levelNames.size();
  }

  public String getLevelName(final int i) {
    return levelNames.get(i);
  }

  public boolean isBalanced() {
    return this.balancedScheme;
  }
 /**
  * The header lists the scheme name and every level label comma-separated, for example "X (X root,
  * Sector, Industry)", followed by the tree text on the next line.
  */
 public String toStringTree() {
    if (root == null) {
      return "<header scheme, no hierarchy present>";
    }

    final StringBuilder sb = new StringBuilder();
    sb.append(getName());
    sb.append(" (");
    int count = 1;
    for (final String levelName : levelNames) {
      sb.append(levelName);
      if (count != levelNames.size()) {
        sb.append(", ");
      }
      count++;
    }
    sb.append(")\n");
    return sb.append(ClassificationUtils.getStringTree(this.root)).toString();
  }
}

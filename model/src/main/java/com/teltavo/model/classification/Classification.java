package com.teltavo.model.classification;

import com.teltavo.model.Tag;
import com.teltavo.model.TaggableElement;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.attribute.Attribute;
import com.google.common.base.Predicate;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * A collection consisting of a classification scheme (that defines a hierarchy of entities) and constituents
 * (attributes assigned to leaf nodes in the hierarchy). 
 * <p>
 * Classifications capture the complex relationships in industry or factor classification structures.
 */
public class Classification extends TaggableElement {

    private static final long serialVersionUID = 1L;

    /**
     * The mapping of classification nodes to attributes whose assets are their constituents.
     */
    protected Map<ClassificationNode, Attribute<Double>> constituents;

    /**
     * The scheme for this classification representing the classification node hierarchy.
     */
    protected ClassificationScheme scheme;

    /**
     * All assets from all of the leafs nodes in the classification
     */
    private Set<Asset> allAssets = null;

    /**
     * Creates a new Classification.
     * 
     * @param name The name/ID of this classification.
     * @param description The description of this classification.
     * @param date The date of this classification.
     * @param scheme The classification scheme for this classification. If this parameter is null, then the scheme will be created during the classification building operation.
     * @param constituents The leaf nodes and respective constituent attributes for this classification. If this parameter is null, then the constituents will be created during the classification building operation.
     */
    public Classification(String name, String description, LocalDate date, ClassificationScheme scheme,
            Map<ClassificationNode, Attribute<Double>> constituents, Set<Tag> tags) {
        // The constituents map is always this object's own HashMap, and it is never null. The
        // scheme is kept as given and may be null until a subclass sets it.
        super(name, description, date, tags);
        if (constituents != null) {
            this.constituents = new HashMap<ClassificationNode, Attribute<Double>>(constituents);
        } else {
            this.constituents = new HashMap<ClassificationNode, Attribute<Double>>();
        }
        this.scheme = scheme;
    }

    /**
     * Classification scheme for the classification.
     */
    public ClassificationScheme getClassificationScheme() {
        return scheme;
    }

    /**
     * Get the Attribute (of asset weights) for a specific classification node
     * 
     * @param node {@link ClassificationNode}
     * @return Attribute of weights for the specific node in the classification
     */
    public Attribute<Double> getConstituents(ClassificationNode node) {
        return constituents.get(node);
    }

    /**
     * Get the Attribute (of asset weights) for a specific classification leaf node, identified by name
     * 
     * @param nodeName
     * @return Attribute of weights for the specific node
     */
    public Attribute<Double> getConstituents(String nodeName) {
        // Sets.filter gives a view over the key set. If several nodes share the name, which one is
        // returned depends on HashMap iteration order.
        Set<ClassificationNode> nodeKeySet = Sets.filter(constituents.keySet(), new Predicate<ClassificationNode>() {

            public boolean apply(ClassificationNode cn) {
                return cn.getName().equals(nodeName);
            }
        });

        // No constituents entry with that name yields null rather than an exception.
        if (nodeKeySet.isEmpty())
            return null;

        ClassificationNode firstNodeKey = nodeKeySet.iterator().next();
        return constituents.get(firstNodeKey);
    }

    /**
     * Get all leaf nodes and respective constituents
     * 
     * @return Map of {@link ClassificationNode} to constituent attribute
     */
    public Map<ClassificationNode, Attribute<Double>> getConstituents() {
        // This returns the held map itself, not a copy. Subclasses fill it directly during
        // construction.
        return constituents;
    }

    /**
     * The set is computed once on the first call and cached. Constituents added afterwards are not
     * reflected. An asset found under several nodes appears once.
     */
    public Set<Asset> getAllAssets() {
        if (this.allAssets == null) {
            Set<Asset> assets = new HashSet<Asset>();
            for (Attribute<Double> attr : constituents.values()) {
                // The keys of each constituent attribute are its assets.
                assets.addAll(attr.keySet());
            }
            this.allAssets = Collections.unmodifiableSet(assets);
        }
        return this.allAssets;
    }

    /**
     * Will display the hierarchy as ASCII art, in a fashion similar to the DOS directory display (tree /f),
     * but without the files (nodes without classification or no leaf).
     * 
     * @return Tree as multi-line string.
     */
    public String toStringTree() {
        StringBuilder sb = new StringBuilder();
        sb.append(getName());
        if (getClassificationScheme() != null) {
            sb.append(" (");
            for (int i = 0; i < getClassificationScheme().getNumberOfLevels(); i++) {
                sb.append(getClassificationScheme().getLevelName(i));
                if (i < getClassificationScheme().getNumberOfLevels() - 1) {
                    sb.append(", ");
                }
            }
            sb.append(")\n");
            return sb.append(toStringTree(0, scheme.getRoot())).toString();
        }
        else {
            return sb.append(" (no scheme)").toString();
        }
    }

    /**
     * The indent grows with depth. Children of the root (level 1) get only "+---", grandchildren
     * get "|   +---", and so on.
     */
    private String toStringTree(int iLevel, ClassificationNode node) {
        int level = iLevel;
        StringBuilder sb = new StringBuilder();
        // A null node, such as the null root of an unfilled scheme, adds nothing after the header
        // line.
        if (node != null) {
            sb.append(node.getName());
            if (node.isLeaf()) {
                // A leaf with no entry in constituents is still printed, marked "(no
                // constituents)".
                if (constituents.containsKey(node)) {
                    Attribute<Double> att = constituents.get(node);
                    sb.append(" (attribute " + att.getName() + ", " + att.getAssetCount() + " assets)");
                }
                else {
                    sb.append(" (no constituents)");
                }
            }
            level++;
            for (ClassificationNode child : node.getChildren()) {
                sb.append("\n");
                for (int i = 1; i < level; i++) {
                    sb.append("|   ");
                }
                sb.append("+---");
                sb.append(toStringTree(level, child));
            }
        }
        return sb.toString();
    }
}

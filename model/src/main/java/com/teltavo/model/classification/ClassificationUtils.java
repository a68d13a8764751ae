/*
 * Static helpers that compare, reshape and query classification trees. A Classification pairs a
 * ClassificationScheme, which is a weighted node tree with named levels, with a map from leaf
 * nodes to Attribute values keyed by asset. Many queries go through traverseDepthFirst, which
 * walks a subtree and hands each node and its depth to a private visitor that builds up a result,
 * such as collected nodes, a maximum depth or summed constituents. The reshaping methods (addLeaf,
 * squeeze, combine, prune, simplify) build new node trees bottom-up, giving each new
 * ClassificationNode its finished children map, and wrap them in new schemes and classifications.
 * Combining first squeezes each input to its requested levels, then grafts the lower tree under
 * every leaf of the upper tree.
 */
package com.teltavo.model.classification;

import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.attribute.AttributeUtils;
import com.teltavo.model.classification.entity.ClassificationEntity;
import com.google.common.base.Preconditions;
import com.google.common.collect.Multimap;
import com.google.common.collect.TreeMultimap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;

/**
 * Holds only static methods and one shared logger.
 */
public final class ClassificationUtils  
{

    /**
     * The classification, scheme and node comparisons log at debug level why they return false, so
     * a mismatch can be traced without changing the return value.
     */
    private static final Logger LOG = Logger.getLogger(ClassificationUtils.class);

    /**
     * Messages
     */
    private static final String NAMES_NOT_EQUAL = "names not equal";
    private static final String DESCRIPTIONS_NOT_EQUAL = "descriptions not equal";
    private static final String DATES_NOT_EQUAL = "dates not equal";

    private ClassificationUtils()
    {
        // prevent instantiation
    }

    /**
     * 
     * @param c1
     * @param c2
     * @param headerOnly if false, compare the constituents and classification schemes; else do not compare
     * @return true if c1 == c2; else false.
     */
    public static boolean areEqual(final Classification c1, final Classification c2, boolean headerOnly)
    {
        // Names match case-insensitively, and the next check lets a null name equal only another
        // null name. Example: "Sectors" and "SECTORS" pass, but "Sectors" and null fail.
        if ((c1.getName() != null) && (c2.getName() != null) && (!c1.getName().equalsIgnoreCase(c2.getName())))
        {
            LOG.debug(NAMES_NOT_EQUAL);
            return false;
        }
        if ((c1.getName() == null) && (c2.getName() != null) || (c1.getName() != null) && (c2.getName() == null))
        {
            LOG.debug(NAMES_NOT_EQUAL);
            return false;
        }

        // Descriptions, unlike names, must match exactly, including case; as with names, null
        // matches only null.
        if ((c1.getDescription() != null) && (c2.getDescription() != null) && (!c1.getDescription().equals(c2.getDescription())))
        {
            LOG.debug(DESCRIPTIONS_NOT_EQUAL);
            return false;
        }
        if ((c1.getDescription() == null) && (c2.getDescription() != null) || (c1.getDescription() != null) && (c2.getDescription() == null))
        {
            LOG.debug(DESCRIPTIONS_NOT_EQUAL);
            return false;
        }

        // Dates go through equals, with the same null rule as names and descriptions.
        if ((c1.getDate() != null) && (c2.getDate() != null) && (!c1.getDate().equals(c2.getDate())))
        {
            LOG.debug(DATES_NOT_EQUAL);
            return false;
        }
        if ((c1.getDate() == null) && (c2.getDate() != null) || (c1.getDate() != null) && (c2.getDate() == null))
        {
            LOG.debug(DATES_NOT_EQUAL);
            return false;
        }

        // Tags are compared with the tag set's own equals, so c1.getTags() must not be null.
        if (!c1.getTags().equals(c2.getTags()))
        {
            LOG.debug("tags not equal");
            return false;
        }

        if (headerOnly)
        {
            // no need to compare constituents and classification scheme
            return true;
        }

        // This cheap size check runs before the full scheme comparison and the rekeying below.
        if (c1.getConstituents().size() != c2.getConstituents().size())
        {
            LOG.debug("constituents not equal in size");
            return false;
        }

        // compare their classification schemes
        if (!areEqual(c1.getClassificationScheme(), c2.getClassificationScheme(), false))
        {
            LOG.debug("classification schemes not equal");
            return false;
        }

        // Constituents are matched by node name rather than by node object, because two
        // classifications hold distinct node instances. If two nodes share a name, only one of
        // their attributes survives the rekeying.
        Map<String, Attribute<Double>> c1Constituents = convertMapToUseStringKey(c1.getConstituents());
        Map<String, Attribute<Double>> c2Constituents = convertMapToUseStringKey(c2.getConstituents());
        // compare keyset
        if (!c1Constituents.keySet().equals(c2Constituents.keySet()))
        {
            LOG.debug("constituents keyset not equal");
            return false;
        }

        // ok, same keyset; now compare their respective attributes

        for (Map.Entry<String, Attribute<Double>> entry : c1Constituents.entrySet())
        {
            // The key sets already match, so every name looked up here is present in c2's map, and
            // each pair of attributes goes to AttributeUtils.areEqual.
            if (!AttributeUtils.areEqual(entry.getValue(), c2Constituents.get(entry.getKey())))
            {
                LOG.debug("constituents attribute not equal");
                return false;
            }
        }

        // the two classifications can be considered equal
        return true;

    }

    /**
     * 
     * @param cs1
     * @param cs2
     * @param headerOnly if false, compare the classification scheme hierarchy; else do not compare
     * @return true if cs1 == cs2; else false.
     */
    public static boolean areEqual(final ClassificationScheme cs1, final ClassificationScheme cs2, boolean headerOnly)
    {
        // The header rules are the same as for classifications: names ignore case, descriptions
        // and dates must match exactly, and null equals only null.
        if ((cs1.getName() != null) && (cs2.getName() != null) && (!cs1.getName().equalsIgnoreCase(cs2.getName())))
        {
            LOG.debug(NAMES_NOT_EQUAL);
            return false;
        }
        if ((cs1.getName() == null) && (cs2.getName() != null) || (cs1.getName() != null) && (cs2.getName() == null))
        {
            LOG.debug(NAMES_NOT_EQUAL);
            return false;
        }

        if ((cs1.getDescription() != null) && (cs2.getDescription() != null) && (!cs1.getDescription().equals(cs2.getDescription())))
        {
            LOG.debug(DESCRIPTIONS_NOT_EQUAL);
            return false;
        }

        if ((cs1.getDescription() == null) && (cs2.getDescription() != null) || (cs1.getDescription() != null) && (cs2.getDescription() == null))
        {
            LOG.debug(DESCRIPTIONS_NOT_EQUAL);
            return false;
        }

        if ((cs1.getDate() != null) && (cs2.getDate() != null) && (!cs1.getDate().equals(cs2.getDate())))
        {
            LOG.debug(DATES_NOT_EQUAL);
            return false;
        }

        if ((cs1.getDate() == null) && (cs2.getDate() != null) || (cs1.getDate() != null) && (cs2.getDate() == null))
        {
            LOG.debug(DATES_NOT_EQUAL);
            return false;
        }
        if (!cs1.getTags().equals(cs2.getTags()))
        {
            LOG.debug("tags not equal");
            return false;
        }

        // Level names are compared with the collection's own equals, so case matters here.
        if (!cs1.getLevels().equals(cs2.getLevels()))
        {
            LOG.debug("levels not equal");
            return false;
        }
        
        if (headerOnly)
        {
            return true;
        }
        // The root comparison recurses through the whole tree; the node overload is called with
        // child traversal switched on.
        final ClassificationNode c1RootNode = cs1.getRoot();
        final ClassificationNode c2RootNode = cs2.getRoot();
        if (!areEqual(c1RootNode, c2RootNode, true /* true for 'traverse child nodes */))
        {
            LOG.debug("scheme node hierarchy not equal");

            return false;
        }

        return true;

    }

    public static boolean areEqual(final ClassificationNode c1, final ClassificationNode c2, boolean traverseChildren)
    {
        // c1 must have a non-null name. Names are compared ignoring case, and descriptions go
        // through Objects.equals, so two null descriptions match.
        if (!(c1.getName().equalsIgnoreCase(c2.getName())))
        {
            LOG.debug(NAMES_NOT_EQUAL);
            return false;
        }

        if (!Objects.equals(c1.getDescription(), c2.getDescription()))
        {
            LOG.debug(DESCRIPTIONS_NOT_EQUAL);
            return false;
        }

        if (!traverseChildren)
        {
            // no need to navigate the child nodes
            return true;
        }

        final Set<ClassificationNode> c1ChildNodes = c1.getChildren();
        final Set<ClassificationNode> c2ChildNodes = c2.getChildren();
        // Child sets of different sizes fail here, before the duplicate check, so unequal sizes
        // are reported as inequality and not as an exception.
        if (c1ChildNodes.size() != c2ChildNodes.size())
        {
            LOG.debug("child nodeset size not equal");
            return false;
        }

        // Both child sets must have unique names because they are keyed by name below; a duplicate
        // name throws IllegalArgumentException out of areEqual instead of returning false.
        ClassificationUtils.validateChildNodeSet(c1ChildNodes);
        ClassificationUtils.validateChildNodeSet(c2ChildNodes);

        final Map<String, ClassificationNode> c1ChildNodesMap = convertSetToMap(c1ChildNodes);
        final Map<String, ClassificationNode> c2ChildNodesMap = convertSetToMap(c2ChildNodes);

        // Children are matched by exact name, so child names that differ only in case fail here,
        // even though the node name check above ignores case.
        if (!c1ChildNodesMap.keySet().equals(c2ChildNodesMap.keySet()))
        {
            LOG.debug("child nodeset names not equal");
            return false;
        }

        // Each matched pair is compared recursively with traversal still on, so the whole subtree
        // is checked; child weights are not part of the comparison.
        for (Map.Entry<String, ClassificationNode> entry : c1ChildNodesMap.entrySet())
        {
            ClassificationNode c1Node = entry.getValue();
            ClassificationNode c2Node = c2ChildNodesMap.get(entry.getKey());
            if (!areEqual(c1Node, c2Node, traverseChildren))
            {
                LOG.debug("child node not equal");
                LOG.debug("child node: "+c1Node.getName());
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a new classification with the attribute added as a new leaf. The tree is recreated.
     * 
     * @param attr
     * @param classif
     */
    public static Classification addLeaf(final Attribute<Double> attr, final Classification classif)
    {
        // The attribute's name becomes both the name and the description of the new leaf node.
        final String name = attr.getName();
        final ClassificationScheme scheme = classif.getClassificationScheme();

        final ClassificationNode root = scheme.getRoot();

        final ClassificationNode leaf = new ClassificationNode(name, name, null);
        // buildRootWithAddedLeaf returns only the root's new branch holding the leaf, and the
        // root's existing children are then added beside it with their original weights. If the
        // root has no children, the branch map stays empty and the leaf appears only in the
        // constituents map.
        final Map<ClassificationNode, Double> childrenMap = buildRootWithAddedLeaf(root, leaf, 0);

        for (ClassificationNode child : root.getChildren())
        {
            childrenMap.put(child, root.getWeight(child));
        }

        // The root is rebuilt with the merged children map. The same leaf object also becomes the
        // new constituent key below, which ties the tree to the constituents.
        final ClassificationNode newRoot = new ClassificationNode(root.getName(), root.getDescription(), root.getCode(), childrenMap);

        // The scheme keeps the original non-root level names, because the added chain adds no
        // level.
        final ClassificationScheme newScheme = new ClassificationScheme(scheme.getName(), scheme.getDescription(), scheme.getDate(), newRoot, scheme.getNonRootLevels(), scheme.getTags());

        // The constituents map is copied, so the put below leaves the input classification's map
        // unchanged.
        final Map<ClassificationNode, Attribute<Double>> constituents = new HashMap<ClassificationNode, Attribute<Double>>(classif.getConstituents());
        constituents.put(leaf, attr);
        return new Classification(classif.getName(), classif.getDescription(), classif.getDate(), newScheme, constituents, classif.getTags());
    }

    /**
     * Recursive method to construct a tree (represented by nodes), following the first child at each level
     */
    private static Map<ClassificationNode, Double> buildRootWithAddedLeaf(final ClassificationNode node, final ClassificationNode newleaf, int level)
    {
        // At each depth this follows only the first child the children set's iterator yields,
        // until a leaf is found, and mirrors that path with new nodes named after the leaf plus a
        // hyphen and the depth. The new leaf therefore ends at the depth of that first leaf.
        // Example: for root → A → B → leaf, adding X gives root → X-0 → X-1 → X, each with weight
        // 1.0.
        final Map<ClassificationNode, Double> bigMap = new HashMap<ClassificationNode, Double>();
        final  Set<ClassificationNode> children = node.getChildren();
        final Iterator<ClassificationNode> iterator = children.iterator();
        if (iterator.hasNext())
        {
            final  ClassificationNode child = iterator.next();
            if (child.isLeaf())
            {
                // The first child is a leaf, so the new leaf belongs at this depth, with weight
                // 1.0.
                bigMap.put(newleaf, 1.0);
            }
            else
            {
                final Map<ClassificationNode, Double> childrenMap = buildRootWithAddedLeaf(child, newleaf, level + 1);
                // Intermediate nodes reuse the leaf's description and code; the depth suffix keeps
                // their names distinct from the leaf and from each other.
                final ClassificationNode leafParent = new ClassificationNode(newleaf.getName()+"-"+level, newleaf.getDescription(), newleaf.getCode(), childrenMap);
                bigMap.put(leafParent, 1.0);
            }
        }

        return bigMap;

    }

    /** 
     * Validates a set of child classification nodes 
     */
    static void validateChildNodeSet(Set<ClassificationNode> childNodes)
    {
        // Records each name the first time it is seen; a second occurrence of a name throws
        // IllegalArgumentException. Distinct node objects in the set can still share a name, and
        // this is what gets caught.
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (Iterator<ClassificationNode> iterator = childNodes.iterator(); iterator.hasNext();)
        {
            ClassificationNode node = iterator.next();
            if (!map.containsKey(node.getName()))
            {
                // first occurrence - add it to the map
                map.put(node.getName(), 1);
            }
            else
            {
                // this is a duplicate - throw an exception
                throw new IllegalArgumentException("duplicate classification child node not allowed");
            }
        }
    }

    /**
     * Converts a set of classification nodes to a map using the node name as the key. 
     *
     * @param nodeSet
     * @return map of node name to node
     */
    static Map<String, ClassificationNode> convertSetToMap(Set<ClassificationNode> nodeSet)
    {
        // A later node with the same name overwrites an earlier one, which is why areEqual checks
        // that names are unique first.
        Map<String, ClassificationNode> map = new HashMap<String, ClassificationNode>();
        for (ClassificationNode n : nodeSet)
        {
            map.put(n.getName(), n);
        }
        return map;
    }

    /**
     * Re-keys the constituent map by node name.
     * @param map
     * @return map of node name to constituents
     */
    static Map<String, Attribute<Double>> convertMapToUseStringKey(Map<ClassificationNode, Attribute<Double>> map)
    {
        // Nodes that share a name collapse to one entry, the last one met in the map's iteration
        // order.
        Map<String, Attribute<Double>> constituentsByName = new HashMap<String, Attribute<Double>>();
        for (Map.Entry<ClassificationNode, Attribute<Double>> entry : map.entrySet())
        {
            constituentsByName.put(entry.getKey().getName(), entry.getValue());
        }

        return constituentsByName;

    }

    private static Classification squeezeClassification(Classification cl, List<Integer> requestedLevels)
    {
        // Only balanced schemes are squeezed; an unbalanced scheme throws IllegalStateException.
        if (cl.getClassificationScheme().isBalanced())
        {
            return squeezeClassification(0, cl, requestedLevels);
        }
        throw new IllegalStateException("Squeezing an unbalanced classification is not recommended");
    }

    public static Classification squeezeClassification(List<String> requestedLevels, Classification cl)
    {
        // The excess is the levels that are in the scheme but not requested. When there is no
        // excess, the classification is returned as it is, and the requested names are not
        // checked. Example: non-root levels [Sector, Industry] with a request of [Sector] leave an
        // excess of [Industry], so the tree is squeezed.
        List<String> excesslevels = new ArrayList<String>(cl.getClassificationScheme().getNonRootLevels());
        excesslevels.removeAll(requestedLevels);
        if (excesslevels.isEmpty())
        {
            return cl;
        }
        else
        {
            return ClassificationUtils.squeezeClassification(cl, mapLevelNamesToNumbers(cl.getClassificationScheme(), requestedLevels));
        }
    }

    private static List<Integer> mapLevelNamesToNumbers(ClassificationScheme scheme, Collection<String> levelCollection)
    {
        // The request is copied into a set so that duplicates collapse and each name found can be
        // removed; any names left at the end are unknown and raise IllegalStateException. Numbers
        // come out in the scheme's level order, not in request order: with levels [Root, Sector,
        // Industry], a request of [Industry, Sector] gives [1, 2].
        final Set<String> levelNames = new HashSet<String>(levelCollection);
        final List<Integer> levelNumbers = new ArrayList<Integer>();
        for (int l = 0; l < scheme.getNumberOfLevels(); ++l)
        {
            if (levelNames.contains(scheme.getLevelName(l)))
            {
                levelNumbers.add(l);
                levelNames.remove(scheme.getLevelName(l));
            }
        }

        if (!levelNames.isEmpty())
        {
            throw new IllegalStateException(String.format("Not all requested levels %s are present in classification %s with levels %s", levelNames,
                            scheme.getName(), scheme.getLevels()));
        }
        return levelNumbers;
    }

    /**
     * Builds a copy of the classification keeping only the requested levels
     */
    private static Classification squeezeClassification(int iLevel, Classification cl, List<Integer> requestedLevels)
    {

        final ClassificationScheme classScheme = cl.getClassificationScheme();

        // create a lean list of leveln names from the requestedLevels list representing a numeric range
        final List<String> levels = new ArrayList<String>(requestedLevels.size());
        // Level names are gathered in scheme order for the indices in requestedLevels, and this
        // list becomes the new scheme's level list.
        for (int i = 0; i < classScheme.getNumberOfLevels(); i++)
        {
            if (requestedLevels.contains(i))
            {
                levels.add(classScheme.getLevelName(i));
            }

        }

        final Map<ClassificationNode, Attribute<Double>> attrMap = new HashMap<ClassificationNode, Attribute<Double>>();

        ClassificationNode root = classScheme.getRoot();
        // squeezeNode rebuilds everything below the root and fills attrMap for every node that
        // ends up a leaf; the root itself is always kept.
        Map<ClassificationNode, Double> childrenMap = squeezeNode(0, root, cl, attrMap, requestedLevels);

        ClassificationNode rootCopy = new ClassificationNode(root.getName(), root.getDescription(), root.getCode(), childrenMap);
        ClassificationScheme classSchemeCopy = new ClassificationScheme(classScheme.getName(), classScheme.getDescription(), classScheme.getDate(), rootCopy, levels, classScheme.getTags());
        // If no level below the root survives, the copied root has no children and becomes a leaf
        // carrying the weighted sum of all constituents under the original root.
        if (rootCopy.isLeaf())
        {
            attrMap.put(rootCopy, getNodeConstituents(cl, root));
        }

        return new Classification(cl.getName(), cl.getDescription(), cl.getDate(), classSchemeCopy, attrMap, cl.getTags());

    }

    /**
     * Recursive method  traverse a tree (represented by nodes) 
     */
    private static Map<ClassificationNode, Double> squeezeNode(int iLevel, ClassificationNode node, Classification cl,
                    Map<ClassificationNode, Attribute<Double>> attrMap, List<Integer> requestedLevels)
    {

        // Works bottom-up: each child's squeezed subtree is built first, then the child is either
        // copied at this level or dissolved into its own children. The root is level 0 and its
        // children are level 1, which matches the numbers from mapLevelNamesToNumbers.
        final Map<ClassificationNode, Double> bigMap = new HashMap<ClassificationNode, Double>();

        int level = iLevel + 1;
        for (ClassificationNode child : node.getChildren())
        {
            Map<ClassificationNode, Double> childrenMap = squeezeNode(level, child, cl, attrMap, requestedLevels);

            ClassificationNode copyChild = null;
            if (requestedLevels.contains(level))
            {
                // A kept child's copy gets the squeezed subtree below it and the weight its
                // original parent gave it.
                copyChild = new ClassificationNode(child.getName(), child.getDescription(), child.getCode(), childrenMap);
                bigMap.put(copyChild, node.getWeight(child));

                // A copy is a leaf either because the original was a leaf or because every level
                // below it was dropped; in the second case getNodeConstituents sums the weighted
                // constituents of its whole original subtree.
                if (copyChild.isLeaf())
                {
                    final Attribute<Double> attr = getNodeConstituents(cl, child);

                    // A missing attribute is replaced by an empty, unnamed one, so every leaf of
                    // the copy has an entry in attrMap.
                    if (attr == null)
                    {
                        // No constituents
                        attrMap.put(copyChild, Attribute.getDoubleInstance(null, null, null, UnitType.NUMBER));
                    }
                    else
                    {
                        attrMap.put(copyChild, attr);
                    }
                }
            }
            else
            {
                // This level is dropped; its children move up with combined weights
                for (Map.Entry<ClassificationNode, Double> entry : childrenMap.entrySet())
                {
                    // Weights multiply across a dropped level: if this node gives child C weight
                    // 0.5 and C's surviving child D had weight 0.4, D is attached here with 0.2.
                    bigMap.put(entry.getKey(), entry.getValue() * node.getWeight(child));
                }
            }
        }

        return bigMap;

    }

    public static boolean isBalanced(ClassificationScheme scheme)
    {
        return isBalanced(scheme.getRoot());
    }

    /**
     * Navigate the tree using the {@link LevelInfoCollector} and identify the balanced nature of the tree. 
     */
    public static boolean isBalanced(final ClassificationNode node)
    {
        boolean balanced = true;

        // A post-order traversal records, for each depth below the given node, whether leaves,
        // non-leaves or both occur there.
        final LevelInfoCollector visitor = new LevelInfoCollector();
        traverseDepthFirst(node, visitor, true, 0);

        final Map<Integer, Set<Boolean>> infoMap = visitor.getInfoMap();

        // Imbalanced - either /or 'true' and 'false' leaf nodes can exist at the same levels
        for (Map.Entry<Integer, Set<Boolean>> entry : infoMap.entrySet())
        {
            final Set<Boolean> boolSet = entry.getValue();

            // A depth holding both a leaf and a non-leaf means leaves end at different depths.
            // Example: a root with leaf child A and non-leaf child B puts {true, false} at depth
            // 1, so the result is false. A depth with only one kind of node does not fail on its
            // own.
            if (boolSet.contains(true)) // Good sign! Inclusion of a 'true' - meaning a leaf node
            {
                if (boolSet.contains(false)) // Bad sign: A second node exists with a false causing the tree to be imbalanced
                {
                    balanced = false;
                    break;
                }
            }
        }
        return balanced;
    }

    /**
     * Get max depth. This operates on a distinct node object, not necessarily the root node.
     */
    public static int getMaxDepth(ClassificationNode node)
    {
        // Depth is counted from the given node as depth 0, so a lone leaf gives 0 and root → A → B
        // gives 2.
        final MaxDepthFinder visitor = new MaxDepthFinder();
        traverseDepthFirst(node, visitor, true, 0);
        return visitor.getMaxDepth();
    }

    public static int getMaxDepth(ClassificationScheme scheme)
    {
        return getMaxDepth(scheme.getRoot());
    }

    public static Classification combineClassifications(Classification top, Classification bottom)
    {
        // Uses every non-root level of both inputs, so the whole bottom tree is grafted under
        // every leaf of the whole top tree.
        return combineClassifications(top, top.getClassificationScheme().getNonRootLevels(), bottom, bottom.getClassificationScheme().getNonRootLevels());
    }

    /**
     * Combine the two classifications using the desired levels; top-down approach.
     * 
     * @param top top level
     * @param upperLevels upper level
     * @param bottom  lower level
     * @param lowerLevels list of decreasing levels such as sectors, indutries etc in its hierarchical order
     * @return the combined classification
     */
    public static Classification combineClassifications(Classification top, List<String> upperLevels, Classification bottom, List<String> lowerLevels)
    {
        // The result takes its name, description and tags from top.
        return combineClassifications(top.getName(), top.getDescription(), top.getTags(), top, upperLevels, bottom, lowerLevels);
    }

    private static Classification combineClassifications(String name, String desc, Set<Tag> tags, Classification top, List<String> upperLevels, Classification bottom, List<String> lowerLevels)
    {
        // checkState throws IllegalStateException, not NullPointerException, when an input is
        // null.
        Preconditions.checkState(top != null, "top classification must not be null");
        Preconditions.checkState(bottom != null, "bottom classification must not be null");

        List<String> uLevels = upperLevels;
        List<String> bLevels = lowerLevels;

        // A null level list stands for all non-root levels of that input. When one list is null
        // and the other is an empty list, the input on the null side is returned unchanged, with
        // no combining.
        if ((uLevels == null) && (bLevels == null))
        {
            uLevels = top.getClassificationScheme().getNonRootLevels();
            bLevels = bottom.getClassificationScheme().getNonRootLevels();
        }
        else if (uLevels == null)
        {
            if (bLevels.isEmpty())
            {
                return top;
            }
            uLevels = top.getClassificationScheme().getNonRootLevels();
        }
        else if (bLevels == null)
        {
            if (uLevels.isEmpty())
            {
                return bottom;
            }
            bLevels = bottom.getClassificationScheme().getNonRootLevels();
        }
        else if (uLevels.isEmpty() && bLevels.isEmpty())
        {
            // Two empty non-null lists are rejected. With only one list empty, squeezing collapses
            // that input to a single root leaf before the graft.
            throw new IllegalStateException("Both upper and lower levels cannot be empty");
        }

        final List<String> levels = new ArrayList<String>();
        // Each requested name must be one of that input's levels, or IllegalArgumentException is
        // thrown. The combined level list is the upper names followed by the lower names, in the
        // order given.
        for (String level : uLevels)
        {
            if (!top.getClassificationScheme().getLevels().contains(level))
            {
                throw new IllegalArgumentException("Requested level " + level + " not available in " + top.getName());
            }
            levels.add(level);
        }

        for (String level : bLevels)
        {
            if (!bottom.getClassificationScheme().getLevels().contains(level))
            {
                throw new IllegalArgumentException("Requested level " + level + " not available in " + bottom.getName());
            }
            levels.add(level);
        }

        // squeeze the top and bottom classifications respectively before combining them so that the boundary levels can be preserved

        final Classification upper = ClassificationUtils.squeezeClassification(uLevels, top);
        // Squeezing first makes upper's leaves the nodes of its deepest requested level, and
        // lower's squeezed tree is what gets grafted under each of them.
        final Classification lower = ClassificationUtils.squeezeClassification(bLevels, bottom);

        final Map<ClassificationNode, Attribute<Double>> constituents = new HashMap<ClassificationNode, Attribute<Double>>();

        final ClassificationScheme upperScheme = upper.getClassificationScheme();
        final ClassificationScheme lowerScheme = lower.getClassificationScheme();
        final ClassificationNode lowerRoot = lowerScheme.getRoot();
        final ClassificationNode upperRoot = upperScheme.getRoot();

        // The node-level combine fills constituents as it builds the tree. The new scheme takes
        // upper's name, description, date and tags, but uses the merged level list.
        final ClassificationNode root = combineClassifications(upperRoot, lowerRoot, upper, lower, constituents);
        final ClassificationScheme scheme = new ClassificationScheme(upperScheme.getName(), upperScheme.getDescription(), upperScheme.getDate(), root, levels, upperScheme.getTags());

        // The date comes from the squeezed upper classification; the name, description and tags
        // come from the caller.
        return new Classification(name, desc, upper.getDate(), scheme, constituents, tags);
    }

    /**
     * Recursive method  traverse a tree (represented by nodes)
     */
    private static Classification combineClassifications(List<Pair<Classification, List<String>>> pairList, boolean prune)
    {
        // Works on a copy, so the removals below leave the caller's list unchanged. Folds from the
        // left: the first two entries are combined, the result replaces them at the front with all
        // its non-root levels, and the method recurses. Example: [(A, Region), (B, Sector), (C,
        // Industry)] becomes [(AB, [Region, Sector]), (C, Industry)] and then ABC.
        List<Pair<Classification, List<String>>> list = new ArrayList<Pair<Classification, List<String>>>(pairList);
        if (list.isEmpty())
        {
            throw new IllegalStateException("Empty list! No classification(s) selected");
        }

        final Pair<Classification, List<String>> firstPair = list.get(0);
        // A single entry is only squeezed to its requested levels.
        if (list.size() < 2)
        {
            // This should be a single classification
            return squeezeClassification(firstPair.getRight(), firstPair.getLeft());
        }

        final Pair<Classification, List<String>> secondPair = list.get(1);

        Classification c = combineClassifications(firstPair.getLeft(), firstPair.getRight(), secondPair.getLeft(), secondPair.getRight());
        // Pruning after each step drops branches with empty constituents before the next graft.
        if (prune)
        {
            c = pruneClassification(c);
        }

        // Each removal takes the first entry equal to the pair.
        list.remove(firstPair);
        list.remove(secondPair);
        if (list.isEmpty())
        {
            return c;
        }

        list.add(0, Pair.of(c, c.getClassificationScheme().getNonRootLevels()));
        return combineClassifications(list, prune);
    }

    /**
     * Combines the classifications in order, each at its given level
     */
    public static Classification combineClassifications(String name, String desc, Set<Tag> tags, List<Pair<Classification, String>> pairList, boolean prune)
    {
        // Each pair names one level, wrapped in a one-element list, so each input contributes only
        // that level to the result.
        final List<Pair<Classification, List<String>>> list = new ArrayList<Pair<Classification, List<String>>>(pairList.size());

        for (Pair<Classification, String> pair : pairList)
        {
            list.add(Pair.of(pair.getLeft(), Arrays.asList(pair.getRight())));
        }

        Classification c = combineClassifications(list, prune);
        // When prune is set, pruning runs once more on the final result.
        if (prune)
        {
            c = pruneClassification(c);
        }

        // Rebuilt only to apply the caller's name, description and tags; the date, scheme and
        // constituents come from the combined result.
        return new Classification(name, desc, c.getDate(), c.getClassificationScheme(), c.getConstituents(), tags);

    }

    private static ClassificationNode processNodes(String prefix, final ClassificationNode node, Classification cBottom, Attribute<Double> leafAssets,
                    Map<ClassificationNode, Attribute<Double>> constituents)
    {
        // Copies a lower subtree under one upper leaf. Every copied node, at any depth, is renamed
        // to the same prefix plus "." plus its own name: for example, upper leaf US over lower
        // nodes Tech and Software gives US.Tech and US.Software.
        final Map<ClassificationNode, Double> children = new HashMap<ClassificationNode, Double>();
        if (node.isLeaf())
        {
            final ClassificationNode cNode = getNode(prefix, node, children);
            // A lower leaf's constituents are combined with the upper leaf's through
            // AttributeUtils.computePointwiseProduct. The new attribute takes the lower leaf's
            // name and the date and tags of the upper leaf's attribute.
            final Map<Asset, Double> attrMap = AttributeUtils.computePointwiseProduct(cBottom.getConstituents(node), leafAssets);
            final Attribute<Double> attr = Attribute.getDoubleInstance(node.getName(), null, leafAssets.getDate(), UnitType.NUMBER, attrMap.entrySet(), leafAssets.getTags(),
                            false);
            // The constituent key is the same new node object that goes into the tree.
            constituents.put(cNode, attr);
            return cNode;
        }

        for (ClassificationNode child : node.getChildren())
        {
            // Internal lower nodes keep the weights their parents gave them.
            children.put(processNodes(prefix, child, cBottom, leafAssets, constituents), node.getWeight(child));
        }
        return getNode(prefix, node, children);
    }

    private static ClassificationNode combineClassifications(final ClassificationNode top, final ClassificationNode bottom, Classification cTop, Classification cBottom,
                    Map<ClassificationNode, Attribute<Double>> constituents)
    {
        // Walks the upper tree. Internal upper nodes keep their names and weights; only the leaves
        // change.
        final Map<ClassificationNode, Double> children = new HashMap<ClassificationNode, Double>();
        if (top.isLeaf())
        {
            final Map<ClassificationNode, Double> childMap = new HashMap<ClassificationNode, Double>();
            // If lower's root is itself a leaf, it is grafted as the single child with weight 1.0.
            // Otherwise the root's children are grafted with their weights, so lower's root node
            // does not appear in the result.
            if (bottom.isLeaf())
            {
                // Each graft receives this upper leaf's constituents, which processNodes combines
                // with each lower leaf's.
                childMap.put(processNodes(top.getName(), bottom, cBottom, cTop.getConstituents(top), constituents), 1.0);
            }
            else
            {
                for (ClassificationNode node : bottom.getChildren())
                {
                    childMap.put(processNodes(top.getName(), node, cBottom, cTop.getConstituents(top), constituents), bottom.getWeight(node));
                }
            }
            // Upper leaves become internal nodes that hold the grafted copies; with no prefix,
            // getNode keeps the original name.
            return getNode(null, top, childMap);
        }

        for (ClassificationNode child : top.getChildren())
        {
            children.put(combineClassifications(child, bottom, cTop, cBottom, constituents), top.getWeight(child));
        }
        return getNode(null, top, children);
    }

    private static ClassificationNode getNode(String prefix, final ClassificationNode node, final Map<ClassificationNode, Double> children)
    {
        // Without a prefix the name is kept; with prefix P, node N becomes P.N. The description
        // and code are copied.
        String id = node.getName();
        if (prefix != null)
        {
            id = prefix + "." + node.getName();
        }
        return new ClassificationNode(id, node.getDescription(), node.getCode(), children);
    }

    private static Classification pruneClassification(Classification cl)
    {
        // Rebuilds the tree, keeping only the nodes whose collected constituents are non-empty.
        final Map<ClassificationNode, Attribute<Double>> attrMap = new HashMap<ClassificationNode, Attribute<Double>>();

        final ClassificationScheme classScheme = cl.getClassificationScheme();
        final ClassificationNode root = classScheme.getRoot();
        final Map<ClassificationNode, Double> childrenMap = pruneClassificationNode(root, cl, attrMap);

        // Levels start as the input's non-root levels and are cleared below if pruning leaves only
        // the root.
        final List<String> levels = new ArrayList<String>(classScheme.getNonRootLevels());

        final ClassificationNode rootCopy = new ClassificationNode(root.getName(), root.getDescription(), root.getCode(), childrenMap);

        // When every branch is pruned, the root becomes a leaf holding the constituents collected
        // from the original root, and the scheme then lists no non-root levels.
        if (rootCopy.isLeaf())
        {
            attrMap.put(rootCopy, getNodeConstituents(cl, root));
            levels.clear();
        }

        final ClassificationScheme classSchemeCopy = new ClassificationScheme(classScheme.getName(), classScheme.getDescription(), classScheme.getDate(), rootCopy, levels, classScheme.getTags());

        return new Classification(cl.getName(), cl.getDescription(), cl.getDate(), classSchemeCopy, attrMap, cl.getTags());

    }

    /**
     * Recursive method  traverse a tree (represented by nodes) 
     */
    private static Map<ClassificationNode, Double> pruneClassificationNode(ClassificationNode node, Classification cl, Map<ClassificationNode, Attribute<Double>> constituents)
    {
        final Map<ClassificationNode, Double> bigMap = new HashMap<ClassificationNode, Double>();
        for (ClassificationNode child : node.getChildren())
        {
            // Each child's constituents are gathered over its whole original subtree, so an
            // internal node survives when any leaf below it has a non-empty attribute.
            final Attribute<Double> attr = getNodeConstituents(cl, child);
            if (!attr.isEmpty())
            {
                ClassificationNode copyChild = new ClassificationNode(child.getName(), child.getDescription(), child.getCode(), pruneClassificationNode(child, cl, constituents));
                bigMap.put(copyChild, node.getWeight(child));

                // A surviving internal node keeps at least one surviving child, since its sum is
                // non-empty only when some child's is; leaf copies here therefore come from
                // original leaves.
                if (copyChild.isLeaf())
                {
                    constituents.put(copyChild, attr);
                }
            }
        }

        return bigMap;

    }

    /**
     * Copies the provided classification scheme (without the constituents) into a new scheme that keeps only 
     * the leaves whose names are among the provided names. Branches left without any leaves are dropped.
     */
    public static ClassificationScheme simplifyClassificationScheme(final ClassificationScheme scheme, final Set<String> retainedNames)
    {
        final ClassificationNode root = scheme.getRoot();
        final Map<ClassificationNode, Double> childrenMap = simplifyClassificationNode(root, retainedNames);

        // Starts from the non-root levels; these are cleared below if no leaf is retained and the
        // root becomes a leaf.
        final List<String> levels = new ArrayList<String>(scheme.getNonRootLevels());
        final ClassificationNode rootCopy = new ClassificationNode(root.getName(), root.getDescription(), root.getCode(), childrenMap);

        if (rootCopy.isLeaf())
        {
            levels.clear();
        }

        return new ClassificationScheme(scheme.getName(), scheme.getDescription(), scheme.getDate(), rootCopy, levels, scheme.getTags());
    }

    private static Map<ClassificationNode, Double> simplifyClassificationNode(ClassificationNode root, Set<String> retainedNames)
    {
        final Map<ClassificationNode, Double> childNodes = new HashMap<ClassificationNode, Double>();

        for (ClassificationNode node : root.getChildren())
        {
            if (node.isLeaf())
            {
                // check retained names
                if (retainedNames.contains(node.getName()))
                {
                    // Names must match exactly. The original leaf object is reused, not copied,
                    // together with its weight.
                    childNodes.put(node, root.getWeight(node));
                }
            }
            else
            {
                Map<ClassificationNode, Double> children = simplifyClassificationNode(node, retainedNames);
                // An internal node whose subtree keeps no leaf is dropped; a surviving one is
                // rebuilt with its filtered children and its original weight.
                if (!children.isEmpty())
                    childNodes.put(new ClassificationNode(node.getName(), node.getDescription(), node.getCode(), children), root.getWeight(node));
            }
        }

        return childNodes;
    }

    public static Set<ClassificationNode> getAllLeafNodes(final ClassificationScheme scheme)
    {
        return getAllLeafNodes(scheme.getRoot());
    }

    /**
     * Uses Depth First Search with {@link LeafCollector} as the call back 
     */
    public static Set<ClassificationNode> getAllLeafNodes(final ClassificationNode node)
    {
        // Includes the given node itself when it is a leaf. The result is a HashSet, so it has no
        // defined order.
        final LeafCollector visitor = new LeafCollector();
        traverseDepthFirst(node, visitor, true, 0);
        return visitor.getLeaves();

    }

    public static Set<ClassificationNode> getAllNodes(final ClassificationScheme scheme)
    {
        return getAllNodes(scheme.getRoot());
    }

    /**
     * Uses Depth First Search with {@link NodeCollector} as the call back 
     */
    public static Set<ClassificationNode> getAllNodes(final ClassificationNode node)
    {
        // Includes the given node itself, and returns the nodes in a HashSet.
        final NodeCollector visitor = new NodeCollector();
        traverseDepthFirst(node, visitor, true, 0);
        return visitor.getNodes();
    }

    /**
     * Returns the leaf constituents of any given node under the provided classification. 
     * 
     * TODO Should this method return a {@link Collection} of assets rather than the original constituent mapping.
     */
    public static Attribute<Double> getNodeConstituents(Classification classif, ClassificationNode node)
    {
        // A leaf returns its own entry from the classification. For an internal node,
        // ConstituentsCollector sums the leaf values bottom-up, scaling by the weight at each
        // edge.
        if (node.isLeaf())
        {
            return classif.getConstituents(node);
        }

        final ConstituentsCollector visitor = new ConstituentsCollector(classif);
        traverseDepthFirst(node, visitor, true, 0);
        return visitor.getConstituents();
    }

    public static Set<ClassificationNode> getAllNodesAtLevel(final String level, Classification cl)
    {
        return getAllNodesAtLevel(level, cl.getClassificationScheme());
    }

    public static Set<ClassificationNode> getAllNodesAtLevel(final String level, final ClassificationScheme scheme)
    {
        // Level names match ignoring case, and the first matching index is used. The root counts
        // as depth 0, so the nodes at depth levelNum are gathered in post-order into an
        // insertion-ordered set. An unknown level gives an immutable empty set.
        for (int levelNum = 0; levelNum < scheme.getNumberOfLevels(); levelNum++)
        {
            if (level.equalsIgnoreCase(scheme.getLevelName(levelNum)))
            {
                final LevelNodeCollector visitor = new LevelNodeCollector(levelNum);
                traverseDepthFirst(scheme.getRoot(), visitor, true, 0);
                return visitor.getNodes();
            }
        }
        return Collections.emptySet();
    }

    /**
     * Gets the classification node by name
     * 
     * @param name name of the node to be searched for
     * @param node any node under the tree - this need not be the root node
     * @return the matching node, or null if none is found
     */
    public static ClassificationNode getClassificationNodeByName(String name, ClassificationNode node)
    {
        // Names must match exactly, including case. Each match overwrites the previous one, and
        // post-order visits a node after its descendants, so with duplicate names the last match
        // visited wins; the start node wins over its own descendants.
        final ClassificationNodeByName visitor = new ClassificationNodeByName(name);
        traverseDepthFirst(node, visitor, true, 0);
        return visitor.getNode();
    }

    /**
     * 
     * @param name name of the node whose level is desired
     * @param node any node under the tree
     * @return the level under which the node is found; 0 otherwise
     */
    public static int getClassificationNodeLevelbyName(String name, ClassificationNode node)
    {
        // The level counts from the given node as depth 0, so 0 is returned both when the start
        // node matches and when nothing matches.
        final ClassificationNodeByName visitor = new ClassificationNodeByName(name);
        traverseDepthFirst(node, visitor, true, 0);
        return visitor.getLevel();
    }

    /**
     * Renders the tree as text when driven in pre-order. The level-0 node is written bare; each
     * deeper node goes on a new line, with one "|   " for every level above 1 and then "+---".
     * Example: root R with child A and grandchild B gives R, then +---A, then |   +---B, on three
     * lines.
     */
    public static class StringTreeBuilder implements ClassificationNodeVisitor
    {
        private final StringBuilder sb;

        public StringTreeBuilder()
        {
            sb = new StringBuilder();
        }

        public String getTree()
        {
            return sb.toString();
        }

        public void visit(ClassificationNode node, int level)
        {
            if (level == 0)
            {
                sb.append(node.getName());
            }
            else
            {
                sb.append("\n");

                for (int i = 1; i < level; ++i)
                {
                    sb.append("|   ");
                }
                sb.append("+---");
                sb.append(node.getName());
            }
        }
    }

    public static String getStringTree(ClassificationNode node)
    {
        final StringTreeBuilder visitor = new StringTreeBuilder();
        // Pre-order is required so that each parent is written before its children.
        traverseDepthFirst(node, visitor, false, 0);
        return visitor.getTree();
    }

    public static Map<ClassificationNode, ClassificationNode> getNodeParentMap(Classification clf)
    {
        // Maps each child to its parent, so the root has no entry.
        final ParentCollector visitor = new ParentCollector();
        ClassificationUtils.traverseDepthFirst(clf.getClassificationScheme().getRoot(), visitor, true, 0);
        return visitor.getParents();
    }

    /**
     * 
     * @param cs classification scheme
     * @param comparator for parent to children combination ordering
     * @return map of first level node names to the names of their children
     */
    public static Multimap<String, String> getFirstLevelParentToChildrenMap(ClassificationScheme cs, Comparator<String> comparator)
    {
        final Multimap<String, String> multimap;

        // TreeMultimap keeps keys and values sorted and stores a repeated name pair only once;
        // with a null comparator, names use natural String order. First-level nodes with no
        // children do not appear as keys.
        if (comparator != null)
        {
            multimap = TreeMultimap.create(comparator, comparator);
        }
        else
        {
            multimap = TreeMultimap.create();
        }

        for (ClassificationNode c : cs.getRoot().getChildren())
        {
            for (ClassificationNode child : c.getChildren())
            {
                multimap.put(c.getName(), child.getName());
            }
        }

        return multimap;
    }

    /**
     * 
     * @param cls Classification 
     * @param level
     * @return The asset and its parent node at the level provided
     */
    public static Map<Asset, ClassificationNode> getParentNode(Classification cls, String level)
    {
        // Every asset in the summed constituents of a node at the given level maps to that node;
        // an asset found under several such nodes keeps the last one iterated. An unknown level
        // gives an empty map.
        final Map<Asset, ClassificationNode> retMap = new HashMap<Asset, ClassificationNode>();
        final Set<ClassificationNode> nodes = ClassificationUtils.getAllNodesAtLevel(level, cls);
        for (ClassificationNode node : nodes)
        {
            final Map<Asset, Double> nodeConstituents = ClassificationUtils.getNodeConstituents(cls, node);
            for (Asset asset : nodeConstituents.keySet())
            {
                retMap.put(asset, node);
            }
        }
        return retMap;
    }

    // //////////////////// Visitors ////////////////////

    /**
     * 
     * @param node Any classification or asset tree node
     * @param visitor
     * @param usePostOrder whether we are visiting the node in preorder or a postorder
     * @param level depth level in the tree where the visitor is currently included
     */
    public static void traverseDepthFirst(final ClassificationNode node, final ClassificationNodeVisitor visitor, boolean usePostOrder, int level)
    {

        // Pre-order visits a node before its children and post-order after them; children come in
        // the order getChildren iterates. The level grows by one per edge, and every caller here
        // starts at 0.
        if (!usePostOrder)
        {
            visitor.visit(node, level);
        }

        for (ClassificationNode child : node.getChildren())
        {
            traverseDepthFirst(child, visitor, usePostOrder, level + 1);
        }

        if (usePostOrder)
        {
            visitor.visit(node, level);
        }
    }

    private static class ClassificationNodeByName implements ClassificationNodeVisitor
    {

        private final String name;
        /**
         * Stays at 0, with node null, until a name matches.
         */
        private int level = 0;
        private ClassificationNode node;

        public ClassificationNodeByName(String name)
        {
            this.name = name;
        }

        public ClassificationNode getNode()
        {
            return this.node;
        }

        public int getLevel()
        {
            return level;
        }

        public void visit(ClassificationNode node, int level)
        {
            if (node.getName().equals(this.name))
            {
                this.node = node;
                this.level = level;
            }
        }

    }

    private static class LeafCollector implements ClassificationNodeVisitor
    {

        private final Set<ClassificationNode> leaves;

        public LeafCollector()
        {
            leaves = new HashSet<ClassificationNode>();
        }

        public Set<ClassificationNode> getLeaves()
        {
            return leaves;
        }

        public void visit(ClassificationNode node, int level)
        {
            if (node.isLeaf())
            {
                leaves.add(node);
            }
        }
    }

    private static class NodeCollector implements ClassificationNodeVisitor
    {

        private final Set<ClassificationNode> nodes;

        public NodeCollector()
        {
            nodes = new HashSet<ClassificationNode>();
        }

        public Set<ClassificationNode> getNodes()
        {
            return nodes;
        }

        public void visit(ClassificationNode node, int level)
        {
            nodes.add(node);
        }
    }

    private static class ParentCollector implements ClassificationNodeVisitor
    {

        private final Map<ClassificationNode, ClassificationNode> parents;

        public ParentCollector()
        {
            parents = new HashMap<ClassificationNode, ClassificationNode>();
        }

        public Map<ClassificationNode, ClassificationNode> getParents()
        {
            return parents;
        }

        public void visit(ClassificationNode node, int level)
        {
            for (ClassificationNode child : node.getChildren())
            {
                parents.put(child, node);
            }
        }
    }

    private static class LevelInfoCollector implements ClassificationNodeVisitor
    {

        /**
         * Maps each depth to the leaf flags seen there: true for a leaf, false for an internal
         * node.
         */
        private final Map<Integer, Set<Boolean>> infoMap;

        public LevelInfoCollector()
        {
            infoMap = new HashMap<Integer, Set<Boolean>>();
        }

        public Map<Integer, Set<Boolean>> getInfoMap()
        {
            return infoMap;
        }

        public void visit(ClassificationNode node, int level)
        {
            Set<Boolean> boolSet = null;
            if (infoMap.containsKey(level))
            {
                boolSet = infoMap.get(level);
            }
            else
            {
                boolSet = new HashSet<Boolean>();
                infoMap.put(level, boolSet);
            }
            if (node.isLeaf())
            {
                boolSet.add(true);
            }
            else
            {
                boolSet.add(false);
            }

        }

    }

    private static class MaxDepthFinder implements ClassificationNodeVisitor
    {

        /**
         * Starts at 0, the depth of the start node, and only ever grows.
         */
        private int maxDepth = 0;

        public int getMaxDepth()
        {
            return maxDepth;
        }

        public void visit(ClassificationNode node, int level)
        {
            if (level > maxDepth)
            {
                maxDepth = level;
            }
        }
    }

    private static class LevelNodeCollector implements ClassificationNodeVisitor
    {

        private final Set<ClassificationNode> nodes;
        private final int level;

        public LevelNodeCollector(int level)
        {
            // A LinkedHashSet keeps the nodes in visiting order, and getAllNodesAtLevel returns
            // them in that order.
            nodes = new LinkedHashSet<ClassificationNode>();
            this.level = level;
        }

        public Set<ClassificationNode> getNodes()
        {
            return nodes;
        }

        public void visit(ClassificationNode node, int level)
        {
            if (this.level == level)
            {
                nodes.add(node);
            }
        }
    }

    private static class ConstituentsCollector implements ClassificationNodeVisitor
    {

        /**
         * Holds partial sums for nodes whose parent has not been visited yet. It relies on
         * post-order, so every child's entry already exists when its parent is visited.
         */
        private final Map<ClassificationNode, Attribute<Double>> constituents;
        private final Classification classif;

        public ConstituentsCollector(Classification classif)
        {
            constituents = new HashMap<ClassificationNode, Attribute<Double>>();
            this.classif = classif;
        }

        public Attribute<Double> getConstituents()
        {
            // After a full post-order pass from the start node, every child entry has been folded
            // into its parent, which leaves only the start node; any other count throws
            // IllegalStateException.
            if (constituents.size() != 1)
            {
                throw new IllegalStateException("More than attribute present in constituent map");
            }
            return constituents.values().iterator().next();

        }

        public void visit(ClassificationNode node, int level)
        {
            if (node.isLeaf())
            {
                constituents.put(node, classif.getConstituents(node));
            }
            else
            {
                // An internal node starts a new attribute named after itself and dated with the
                // classification's date.
                final Attribute<Double> sumAtt = Attribute.getDoubleInstance(node.getName(), "Constituents of node", classif.getDate(), UnitType.NUMBER);
                constituents.put(node, sumAtt);

                // Each child's entry is removed and added to this node's sum, scaled by the
                // child's weight. Example: child A with weight 0.6 and asset X at 10, plus child B
                // with weight 0.4 and X at 5, give the parent X = 6 + 2 = 8. A child with no
                // entry, such as a leaf whose constituents are null, adds nothing.
                for (ClassificationNode child : node.getChildren())
                {
                    final Attribute<Double> att = constituents.get(child);
                    constituents.remove(child);
                    if (att != null)
                    {
                        final double weight = node.getWeight(child);
                        for (Map.Entry<Asset, Double> entry : att.entrySet())
                        {
                            final Double sum = sumAtt.get(entry.getKey());
                            final Double val = entry.getValue() * weight;
                            if (sum == null)
                            {
                                sumAtt.put(entry.getKey(), val);
                            }
                            else
                            {
                                sumAtt.put(entry.getKey(), sum + val);
                            }
                        }
                    }
                }

            }

        }

    }

    public static boolean areEqual(ClassificationEntity entity1, ClassificationEntity entity2)
    {
        // Compares only the name, ignoring case, the description, exactly, and the tags; entity1's
        // name and description must be non-null. Unlike the other overloads, this one logs
        // nothing.
        if (!entity1.getName().equalsIgnoreCase(entity2.getName()))
        {
            return false;
        }
        if (!entity1.getDescription().equals(entity2.getDescription()))
        {
            return false;
        }
        if (!entity1.getTags().equals(entity2.getTags()))
        {
            return false;
        }
        return true;
    }
}

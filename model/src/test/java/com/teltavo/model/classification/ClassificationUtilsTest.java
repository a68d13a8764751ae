/*
 * Checks ClassificationScheme trees and Classification objects: how they are queried, squeezed to
 * fewer levels, simplified, cloned and merged, and how ClassificationBuilder,
 * combineClassifications and CombinedClassification cross two classifications. The fixtures are a
 * GICS tree, where Energy holds Oil at weight 1.0 and Gas at 0.5 and Tech holds Software, and a
 * one-level Region tree. Leaves map to attributes listing member assets at weight 1.0. The
 * fixtures are instance fields, so JUnit 4 rebuilds them for each test method. The names and
 * leaves helpers turn results into sets and maps so they can be compared as values.
 */
package com.teltavo.model.classification;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.teltavo.model.Tag;
import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.AssetFactory;
import com.teltavo.model.attribute.Attribute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.tuple.Pair;
import org.joda.time.LocalDate;
import org.junit.Test;

/** Classification schemes and classifications, built, queried, reshaped and combined. */
public class ClassificationUtilsTest {

    private static final LocalDate D = new LocalDate(2020, 1, 31);
    private static final Asset A = AssetFactory.getSimpleAsset("A"), B = AssetFactory.getSimpleAsset("B"),
            C = AssetFactory.getSimpleAsset("C"), E = AssetFactory.getSimpleAsset("E");
    private static final List<String> SECTOR_INDUSTRY = Arrays.asList("Sector", "Industry");

    /**
     * Gives each child weight 1.0. LinkedHashMap keeps the children in argument order, which the
     * copyNode order check depends on.
     */
    private static ClassificationNode node(String name, ClassificationNode... children) {
        Map<ClassificationNode, Double> weights = new LinkedHashMap<ClassificationNode, Double>();
        for (ClassificationNode child : children) {
            weights.put(child, 1.0);
        }
        return new ClassificationNode(name, name, null, weights);
    }

    /**
     * Each listed asset is a member at weight 1.0.
     */
    private static Attribute<Double> members(String name, Asset... assets) {
        Attribute<Double> a = Attribute.getDoubleInstance(name, name, D, UnitType.NUMBER);
        for (Asset asset : assets) {
            a.put(asset, 1.0);
        }
        return a;
    }

    /**
     * TreeSet drops repeated names, and the comparisons rely only on set equality, not on order.
     */
    private static Set<String> names(Collection<ClassificationNode> nodes) {
        Set<String> s = new TreeSet<String>();
        for (ClassificationNode n : nodes) {
            s.add(n.getName());
        }
        return s;
    }

    /** leaf name to its constituents */
    private static Map<String, Map<Asset, Double>> leaves(Classification c) {
        Map<String, Map<Asset, Double>> m = new HashMap<String, Map<Asset, Double>>();
        for (ClassificationNode leaf : ClassificationUtils.getAllLeafNodes(c.getClassificationScheme())) {
            // Copies into a HashMap so comparisons against ImmutableMap depend only on entries.
            m.put(leaf.getName(), new HashMap<Asset, Double>(c.getConstituents(leaf)));
        }
        return m;
    }

    // GICS: Energy (Oil, Gas at half weight), Tech (Software); Region: Europe, America
    private final ClassificationNode oil = node("Oil"), gas = node("Gas"), software = node("Software");
    /**
     * Gas hangs under Energy at 0.5, which halves B's weight whenever Energy's constituents are
     * summed.
     */
    private final ClassificationNode energy = new ClassificationNode("Energy", "energy", "10", ImmutableMap.of(oil, 1.0, gas, 0.5));
    private final ClassificationNode root = node("GICS", energy, node("Tech", software));
    private final Map<ClassificationNode, Attribute<Double>> gicsMembers = ImmutableMap.of(oil, members("Oil", A), gas,
            members("Gas", B), software, members("Software", C, E));
    private final ClassificationScheme scheme = new ClassificationScheme("GICS scheme", "gics", D, root, SECTOR_INDUSTRY, null);
    private final Classification gics = new Classification("GICS", "gics", D, scheme, gicsMembers, null);
    private final ClassificationNode europe = node("Europe"), america = node("America");
    private final Classification region = new Classification("Region", "region", D,
            new ClassificationScheme("Region scheme", "region", D, node("World", europe, america), Arrays.asList("Region"), null),
            ImmutableMap.of(europe, members("Europe", A, C, E), america, members("America", B)), null);

    @Test
    public void buildQueryReshapeAndCombineClassifications() {
        // Every leaf sits exactly two levels below the root.
        assertTrue(scheme.isBalanced());
        // The root level is named after the scheme plus " root", and the given level names follow
        // it.
        assertEquals(Arrays.asList("GICS scheme root", "Sector", "Industry"), scheme.getLevels());
        assertEquals(ImmutableSet.of("Oil", "Gas", "Software"), names(ClassificationUtils.getAllLeafNodes(scheme)));
        // Finds the level by "sector" although it is spelled "Sector".
        assertEquals(ImmutableSet.of("Energy", "Tech"), names(ClassificationUtils.getAllNodesAtLevel("sector", gics)));
        assertSame(gas, ClassificationUtils.getClassificationNodeByName("Gas", root));
        // The root counts as level 0, so Gas is at level 2.
        assertEquals(2, ClassificationUtils.getClassificationNodeLevelbyName("Gas", root));
        // Oil gives A at 1.0 × 1.0. Gas gives B at 1.0 × 0.5 = 0.5.
        assertEquals(ImmutableMap.of(A, 1.0, B, 0.5), ClassificationUtils.getNodeConstituents(gics, energy));
        assertEquals("GICS\n+---Energy\n|   +---Oil\n|   +---Gas\n+---Tech\n|   +---Software", ClassificationUtils.getStringTree(root));

        // Squeezing to Sector makes Energy and Tech the leaves, and they keep the weights just
        // shown.
        Classification sectors = ClassificationUtils.squeezeClassification(Arrays.asList("Sector"), gics);
        assertEquals(Arrays.asList("Sector"), sectors.getClassificationScheme().getNonRootLevels());
        assertEquals(ImmutableMap.of("Energy", ImmutableMap.of(A, 1.0, B, 0.5), "Tech", ImmutableMap.of(C, 1.0, E, 1.0)), leaves(sectors));

        // Only the listed leaves survive, so Gas is dropped.
        ClassificationScheme kept = ClassificationUtils.simplifyClassificationScheme(scheme, ImmutableSet.of("Oil", "Software"));
        assertEquals(ImmutableSet.of("Oil", "Software"), names(ClassificationUtils.getAllLeafNodes(kept)));
        ClassificationScheme clone = ClassificationSchemeUtils.clone(scheme);
        // The clone has its own nodes but is equal to the original.
        assertNotSame(root, clone.getRoot());
        assertTrue(ClassificationUtils.areEqual(scheme, clone, false));
        ClassificationScheme extra = new ClassificationScheme("Extra", "extra", D,
                node("GICS", node("Energy", node("Coal")), node("Utilities", node("Power"))), SECTOR_INDUSTRY, null);
        // Energy appears in both schemes, so it holds kept Oil plus Coal. Utilities with Power is
        // added alongside Tech.
        ClassificationScheme merged = ClassificationSchemeUtils.merge("Merged", D, kept, extra);
        assertEquals(ImmutableSet.of("Oil", "Coal", "Software", "Power"), names(ClassificationUtils.getAllLeafNodes(merged)));
        assertEquals(ImmutableSet.of("Oil", "Coal"), names(ClassificationUtils.getClassificationNodeByName("Energy", merged.getRoot()).getChildren()));
        assertEquals(Arrays.asList("Merged root", "Sector", "Industry"), merged.getLevels());

        ClassificationBuilder built = new ClassificationBuilder(new ClassificationBuilderInput("Built", SECTOR_INDUSTRY, root,
                ImmutableMap.of(oil, "Oil", gas, "Gas", software, "Software"), "built", null), D, gicsMembers, true);
        // The scheme is named "Classification builder Scheme." followed by the input name.
        assertEquals("Classification builder Scheme.Built", built.getClassificationScheme().getName());
        assertEquals(leaves(gics), leaves(built));

        // Each leaf is a Sector name and a Region name joined by ".". A is in Oil and Europe, and
        // B is in Gas at 0.5 and in America. There is no Tech.America leaf because no Tech asset
        // is in America.
        Map<String, Map<Asset, Double>> combinedLeaves = ImmutableMap.of("Energy.Europe", ImmutableMap.of(A, 1.0),
                "Energy.America", ImmutableMap.of(B, 0.5), "Tech.Europe", ImmutableMap.of(C, 1.0, E, 1.0));
        Classification c2 = ClassificationUtils.combineClassifications("C2", "c2", ImmutableSet.of(Tag.CUSTOM_CLASSIFICATION),
                Arrays.asList(Pair.of(gics, "Sector"), Pair.of(region, "Region")), true);
        assertEquals("C2", c2.getName());
        assertEquals("c2", c2.getDescription());
        assertEquals(ImmutableSet.of(Tag.CUSTOM_CLASSIFICATION), c2.getTags());
        assertEquals(Arrays.asList("Sector", "Region"), c2.getClassificationScheme().getNonRootLevels());
        assertEquals(combinedLeaves, leaves(c2));

        CombinedClassification combo = new CombinedClassification(new CombinedClassificationInput("Combo", "combo",
                Arrays.asList(Pair.of("GICS", "Sector"), Pair.of("Region", "Region")), null),
                Arrays.asList(Pair.of(gics, "Sector"), Pair.of(region, "Region")), true);
        assertEquals("Combo Scheme", combo.getClassificationScheme().getName());
        assertEquals(combinedLeaves, leaves(combo));
        // Looking up the leaf name returns an object named after that leaf.
        assertEquals("Energy.America", combo.getConstituents("Energy.America").getName());
    }

    @Test
    public void unbalancedSchemesAndLevelCountsAreChecked() {
        ClassificationNode cash = node("Cash");
        // Coal sits two levels down while Cash sits one level down, so the tree is unbalanced.
        ClassificationNode lopsided = node("Mixed", node("Fuel", node("Coal")), cash);
        ClassificationScheme uneven = new ClassificationScheme("Uneven", "uneven", D, lopsided, SECTOR_INDUSTRY, null);
        assertFalse(uneven.isBalanced());
        Classification unevenCl = new Classification("Uneven", "uneven", D, uneven, ImmutableMap.of(cash, members("Cash", A)), null);
        // Squeezing needs a balanced scheme.
        assertThrows(IllegalStateException.class, () -> ClassificationUtils.squeezeClassification(Arrays.asList("Sector"), unevenCl));

        // One level name does not fit a tree two levels deep.
        assertThrows(IllegalArgumentException.class, () -> new ClassificationScheme("Short", "s", D, lopsided, Arrays.asList("Sector"), null));
        ClassificationNode twice = node("R", node("Twice", node("twice")));
        // "Twice" and "twice" differ only in case and count as duplicates unless the trailing flag
        // allows them.
        assertThrows(IllegalArgumentException.class, () -> new ClassificationScheme("Dup", "d", D, twice, SECTOR_INDUSTRY, null));
        assertTrue(new ClassificationScheme("Dup", "d", D, twice, SECTOR_INDUSTRY, null, true).isAllowDuplicate());
        // No level is named "Nope".
        assertThrows(IllegalStateException.class, () -> ClassificationUtils.squeezeClassification(Arrays.asList("Nope"), gics));
    }

    @Test
    public void cloneAndMergeKeepDuplicatesHeaderSchemesAndChildOrder() {
        ClassificationScheme dup = new ClassificationScheme("Dup", "d", D,
                node("R", node("Energy", node("Other")), node("Tech", node("OTHER"))), SECTOR_INDUSTRY, null, true);
        assertTrue(ClassificationSchemeUtils.clone(dup).isAllowDuplicate());
        ClassificationScheme coal = new ClassificationScheme("Coal", "c", D, node("R", node("Energy", node("Coal"))), SECTOR_INDUSTRY, null, true);
        ClassificationScheme merged = ClassificationSchemeUtils.merge("Merged", D, dup, coal);
        assertTrue(merged.isAllowDuplicate());
        // "Other" and "OTHER" both survive, and merging keeps the duplicate flag.
        assertEquals(ImmutableSet.of("Other", "OTHER", "Coal"), names(ClassificationUtils.getAllLeafNodes(merged)));

        // A scheme without a root clones to one without a root.
        assertNull(ClassificationSchemeUtils.clone(new ClassificationScheme("Header", "h", D, null, null, null)).getRoot());

        // Reverse order, so copyNode is expected to keep children as given rather than sort them.
        List<String> letters = Arrays.asList("H", "G", "F", "E", "D", "C", "B", "A");
        List<ClassificationNode> children = new ArrayList<ClassificationNode>();
        for (String letter : letters) {
            children.add(node(letter));
        }
        List<String> copied = new ArrayList<String>();
        for (ClassificationNode child : ClassificationSchemeUtils.copyNode(node("Wide", children.toArray(new ClassificationNode[0])), null).getChildren()) {
            copied.add(child.getName());
        }
        assertEquals(letters, copied);
    }

    @Test
    public void combiningChecksLevelsSourcesAndDates() {
        // gics has no level "Nope".
        assertThrows(IllegalArgumentException.class,
                () -> ClassificationUtils.combineClassifications(gics, Arrays.asList("Nope"), region, Arrays.asList("Region")));
        // An empty list of sources is refused.
        assertThrows(IllegalStateException.class, () -> ClassificationUtils.combineClassifications("C", "c", null,
                Collections.<Pair<Classification, String>>emptyList(), false));

        // gics has no Region level.
        assertThrows(IllegalArgumentException.class, () -> combine(Pair.of(gics, "Region")));
        // gics used twice, Industry before Sector.
        assertThrows(IllegalArgumentException.class, () -> combine(Pair.of(gics, "Industry"), Pair.of(gics, "Sector")));
        Classification later = new Classification("Region", "region", D.plusDays(1), region.getClassificationScheme(), region.getConstituents(), null);
        // The second source is dated one day after the first.
        assertThrows(IllegalArgumentException.class, () -> combine(Pair.of(gics, "Sector"), Pair.of(later, "Region")));
        // The input names a source "Other", but the source supplied is named "GICS".
        assertThrows(IllegalArgumentException.class, () -> new CombinedClassification(new CombinedClassificationInput("Combo", "combo",
                Arrays.asList(Pair.of("Other", "Sector")), null), Arrays.asList(Pair.of(gics, "Sector")), true));
        // The input constructor checks its own arguments, so this fails before any classification
        // is supplied.
        assertThrows(IllegalArgumentException.class, () -> new CombinedClassificationInput("GICS", "g", Arrays.asList(Pair.of("gics", "Sector")), null));
    }

    /**
     * Copies each classification's own name and level into the input pairs. Each call then differs
     * from a valid one only in the sources and levels it is given.
     */
    @SafeVarargs
    private static CombinedClassification combine(Pair<Classification, String>... pairs) {
        List<Pair<String, String>> names = new ArrayList<Pair<String, String>>();
        for (Pair<Classification, String> p : pairs) {
            names.add(Pair.of(p.getLeft().getName(), p.getRight()));
        }
        return new CombinedClassification(new CombinedClassificationInput("Combo", "combo", names, null), Arrays.asList(pairs), true);
    }
}

/*
 * Tests FactorRiskModelUtils on a small model with three factors and three assets, built by
 * model(). It covers comparing models and copies, removing factors, reordering factors by a
 * classification scheme and rebasing to another currency. It also covers shifting focus from
 * market to industry, projecting onto user-defined factors, and computing pseudo-inverses. node()
 * and scheme() build the classification trees, giving every child a weight of 1.0. Most expected
 * numbers are worked by hand from the covariance matrix in model(), so changing that matrix
 * changes most assertions.
 */
package com.teltavo.model.riskmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.teltavo.model.UnitType;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.asset.SimpleAsset;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.classification.Classification;
import com.teltavo.model.classification.ClassificationNode;
import com.teltavo.model.classification.ClassificationScheme;
import com.teltavo.model.currency.Currency;
import com.teltavo.model.riskmodel.FactorRiskModelUtils.FactorRiskModelFocus;
import com.teltavo.model.riskmodel.FactorRiskModelUtils.TeltavoFactorRiskModelFactorTypesComparator;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.RealMatrix;
import org.joda.time.LocalDate;
import org.junit.Test;

public class FactorRiskModelUtilsTest {

    /**
     * Tolerance for model values; assertMatrix uses its own 1e-9.
     */
    private static final double TOL = 1e-12;
    private static final LocalDate DATE = new LocalDate(2020, 1, 31);
    private static final Asset A = new SimpleAsset("A");
    private static final Asset B = new SimpleAsset("B");
    private static final Asset C = new SimpleAsset("C");
    /**
     * Factor returns keyed by factor name, used by the focus shift and the user factor pack.
     */
    private static final Map<String, Double> RETURNS = ImmutableMap.of("M.USD", 0.01, "M.World", 0.02, "M.EUR", 0.03);

    /**
     * Arguments come in asset, value pairs, so even positions must hold an Asset and odd positions
     * a Double.
     */
    private static Attribute<Double> attr(String name, Object... assetValues) {
        Attribute<Double> a = Attribute.getDoubleInstance(name, name, DATE, UnitType.NUMBER);
        for (int i = 0; i < assetValues.length; i += 2) {
            a.put((Asset) assetValues[i], (Double) assetValues[i + 1]);
        }
        return a;
    }

    /** Model "M" in USD: factors M.USD, M.World, M.EUR (in this order) over assets A, B, C. */
    private static FactorRiskModel model() {
        // Rows and columns follow the factor list below: USD, World, EUR. The variances are 0.04,
        // 0.09 and 0.05, and the covariances are USD–World 0.01, USD–EUR 0.02 and World–EUR 0.03.
        RealMatrix cov = new Array2DRowRealMatrix(new double[][] {
            {0.04, 0.01, 0.02},
            {0.01, 0.09, 0.03},
            {0.02, 0.03, 0.05}});
        FactorRiskModel frm = new FactorRiskModel("M", "Test model", DATE, attr("M.Specific Risk", A, 0.1, B, 0.2, C, 0.3),
                Arrays.asList(attr("M.USD", A, 1.0), attr("M.World", A, 1.2, B, 0.9, C, 1.0), attr("M.EUR", B, 1.0, C, 1.0)),
                cov, new Currency("USD", "US Dollar"), null);
        // A and B share a specific covariance of 0.005, which stripping factors must keep.
        frm.setSpecificCovariance(A, B, 0.005);
        return frm;
    }

    private static ClassificationNode node(String name, ClassificationNode... children) {
        // A LinkedHashMap keeps the children in the order given, each with weight 1.0.
        Map<ClassificationNode, Double> weights = new LinkedHashMap<>();
        for (ClassificationNode child : children) {
            weights.put(child, 1.0);
        }
        return new ClassificationNode(name, name, null, weights);
    }

    private static ClassificationScheme scheme(ClassificationNode... groups) {
        // The root's children form the Group level, and their children form the Factor level.
        return new ClassificationScheme("Factors", "Factors", DATE, node("Root", groups), Arrays.asList("Group", "Factor"), null);
    }

    @Test
    public void buildCompareStripOrderAndRebaseAModel() {
        FactorRiskModel frm = model();
        // A copy compares equal to its source.
        assertTrue(FactorRiskModelUtils.areEqual(frm, frm.makeCopy(), false));

        // Removing M.USD and M.EUR leaves M.World with its own variance and keeps the asset-level
        // specific covariance.
        FactorRiskModel stripped = FactorRiskModelUtils.stripFactors(frm, Sets.newHashSet("M.USD", "M.EUR"));
        assertEquals(Collections.singleton("M.World"), stripped.getFactorNames());
        assertEquals(0.09, stripped.getCovariance("M.World", "M.World"), TOL);
        assertEquals(0.005, stripped.getSpecificCovariance(A, B), TOL);

        ClassificationNode currencies = node("M.Currency", node("M.USD"), node("M.EUR"));
        ClassificationScheme scheme = scheme(currencies, node("M.Market", node("M.World")));
        FactorRiskModel ordered = FactorRiskModelUtils.getFactorRiskModelFactorsOrderedByClassificationScheme(frm, scheme,
                new TeltavoFactorRiskModelFactorTypesComparator("M"));
        // The result does not follow the scheme, which lists the currency group first: M.World
        // comes first, then M.EUR, then M.USD.
        assertEquals(Arrays.asList("M.World", "M.EUR", "M.USD"), new ArrayList<>(ordered.getFactorNames()));
        // Entry (0, 1) is now cov(M.World, M.EUR) = 0.03, so the matrix was reordered together
        // with the names.
        assertEquals(0.03, ordered.getCovarianceMatrix().getEntry(0, 1), TOL);
        // Reordering alone does not make two models unequal.
        assertTrue(FactorRiskModelUtils.areEqual(frm, ordered, false));

        // in EUR the USD factor is USD - EUR: var = 0.04 - 2 * 0.02 + 0.05, cov with World = 0.01 - 0.03
        FactorRiskModel inEur = FactorRiskModelUtils.getNewBaseCurrencyFactorRiskModel(frm, new Currency("EUR", "Euro"), currencies);
        assertEquals("EUR", inEur.getBaseCurrency().getID());
        assertEquals(0.05, inEur.getCovariance("M.USD", "M.USD"), TOL);
        assertEquals(-0.02, inEur.getCovariance("M.USD", "M.World"), TOL);
        // The EUR factor has no variance left against itself. M.World, which lies outside the
        // currency node, keeps 0.09.
        assertEquals(0.0, inEur.getCovariance("M.EUR", "M.EUR"), TOL);
        assertEquals(0.09, inEur.getCovariance("M.World", "M.World"), TOL);
    }

    @Test
    public void copyHasItsOwnFactorExposures() {
        FactorRiskModel frm = model();
        FactorRiskModel copy = frm.makeCopy();
        // Changing an exposure on the copy must not touch the original's 0.9 for B.
        copy.setFactorExposure("M.World", B, 0.8);
        assertEquals(0.9, frm.getFactorExposure("M.World", B), TOL);
        // This five-argument comparison still reports the exposure difference.
        assertFalse(FactorRiskModelUtils.areEqual(frm, copy, false, false, true));
    }

    @Test
    public void shiftFocusAddsTheMarketFactorToTheFocusGroup() {
        FactorRiskModel frm = model();
        // Market holds M.World, and Industry holds M.USD and M.EUR.
        ClassificationScheme scheme = scheme(node("Market", node("M.World")), node("Industry", node("M.USD"), node("M.EUR")));

        // Shifting focus to industry folds the market factor into each industry factor. A's
        // M.World exposure of 1.2 loses its industry exposure of 1.0 and leaves 0.2.
        Pair<FactorRiskModel, Map<String, Double>> shifted = FactorRiskModelUtils.getShiftedFocusFactorRiskModel(frm, scheme, RETURNS,
                FactorRiskModelFocus.fromName("industry"));
        assertEquals(0.2, shifted.getLeft().getFactorExposure("M.World", A), TOL);
        // var(USD + World) = 0.04 + 2 × 0.01 + 0.09 = 0.15, and cov(USD + World, World) = 0.01 +
        // 0.09 = 0.10.
        assertEquals(0.04 + 2 * 0.01 + 0.09, shifted.getLeft().getCovariance("M.USD", "M.USD"), TOL);
        assertEquals(0.01 + 0.09, shifted.getLeft().getCovariance("M.USD", "M.World"), TOL);
        // Returns add the same way, 0.01 + 0.02 = 0.03 for M.USD, while M.World keeps 0.02.
        assertEquals(0.03, shifted.getRight().get("M.USD"), TOL);
        assertEquals(0.02, shifted.getRight().get("M.World"), TOL);

        // Market focus needs no change and returns the very same model instance.
        assertSame(frm, FactorRiskModelUtils.getShiftedFocusFactorRiskModel(frm, scheme, RETURNS, FactorRiskModelFocus.MARKET_FOCUS).getLeft());
    }

    @Test
    public void userFactorPackKeepsACommonFactorAndProjectsTheOthers() {
        FactorRiskModel frm = model();
        ClassificationNode world = node("M.World");
        ClassificationNode value = node("Value");
        // A one-level scheme: M.World matches a model factor by name, and Value does not.
        ClassificationScheme userScheme = new ClassificationScheme("User", "User", DATE, node("User", world, value),
                Arrays.asList("Factor"), null);
        // the leaf M.World holds a copy of the model's M.World exposures under another name
        Map<ClassificationNode, Attribute<Double>> exposures = ImmutableMap.of(
                world, attr("my world", A, 1.2, B, 0.9, C, 1.0), value, attr("my value", A, 1.0, B, -1.0));
        Classification userFactors = new Classification("User factors", "User factors", DATE, userScheme, exposures, null);

        // The pack holds the new model together with its factor returns.
        UserFactorRiskModelPack pack = FactorRiskModelUtils.buildUserFactorRiskModelPack(frm,
                new FactorAttribute("M returns", "M returns", DATE, RETURNS, null), userFactors);
        FactorRiskModel ufrm = pack.getFactorRiskModel();

        // user factors M.World and Value, then what Value leaves unexplained of M.USD and M.EUR
        assertEquals(4, ufrm.getFactorCount());
        assertEquals(0.5, ufrm.getFactorExposure("M.USD", B), TOL);
        // the common factor keeps its variance and return; Value = 0.5 USD - 0.5 EUR
        assertEquals(0.09, ufrm.getCovariance("M.World", "M.World"), TOL);
        assertEquals(0.02, pack.getFactorReturns().getEntry(ufrm.getFactorIndex("M.World")), TOL);
        // 0.25 × 0.04 + 0.25 × 0.05 − 0.5 × 0.02 = 0.0125, and the Value return is 0.5 × 0.01 −
        // 0.5 × 0.03 = −0.01.
        assertEquals(0.25 * 0.04 + 0.25 * 0.05 - 0.5 * 0.02, ufrm.getCovariance("Value", "Value"), TOL);
        assertEquals(-0.01, pack.getFactorReturns().getEntry(ufrm.getFactorIndex("Value")), TOL);
    }

    @Test
    public void pseudoInverseOfInvertibleSingularAndTallMatrices() {
        RealMatrix m = new Array2DRowRealMatrix(new double[][] {{4, 1}, {1, 3}});
        // For an invertible symmetric matrix the result is the true inverse, so m times it gives
        // the identity.
        assertMatrix(new double[][] {{1, 0}, {0, 1}}, m.multiply(FactorRiskModelUtils.computePseudoInverse(m, 1e-9)));
        // an eigenvalue within the tolerance is dropped
        assertMatrix(new double[][] {{0.5, 0}, {0, 0}},
                FactorRiskModelUtils.computePseudoInverse(new Array2DRowRealMatrix(new double[][] {{2, 0}, {0, 1e-12}}), 1e-9));
        // square but not symmetric: singular value decomposition gives the inverse
        assertMatrix(new double[][] {{0.5, -0.5}, {0, 1}},
                FactorRiskModelUtils.computePseudoInverse(new Array2DRowRealMatrix(new double[][] {{2, 1}, {0, 1}}), 1e-9));
        // non-square: singular value decomposition
        assertMatrix(new double[][] {{1, 0, 0}, {0, 0.5, 0}},
                FactorRiskModelUtils.computePseudoInverse(new Array2DRowRealMatrix(new double[][] {{1, 0}, {0, 2}, {0, 0}}), 1e-9));
    }

    @Test
    public void comparisonAndErrorRules() {
        FactorRiskModel frm = model();
        FactorRiskModel otherRisk = model();
        otherRisk.setSpecificRisk(C, 0.35);
        // A different specific risk for C fails the plain comparison. It passes both the
        // five-argument comparison with its last flag set and the overload with true.
        assertFalse(FactorRiskModelUtils.areEqual(frm, otherRisk, false));
        assertTrue(FactorRiskModelUtils.areEqual(frm, otherRisk, false, false, true));
        assertTrue(FactorRiskModelUtils.areEqual(frm, otherRisk, true));
        FactorRiskModel otherExposure = model();
        // This exposure is set under the name World. Only the comparison with its fourth argument
        // set accepts the difference.
        otherExposure.setFactorExposure("World", B, 1.0);
        assertFalse(FactorRiskModelUtils.areEqual(frm, otherExposure, false));
        assertTrue(FactorRiskModelUtils.areEqual(frm, otherExposure, false, true, false));

        ClassificationNode currencies = node("M.Currency", node("M.USD"), node("M.EUR"));
        // JPY is not among the currency factors in the node, so rebasing to it fails.
        assertThrows(IllegalStateException.class,
                () -> FactorRiskModelUtils.getNewBaseCurrencyFactorRiskModel(frm, new Currency("JPY", "Yen"), currencies));
        // A scheme that leaves out M.World, combined with a null comparator, is rejected.
        assertThrows(IllegalArgumentException.class, () -> FactorRiskModelUtils.getFactorRiskModelFactorsOrderedByClassificationScheme(frm,
                scheme(currencies), null));
        // The covariance matrix must be symmetric: 0.5 above the diagonal against 0.4 below is
        // rejected.
        assertThrows(IllegalArgumentException.class, () -> new FactorRiskModel("M", "", DATE, attr("SR", A, 0.1),
                Arrays.asList(attr("F1", A, 1.0), attr("F2", A, 1.0)), new Array2DRowRealMatrix(new double[][] {{1, 0.5}, {0.4, 1}}),
                new Currency("USD", "US Dollar"), null));
        // The only change from a valid model is the model date, one day after the attributes'
        // date, and it is rejected.
        assertThrows(IllegalArgumentException.class, () -> new FactorRiskModel("M", "", DATE.plusDays(1), attr("SR", A, 0.1),
                Arrays.asList(attr("F1", A, 1.0)), new Array2DRowRealMatrix(new double[][] {{1}}), new Currency("USD", "US Dollar"), null));
    }

    private static void assertMatrix(double[][] expected, RealMatrix actual) {
        // Only the row count is checked directly. Entries are compared up to the width of each
        // expected row, each within 1e-9.
        assertEquals(expected.length, actual.getRowDimension());
        for (int i = 0; i < expected.length; i++) {
            for (int j = 0; j < expected[i].length; j++) {
                assertEquals("entry " + i + "," + j, expected[i][j], actual.getEntry(i, j), 1e-9);
            }
        }
    }
}

package com.teltavo.model.riskmodel;

import com.teltavo.model.Tag;
import com.teltavo.model.asset.Asset;
import com.teltavo.model.attribute.Attribute;
import com.teltavo.model.attribute.AttributeUtils;
import com.teltavo.model.classification.Classification;
import com.teltavo.model.classification.ClassificationNode;
import com.teltavo.model.classification.ClassificationScheme;
import com.teltavo.model.classification.ClassificationUtils;
import com.teltavo.model.currency.Currency;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.math3.exception.MathArithmeticException;
import org.apache.commons.math3.exception.MaxCountExceededException;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;
import org.apache.commons.math3.linear.SingularValueDecomposition;
import org.apache.commons.math3.util.Precision;
import org.apache.log4j.Logger;

/**
 * Utility methods for manipulating factor risk models.
 */
public final class FactorRiskModelUtils {

    private static final Logger LOG = Logger.getLogger(FactorRiskModelUtils.class);

    private FactorRiskModelUtils() {

    }

    /**
     * return true if the two risk models have the same
     * meta data
     * parameters
     * factors names
     * exposures
     * covariances
     * specific risks
     *
     * @param frm1
     * @param frm2
     * @param headerOnly only compare the header part of
     *        risk model
     * @return true if risk models are equal
     */
    public static boolean areEqual(FactorRiskModel frm1, FactorRiskModel frm2, boolean headerOnly) {
        return areEqual(frm1, frm2, headerOnly, false, false);
    }

    /**
     *
     * @param frm1
     * @param frm2
     * @param headerOnly only compare the header part of
     *        risk model
     * @param ignoreExposures if true do not compare exposures
     * @param ignoreSpecificRisks if true do not compare specific risks
     * @return true if risk models are equal
     */
    public static boolean areEqual(FactorRiskModel frm1, FactorRiskModel frm2, boolean headerOnly, boolean ignoreExposures, boolean ignoreSpecificRisks) {
        // Names compare case-insensitively and every other field exactly. Checks stop at the first
        // difference and log which field failed.
        if (!frm1.getName().equalsIgnoreCase(frm2.getName())) {
            LOG.debug("names not equal");
            return false;
        }
        if (!frm1.getDescription().equals(frm2.getDescription())) {
            LOG.debug("descriptions not equal");
            return false;
        }
        if (!frm1.getDate().equals(frm2.getDate())) {
            LOG.debug("dates not equal");
            return false;
        }
        if (!frm1.getTags().equals(frm2.getTags())) {
            LOG.debug("tags not equal");
            return false;
        }
        // headerOnly stops after name, description, date and tags.
        if (headerOnly) { return true; }
        if (!frm1.getBaseCurrency().equals(frm2.getBaseCurrency())) {
            LOG.debug("base currencies not equal");
            return false;
        }
        if (frm1.getFactorCount() != frm2.getFactorCount()) {
            LOG.debug("factor count not equal");
            return false;
        }
        if (!frm1.getFactorNames().equals(frm2.getFactorNames())) {
            LOG.debug("factor names not equal");
            return false;
        }
        // Factor names are already known to be equal here, which the name-based lookups into frm2
        // in the covariance and exposure comparisons rely on.
        if (!compareCovarianceMatrices(frm1, frm2)) {
            LOG.debug("covariances not equal");
            return false;
        }
        if (!ignoreSpecificRisks && !AttributeUtils.areEqual(frm1.getSpecificRisks(), frm2.getSpecificRisks())) {
            LOG.debug("specific risks not equal");
            return false;
        }

        if (!ignoreExposures && !compareExposureMatrices(frm1, frm2)) {
            LOG.debug("exposures not equal");
            return false;
        }

        // Specific covariances are compared even when ignoreSpecificRisks is true.
        if (!frm1.getSpecificCovariances().equals(frm2.getSpecificCovariances())) { return false; }

        return true;

    }

    /**
     * 
     * @param frm1
     * @param frm2
     * @return true if the two factor risk models have factor covariances that
     *         are within a predefined precision of each other
     */
    public static boolean compareCovarianceMatrices(FactorRiskModel frm1, FactorRiskModel frm2) {

        // Only the dimension is checked directly. Entries are looked up by frm1's factor names, so
        // a different factor order in frm2 still compares equal. Only the upper triangle is
        // visited, relying on symmetry, and the tolerance applies to each entry as an absolute
        // difference.
        if (frm1.getCovarianceMatrix().getRowDimension() != frm2.getCovarianceMatrix().getRowDimension()) { return false; }

        List<String> names = new ArrayList<String>(frm1.getFactorNames());
        for (int i = 0; i < names.size(); i++) {
            String f1 = names.get(i);
            for (int j = i; j < names.size(); j++) {
                String f2 = names.get(j);
                if (StrictMath.abs(frm1.getCovariance(f1, f2) - frm2.getCovariance(f1, f2)) > FactorRiskModel.TOLERANCE) { return false; }
            }
        }

        return true;
    }

    /**
     * 
     * @param frm1
     * @param frm2
     * @return true if the exposures of every factor are equal in both models
     */
    public static boolean compareExposureMatrices(FactorRiskModel frm1, FactorRiskModel frm2) {
        // Factors are matched by name, so the same exposures in a different order compare equal.
        // The size check stops a model with extra factors from passing.
        if (frm1.getFactorExposures().size() != frm2.getFactorExposures().size()) {
            LOG.debug("number of factors not equal");
            return false;
        }
        boolean equal;
        for (String factorName : frm1.getFactorNames()) {
            equal = AttributeUtils.areEqual(frm1.getFactorByName(factorName), frm2.getFactorByName(factorName));
            if (!equal) { return equal; }
        }
        return true;
    }

    /**
     * Remove a set of factors from a Factor Risk Model.
     * 
     * @param frm
     * @param toRemove the names of the factors to remove
     * @return a new risk model without the removed factors
     */
    public static FactorRiskModel stripFactors(FactorRiskModel frm, Set<String> toRemove) {
        // HashSet iteration decides the new factor order. The covariance matrix is filled in that
        // same order, so exposure i and matrix row i name the same factor. Names in toRemove that
        // are not factors are ignored.
        Set<String> factorNamesToKeep = new HashSet<String>(frm.getFactorNames());
        factorNamesToKeep.removeAll(toRemove);

        List<Attribute<Double>> newfactorExposures = new ArrayList<Attribute<Double>>();
        RealMatrix newCov = new Array2DRowRealMatrix(factorNamesToKeep.size(), factorNamesToKeep.size());

        for (String factor : factorNamesToKeep) {
            newfactorExposures.add(frm.getFactorByName(factor));
        }

        for (int i = 0; i < newfactorExposures.size(); i++) {
            for (int j = i; j < newfactorExposures.size(); j++) {
                double val = frm.getCovariance(newfactorExposures.get(i).getName(), newfactorExposures.get(j).getName());
                newCov.setEntry(i, j, val);
                newCov.setEntry(j, i, val);
            }
        }
        // The description always gains "(Currency Factors Removed)", whatever toRemove holds.
        // Specific risks are copied, while specific covariances are passed on as they are.
        FactorRiskModel stripped = new FactorRiskModel(frm.getName(), frm.getDescription() + "(Currency Factors Removed)", frm.getDate(), frm.getSpecificRisks()
                .makeCopy(), newfactorExposures,
                newCov, frm.getBaseCurrency(), frm.getTags(), frm.getModelType());
        stripped.setSpecificCovariances(frm.getSpecificCovariances());
        return stripped;
    }

    /**
     * Compute the matrix G                               <tt>&nbsp;G = e.transpose() * e</tt>
     *
     *               exposures
     *                  |
     *                  v
     *               +-----+
     *               |     |
     * factors ----> |  X  |
     *               |     |
     *               +-----+
     *
     *
     * <pre>
     *      e.get(index of factor).get(name of asset) = exposure of factor to asset.
     * </pre>
     *
     * @param e the exposures
     * @param baseSet the definition of the base (key or domain set) of the exposures.
     * @return the symmetric matrix of inner products of the exposures
     */
    public static <T> RealMatrix computeXTX(List<Map<T, Double>> e, Set<T> baseSet) {
        // Only the upper triangle is computed, and each value is written to both (i,j) and (j,i).
        // n factors need n(n+1)/2 inner products, e.g. 6 for 3 factors.
        int numE = e.size();
        RealMatrix ete = new Array2DRowRealMatrix(numE, numE);
        for (int i = 0; i < numE; i++) {
            for (int j = i; j < numE; j++) {
                double val = AttributeUtils.computeInnerProduct(e.get(i), e.get(j), baseSet);
                ete.setEntry(i, j, val);
                ete.setEntry(j, i, val);
            }
        }
        return ete;
    }

    /**
     * Compute the matrix G                         <pre>
     *     G = e.transpose() * e    transpose of b times itself
     * </pre>
     *
     * <pre>
     *               e
     *               |
     *               v
     *           +-------+
     *           |       |
     * factor -> |   B   |
     * returns   |       |
     *           +-------+
     *                                   index(factor 1)
     *      b.get(index of factor)  =    .
     *                                   .
     *                                   index(factor n)
     * </pre>
     *
     * @param e the a list of exposures
     * @param baseSet a basis of the exposures
     * @return the symmetric matrix of inner products of the exposures
     */
    public static RealMatrix computeBTB(List<Attribute<Double>> e, Set<Asset> baseSet) {
        // translate list of Attribute<Double> to List<Map<Asset, Double>>.
        List<Map<Asset, Double>> xlist = new ArrayList<Map<Asset, Double>>(e.size());
        // Each Attribute<Double> is added directly as a Map<Asset, Double>. The list order fixes
        // the row and column order of the result.
        for (int i = 0; i < e.size(); i++) {
            xlist.add(i, e.get(i));
        }
        return computeXTX(xlist, baseSet);
    }

    public static RealVector getFactorReturnsVector(FactorRiskModel frm, Map<String,Double> factorReturns) {
        // Returns for names the model lacks are skipped. Factors with no return stay 0.0.
        RealVector f = new ArrayRealVector(frm.getFactorCount());
        Map<String, Integer> indices = frm.getFactorIndices();

        for (Map.Entry<String, Double> e : factorReturns.entrySet()) {
            Integer index = indices.get(e.getKey());
            if (index != null) {
                f.setEntry(index, e.getValue());
            }
        }

        return f;

    }

    /**
     *
     * @param m
     * @param tol diagonal values whose magnitude does not exceed this are treated as zero.
     * @return the pseudo inverse of m
     */
    public static RealMatrix computePseudoInverse(RealMatrix m, double tol) {
        //use eigen decomposition for symmetric matrices, with the symmetry tolerance of EigenDecomposition
        RealMatrix d = null;
        RealMatrix uT = null;
        RealMatrix v = null;
        // Set when EigenDecomposition throws, so the same matrix goes to the SVD below instead of
        // failing.
        boolean eigenException = false;
        // The symmetry tolerance grows with size: a 3x3 matrix allows 10 * 9 * Precision.EPSILON,
        // about 1.0e-14. Symmetric input takes the eigen route, where m = V D V^T.
        boolean symmetric = MatrixUtils.isSymmetric(m, 10 * m.getRowDimension() * m.getColumnDimension() * Precision.EPSILON);
        if (symmetric) {
            try {
                EigenDecomposition eig = new EigenDecomposition(m);
                d = eig.getD();
                v = eig.getV();
                uT = eig.getVT();
            } catch (MathArithmeticException e) {
                eigenException = true;
            } catch (MaxCountExceededException e) {
                eigenException = true;
            }
        }

        //use singular value decomposition for non-symmetric or failed eigen decomposition
        if (!symmetric || eigenException ) {
            
            // Here m = U S V^T, so the pseudo inverse is V S^+ U^T. In the eigen route VT takes
            // the place of U^T.
            SingularValueDecomposition sig = new SingularValueDecomposition(m);
            d = sig.getS();
            v = sig.getV();
            uT = sig.getUT();
        }
        

        // Scaling column i of V by 1/d_ii and then multiplying by U^T forms V D^+ U^T without
        // building D^+. With tol = 1e-10, d_ii = 4 scales by 0.25, while d_ii = 1e-14 scales by 0
        // and that direction is dropped. The abs is needed because eigenvalues can be negative.
        for (int i = 0; i < d.getColumnDimension(); i++) {
            double val = d.getEntry(i, i);
            RealMatrix col = v.getColumnMatrix(i);
            double mult = 0;
            if (StrictMath.abs(val) > tol) {
                mult = 1. / val;
            }
            v.setColumnMatrix(i, col.scalarMultiply(mult));
        }

        return v.multiply(uT);
    }

    public static UserFactorRiskModelPack buildUserFactorRiskModelPack(FactorRiskModel frm, FactorAttribute fundamentalFactorReturns, List<Attribute<Double>> userFactors,
            ClassificationScheme userScheme) {
        return UserFactorRiskModelPack.build(frm, fundamentalFactorReturns, userFactors, userScheme);
    }

    public static UserFactorRiskModelPack buildUserFactorRiskModelPack(FactorRiskModel frm, FactorAttribute fundamentalFactorReturns, Classification userFactorClassif) {
        return UserFactorRiskModelPack.build(frm, fundamentalFactorReturns, userFactorClassif);
    }

    public static enum FactorRiskModelFocus {
        MARKET_FOCUS("Market"),
        INDUSTRY_FOCUS("Industry"),
        COUNTRY_FOCUS("Country");

        private final String name;

        private FactorRiskModelFocus(String name) {
            this.name = name;
        }

        public String toName() {
            return name;
        }

        /**
         * Matching is case-insensitive, e.g. "industry" gives INDUSTRY_FOCUS. An unknown name or
         * null throws IllegalArgumentException.
         */
        public static FactorRiskModelFocus fromName(String nameKey) {
            for (FactorRiskModelFocus focus : values()) {
                if (focus.name.equalsIgnoreCase(nameKey)) { return focus; }
            }
            throw new IllegalArgumentException(nameKey + " not allowed for FactorRiskModelFocus");
        }
    }

    /**
     * A root child whose name contains the focus name supplies the target factors. This is a
     * substring match, not equality. A child containing "Market" supplies the market factor. Once
     * targets are known the first market child is taken; otherwise later children overwrite it and
     * the last one wins.
     */
    private static Pair<String, Integer> getIndices(FactorRiskModel frm, ClassificationScheme scheme, FactorRiskModelFocus focus, Set<Integer> targetFactors) {
        Integer mf = null;
        String mfName = null;
        final Map<String, Integer> indices = frm.getFactorIndices();
        for (final ClassificationNode node : scheme.getRoot().getChildren()) {
            if (node.getName().contains(focus.toName())) {
                for (final ClassificationNode child : node.getChildren()) {
                    targetFactors.add(indices.get(child.getName()));
                }
                if (mf != null) {
                    // Calculated both target factors and mf
                    break;
                }
            }
            if (node.getName().contains(FactorRiskModelFocus.MARKET_FOCUS.toName())) {
                for (final ClassificationNode child : node.getChildren()) {
                    mfName = child.getName();
                    mf = indices.get(mfName);
                    if (!targetFactors.isEmpty()) {
                        // Calculated both target factors and mf
                        break;
                    }
                }
            }
        }
        return Pair.of(mfName, mf);
    }

    public static Pair<FactorRiskModel, Map<String, Double>>  getShiftedFocusFactorRiskModel(
            FactorRiskModel factorRiskModel, ClassificationScheme scheme, Map<String, Double> factorReturnsMap, FactorRiskModelFocus focus) {
        // Market focus returns the same model and returns map objects, not copies.
        if (focus.equals(FactorRiskModelFocus.MARKET_FOCUS)) {
            return Pair.of(factorRiskModel, factorReturnsMap);
        }
        Set<Integer> targetFactors = new HashSet<Integer>();
        // getIndices fills targetFactors in place and returns the market factor's name and index.
        // Either may be absent, which the next two checks reject.
        final Pair<String, Integer> pair = getIndices(factorRiskModel, scheme, focus, targetFactors);
        final Integer mf = pair.getRight();
        final String mfName = pair.getLeft();

        if (mf == null) { throw new IllegalArgumentException("Could not find risk factor corresponding to Market!"); }
        if (targetFactors.isEmpty()) { throw new IllegalArgumentException("Factor Group (" + focus.toName() +
                ") requested for focus is either empty or absent!"); }

        // The list is a new ArrayList, so replacing the market entry below changes only this list.
        // The market attribute itself is copied before it is edited.
        List<Attribute<Double>> exposures = new ArrayList<Attribute<Double>>(factorRiskModel.getFactorExposures());
        Attribute<Double> marketFactor = exposures.get(mf);
        Attribute<Double> newMarketFactor = marketFactor.makeCopy();
        // Subtracting every target exposure from the market exposure keeps each asset's modelled
        // return unchanged once target returns are shifted by the market return, since x_m f_m +
        // x_t f_t = (x_m - x_t) f_m + x_t (f_t + f_m). Example: a market exposure of 1.0 and an
        // industry exposure of 1.0 leave a market exposure of 0.0. Assets with no target exposure
        // keep their market value.
        for (Map.Entry<Asset, Double> e : marketFactor.entrySet()) {
            Asset a = e.getKey();
            double val = e.getValue();
            for (int i : targetFactors) {
                Double d = exposures.get(i).get(a);
                if (d != null) {
                    val -= d;
                }
            }
            newMarketFactor.put(a, val);
        }
        exposures.set(mf, newMarketFactor);


        RealMatrix omega = factorRiskModel.getCovarianceMatrix();
        RealVector marketRow = omega.getRowVector(mf);
        // Target rows gain the market row, and then target columns gain the market column, read
        // after that update. Each target entry (t,s) thus becomes cov(t,s) + cov(t,m) + cov(m,s) +
        // var(m), the covariance of the shifted returns f_t + f_m and f_s + f_m. Reading marketCol
        // before the row loop would drop the var(m) term. Example: var(m) = 0.04, var(t) = 0.01
        // and cov(t,m) = 0.005 give a new var(t) of 0.06.
        for (int i : targetFactors) {
            RealVector row = omega.getRowVector(i);
            omega.setRowVector(i, row.add(marketRow));
        }

        RealVector marketCol = omega.getColumnVector(mf);
        for (int i : targetFactors) {
            RealVector col = omega.getColumnVector(i);
            omega.setColumnVector(i, col.add(marketCol));
        }

        // The row and column sums add the same terms in different orders, so mirrored entries can
        // differ in the last bits. Averaging restores exact symmetry.
        enforceSymmetry(omega);


        FactorRiskModel shiftedfrm = new FactorRiskModel(factorRiskModel.getName(), factorRiskModel.getDescription(),
                factorRiskModel.getDate(), factorRiskModel.getSpecificRisks(), exposures,
                omega, factorRiskModel.getBaseCurrency(), factorRiskModel.getTags(), factorRiskModel.getModelType());
        shiftedfrm.setSpecificCovariances(factorRiskModel.getSpecificCovariances());

        return Pair.of(shiftedfrm, getShiftedFactorReturns(shiftedfrm, factorReturnsMap, mfName, targetFactors));
    }

    /**
     * Adds the market factor return to the returns of the target factors; other returns are copied unchanged.
     *
     * @param shiftedfrm
     * @param factorReturnsMap
     * @param mfName
     * @param targetFactors
     * @return the shifted factor returns, or null if factorReturnsMap is null
     */
    private static Map<String, Double> getShiftedFactorReturns(
            FactorRiskModel shiftedfrm, Map<String, Double> factorReturnsMap,
            String mfName, Set<Integer> targetFactors) {
        // A null factorReturnsMap gives null. Otherwise every factor of the model gets an entry.
        // Target returns gain the market return, e.g. 0.02 + 0.01 = 0.03. Other factors are
        // copied, as null when they have no return. A missing market return or target return
        // throws IllegalArgumentException.
        Map<String, Double> shiftedFactorReturnsMap = null;
        if (factorReturnsMap != null) {
            shiftedFactorReturnsMap = Maps.newHashMap();
            Map<String, Integer> indices = shiftedfrm.getFactorIndices();
            Double marketReturns = factorReturnsMap.get(mfName);
            if (marketReturns != null) {
                for (Map.Entry<String, Integer> e : indices.entrySet()) {
                    String name = e.getKey();
                    Integer index = e.getValue();
                    if (targetFactors.contains(index)) {
                        Double value = factorReturnsMap.get(name);
                        if (value != null) {
                            shiftedFactorReturnsMap.put(name, value + marketReturns);
                        }else {
                            throw new IllegalArgumentException("Could not find risk factor return corresponding to " + name + "!");
                        }
                    }else {
                        shiftedFactorReturnsMap.put(name, factorReturnsMap.get(name));
                    }
                }
            }else {
                throw new IllegalArgumentException("Could not find risk factor return corresponding to Market!");
            }
        }
        return shiftedFactorReturnsMap;
    }

    /**
     * Get the parent Factor Risk Model entities which are groups of FRMs. For every {@link Tag} of the specified {@link FactorRiskModel},
     * we collect the entities in the specified set whose name prefix (the part before the first ".") equals the tag name.
     *
     * @param frm the FRM whose tags we want to analyze
     * @param entityNames we look through this set to check whether it has any of the candidates
     * @return the set of FRM entities i.e. candidates
     */
    public static Set<String> getParentFactorRiskModelEntities(FactorRiskModel frm, Set<String> entityNames) {
        // Example: a tag "ALL" with entity names {"ALL.US3", "ALL.EU2", "XY.US3"} yields
        // {"ALL.US3", "ALL.EU2"}. Tags with no matching prefix add nothing, and the result is
        // empty rather than null.
        final Set<String> parentFactorRiskModelEntities = Sets.newHashSet();
        final Set<Tag> tags = frm.getTags();
        final Multimap<String, String> riskModelNamePrefixes = getRiskModelNamePrefixesMap(entityNames);
        for (Tag tag : tags) {
            final String tagName = tag.getName();
            if (riskModelNamePrefixes.containsKey(tagName)) {
                parentFactorRiskModelEntities.addAll(riskModelNamePrefixes.get(tagName));
            }
        }
        return parentFactorRiskModelEntities;
    }

    /**
     * @param entityNames the set of entity names containing Factor Risk Model entities in the "series" format i.e. ALL.US3
     * @return a map of the "series" to their corresponding entity names i.e. ALL => ALL.US3
     */
    private static Multimap<String, String> getRiskModelNamePrefixesMap(Set<String> entityNames) {
        final Multimap<String, String> riskModelPrefixesMap = ArrayListMultimap.create();
        String entityName;
        int index;
        for (Iterator<String> it = entityNames.iterator();it.hasNext();) {
            entityName = it.next();
            // Only the part before the first "." is the key, so "A.B.C" is filed under "A". Names
            // without a dot are skipped.
            index = entityName.indexOf(".");
            if (index == -1) {
                continue;
            }
            riskModelPrefixesMap.put(entityName.substring(0, index), entityName);
        }
        return riskModelPrefixesMap;
    }

    /**
     * Returns a new {@link FactorRiskModel} whose factors are ordered based on the specified {@link ClassificationScheme} i.e. factors are ordered
     * based on the hierarchy present in the classification scheme starting from the top level.
     *
     * PLEASE NOTE: the resulting {@link FactorRiskModel} is a NEW one based on the inputs and is NOT the same object as the original.
     *
     * @param factorRiskModel
     * @param classificationScheme the classification scheme to base the factor ordering on
     * @param comparator the comparator to be used for ordering the top level parents
     * @return the new FactorRiskModel with ordered factors
     */
    public static FactorRiskModel getFactorRiskModelFactorsOrderedByClassificationScheme(FactorRiskModel factorRiskModel, ClassificationScheme classificationScheme,
            Comparator<String> comparator) {

        final Multimap<String, String> parentToChildrenMap = ClassificationUtils.getFirstLevelParentToChildrenMap(classificationScheme, comparator);

        // The model's factor names must equal, as a set, the child names from the first-level map;
        // otherwise an IllegalArgumentException is thrown.
        if (!factorRiskModel.getFactorNames().equals(new HashSet<String>(parentToChildrenMap.values()))) { throw new IllegalArgumentException(
                "Factors in the input factor risk model and classification scheme do not match"); }

        final int numFactors = factorRiskModel.getFactorCount();
        final List<Attribute<Double>> factors = Lists.newArrayList();

        // Factors follow the map's parent order, built with the comparator, and then each parent's
        // children. The covariances are rebuilt in this order, so row i matches factors.get(i).
        for (String parent : parentToChildrenMap.keySet()) {
            final Collection<String> children = parentToChildrenMap.get(parent);
            for (String child : children) {
                factors.add(factorRiskModel.getFactorByName(child));
            }
        }
        final RealMatrix covariances = new Array2DRowRealMatrix(numFactors, numFactors);

        // populate covariances
        for (int i = 0; i < factors.size(); i++) {
            for (int j = i; j < factors.size(); j++) {
                final double covariance = factorRiskModel.getCovariance(factors.get(i).getName(), factors.get(j).getName());
                covariances.setEntry(i, j, covariance);
                covariances.setEntry(j, i, covariance);
            }
        }

        final FactorRiskModel frm = new FactorRiskModel(factorRiskModel.getName(), factorRiskModel.getDescription(), factorRiskModel.getDate(),
                factorRiskModel.getSpecificRisks(), factors, covariances, factorRiskModel.getBaseCurrency(), factorRiskModel.getTags(),
                factorRiskModel.getModelType());
        frm.setSpecificCovariances(factorRiskModel.getSpecificCovariances());

        return frm;
    }

    public static class TeltavoFactorRiskModelFactorTypesComparator implements Comparator<String>,Serializable {
        private static final long serialVersionUID = 1L;
        private final List<String> factorTypes = Lists.newArrayList();

        /**
         * A null riskModelName throws NullPointerException.
         */
        public TeltavoFactorRiskModelFactorTypesComparator(String riskModelName) {
            Preconditions.checkNotNull(riskModelName, "riskModelName cannot be null");
            factorTypes.add(riskModelName + FactorRiskModel.FACTOR_NAME_DELIMITER + "Market");
            factorTypes.add(riskModelName + FactorRiskModel.FACTOR_NAME_DELIMITER + "Style");
            factorTypes.add(riskModelName + FactorRiskModel.FACTOR_NAME_DELIMITER + "Local");
            factorTypes.add(riskModelName + FactorRiskModel.FACTOR_NAME_DELIMITER + "Industry");
            factorTypes.add(riskModelName + FactorRiskModel.FACTOR_NAME_DELIMITER + "Country");
            factorTypes.add(riskModelName + FactorRiskModel.FACTOR_NAME_DELIMITER + "Currency");
        }

        @Override
        public int compare(String name1, String name2) {
            // Known names order as Market, Style, Local, Industry, Country, Currency, each
            // prefixed by the model name and FACTOR_NAME_DELIMITER. If either name is not one of
            // them, both fall back to natural String order.
            if (factorTypes.contains(name1) && factorTypes.contains(name2)) {
                // compare based on position in factor types list
                return Integer.compare(factorTypes.indexOf(name1), factorTypes.indexOf(name2));
            }
            // default to string comparison...
            return name1.compareTo(name2);
        }
    }
    
    /**
     * Changes the base currency of the input {@link FactorRiskModel} and adjust the covariances for the currency factors.
     *
     * The new factor risk model lives in a different numeraire than the input, and hence we need to convert the covariances.
     *
     * The new value of var(factor i, factor j) = var(factor i, factor j) - var(factor i, z) - var(factor j, z) + var(z,z) if factor j is a currency factor
     * and
     * new value of var(factor i, factor j) = var(factor i, factor j) - var(factor j, z) if factor j is NOT a currency factor
     *
     * where factor i is a currency factor and z is the currency factor for the new base currency
     *
     *
     * @param riskModel
     * @param newBaseCurr the new base currency
     * @param currencyFactorClassificationNode the classification node containing the currency factors of this model
     *
     * @return new factor risk model with the appropriate covariances that live in the new base currency
     */
    public static FactorRiskModel getNewBaseCurrencyFactorRiskModel(FactorRiskModel riskModel, Currency newBaseCurr, ClassificationNode currencyFactorClassificationNode) {
        // Find names of currency risk factors
        final Set<String> currFactorNames = new HashSet<String>();
        for (ClassificationNode node : currencyFactorClassificationNode.getChildren()) {
            currFactorNames.add(node.getName());
        }

        // Find out currency risk factor of model's new base currency
        String factorName = newBaseCurr.getID();
        Attribute<Double> baseCurrencyFactor = null;
        boolean retryWithModelPrefix = false;
        // The currency ID is tried as a factor name first. If that throws, the ID is tried again
        // prefixed with the model name and FACTOR_NAME_DELIMITER, unless it already contains the
        // model name. Failing both gives IllegalStateException with the cause kept.
        try {
            baseCurrencyFactor = riskModel.getFactorByName(factorName);
        } catch (IllegalArgumentException ex) {
            if (!factorName.contains(riskModel.getName())) {
                factorName = riskModel.getName() + FactorRiskModel.FACTOR_NAME_DELIMITER + factorName;
            }
            retryWithModelPrefix = true;
        }

        if (retryWithModelPrefix) {
            try {
                baseCurrencyFactor = riskModel.getFactorByName(factorName);
            } catch (IllegalArgumentException ex) {
                throw new IllegalStateException("Factor corresponding to new base currency " + newBaseCurr.getID() +
                        " is not part of Factor Risk Model: " + riskModel.getName(), ex);
            }
        }

        // Sanity check
        if (!currFactorNames.contains(baseCurrencyFactor.getName())) { throw new IllegalStateException("Base Currency Factor is not contained in Currency Factors group"); }
        final String factorZ = baseCurrencyFactor.getName();

        final RealMatrix newCov = riskModel.getCovarianceMatrix();
        final Map<String, Integer> indices = riskModel.getFactorIndices();
        // Only the rows and columns of currency factors change, and setValue mirrors each write.
        // The new base factor z ends with zero variance and zero covariance with every factor. For
        // i = j = z the currency formula gives var(z) - var(z) - var(z) + var(z) = 0, and for a
        // non-currency j it gives cov(j,z) - cov(j,z) = 0. Example: var(i) = 0.02, cov(i,z) =
        // 0.004 and var(z) = 0.01 give a new var(i) of 0.022.
        for (final String factorI : currFactorNames) {
            for (final String factorJ : riskModel.getFactorNames()) {
                setValue(newCov, indices.get(factorI), indices.get(factorJ), getValue(riskModel, factorI, factorJ, factorZ, currFactorNames.contains(factorJ)));
            }
        }

        final FactorRiskModel rm = new FactorRiskModel(riskModel.getName(), riskModel.getDescription(),
                riskModel.getDate(), riskModel.getSpecificRisks(), riskModel.getFactorExposures(),
                newCov, newBaseCurr, riskModel.getTags(), riskModel.getModelType());
        rm.setSpecificCovariances(riskModel.getSpecificCovariances());

        return rm;
    }

    private static void setValue(RealMatrix covMat, int i, int j, double value) {
        covMat.setEntry(i, j, value);
        covMat.setEntry(j, i, value);
    }

    private static double getValue(FactorRiskModel riskModel, String i, String j, String z, boolean jIsCurrencyFactor) {
        // Example for a non-currency j: cov(j,i) = 0.003 and cov(j,z) = 0.001 give 0.002.
        if (jIsCurrencyFactor) { return riskModel.getCovariance(i, j) - riskModel.getCovariance(i, z) - riskModel.getCovariance(j, z) + riskModel.getCovariance(z, z); }
        return riskModel.getCovariance(j, i) - riskModel.getCovariance(j, z);
    }

    /**
     * return true if the two risk model entities have the same
     * meta data
     * parameters
     *
     * @param frm1
     * @param frm2

     * @return true if risk entities are equal
     */

    public static boolean areEqual(FactorRiskModelEntity frm1, FactorRiskModelEntity frm2){
        // Name compares case-insensitively; description, tags and encryption type compare exactly.
        // No date is compared for entities.
        if (!frm1.getName().equalsIgnoreCase(frm2.getName())) {
            return false;
        }
        if (!frm1.getDescription().equals(frm2.getDescription())) {
            return false;
        }

        if (!frm1.getTags().equals(frm2.getTags())) {
            return false;
        }
        if (!frm1.getEncryptionType().equals(frm2.getEncryptionType())) {
            return false;
        }


        return true;

    }

     /**
     * Enforce a symmetry on the matrix. This is usually
     * applied whenever we perform arithmetic operations either
     * directly or indirectly on a covariance matrix which might
     * later be perturbed using a linear algorithm such as Cholesky
     * factorization.
     * 
     * @param sigma
     */
    private static void enforceSymmetry(RealMatrix sigma) {

        // The diagonal is untouched. Each off-diagonal pair is replaced by its mean, e.g. 0.2 and
        // 0.4 both become 0.3.
        for (int i = 0; i < sigma.getRowDimension(); i++) {
            for (int j = i + 1; j < sigma.getColumnDimension(); j++) {
                double average = 0.5 * (sigma.getEntry(i, j) + sigma.getEntry(j, i));
                sigma.setEntry(i, j, average);
                sigma.setEntry(j, i, average);
            }
        }
    }


}
